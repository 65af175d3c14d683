package unnamed;

public class AppException extends java.lang.Exception {
  
	 /**
	  * Fixed so serialized instances keep the same version id.
	  */
	 public static final long serialVersionUID = 1L;

	public AppException() {
      super();
   }

   public AppException(java.lang.String message) {
      super( message);
   }

}
