package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Entity input from a character stream: reads the XML declaration, then passes the characters on
 * (with the declaration, if rewindDeclaration is set).
 */
public class ReaderSource extends TokenReader
{
	private BufferedReader reader;

	public ReaderSource(Reader in, boolean rewindDeclaration) throws IOException
	{
		reader = new BufferedReader(in);
		reader.mark(1024);
		char[] buf = new char[1024];
		int n = reader.read(buf, 0, buf.length);
		int declLength = n > 0 ? readToken(buf, 0, n) : 0;
		reader.reset();
		if (!rewindDeclaration)
			reader.skip(declLength);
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
