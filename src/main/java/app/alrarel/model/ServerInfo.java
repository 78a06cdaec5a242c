/*
 * Describes a server's name, region, level, port and online flag as a Realm object with no primary
 * key. The fields are exposed only through the realmGet$ accessors of the proxy interface. Nothing
 * in the class writes them, so their values come from outside it.
 */
package app.alrarel.model;

import io.realm.RealmObject;
import io.realm.app_alrarel_model_ServerInfoRealmProxyInterface;

public class ServerInfo extends RealmObject implements app_alrarel_model_ServerInfoRealmProxyInterface {
    private String name;
    private String region;
    private int level;
    private int port;
    private boolean online;

    public ServerInfo() {}

    // Accessors required by the Realm proxy interface
    @Override
    public int realmGet$port() {return port;}

    @Override
    public String realmGet$region() {return region;}

    @Override
    public String realmGet$name() {return name;}

    @Override
    public int realmGet$level() {return level;}

    @Override
    public boolean realmGet$online() {return online;}
}
