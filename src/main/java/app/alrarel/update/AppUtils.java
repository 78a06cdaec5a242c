/*
 * Static UI helpers: one shared blocking progress dialog, hiding the soft keyboard, an
 * empty-string check and centred short toasts. showProgress and dismissProgress work as a pair on
 * the single static dialog.
 */
package app.alrarel.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class AppUtils {

    /**
     * Holds only the latest dialog; showProgress closes any earlier one before replacing it.
     */
    public static ProgressDialog progressDialog;

    public static void dismissProgress() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (activity.getCurrentFocus() != null) {
                // Skipped when nothing has focus, since there is no window token to pass; failures
                // are printed, not thrown.
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgress(Context context, String message) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public static boolean isEmpty(String text) {
        // Only null or "" count as empty; "  " does not, so callers trim first.
        return text == null || text.length() < 1;
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
