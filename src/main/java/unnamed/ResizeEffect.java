package unnamed;

import java.awt.Graphics2D;

/**
*         Represents a resize effect. The <code>widthStep</code> and
 *         <code>heightStep</code> variables cache the number of frames
 *         between successive size updates.
*/
public class ResizeEffect extends TimedEvent {

  /**
   * The resulting height of the object
   */
  public int destHeight;

  /**
   * The resulting width of the object
   */
  public int destWidth;

  public int deltaWidth, deltaHeight;

  /**
   * The number of (management) frames between width updates
   */
  public int widthStep;

  /**
   * The number of (management) frames between height updates
   */
  public int heightStep;

  /**
   * The starting size of the object
   */
  public int startWidth = 0, startHeight = 0;

  public ResizeEffect() {
  }
  
  /**
   * posX and posY are the destination width and height, not a position.
   */
  public ResizeEffect(GraphicObject target, long startTime, long endTime, int posX, int posY) {

    this.parent = target;
    this.startTime = startTime;
    this.endTime = endTime;
    this.destHeight = posY;
    this.destWidth = posX;
  }

  /**
   * Parses an AniSpec string to create this animation.
   */
  public ResizeEffect(GraphicObject target, String aniSpec) {
    // The superclass reads the leading tokens; the next two are width, then height.
    super(target, aniSpec);
    // parse the remaining tokens: width, then height

    for (int i = 0; i < 2&&tokenizer.hasMoreElements(); i++) {

      switch (i) {
      case 0:
        try {
          this.destWidth = Integer.parseInt(this.tokenizer.nextToken());
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
          // A bad number skips only that value; the loop moves on, so the next token is still read
          // as height and the failed size keeps its previous value.
          continue;
        }

        break;
      case 1:
        try {
          this.destHeight = Integer.parseInt(this.tokenizer.nextToken());
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
          continue;
        }

        break;
      }

    }

  }

  public String getKindName() {
    return "RESIZE";
  }

  /**
   * Returns 2 before the start time, 0 once past the end time, 1 while running.
   */
  public int render(long gameTime, long mediaTime, Graphics2D g) {
    if (mediaTime < startTime)
      // do nothing, we arent ready yet
      return 2;

    parent.setRedraw(true);

    // if we are finished, set the final size
    if (mediaTime > endTime) {

      // The final size is set exactly, so truncation in the steps below never leaves the object
      // short.
      if (!parent.isCleared()) {
        parent.clear(g);
      }

      parent.setWidth(destWidth);
      parent.setHeight(destHeight);

      return 0;

    }

    long runningTime = mediaTime - startTime;

    // see if this is the first frame. If so, cache the delta/duration
    // and the number of frames to skip.
    if (active) {
      finish();

      // The start size is taken on the first running frame, not at construction.
      startWidth = parent.getWidth();
      startHeight = parent.getHeight();

      deltaWidth = (destWidth - parent.getWidth());
      deltaHeight = (destHeight - parent.getHeight());

      // make sure that the adjustment frequency isnt too high
      if (deltaWidth != 0) {
        // Example: duration 2000, deltaWidth -40 and defaultDuration 10 give 2000 / -40 / 10 = -5,
        // so the width changes every 5 frames. The step is never below priority.
        widthStep =
            (int)Math.abs(duration
                / deltaWidth
                / TimedEvent.defaultDuration);
        if (widthStep < priority)
          widthStep = priority;
      }

      if (deltaHeight != 0) {
        heightStep =
            (int)Math.abs(duration
                / deltaHeight
                / TimedEvent.defaultDuration);
        if (heightStep < priority)
          heightStep = priority;
      }
      renderer.sortedRects.add(parent);
    }

    // clear the last objects' position
    if (!parent.isCleared()) {
      parent.clear(g);
    }

    // Between steps the width holds its last value.
    if (deltaWidth != 0) {
      // update the width only every widthStep (management) frames
      if (gameTime % widthStep == 0) {
        // Linear interpolation. Example: start 100, delta 50, 500 of 1000 time units elapsed gives
        // 125.
        parent.setWidth(startWidth + (int)(deltaWidth * runningTime / duration));
      }
    }

    if (deltaHeight != 0)
      if (gameTime % heightStep == 0) {
        parent.setHeight(startHeight + (int)(deltaHeight * runningTime / duration));

      }

    return 1;

  }

  public String toString() {
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append(",");
    sb.append(destWidth);
    sb.append(",");
    sb.append(destHeight);

    return sb.toString();
  }

  public int getDestHeight() {
    return destHeight;
  }

  public void setDestHeight(int i) {
    destHeight = i;
  }

  public int getDestWidth() {
    return destWidth;
  }

  public void setDestWidth(int i) {
    destWidth = i;
  }

}
