package unnamed;

import java.io.IOException;

/**
 * Reads the XML declaration (<?xml version=".." encoding=".." standalone=".."?>) at the start of
 * a character buffer, for TokenReader.
 */
public class Scanner
{
	private char[] buf;
	private int offset;
	private int length;

	private String version;
	private String encoding;
	private String standalone;
	private int consumed;

	public void setInput(char[] buf, int offset, int length)
	{
		this.buf = buf;
		this.offset = offset;
		this.length = length;
	}

	/**
	 * @return 1 if the input starts with a complete XML declaration, else 0
	 * @throws IOException if the declaration has no version
	 */
	public int nextTokenType() throws IOException
	{
		String s = new String(buf, offset, length);
		int end = s.indexOf("?>");
		if (!s.startsWith("<?xml") || s.length() < 6 || s.charAt(5) > ' ' || end < 0)
			return 0;
		String decl = s.substring(5, end);
		version = pseudoAttribute(decl, "version");
		encoding = pseudoAttribute(decl, "encoding");
		standalone = pseudoAttribute(decl, "standalone");
		if (version == null)
			throw new IOException("XML declaration without version");
		consumed = end + 2;
		return 1;
	}

	private static String pseudoAttribute(String decl, String name)
	{
		int i = decl.indexOf(name);
		if (i < 0)
			return null;
		i = decl.indexOf('=', i);
		int q = i + 1;
		while (q < decl.length() && decl.charAt(q) <= ' ')
			q++;
		if (i < 0 || q >= decl.length())
			return null;
		int close = decl.indexOf(decl.charAt(q), q + 1);
		return close < 0 ? null : decl.substring(q + 1, close);
	}

	public String getToken()
	{
		return version;
	}

	public boolean isEscaped()
	{
		return "yes".equals(standalone);
	}

	public boolean isTerminated()
	{
		return standalone != null;
	}

	public String getRawValue()
	{
		return encoding;
	}

	public int getConsumedLength()
	{
		return consumed;
	}
}
