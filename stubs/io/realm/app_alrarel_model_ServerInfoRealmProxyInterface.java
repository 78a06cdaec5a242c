// Stand-in for the Realm-generated accessor interface that ServerInfo implements.
package io.realm;

/**
 * Declares getters only; Realm's generated interface also declares realmSet$ setters.
 */
public interface app_alrarel_model_ServerInfoRealmProxyInterface {
    int realmGet$port();

    String realmGet$region();

    String realmGet$name();

    int realmGet$level();

    boolean realmGet$online();
}
