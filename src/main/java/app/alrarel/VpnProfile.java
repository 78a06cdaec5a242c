/*
 * Holds one VPN profile: a random UUID, fixed at construction, that other code uses to find it
 * again, a name, and the config text. getRemote reads the first remote host and port from that
 * text.
 */
package app.alrarel;

import java.util.UUID;

/**
 * A VPN profile: its name and the text of its OpenVPN config.
 */
public class VpnProfile {

    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final String config;

    public VpnProfile(String name, String config) {
        this.name = name;
        this.config = config;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /**
     * The host and port of the config's first "remote" line, or null when it has none.
     */
    public String[] getRemote() {
        for (String line : config.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length >= 3 && parts[0].equals("remote")) {
                return new String[]{parts[1], parts[2]};
            }
        }
        return null;
    }
}
