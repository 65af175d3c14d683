/*
 * Animates an arc's start angle and sweep from their current values toward targets parsed from a
 * slice string. The constructor reads up to two integer tokens (start angle, then angle) from the
 * inherited tokenizer and binds the parent as the ArcShape target. render is called each frame and
 * returns 2 before startTime, 1 while running and 0 after endTime, when it snaps the arc to its
 * final angles. While active is set, render captures the arc's current angles, derives deltas and
 * throttle steps, and adds the target to renderer.sortedRects.
 */
package unnamed;

import java.awt.Graphics2D;

public class AngleAnimation extends TimedEvent
{
  /**
   * Same object as parent, cast to ArcShape; kept in step by the constructor and setParent.
   */
  private ArcShape target; 
  public int initialStartAngle = 0;
  public int initialAngle      = 0;
  public int startAngle;
  public int angle;
  /**
   * Target minus initial value, captured while active; zero skips that angle entirely.
   */
  public int startAngleDelta;
  public int angleDelta;
  /**
   * Frame-throttle divisors: an angle is updated only when elapsed is a multiple of its step.
   */
  public int startStep;
  public int angleStep;
  
  	public AngleAnimation ()
  	{

  	}
  
  public AngleAnimation (GraphicObject parent, String slice2)
  {
    super (parent, slice2);

    // Stops early when fewer than two tokens remain; a token that is not an integer is logged and
    // leaves its field at 0.
    for (int i = 0; i < 2 && tokenizer.hasMoreElements (); i++) 
      switch (i) 
      {
        case 0:
          try 
          {
            startAngle = Integer.parseInt (tokenizer.nextToken ());
          } 
          catch (NumberFormatException e) 
          {
            e.printStackTrace ();
          }

          break;

        case 1:
          try 
          {
            angle = Integer.parseInt (tokenizer.nextToken ());
          } 
          catch (NumberFormatException e) 
          {
            e.printStackTrace ();
          }

          break;
      }

    // The parent must be an ArcShape, or this cast throws ClassCastException.
    this.target = (ArcShape)parent;
  }
    
  public String getKindName ()
  {
    return "ANGLIZE";
  }

  /**
   * Return codes: 2 means not started, 1 means running, 0 means finished.
   */
  public int render (long elapsed, long animTime, Graphics2D graphics2D)
  {
    if (animTime < startTime) // upcoming
      return 2;

    parent.setRedraw (true);

    // Past endTime the arc is forced to the exact targets, so truncation in the interpolation
    // leaves no residue.
    if (animTime > endTime) // done
    {
      if (!target.isCleared ()) 
      {
        target.clear (graphics2D);
      }

      target.setStartAngle (startAngle);
      target.setAngle (angle);

      return 0;
    }

    // Despite its name, this holds time since startTime, so the interpolation fraction msecsLeft /
    // duration grows from 0 toward 1.
    long msecsLeft = animTime - startTime;

    if (active) // set up the deltas and step sizes from the target's current angles
    {
      finish ();

      initialStartAngle = target.getStartAngle ();
      initialAngle      = target.getAngle ();

      startAngleDelta = startAngle - target.getStartAngle ();
      angleDelta      = angle - target.getAngle ();

      if (startAngleDelta != 0) 
      {
        // Math.abs keeps the step positive for negative deltas; the step is raised to at least
        // priority.
        startStep = (int)Math.abs (duration / startAngleDelta / defaultDuration);
        if (startStep < priority)
          startStep = priority;
      }

      if (angleDelta != 0) 
      {
        angleStep = (int)Math.abs (duration / angleDelta / defaultDuration);
        if (angleStep < priority)
          angleStep = priority;
      }

      renderer.sortedRects.add(target);
    }

    if (!target.isCleared ()) 
    {
      target.clear (graphics2D);
    }

    //The step is the modulo applied to elapsed, so a lower number = more frequent updates
    
    if (startAngleDelta != 0)
    {
      if ((elapsed % startStep) == 0) 
      {
        // Example: initial 0, delta 90, duration 1000 and 500 ms in gives 0 + 90 * 500 / 1000 =
        // 45.
        target.setStartAngle (initialStartAngle + (int)(startAngleDelta * msecsLeft / duration));
      }
    }

    if (angleDelta != 0)
    {
      if ((elapsed % angleStep) == 0) 
      {
        target.setAngle (initialAngle + (int)(angleDelta * msecsLeft  / duration));
      }
    }

    return 1;
  }

  public String toString ()
  {
    StringBuffer buf = new StringBuffer (super.toString ());
    buf.append (",");
    buf.append (startAngle);
    buf.append (",");
    buf.append (angle);
    return buf.toString ();
  }
  

	/**
	 * Get angle
	 */
	public int getAngle()
	{
		return angle;
	}


	/**
	 * Set angle
	 */
	public void setAngle(int angle)
	{
		this.angle = angle;
	}


	/**
	 * Get start angle
	 */
	public int getStartAngle()
	{
		return startAngle;
	}


	/**
	 * Set start angle
	 */
	public void setStartAngle(int sAngle)
	{
		startAngle = sAngle;
	}
	
	/**
	 * Re-binds target so a reparented animation drives the new arc.
	 */
	public void setParent(GraphicObject parent)
	{
		super.setParent(parent);
		target = (ArcShape) parent;
	}

}
