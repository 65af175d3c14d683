/*
 * Application exception with a fixed message asking for a client update.
 */
package unnamed;

public class ClientOutdatedException extends ApplicationException {

  private static final long serialVersionUID = 1L;

  public String getMessage() {
    return "Client must be updated.";
  }

}
