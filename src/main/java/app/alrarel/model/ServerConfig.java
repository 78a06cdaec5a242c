package app.alrarel.model;

import io.realm.annotations.PrimaryKey;
import io.realm.f0;
import io.realm.v;

public class ServerConfig extends v implements f0 {
    private String username;
    private String name;
    private String host;
    @PrimaryKey
    private String ip;
    private boolean free;
    private boolean premium;
    private boolean active;
    private int ping;

    public ServerConfig() {}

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
    public String c() {
        return name;
    }

    @Override
    public String d() {
        return ip;
    }

    @Override
    public String e() {return host;}
    @Override
    public boolean g() {
        return premium;
    }
    @Override
    public String i() {
        return username;
    }

    @Override
    public boolean j() {
        return free;
    }

    @Override
    public boolean l() {
        return active;
    }

    @Override
    public int m() {
        return ping;
    }

    public void setUser(String user) {
        setUsername(user);
    }

    public String getUsername() {
        return i(); // use the generated getter
    }

    public void setActiveState(boolean activeState) {
        setActive(activeState);
    }

    public boolean isActiveConfig() {return l();}

    public void setLatency(int latency) {
        setPing(latency);
    }
    public int getPing() {
        return m();
    }


    public void setFreeFlag(boolean freeFlag) {
        setFree(freeFlag);
    }

    public void setHostname(String hostname) {
        setHost(hostname);
    }


    public String getName() {
        return d();
    }

    public String getHost() {
        return e();
    }

    public void setPremiumFlag(boolean premiumFlag) {
        setPremium(premiumFlag);
    }

    public boolean isFree() {
        return j();
    }
    public boolean isPremium() {
        return g();
    }

}
