/*
 * Moves an animated object onto the trigger's target when a collision fires, starts its animation,
 * and queues visibility changes that checkCollision applies on the next check. The two flags
 * needsShow and needsHide are how applyTemplate passes this work to checkCollision. activate swaps
 * the configured object for a clone from the timeline manager. Every later call then works on that
 * copy.
 */
package unnamed;

import java.util.HashMap;

public class CollisionAnimation extends CollisionTrigger
{
	public SceneRenderer renderer = SceneRenderer.getInstance() ;
	public AnimatedTemplateObject animTarget ;
	public boolean needsShow = false ;
	public boolean needsHide = false ;
	public static final int STATE_IDLE = 0 ;
	public static final int STATE_ACTIVE = 1 ;
	public int playMode = 0 ;

	public CollisionAnimation(String triggerDef, HashMap objectRepo)
	{
		super(triggerDef, objectRepo);
		// The definition continues after the base fields with a repository key for the animated
		// object, then the play mode. toString writes them back in this same order.
		animTarget = (AnimatedTemplateObject)objectRepo.get(tokenizer.nextToken());
		playMode = Integer.parseInt(tokenizer.nextToken());
	}
	public void activate()
	{
		TimelineManager manager = TimelineManager.getInstance();
		// The clone must replace the field before super.activate runs. That way anything the base
		// class starts already sees the copy and not the shared template object.
		animTarget = (AnimatedTemplateObject)manager.getClonedObject(animTarget);
		super.activate();
	}
	public void deactivate()
	{
		// Pending flags are dropped here so a later activation does not show or hide objects left
		// over from an earlier run.
		needsShow = false ;
		needsHide = false ;
		super.deactivate();
	}
	public CollisionAnimation()
	{
		super();
	}
	public AnimatedTemplateObject getAnimTarget()
	{
		return animTarget;
	}
	public void setAnimTarget(AnimatedTemplateObject animTarget)
	{
		this.animTarget = animTarget;
	}
	public void applyTemplate()
	{
		// Flags are only set here and carried out in checkCollision. Mode 1 hides the trigger's
		// own target, not the animated object.
		animTarget.setX(target.getX());
		animTarget.setY(target.getY());
		if(!animTarget.isVisible())
			needsShow = true ;
		animTarget.setAnimationActive(true);
		if(playMode == 1)
			needsHide = true ;
	}
	public String getTypeName()
	{
		return "COLLANIM";
	}
	public String toString()
	{
		StringBuffer defBuf = super.appendState();
		defBuf.append(animTarget.getObjectIndex());
		defBuf.append(",");
		defBuf.append(playMode);
		return defBuf.toString();
	}
	public void checkCollision(long currentTime)
	{
		// The base check runs first, so flags set during it are applied in this same call. The
		// animated object is then redrawn whenever it is not already cleared.
		super.checkCollision(currentTime);
		if(needsShow)
		{
			animTarget.setVisible(true);
			renderer.sortedRects.add(animTarget);
			needsShow = false ;
		}
		if(needsHide)
		{
			target.setVisible(false);
			renderer.clearAndRecord(target);
			renderer.sortedRects.remove(target);
			needsHide = false ;
		}
		if(!animTarget.isCleared())
			renderer.clearAndRecord(animTarget);
	}
	public int getPlayMode()
	{
		return playMode;
	}
	public void setPlayMode(int playMode)
	{
		this.playMode = playMode;
	}
	
}
