package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;

/** enumerates the first line of each resource
 * in a set of resource urls
 */
public class LineEnumeration implements Enumeration
{

	public Enumeration source = null; /* source of the urls */
	public Object nextLine = null;

	public LineEnumeration(Enumeration src)
	{
		// This primes nextLine with the first line. The null returned by nextElement here is
		// discarded.
		source = src;

		/* get the first line */
		nextElement();
	}

	public boolean hasMoreElements()
	{
		// A null line means every URL has been consumed without yielding another line.
		if (nextLine == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public Object nextElement()
	{
		// Returns the line read ahead earlier, then reads ahead the next one.
		Object ret = nextLine;

		boolean bParsed = false;

		while (!bParsed)
		{
			try
			{
				// more elements to come ?
				if (source.hasMoreElements())
				{
					// get the next url
					URL url = (URL)source.nextElement();
					// create a reader for that file and get the first line
					BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
					try
					{
						nextLine = br.readLine();
					}
					finally
					{
						try
						{
							br.close();
						}
						catch(IOException closeEx)
						{
							// nothing more to do with this reader
						}
					}
				}
				else
				{
					nextLine = null;
				}

				// If opening the URL fails, this flag stays false. The source has already
				// advanced, so the loop tries the next URL.
				bParsed = nextLine != null || !source.hasMoreElements();
			}
			catch(IOException ioex)
			{
				// unreadable resource, go on with the next one
			}
		}

		return ret;
	}
}
