package unnamed;

import java.math.BigInteger;
import java.util.HashMap;

/**
 * The default digest of DigestFactory: getString gives the MD5 of a string as 32 lower-case hex
 * digits (passwords, captcha codes and the session's rolling key).
 */
public class MD5Digest implements Digest {

	public String getString(String key) {
		String hex = new BigInteger(1, MiscUtil.md5(key)).toString(16);
		while (hex.length() < 32) {
			hex = "0" + hex;
		}
		return hex;
	}

	/**
	 * A digest has no groups.
	 */
	public HashMap getMap(String group) {
		return null;
	}
}
