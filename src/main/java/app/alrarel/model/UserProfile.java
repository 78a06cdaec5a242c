/*
 * Plain holder for an account's username, password, token and level, plus its verified and
 * subscribed flags.
 */
package app.alrarel.model;

public class UserProfile {

    private String username;
    private int level;
    private String password;
    private String token;
    private boolean verified;
    private boolean subscribed;

    public UserProfile() {
    }

    /**
     * Every field is set from its argument. Afterwards only verified can change, through
     * setVerified.
     */
    public UserProfile(String username, int level, String password, String token, boolean verified, String expiredOn, boolean subscribed) {
        this.username = username;
        this.level = level;
        this.password = password;
        this.token = token;
        this.verified = verified;
        this.subscribed = subscribed;
    }

    public String getUsername() {
        return username;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getToken() {
        return token;

    }

    public int getLevel() {
        return level;
    }

    public String getPassword() {
        return password;
    }

    public boolean isVerified() {
        return verified;
    }

}
