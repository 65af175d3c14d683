/*
 * Logs the player profile register when running on a player; on PC it logs that the feature is
 * unsupported and returns.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

public abstract class PlayerProfileReporter
{
	public static void reportPlayerProfile()
	{
		if (AppConfig.isOnPC)
		{
			Logger.logAt("Player profile not supported on PC", 30);
			return;
		}
		if (RegisterAccess.getInstance() != null)
		{
			// PSR 31 holds the player profile and version
			long profile = RegisterAccess.getInstance().getPSR(31);

			Logger.logAt(new StringBuffer().append("Player profile ").append(profile).toString(),
					30);
		}
	}
}
