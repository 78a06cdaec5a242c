// Stand-in for the Realm-generated accessor interface that ServerInfo implements.
package io.realm;

public interface d0 {
    int c();

    String d();

    String e();

    int h();

    boolean k();
}
