/*
 * Holds nothing: the constructor and setToken accept their arguments and discard them, so no state
 * is kept.
 */
package app.alrarel.update;

import java.util.Date;

public class UserProfile {

	public UserProfile(String username, String password, Date loginTime, String serverName, String serverAddress, String serviceName, Date expireTime, String expireDate, boolean isVerifed, boolean isPremium, String status, String protocol, String ports) {
	}

	public void setToken(String token){

	}
}
