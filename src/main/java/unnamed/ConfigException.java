/*
 * Exception for configuration errors, built from a message alone or from a message plus another
 * exception.
 */
package unnamed;

public class ConfigException extends NestedException {
    public static final long serialVersionUID = 1L;

    public ConfigException(String message) {
        super(message);
    }
    
    public ConfigException(String message, Exception ex) {
        super(message, ex);
    }
}
