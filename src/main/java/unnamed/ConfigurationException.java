/*
 * Checked exception for configuration errors, with or without a message.
 */
package unnamed;

public class ConfigurationException extends Exception {
	public static final long serialVersionUID = 1L;
	
	public ConfigurationException(String msg)
	{
		super(msg);
	}
	
	public ConfigurationException()
	{		
	}
}
