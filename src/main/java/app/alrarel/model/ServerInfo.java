package app.alrarel.model;

import io.realm.d0;
import io.realm.v;

public class ServerInfo extends v implements d0 {
    private String name;
    private String region;
    private int level;
    private int port;
    private boolean online;

    public ServerInfo() {}

    // Accessors required by the Realm proxy interface
    @Override
    public int c() {return port;}

    @Override
    public String d() {return region;}

    @Override
    public String e() {return name;}

    @Override
    public int h() {return level;}

    @Override
    public boolean k() {return online;}
}
