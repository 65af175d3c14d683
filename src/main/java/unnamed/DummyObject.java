/*
 * A placeholder graphic object that draws nothing, offers no editlets and reports zero editlet
 * flags; only its display name, taken from the constructor argument, differs between instances.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class DummyObject extends GraphicObject {

	public DummyObject(String createdInString) {
		this.displayName = createdInString;
	}

	public Editlet[]  getEditlets() {
		return new Editlet[0];
	}
	

	public String getObjectTypeName() {
		return "DUMMY";
	}

	public Rectangle render(Graphics2D g2d) {
		return drawRect;		
	}

	public int getObjectEditletsFlags() {
		return 0;
	}

	public String getObjectDisplayName() {
		return "dummy";
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public Rectangle renderBase(Graphics2D g2d) {
		return null;
	}

}
