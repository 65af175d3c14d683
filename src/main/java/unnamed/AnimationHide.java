/*
 * Hides a target graphic object in two steps. A notification accepted by the template trigger
 * calls requestHide, which only sets a flag. The next checkCollision call then makes the target
 * invisible, records its area for redraw and removes it from the renderer's sorted list.
 * Deactivation drops a hide that is still pending.
 */
package unnamed;

import java.util.HashMap;

public class AnimationHide extends TemplateTrigger {

	public GraphicObject target;
	public boolean hidePending = false;

	@Override
	public void activate() {
		// Activation swaps the parsed target for the timeline manager's clone of it, so the hide
		// acts on that clone.
		target = TimelineManager.getInstance().getClonedObject(target);
		super.activate();
	}

	public AnimationHide() {
		super();
	}

	public AnimationHide(String scriptLine, HashMap idMap) {
		super(scriptLine, idMap);
		// The token after the template id is looked up in idMap; an id that is not in the map
		// leaves target null.
		target = (GraphicObject) idMap.get(tokenizer.nextToken());
	}

	@Override
	public void requestHide() {
		hidePending = true;
	}

	@Override
	public String getTypeName() {
		return "ANIMNHIDE";
	}

	@Override
	public void checkCollision(long currentTime) {
		if(hidePending) {
			target.setVisible(false);
			SceneRenderer.getInstance().clearAndRecord(target);
			SceneRenderer.getInstance().sortedRects.remove(target);
			hidePending = false;
		}
	}

	public GraphicObject getTarget() {
		return target;
	}

	public void setTarget(GraphicObject target) {
		this.target = target;
	}

	@Override
	public String toString() {
		return super.appendState().append(target.getObjectIndex()).toString();
	}

	@Override
	public void deactivate() {
		hidePending = false;
		super.deactivate();
	}
}
