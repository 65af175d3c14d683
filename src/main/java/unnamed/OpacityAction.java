package unnamed;

import java.awt.Graphics2D;

/**
 * OPAC event: fades the parent's alpha to targetAlpha over the event's time window.
 */
public class OpacityAction extends TimedEvent {

	public int targetAlpha;
	public int startAlpha;
	public int deltaAlpha;
	public int alphaStep = 1;

	public OpacityAction() {
		super();
	}

	public OpacityAction(GraphicObject parent, String scriptLine) {
		super(parent, scriptLine);
		targetAlpha = Integer.parseInt(tokenizer.nextToken());
	}

	public String getKindName() {
		return "OPAC";
	}

	// returns 2 while waiting to start, 1 while fading, 0 when done
	public int render(long currentFrame, long currentTime, Graphics2D g) {
		if (currentTime < startTime)
			return 2;
		parent.setRedraw(true);
		// Past the end the alpha snaps to the exact target.
		if (currentTime > endTime) {
			if (!parent.isCleared())
				parent.clear(g);
			parent.setAlpha(targetAlpha);
			return 0;
		}
		if (active) {
			finish();
			startAlpha = parent.getAlpha();
			deltaAlpha = targetAlpha - startAlpha;
			if (deltaAlpha != 0) {
				alphaStep = (int) Math.abs((duration / deltaAlpha) / defaultDuration);
				if (alphaStep < priority)
					alphaStep = priority;
			}
			renderer.sortedRects.add(parent);
		}
		if (!parent.isCleared())
			parent.clear(g);
		if (deltaAlpha != 0 && currentFrame % alphaStep == 0)
			parent.setAlpha(startAlpha + (int) (deltaAlpha * (currentTime - startTime) / duration));
		return 1;
	}

	public void setTargetAlpha(int targetAlpha) {
		this.targetAlpha = targetAlpha;
	}

	public String toString() {
		return super.toString() + "," + targetAlpha;
	}
}
