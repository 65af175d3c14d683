package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

public class ColorizeEffect extends TimedEvent {

	public int startRed = 0;
	public int startGreen = 0;
	public int startBlue = 0;
	public int deltaRed;
	public int deltaGreen;
	public int deltaBlue;
	public int redStep;
	public int greenStep;
	public int blueStep;
	public int currentRed;
	public int currentGreen;
	public int currentBlue;
	public java.awt.Color targetColor;
	public boolean colorChanged;

	/**
	 * The first token after the superclass fields is decoded with Color.decode, such as "#FF0000".
	 * An unparsable value is printed and targetColor falls back to the object's current colour.
	 */
	public ColorizeEffect(GraphicObject obj, String params) {
		super(obj, params);
		int i = 0;
		while (i < 1 && tokenizer.hasMoreElements()) {
			switch (i) {
			case 0:
				String colorStr = tokenizer.nextToken();
				try {
					targetColor = java.awt.Color.decode(colorStr);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
					targetColor = obj.getColor();
				}
				break;
			}
			i++;
		}
	}

	@Override
	public String getKindName() {
		return "COLORIZE";
	}
	public ColorizeEffect(){
		
	}
	@Override
	public int render(long globalTick, long tick, Graphics2D g) {
		// Return codes: 2 not started, 1 running, 0 finished.
		if (tick < startTime)
			return 2; // not started yet

		parent.setRedraw(true);
		// Past the end, the colour snaps to the exact target so rounding leaves no residue.
		if (tick > endTime) {
			parent.setColor(targetColor.getRed(), targetColor.getGreen(),
					targetColor.getBlue());
			if (!parent.isCleared())
				parent.clear(g);
			return 0; // finished
		}
		long dTick = tick - startTime;
		// one-time initialization regarding this particular object
		if (active) { // If first run
			finish();
			java.awt.Color c = parent.getColor();
			startRed = c.getRed();
			startGreen = c.getGreen();
			startBlue = c.getBlue();
			deltaRed = targetColor.getRed() - startRed;
			deltaGreen = targetColor.getGreen() - startGreen;
			deltaBlue = targetColor.getBlue() - startBlue;
			currentRed = startRed;
			currentGreen = startGreen;
			currentBlue = startBlue;
			
			// Global ticks between updates of this channel, floored at priority. Example: duration
			// 1000, delta 50, defaultDuration 10 gives 2. A zero delta skips this, which avoids
			// dividing by zero.
			if (deltaRed != 0){
				redStep = (int) Math.abs(duration
						/ deltaRed / defaultDuration);
				if (redStep < priority)
					redStep = priority;
			}
			if (deltaGreen != 0){
				greenStep = (int) Math.abs(duration
						/ deltaGreen / defaultDuration);
				if (greenStep < priority)
					greenStep = priority;
			}
			if (deltaBlue != 0){
				blueStep = (int) Math.abs(duration
						/ deltaBlue / defaultDuration);
				if (blueStep < priority)
					blueStep = priority;
			}
			
			renderer.sortedRects.add(parent);
		}
		if (!parent.isCleared())
			parent.clear(g);
		colorChanged = false;

		if (deltaRed != 0 && globalTick % redStep == 0) {
			// Linear by elapsed share. Example: start 0, delta 200, dTick 250 of 1000 gives 50.
			currentRed = startRed + (int) (deltaRed * dTick / duration);
			colorChanged = true;
		}
		if (deltaGreen != 0 && globalTick % greenStep == 0) {
			colorChanged = true;
			currentGreen = startGreen + (int) (deltaGreen * dTick / duration);
		}
		if (deltaBlue != 0 && globalTick % blueStep == 0) {
			colorChanged = true;
			currentBlue = startBlue + (int) (deltaBlue * dTick / duration);
		}
		if (colorChanged)
			parent.setColor(currentRed, currentGreen, currentBlue);
		return 1; // still running
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		// Appends the target as a signed ARGB int, so targetColor must be set.
		sb.append(",")
		.append(targetColor.getRGB());
		return sb.toString();
	}

	public java.awt.Color getTargetColor() {
		return targetColor;
	}

	public void setTargetColor(java.awt.Color targetColor) {
		this.targetColor = targetColor;
	}
}
