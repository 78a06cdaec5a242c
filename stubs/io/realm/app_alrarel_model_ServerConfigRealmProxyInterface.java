// Stand-in for the Realm-generated accessor interface that ServerConfig implements.
package io.realm;

/**
 * Declares getters only; Realm's generated interface also declares realmSet$ setters.
 */
public interface app_alrarel_model_ServerConfigRealmProxyInterface {
    String realmGet$name();

    String realmGet$ip();

    String realmGet$host();

    boolean realmGet$premium();

    String realmGet$username();

    boolean realmGet$free();

    boolean realmGet$active();

    int realmGet$ping();
}
