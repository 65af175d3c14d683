/*
 * Resizes the target object by arrow-key steps and marks it dirty when its size changed.
 */
package unnamed;

public class ResizeEditlet extends AbstractEditlet {

    private int origWidth, origHeight;    

	public boolean runEditlet() {
		origWidth = obj.getWidth();
		origHeight = obj.getHeight();
		
		return true;
	}

	/**
	 * Compares against the size captured in runEditlet, so that call must come first.
	 */
	public void updateObjectStatus() {
		// make obj dirty if necessary
		if ((origWidth != obj.getWidth()) || (origHeight != obj.getHeight()))
			obj.setDirty(true);
	}

	public String getEditletName() {
		return "Resize";
	}
	
	public String getDescription() {
		return "Use your arrow keys to modify the object's width or height";
	}

	public void stepObject(int xStep, int yStep) {
		obj.stepSize(xStep, yStep);
	}

	public int getEditletFlag() {
		return 4;
	}

}
