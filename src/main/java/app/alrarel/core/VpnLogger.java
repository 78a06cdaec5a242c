/*
 * Logs at debug level as "key: value" under the tag; a null key or value prints as "null".
 */
package app.alrarel.core;

import android.util.Log;

/**
 * Writes a key and its value to the log under the given tag.
 */
public class VpnLogger {

    public static void log(String tag, String key, String value) {
        Log.d(tag, key + ": " + value);
    }
}
