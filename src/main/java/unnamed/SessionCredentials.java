/*
 * Holds a session id and two salt strings alongside the inherited protocol status.
 */
package unnamed;

public class SessionCredentials extends ProtocolStatus
{
	
	public String sessionid;

	public String sessionsalt;

	public String passwordsalt;
	
	
}
