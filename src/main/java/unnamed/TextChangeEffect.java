/*
 * Turns a TextInput's current text into a target text over the effect duration, first erasing back
 * to the prefix the two share and then typing the rest of the target. render returns 2 before the
 * start, 0 once the end is reached and the full target is set, and 1 otherwise. While active is
 * set, it captures the current text and computes the shared prefix and the edit length.
 */
package unnamed;

import java.awt.Graphics2D;

public class TextChangeEffect extends TimedEvent {

	public char[] targetText;

	public char[] currentText;

	public int diffLength;

	public int frameStep;

	public int commonPrefix =0;



	public TextChangeEffect() {
	}
public TextChangeEffect(GraphicObject pElem ,String line) {
	super(pElem,line);
	try {
		if (tokenizer.hasMoreTokens()) {
		this.targetText = SceneDecoder.unescape(tokenizer.nextToken()).toCharArray();
		}else {
			this.targetText = new char[]{' '};
		}

} catch (NumberFormatException e) {
	e.printStackTrace();
}
}

	@Override
	public String getKindName() {
		return "TEXTCHANGE";
	}

	@Override
	public int render(long frameCount, long clockTime, Graphics2D g) {
		if (clockTime < startTime) {
			return 2;
		}
		parent.setRedraw(true);
		if (clockTime >= endTime) {
			if (!parent.isCleared()) {

				parent.clear(g);
			}
			((TextInput)parent).setText(new String(targetText));
			return 0;
		}
		long localTime = clockTime - startTime;
		if (active) {
			finish();

			this.currentText = ((TextInput)parent).getText().toCharArray();

			// length of the prefix shared by the current and the target text
			for(int i =0; i<  currentText.length;i++) {
				if (this.targetText.length > i)
					if (currentText[i] == targetText[i]) {
						commonPrefix = i+1;
					}
					else {
						break;
					}
			}
			diffLength = (currentText.length - commonPrefix ) + (targetText.length-commonPrefix) ;


			if (diffLength != 0) {
				// Example: duration 1000, defaultDuration 10 and diffLength 5 give a step of 20,
				// so the text changes every 20th frame; priority sets the lowest allowed step.
				this.frameStep = (int)Math.floor(this.duration / (defaultDuration * diffLength));
				if (this.frameStep < priority) {
					frameStep = priority;
				}
			}

			renderer.sortedRects.add(parent);
		}

		
		if (!parent.isCleared()) {

			parent.clear(g);
		}
		// This guard also keeps frameStep, still 0 when diffLength is 0, out of the modulo.
		if (diffLength != 0 ) {
			if (frameCount % frameStep == 0) {

				int currentLength;
				String newText = null;
				// Example: current abc, target axyz, prefix 1, diffLength 5. At 60% of the
				// duration 3 edits are done and length 0 falls below the prefix, so the length
				// becomes 1 plus 1 and the text is ax; at 80% it is axy.
				currentLength = (int)(((long)diffLength * localTime)/duration) ;
				currentLength = (currentText.length - currentLength );
				String erased = null;
				if (currentLength >= commonPrefix) {
					newText = new String(currentText, 0, currentLength);
				}else {
					currentLength = commonPrefix +( commonPrefix - currentLength);
					newText = new String(targetText, 0, currentLength);
				}
				((TextInput)parent).setText(newText);
			}

		}



		return 1;
	}

	public void setTargetText(String newText) {
		this.targetText = newText.toCharArray();

	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(",");
		buf.append(ScriptExporter.escapeField(new String(targetText)));
		return buf.toString();
	}

}
