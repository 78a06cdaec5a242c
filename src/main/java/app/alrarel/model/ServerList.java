/*
 * Gson target for the server list response; getServers returns null when the JSON has no servers
 * field.
 */
package app.alrarel.model;

import java.util.List;

public class ServerList {
    private List<ServerConfig> servers;

    public List<ServerConfig> getServers() {
        return servers;
    }
}
