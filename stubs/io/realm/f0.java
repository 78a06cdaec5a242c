// Stand-in for the Realm-generated accessor interface that ServerConfig implements.
package io.realm;

public interface f0 {
    String c();

    String d();

    String e();

    boolean g();

    String i();

    boolean j();

    boolean l();

    int m();
}
