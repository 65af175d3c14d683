package unnamed;

import java.io.InputStream;
import java.io.Reader;

/**
 * Input of the XML parser: a character stream, a byte stream or a system id (URL), plus the
 * encoding if one is known.
 */
public class InputSource
{
	private Reader reader;

	private InputStream inputStream;

	private String systemId;

	private String encoding;

	public InputSource(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	public InputSource(Reader reader)
	{
		this.reader = reader;
	}

	public InputSource(String systemId)
	{
		this.systemId = systemId;
	}

	public Reader getReader()
	{
		return reader;
	}

	public InputStream getInputStream()
	{
		return inputStream;
	}

	public String getSystemId()
	{
		return systemId;
	}

	public String getEncoding()
	{
		return encoding;
	}
}
