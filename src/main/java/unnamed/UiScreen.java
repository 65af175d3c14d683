/*
 * Base for a screen that owns images drawn on open and navigable controls, and tracks which
 * controls hold focus. open runs init, draws the images and binds only while the screen is closed,
 * but re-applies focus and notifies the container on every call. close closes the controls, clears
 * the images, unbinds and marks the screen closed so the next open rebuilds it.
 */
package unnamed;

import java.util.ArrayList;

public abstract class UiScreen extends Widget {
	public SceneRenderer renderer = SceneRenderer.getInstance();

	public boolean isOpened = false;
	public ArrayList uiElements;

	public FocusableWidget currentFocusedControl = null;
	public ArrayList controls;
	public ArrayList focusedControls = new ArrayList();

	public UiScreen(String listenerName) {
		super();
		super.addControl(this, listenerName);
	}

	public void open(){
		if( !isOpened ) {
			init();
			draw();
			isOpened = true;
			bind();
		}
		addFocus();
		//open the relative listener
		if (container != null) {
			container.onLoad(this, null);
		}

	}

	/**
	 * Every control joins controls, which supplies the default focus and is closed by close; only
	 * when toAdd is true is it also registered with the parent under tag.
	 */
	public void addControl(NavigableControl control, String tag, boolean toAdd){
		if (controls == null) {
			controls = new ArrayList();
		}

		controls.add(control);
		if (toAdd) {
			super.addControl(control, tag);
		}

	}

	public void addUIElement(ScalableImage element){
		if (uiElements == null) {
			uiElements = new ArrayList();
		}
		uiElements.add(element);
	}

	public abstract void init();
	
	/**
	 * Flushes once after all elements are rendered rather than per element.
	 */
	private void draw(){
		if (uiElements != null) {
			for (int i=0; i<uiElements.size(); i++) {
				ScalableImage element = (ScalableImage)uiElements.get(i);
				renderer.renderAndRecord(element);
			}
			renderer.flushDirtyRects();
		}
	}

	/**
	 * Both lists are emptied, so the next open must refill them through init.
	 */
	public void close() {
		currentFocusedControl = null;
		if (controls != null) {
			for (int i=controls.size() - 1; i >= 0; i--) {
				((FocusableWidget)controls.get(i)).close();
			}
			controls.clear();
		}
		
		if (uiElements != null) {
			for (int i=uiElements.size() - 1; i >= 0; i--) {
				renderer.clearAndRecord((ScalableImage)uiElements.get(i));
			}

			uiElements.clear();
		}

		unbind();
		isOpened = false;
	}

	/**
	 * With removeFocus the old control loses focus and selection and leaves focusedControls;
	 * otherwise it stays listed. newObject must not be null, since addFocus is called on it.
	 */
	public void changeFocusedControl(FocusableWidget newObject,boolean removeFocus) {
		if (removeFocus) { 
			if ((currentFocusedControl != null)){
				currentFocusedControl.removeFocusAndSelection(true);
				if(focusedControls.contains(currentFocusedControl))
					focusedControls.remove(currentFocusedControl);
			}
		}
		currentFocusedControl = newObject;

		if (!focusedControls.contains(currentFocusedControl)) {
			focusedControls.add(currentFocusedControl);
		}

		currentFocusedControl.addFocus();
	}

	/**
	 * Clears focus from every listed control, then focuses currentFocusedControl or, when there is
	 * none, the first control, which becomes the only listed one.
	 */
	public void addFocus(){
		for (int i=0; i<focusedControls.size(); i++)
			((FocusableWidget)focusedControls.get(i)).removeFocus(); 
		
		if (currentFocusedControl == null) {
			focusedControls.clear();
			if (controls != null && controls.size() > 0) {
				currentFocusedControl = (FocusableWidget)controls.get(0);
				currentFocusedControl.addFocus();
				focusedControls.add(currentFocusedControl);
			}
		}
		else {
			currentFocusedControl.addFocus();
			System.out.println("Log " + focusedControls.size());
			if (!focusedControls.contains(currentFocusedControl))
				focusedControls.add(currentFocusedControl);
		}
	}

	/**
	 * Keeps currentFocusedControl set, so the next addFocus gives it focus again.
	 */
	public void removeFocus(){
		if (currentFocusedControl != null) {
			currentFocusedControl.removeFocusAndSelection(true);
			if (focusedControls.contains(currentFocusedControl))
				focusedControls.remove(currentFocusedControl);
		}
		for (int i=0; i<focusedControls.size() ; i++) {
			FocusableWidget focusedControl = (FocusableWidget) focusedControls.get(i);
			focusedControl.removeFocusAndSelection(true);
		}
	}
	
	
}
