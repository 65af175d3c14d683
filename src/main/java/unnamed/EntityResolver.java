/*
 * Maps an entity's public and system identifiers to an input source.
 */
package unnamed;

import java.io.IOException;

public interface EntityResolver
{
	public InputSource resolveEntity(String publicId, String systemId)
		throws NestedException, IOException;
}
