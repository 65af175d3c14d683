/*
 * Lazily created singleton that turns each arrow key into a 10-unit step of sharedState's
 * position. Up and left are negative steps, so y grows downward.
 */
package unnamed;

public final class CursorNudger extends ArrowKeyHandler {
	
	private static CursorNudger instance = null;
	
	private CursorNudger() {
		//singleton
	}
	
	public static CursorNudger getInstance() {
		if(instance == null)
			instance = new CursorNudger();
		return instance;
	}

	@Override
	public void moveDown() {
		sharedState.stepPosition(0, 10);
	}

	@Override
	public void moveLeft() {
		sharedState.stepPosition(-10, 0);
	}

	@Override
	public void moveRight() {
		sharedState.stepPosition(10, 0);
	}

	@Override
	public void moveUp() {
		sharedState.stepPosition(0, -10);
	}

}
