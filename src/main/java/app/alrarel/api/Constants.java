/*
 * Holds the static bootstrap URL that both activities fetch to learn the real API base.
 */
package app.alrarel.api;

public class Constants {
    public static String baseUrl = "https://config.example/raw/base";
}
