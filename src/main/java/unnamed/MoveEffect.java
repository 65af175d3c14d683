/*
 * Timed event that moves its parent object to a target position parsed from the script line,
 * interpolating linearly between the start and end times. When active is true during the window,
 * render records the start point and a frame stride for each axis. Every in-window render clears
 * the parent, but a coordinate is updated only on frames divisible by its stride. After endTime
 * the parent is placed exactly on the target.
 */
package unnamed;

import java.awt.Graphics2D;

public class MoveEffect extends TimedEvent {
	
	public int targetX = 0;
	public int targetY = 0;
	public int deltaX = 0;
	public int deltaY = 0;
	public int stepX = 1;
	public int stepY = 1;
	public int startX = 0;
	public int startY = 0;
	
	public MoveEffect() {
		super();
	}
	
	public MoveEffect(GraphicObject target, String scriptLine) {
		super(target, scriptLine);
		
		// Reads up to two tokens as targetX and then targetY; a missing or non-numeric token
		// leaves that coordinate at 0.
		for(int i = 0; i < 2 && tokenizer.hasMoreElements(); i++) {
			switch(i) {
			case 0:
				try {
					targetX = Integer.parseInt(tokenizer.nextToken());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			case 1: 
				try {
					targetY = Integer.parseInt(tokenizer.nextToken());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
	@Override
	public String getKindName() {
		return "MOVE";
	}

	// returns 2 while waiting to start, 1 while moving, 0 when done
	@Override
	public int render(long currentFrame, long currentTime, Graphics2D g) {
		if(currentTime < startTime)
			return 2;
		
		parent.setRedraw(true);
		
		// The final snap puts the parent on the target even if the strides skipped the last
		// interpolated frames.
		if(currentTime > endTime) {
			if(!parent.isCleared())
				parent.clear(g);
			parent.setX(targetX);
			parent.setY(targetY);
			return 0;
		}
		else {
			long stepTime = currentTime - startTime;
			// Set-up begins with finish() and takes start and delta from the parent's position on
			// this frame.
			if(active) {
				finish();
				startX = parent.getX();
				startY = parent.getY();
				deltaX = targetX - parent.getX();
				deltaY = targetY - parent.getY();
				if(deltaX != 0) {
					// The stride is duration divided by distance and then by defaultDuration, made
					// positive and raised to at least priority. For example, 1000 / 50 / 10 gives
					// 2, so x updates every second frame.
					stepX = (int) Math.abs((duration / deltaX) / defaultDuration);
					if(stepX < priority)
						stepX = priority;
				}
				if(deltaY != 0) {
					stepY = (int) Math.abs((duration / deltaY) / defaultDuration);
					if(stepY < priority)
						stepY = priority;
				}
				// The parent is added to the renderer's sorted list so that it is drawn while it
				// moves.
				renderer.sortedRects.add(parent);
			}
			if(!parent.isCleared())
				parent.clear(g);
			if(deltaX != 0 && currentFrame % stepX == 0) {
				// Position is the start plus the elapsed fraction of the distance; for example,
				// start 100, delta 50 and 400 of 1000 elapsed gives 120.
				parent.setX(startX + (int)(deltaX * stepTime / duration));
			}
			if(deltaY != 0 && currentFrame % stepY == 0) {
				parent.setY(startY + (int)(deltaY * stepTime / duration));
			}
			return 1;
		}
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(",");
		buf.append(targetX);
		buf.append(",");
		buf.append(targetY);
		return buf.toString();
	}

	public int getTargetX() {
		return targetX;
	}

	public void setTargetX(int targetX) {
		this.targetX = targetX;
	}

	public int getTargetY() {
		return targetY;
	}

	public void setTargetY(int targetY) {
		this.targetY = targetY;
	}
}
