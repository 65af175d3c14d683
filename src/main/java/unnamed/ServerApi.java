/*
 * Declares the network operations a server client must provide, each able to throw IOException.
 * Most return a raw String; fetchRecord returns a Response and verifyCredentials a boolean.
 */
package unnamed;

import java.io.IOException;

/**
 * Describes server operations
 */
public interface ServerApi
{
	public String sendRequest(ListEntry le) throws IOException;

	public String getServerMessage(String key) throws IOException;

	public String submitEntry(int flag, boolean added, int icon, String category, int message, int videoid, int chapter) throws IOException;

	public Response fetchRecord(String id, String sphereid) throws IOException;

	public String sendCommand(String version, String platform, String phone) throws IOException;

	public boolean verifyCredentials(String username, String passwhash, String level) throws IOException;

	public String requestToken(String username, String passwhash, String macAddress) throws IOException;
	
	public String loadPage(String token, int page, boolean lifetime) throws IOException;
}
