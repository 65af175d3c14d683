/*
 * A collision trigger that sends its subject back to the last stored position; its text form is
 * the inherited state.
 */
package unnamed;

import java.util.HashMap;

public class CollisionBlock extends CollisionTrigger {
	
	public boolean solid = false;

	public CollisionBlock() {
	}	
	
	public CollisionBlock(String name, HashMap properties) {
		super(name, properties);	
	}	


	public void applyTemplate() {
		// Steps by the difference: a subject at (30,40) with last (25,40) moves (-5,0).
		subject.stepPosition(lastX - subject.getX(), lastY - subject.getY());
	}
	
	@Override
	public void deactivate() {
		 super.deactivate();				
	}
	
	public String getTypeName() {
		return "COLLBLOCK";
	}	
	
	public String toString() {
		
		StringBuffer sb = super.appendState();
		
		return sb.toString();
	}
}
