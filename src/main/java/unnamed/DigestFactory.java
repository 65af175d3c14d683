/*
 * Creates MD5Digest instances; forName returns null for every name but "MD5".
 */
package unnamed;

public class DigestFactory
{
	public static Digest createDefault()
	{
		return new MD5Digest();
	}

	public static Digest forName(String name)
	{
		if (name.equals("MD5"))
			return new MD5Digest();
		else
			return null;
	}
}
