/*
 * Shows the update screen with two buttons: one opens the store listing through a market URI, the
 * other opens a messaging chat with the support number from Prefs. A missing handler is printed
 * and otherwise ignored, so a tap can do nothing visible.
 */
package app.alrarel.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.alrarel.databinding.UpdateBindingBase;
import app.alrarel.update.base.BaseActivity;

import com.quick.vpn.R;

public class ActivityUpdate extends BaseActivity implements View.OnClickListener, ActionMarker {


    private UpdateBindingBase binding;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnUpdate:
                try {
                    // ActivityNotFoundException is thrown when no app handles the market scheme,
                    // and the tap then has no effect.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.vpnclient")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnContactUS:
                openWhatsapp();
                break;

        }
    }

    private void openWhatsapp() {
        try {
            // With no stored number, the URI carries an empty phone parameter; any launch failure
            // is caught below.
            String toNumber = Prefs.getInstance(this).getString("pre_support_number", "");

            Uri uri = Uri.parse("whatsapp://send?phone=" + toNumber);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(sendIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_update);
        binding.contactUsButton.setOnClickListener(this);
        binding.updateButton.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
