/*
 * Holds the auth endpoint's response, filled by Gson from the JSON fields active and message.
 */
package app.alrarel.model;

public class AuthResult {

    private boolean active;
    private String message;
    public String getMessage() {
        return message;
    }
    public boolean isActive() {
        return active;
    }
}
