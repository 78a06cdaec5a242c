/*
 * Answers whether notifications may be posted, requesting the permission when asked to. Below API
 * 33 there is no runtime permission, and the answer is always true.
 */
package app.alrarel.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The VPN service shows its connection state as a notification, which needs the notification
 * permission from Android 13 on.
 */
public class PermissionHelper {

    public static boolean check(Activity activity) {
        return check(activity, true);
    }

    /**
     * Returns whether the permission is granted; when it is not and ask is set, requests it.
     */
    public static boolean check(Activity activity, boolean ask) {
        if (Build.VERSION.SDK_INT < 33
                || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ask) {
            // The request is asynchronous: the answer arrives in the activity's
            // onRequestPermissionsResult with request code 1. This call still returns false, so
            // callers must check again later.
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        return false;
    }
}
