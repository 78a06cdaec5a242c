/*
 * Holds the profiles in one static list, and every method takes the class lock. Profiles are found
 * by name or by the UUID string that intents carry. Duplicates are allowed, and each lookup
 * returns the first match.
 */
package app.alrarel.core;

import android.util.Base64;

import app.alrarel.VpnProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the VPN profiles made from the servers' configs, for the life of the process.
 */
public class VpnProfileManager {

    private static final List<VpnProfile> profiles = new ArrayList<>();

    public static synchronized VpnProfile getProfileByName(String name) {
        for (VpnProfile profile : profiles) {
            if (profile.getName().equals(name)) {
                return profile;
            }
        }
        return null;
    }

    public static synchronized VpnProfile get(String uuid) {
        for (VpnProfile profile : profiles) {
            // A null or malformed uuid matches nothing and gives null, which onStartCommand treats
            // as no profile.
            if (profile.getUuid().toString().equals(uuid)) {
                return profile;
            }
        }
        return null;
    }

    /**
     * The config is the base64 text of an .ovpn file.
     */
    public static synchronized VpnProfile createProfile(String config, String name) {
        // Invalid base64 makes Base64.decode throw, and then nothing is added.
        VpnProfile profile = new VpnProfile(name, new String(Base64.decode(config, Base64.DEFAULT), StandardCharsets.UTF_8));
        profiles.add(profile);
        return profile;
    }

    public static synchronized void clear() {
        // UUIDs handed out before this call no longer resolve.
        profiles.clear();
    }
}
