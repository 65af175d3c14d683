/*
 * Holds a protocol status plus step, salt id, challenge and session id.
 */
package unnamed;

public class ChallengeRequest extends ProtocolStatus {

  public int                    step;
  public int			saltid;
  public String                 challenge;
  public String                 sessionid;
}
