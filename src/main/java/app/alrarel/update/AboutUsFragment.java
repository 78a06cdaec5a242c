/*
 * Shows a static "about us" screen whose back, email and WhatsApp views open other activities.
 * onCreateView inflates the layout into the shared static binding, and onViewCreated attaches this
 * fragment as the click listener for four views. onClick then dispatches by view id. onDestroyView
 * clears the binding so the destroyed view is not kept.
 */
package app.alrarel.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.alrarel.databinding.ContactBindingBase;

import com.quick.vpn.R;

public class AboutUsFragment extends Fragment implements View.OnClickListener {
    /**
     * Static field, so each new view replaces the binding held by any earlier instance. It is
     * released when the view is destroyed.
     */
    public static ContactBindingBase binding;

    public AboutUsFragment() {
    }

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    private void openWhatsApp() {
        try {
            // Any failure to start the activity, such as no installed app handling the whatsapp
            // scheme, is caught and printed, so the tap has no visible effect.
            Uri uri = Uri.parse("whatsapp://send?phone=+1 555 010 0100");
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. Subject and body are
        // left empty for the user to fill.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "info@company.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        // The chooser title comes from the app string resource.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.app)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four views share this fragment as listener; onClick tells them apart only by view
        // id.
        binding.backButton.setOnClickListener(this);
        binding.websiteLayout.setOnClickListener(this);
        binding.emailLayout.setOnClickListener(this);
        binding.whatsAppLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The back id leaves through the activity's back handling, the email id opens the mail
        // chooser and the WhatsApp id opens the chat link.
        switch (v.getId()) {
            case R.id.btnLeft:
                getActivity().onBackPressed();
                break;
            case R.id.llEmail:
                sendEmail();
                break;
            case R.id.llWhatsApp:
                openWhatsApp();
                break;
        }
    }
}
