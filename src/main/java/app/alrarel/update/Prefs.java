/*
 * Wraps one private SharedPreferences file in a process-wide singleton with typed getters and
 * setters. getInstance refreshes the stored application context on every call, but only the first
 * call opens the file, so that call needs a non-null context. Writes go through apply and log
 * errors instead of throwing.
 */
package app.alrarel.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Prefs {

    private static final String TAG = "Prefs";
    /**
     * Keeps the application context rather than an activity, so this static field does not hold a
     * screen alive.
     */
    private static Context appContext = null;
    private static Prefs instance = null;
    private SharedPreferences prefs = null;

    private Prefs() {
        prefs = appContext.getSharedPreferences("com.DigitalDevelopers.OnionVPN.preference.UserPreferences",
                Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context con) {
        try {
            // A null con throws here and the catch keeps the previous context; on a first call
            // that is still null, so new Prefs() then fails.
            appContext = con.getApplicationContext();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putInt(String key, int var) {
        try {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt(key, var);
            // apply changes memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            ed.apply();
        } catch (Exception e) {
            // Failures are only logged, and callers get no signal.
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public void putString(String key, String var) {
        try {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString(key, var);
            ed.apply();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public void putBoolean(String key, boolean var) {
        try {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean(key, var);
            ed.apply();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

}
