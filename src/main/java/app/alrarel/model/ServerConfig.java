/*
 * Stores one server entry as a Realm object keyed by its ip, and also serves as the element type
 * Gson fills for ServerList. The plain setters write the fields directly. The public getters read
 * through the realmGet$ accessors that the proxy interface requires. Several alias setters only
 * forward to the plain setters, so a value written through either name is read back the same way.
 */
package app.alrarel.model;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.app_alrarel_model_ServerConfigRealmProxyInterface;

public class ServerConfig extends RealmObject implements app_alrarel_model_ServerConfigRealmProxyInterface {
    private String username;
    private String name;
    private String host;
    /**
     * Realm treats ip as the primary key, so each stored config needs a distinct address. Both the
     * constructor's address argument and setAddress write it.
     */
    @PrimaryKey
    private String ip;
    private boolean free;
    private boolean premium;
    private boolean active;
    private int ping;

    public ServerConfig() {}

    /**
     * The address argument becomes the ip key. name, free and ping keep their defaults of null,
     * false and 0.
     */
    public ServerConfig(String host, String address, boolean premium, boolean active, String username) {
        this.host = host;
        this.ip = address;
        this.premium = premium;
        this.active = active;
        this.username = username;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.ip = address;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    // Accessors required by the Realm proxy interface
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$ip() {
        return ip;
    }

    @Override
    public String realmGet$host() {return host;}
    @Override
    public boolean realmGet$premium() {
        return premium;
    }
    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public boolean realmGet$free() {
        return free;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public int realmGet$ping() {
        return ping;
    }

    /**
     * setUser, setActiveState, setLatency, setFreeFlag, setHostname and setPremiumFlag delegate to
     * the basic setters and have the same effect.
     */
    public void setUser(String user) {
        setUsername(user);
    }

    public String getUsername() {
        return realmGet$username(); // use the generated getter
    }

    public void setActiveState(boolean activeState) {
        setActive(activeState);
    }

    /**
     * Reads the active flag through the proxy accessor; setActive and setActiveState are its
     * writers.
     */
    public boolean isActiveConfig() {return realmGet$active();}

    public void setLatency(int latency) {
        setPing(latency);
    }
    /**
     * ping stays 0 until setPing or setLatency is called.
     */
    public int getPing() {
        return realmGet$ping();
    }


    public void setFreeFlag(boolean freeFlag) {
        setFree(freeFlag);
    }

    public void setHostname(String hostname) {
        setHost(hostname);
    }


    /**
     * Maps to the ip field, which is the primary key, not to host.
     */
    public String getAddress() {
        return realmGet$ip();
    }

    public String getHost() {
        return realmGet$host();
    }

    public void setPremiumFlag(boolean premiumFlag) {
        setPremium(premiumFlag);
    }

    public boolean isFree() {
        return realmGet$free();
    }
    public boolean isPremium() {
        return realmGet$premium();
    }

}
