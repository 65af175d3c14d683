package unnamed;

/**
 * The step, in pixels, that one arrow key press moves an object or a crosshair in the editor.
 */
public class ArrowStep {

	public static int getStep() {
		return 5;
	}
}
