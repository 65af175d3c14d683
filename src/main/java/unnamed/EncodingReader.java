package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Entity input from a byte stream: takes the encoding given, else the one of a byte order mark,
 * else the one the XML declaration names, else UTF-8; then passes the decoded characters on
 * (with the declaration, if rewindDeclaration is set).
 */
public class EncodingReader extends TokenReader
{
	private BufferedReader reader;

	public EncodingReader(InputStream in, boolean rewindDeclaration) throws IOException
	{
		this(in, null, rewindDeclaration);
	}

	public EncodingReader(InputStream in, String encoding, boolean rewindDeclaration) throws IOException
	{
		BufferedInputStream bytes = new BufferedInputStream(in, 16384);
		bytes.mark(16384);
		int b0 = bytes.read();
		int b1 = bytes.read();
		int b2 = bytes.read();
		int bom = 0;
		String found = null;
		if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
			found = "UTF-8";
			bom = 3;
		} else if (b0 == 0xFE && b1 == 0xFF) {
			found = "UTF-16BE";
			bom = 2;
		} else if (b0 == 0xFF && b1 == 0xFE) {
			found = "UTF-16LE";
			bom = 2;
		} else if (b0 == 0 && b1 == '<') {
			found = "UTF-16BE";
		} else if (b0 == '<' && b1 == 0) {
			found = "UTF-16LE";
		}
		String used = encoding != null ? encoding : (found != null ? found : "UTF-8");
		int declLength = open(bytes, bom, used);
		if (encoding == null && found == null && getRawValue() != null && !getRawValue().equalsIgnoreCase(used))
			declLength = open(bytes, bom, getRawValue());
		if (!rewindDeclaration)
			reader.skip(declLength);
	}

	private int open(BufferedInputStream bytes, int bom, String encoding) throws IOException
	{
		bytes.reset();
		bytes.skip(bom);
		reader = new BufferedReader(new InputStreamReader(bytes, encoding), 1024);
		reader.mark(1024);
		char[] buf = new char[1024];
		int n = reader.read(buf, 0, buf.length);
		int declLength = n > 0 ? readToken(buf, 0, n) : 0;
		reader.reset();
		return declLength;
	}

	public int read(char[] cbuf, int off, int len) throws IOException
	{
		return reader.read(cbuf, off, len);
	}

	public void close() throws IOException
	{
		reader.close();
	}
}
