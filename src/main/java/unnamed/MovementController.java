package unnamed;

public final class MovementController extends ArrowKeyHandler{

	/** Shared singleton instance */
	private static MovementController instance=null;
	
	private MovementController(){}
	
	/** Returns the shared instance, creating it on first use
	 * @return static instance of SingletonPattern
	 */
	public static MovementController getInstance(){
		if(instance==null){
			instance=new MovementController();
		}
		return instance;
	} 

	/** Move local users viewport down by 10 picture units
	 */
	public void moveDown() {
		
		sharedState.stepSize(0, 10);
	}

	/** Move local users viewport left by 10 picture units
	 */
	public void moveLeft() {
		sharedState.stepSize(-10, 0);
		
	}

	/** Move local users viewport right by 10 picture units
	 */
	public void moveRight() {
		sharedState.stepSize(10, 0);
		
	}

	/** Move local users viewport up by 10 picture units
	 */
	public void moveUp() {
		sharedState.stepSize(0, -10);
		
		
	}

}
