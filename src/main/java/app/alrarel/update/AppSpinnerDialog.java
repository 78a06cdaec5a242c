/*
 * Shows a list of UserProfile rows in a full-screen translucent dialog, lets the user pick one and
 * closes itself half a second after the pick. newInstance puts the position, list and callback in
 * static fields, so every open picker shares them and the latest call wins. The lifecycle order
 * matters: onViewCreated finds the RecyclerView, then onActivityCreated attaches a vertical layout
 * manager and a SpinnerAdapter and scrolls to the stored position. A pick from the adapter updates
 * the shared position, forwards it to the caller's listener and schedules the dismiss.
 */
package app.alrarel.update;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alrarel.model.UserProfile;

import com.quick.vpn.R;

import java.util.List;

public class AppSpinnerDialog extends DialogFragment implements View.OnClickListener {
    private SpinnerAdapter adapter;
    /**
     * Static, like items and selectedPosition, so the values from the last newInstance call are
     * kept across instances until replaced.
     */
    private static OnItemSelectedListener listener;
    private static List<UserProfile> items;
    /**
     * -1 means no preselected row, and scrollToSelected then does nothing.
     */
    private static int selectedPosition = -1;
    private RecyclerView recyclerView = null;

    /**
     * The instance gets no arguments bundle; the inputs go only into the static fields.
     */
    public static AppSpinnerDialog newInstance(int selectedPosition, List<UserProfile> items, OnItemSelectedListener listener) {
        AppSpinnerDialog f = new AppSpinnerDialog();
        AppSpinnerDialog.selectedPosition = selectedPosition;
        AppSpinnerDialog.items = items;
        AppSpinnerDialog.listener = listener;
        return f;
    }

    private void scrollToSelected() {
        if (selectedPosition < 0) {
            return;
        }
        // Needs recyclerView and its layout manager, which onActivityCreated sets just before
        // calling this.
        recyclerView.getLayoutManager().scrollToPosition(selectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogAnimation;

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // The adapter's callback closes the picker: tapping row 3 sets selectedPosition to 3 and
        // passes 3 to the caller. The dismiss then runs 500 ms later on a Handler bound to this
        // thread's looper, so the checked button stays visible briefly.
        adapter = new SpinnerAdapter(items, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedPosition = index;
                if (listener != null)
                    listener.onItemSelected(selectedPosition);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppSpinnerDialog.this.dismiss();
                    }
                }, 500);

            }
        });
        recyclerView.setAdapter(adapter);
        scrollToSelected();
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls to the empty default.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        // The items and the listener belong to the screen that opened the picker, so a picker
        // restored with a recreated screen is closed.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_spinner, container);

        // The return value is unused; the call only makes sure the Prefs singleton exists with the
        // application context.
        Prefs.getInstance(getActivity());

        // Tapping the root view outside the list closes the picker.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSpinnerDialog.this.dismiss();
            }
        });

        setCancelable(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before onActivityCreated uses recyclerView, or the setLayoutManager call there
        // throws NullPointerException.
        recyclerView = view.findViewById(R.id.rvSpinner);
    }
}
