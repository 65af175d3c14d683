/*
 * Checked exception with an optional message; because it extends Exception directly, callers must
 * catch or declare it.
 */
package unnamed;

public class ApplicationException extends java.lang.Exception {
  
	 public static final long serialVersionUID = 1L;

	public ApplicationException() {
      super();
   }

   public ApplicationException(java.lang.String message) {
      super( message);
   }

}
