package unnamed;

/**
 * Base class for simple status info without any special return values.
 */
public abstract class ProtocolStatus implements FileRecord
{
  /** Status is true/false. */
  public boolean status;

  /** Extended status. */
  public int extended_status;

  /** Status message to present or code. */
  public String message;

  /** Protocol version that can be used. */
  public int protocol_version;
}
