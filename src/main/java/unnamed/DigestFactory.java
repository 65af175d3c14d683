package unnamed;

public class DigestFactory
{
	public static StringTable2 createDefault()
	{
		return new MD5Digest();
	}

	/**
	 * Only "MD5" is recognised. Any other name returns null, and a null name throws
	 * NullPointerException.
	 */
	public static StringTable2 forName(String name)
	{
		if (name.equals("MD5"))
			return new MD5Digest();
		else
			return null;
	}
}
