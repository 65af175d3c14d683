/*
 * Holds login state, credentials and the values used to derive a series of keys. setLoggedOn keeps
 * status in line with the loggedOn flag. nextKey moves seed forward by step on each call and
 * hashes saltPad followed by the new seed, so the seed, step and salt pad must be set before keys
 * are asked for.
 */
package unnamed;

public class Session
{
	public final static int STATUS_OFFLINE = 0;
	public final static int STATUS_ONLINE = 1;
	public final static int STATUS_PENDING = 2;
	public final static int STATUS_ERROR = 3;
	public int status = STATUS_OFFLINE;
	public String sessionId ;
	public int seed ;
	public int step ;
	public boolean loggedOn = false ;
	public Digest hasher = DigestFactory.createDefault() ;
	public String saltPad ;
	public String username ;
	public String password ;
	public String getUsername()
	{
		return username;
	}
	public void setUsername(String username)
	{
		this.username = username;
	}
	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public int getStatus()
	{
		return status;
	}
	public void setStatus(int status)
	{
		this.status = status;
	}
	public String getSessionId()
	{
		return sessionId;
	}
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
	public int getSeed()
	{
		return seed;
	}
	public void setSeed(int seed)
	{
		this.seed = seed;
	}
	public int getStep()
	{
		return step;
	}
	public void setStep(int step)
	{
		this.step = step;
	}
	public boolean isLoggedOn()
	{
		// Both checks must pass. For example, after setStatus(STATUS_PENDING) this returns false
		// even though loggedOn is still true.
		if(loggedOn && status == STATUS_ONLINE)
			return true ;
		else
			return false ;
	}
	/**
	 * This overwrites any status set earlier, to ONLINE or OFFLINE.
	 */
	public void setLoggedOn(boolean loggedOn)
	{
		this.loggedOn = loggedOn;
		if(this.loggedOn)
			status = STATUS_ONLINE;
		else
			status = STATUS_OFFLINE ;
	}
	public String getSaltPad()
	{
		return saltPad;
	}
	public void setSaltPad(String saltPad)
	{
		this.saltPad = saltPad;
	}
	/**
	 * Each call changes seed, so repeated calls give different keys. For example, with seed 10 and
	 * step 3, the hash input is saltPad followed by "13" and seed becomes 13. Output shorter than
	 * 32 characters is padded with leading '0's; longer output is left as it is.
	 */
	public String nextKey()
	{
		seed += step ;
		StringBuffer key = new StringBuffer(hasher.getString(saltPad + String.valueOf(seed)));
		while(key.length() < 32)
			key.insert(0, '0');
		return key.toString();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Session id: ").append(sessionId).append('\n');
		sb.append("Username: ").append(username).append('\n');
		sb.append("Password: ").append(password).append('\n');
		sb.append("Salt pad: ").append(saltPad).append('\n');
		sb.append("Seed: ").append(seed).append('\n');
		sb.append("Step: ").append(step).append('\n');
		sb.append("Logged On: ").append(loggedOn);
		return sb.toString();
	}
}
