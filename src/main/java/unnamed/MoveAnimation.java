package unnamed;

import java.util.HashMap;

/**
 * Puts the subject on the target's position, then steps it back toward where it stood when activate
 * ran.
 */
public class MoveAnimation extends ActionTrigger {
	public GraphicObject target;
	public int stepX;
	public int stepY;

	public int totalStepsX;
	public int totalStepsY;
	public int stepsTakenX;
	public int stepsTakenY;

	public boolean moving;

	public boolean restoreVisible = false;
	public boolean wasVisible;

	/**
	 * Must run before applyTemplate, since applyTemplate moves the subject onto the target. Step sizes must not be
	 * zero.
	 */
	@Override
	public void activate() {
		//to update clone
		this.target = TimelineManager.getInstance().getClonedObject(this.target);
		super.activate();
		//now update the steps
		totalStepsX = Math.abs(target.getX() - subject.getX())/Math.abs(stepX);
		totalStepsY = Math.abs(target.getY() - subject.getY())/Math.abs(stepY);

		// Subject at x 100 and target at 160 with step 20 gives stepX -20: start jumps to 160,
		// then steps to 140, 120, 100.
		if (subject.getX() < target.getX()) {
			stepX = -Math.abs(stepX);
		} else {
			stepX = Math.abs(stepX);
		}
		if (subject.getY() < target.getY()) {
			stepY = -Math.abs(stepY);
		} else {
			stepY = Math.abs(stepY);
		}
	}

	public void deactivate(){
		super.deactivate();
		running = false;
		restoreVisible = false;
    }

    public MoveAnimation(){
    }
	/**
	 * Tokens are read in order: target name, stepX, stepY.
	 */
	public MoveAnimation(String nodeString, HashMap objectMapping){
		super(nodeString, objectMapping);
		target = (GraphicObject) objectMapping.get(tokenizer.nextToken());
		stepX = Integer.parseInt(tokenizer.nextToken());
		stepY = Integer.parseInt(tokenizer.nextToken());
	}

    public void applyTemplate() {
		if(!running){
			running = true;

			wasVisible = subject.isVisible();

			stepsTakenX = 0;
			stepsTakenY = 0;
			subject.setX(target.getX());
			subject.setY(target.getY());

			if (!wasVisible) {
				restoreVisible = true;
			}
		}
	}

	public void checkCollision(long frameCount) {
		// Acts only on even frames, so the subject moves every other frame.
		if (running && frameCount%2==0) {
			moving = false;
			if (restoreVisible) {
				subject.setVisible(true);
				SceneRenderer.getInstance().sortedRects.add(subject);
				restoreVisible = false;
			}
			if (stepsTakenX < totalStepsX) {
				subject.setX(subject.getX() + stepX);
				stepsTakenX++;
				moving = true;
			}
			if (stepsTakenY < totalStepsY) {
				subject.setY(subject.getY() + stepY);
				stepsTakenY++;
				moving = true;
			}
			
			if (!subject.isCleared()) {
				SceneRenderer.getInstance().clearAndRecord(subject);
			}

			// Stops once neither axis moves; a subject hidden at start is hidden again and taken
			// out of sortedRects.
			if (!moving) {
				running = false;
				if (!wasVisible) {
					subject.setVisible(false);
					SceneRenderer.getInstance().clearAndRecord(subject);
					SceneRenderer.getInstance().sortedRects.remove(subject);
				}
			}
		}
	}
	
	/**
	 * @return Returns the target.
	 */
	public GraphicObject getTarget() {
		return target;
	}
	/**
	 * @param target The target to set.
	 */
	public void setTarget(GraphicObject target) {
		this.target = target;
	}
	/**
	 * @return Returns the stepX.
	 */
	public int getStepX() {
		return stepX;
	}
	/**
	 * @param stepX The stepX to set.
	 */
	public void setStepX(int stepX) {
		this.stepX = stepX;
	}
	/**
	 * @return Returns the stepY.
	 */
	public int getStepY() {
		return stepY;
	}
	/**
	 * @param stepY The stepY to set.
	 */
	public void setStepY(int stepY) {
		this.stepY = stepY;
	}
	
	@Override
	public String getTypeName() {
		return "KEYANIM";
	}
	
	public String toString(){
		// Steps are written as held, so after update they carry the direction sign.
		return super.appendState().append(target.getObjectIndex()).append(",").append(stepX).append(",").append(stepY).toString();
	}
	
}
