package unnamed;

/**
 * Finds the implementation class of a parser factory: the system property named factoryId, else
 * the first line of META-INF/services/factoryId, else the fallback class; returns a new instance.
 */
public class FactoryFinder
{
	public static Object find(String factoryId, String fallbackClass) throws FactoryException
	{
		String className = System.getProperty(factoryId);
		if (className == null) {
			try {
				className = ServiceResources.readServiceName(factoryId);
			} catch (Exception e) {
				// no service resource: use the fallback
			}
		}
		if (className == null)
			className = fallbackClass;
		try {
			return ReflectionUtil.createInstance(ReflectionUtil.getClassLoader(), className);
		} catch (Exception e) {
			throw new FactoryException(e, "Provider " + className + " could not be instantiated: " + e);
		}
	}
}
