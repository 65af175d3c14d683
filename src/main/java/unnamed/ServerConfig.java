package unnamed;

/**
 * The web server's base URL (scheme, host and trailing "/") from the settings: the active entry
 * of AppConfig.HTTPServers. Trailer files are fetched below it.
 */
public class ServerConfig
{
	public static String getBasePath()
	{
		return AppConfig.HTTPServers[AppConfig.defaultActiveServer];
	}
}
