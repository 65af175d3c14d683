package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

public class ServiceResources
{
	public static final String SERVICES_PREFIX = "META-INF/services/";

	/** returns the name of the service by reading
	 * out the resource that has the service name
	 */
	public static String readServiceName(String service)
		throws IOException
	{
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		// The resource is looked up as "META-INF/services/" followed by the service name.
		InputStream is = cl.getResourceAsStream(SERVICES_PREFIX + service);
		// A missing resource gives a null stream, and the reader constructor then throws
		// NullPointerException.
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

		// Only the first line is returned; it is null for an empty resource.
		try {
			return br.readLine();
		} finally {
			br.close();
		}
	}


	/** opens up the set of resources with the given name, which under
	 * normal circumstances contain service names, and returns an
	 * enumeration over the first line of each of these resources
	 */
	public static Enumeration openServiceResources(String service)
		throws IOException
	{
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		// Unlike readServiceName, this uses the name as given, without SERVICES_PREFIX.
		Enumeration resources = cl.getResources(service);

		LineEnumeration lineEnum = new LineEnumeration(resources);
		return lineEnum;
	}
}
