/*
 * Wraps a Blu-ray SyncFrameAccurateAnimation that is attached to the main scene, and exposes its
 * frame timing and double-buffered drawing. A caller asks for a frame's time, draws into the
 * Graphics2D from startDrawing and commits the frame with finishDrawing. createWithStartTime keeps
 * one shared SoftwareFrameAnimator, sets its start time and calls init, so that factory never runs
 * the hardware setup in this class's init. abortRequested and currentFrameTime are shared with
 * subclasses that replace the drawing and timing.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.media.Time;

import org.bluray.ui.AnimationParameters;
import org.bluray.ui.FrameAccurateAnimation;
import org.bluray.ui.FrameAccurateAnimationTimer;
import org.bluray.ui.SyncFrameAccurateAnimation;

public class FrameAnimator
{
	public boolean abortRequested = false;

	/**
	 * Shared across calls to createWithStartTime and rebuilt only after it has been cleared to
	 * null.
	 */
	private static SoftwareFrameAnimator instance = null;

	private SyncFrameAccurateAnimation animation = null;
	public long droppedFrames = 0;

	public Time currentFrameTime;

	public long startTime = 0;
	public long endTime = Long.MAX_VALUE;
	public Time startTimeObj = null;
	/**
	 * An end time of Long.MAX_VALUE nanoseconds leaves the animation timer with no practical end.
	 */
	public Time endTimeObj = new Time(endTime);

	public static final int DRAW_BUFFER_COUNT = 2;

	public static SoftwareFrameAnimator createWithStartTime (long startTime)
	{
		if (instance == null)
		{
			instance = new SoftwareFrameAnimator();
		}
		instance.startTime = startTime;
		instance.startTimeObj = new Time(instance.startTime);
		instance.init();
		return instance;
	}

	public void init ()
	{

		AnimationParameters animationParameters = new AnimationParameters();
		// Priority 5 equals Thread.NORM_PRIORITY; init sets the same priority again on the
		// animation after creating it.
		animationParameters.threadPriority = 5;
		animationParameters.scaleFactor = 1;
		animationParameters.repeatCount = null;
		animationParameters.faaTimer = FrameAccurateAnimationTimer.getInstance(this.startTimeObj, this.endTimeObj);

		this.animation = SyncFrameAccurateAnimation.getInstance(
				((Component) BluRayApp.mainScene).getSize(), DRAW_BUFFER_COUNT, animationParameters);

		((Component) animation).setBounds(((Component) BluRayApp.mainScene).getBounds());
		((Container) BluRayApp.mainScene).add(this.animation);
		((Component) animation).setSize(((Component) BluRayApp.mainScene).getSize());

		((Component) animation).setLocation(0, 0);
		((FrameAccurateAnimation) animation).setThreadPriority(5);
		((Component) animation).setEnabled(true);
		((Component) animation).setVisible(true);
	}

	/**
	 * Only raises the flag; SoftwareFrameAnimator.startDrawing checks it between its 50 ms sleeps
	 * and clears it when it stops.
	 */
	public void requestAbort ()
	{
		this.abortRequested = true;
	}

	public Graphics2D startDrawing (long mediacTime)
	{
		return this.animation.startDrawing(mediacTime);
	}

	public float getFrameRate ()
	{
		return ((FrameAccurateAnimation) this.animation).getFrameRate();
	}

	public Rectangle getBounds ()
	{
		return ((Component) this.animation).getBounds();
	}

	public boolean finishDrawing (long mediacTime)
		throws IllegalArgumentException
	{
		return this.animation.finishDrawing(mediacTime);
	}

	public boolean finishDrawing (long mediaTimes, Rectangle[] drawRect)
			throws IllegalArgumentException
	{
		return this.animation.finishDrawing(mediaTimes, drawRect);
	}

	public Time getAnimationFrameTime (long mediaTime)
			throws IllegalStateException
	{
		this.currentFrameTime = this.animation.getAnimationFrameTime(mediaTime);
		return this.currentFrameTime;
	}

	/**
	 * Returns the value cached by the last getAnimationFrameTime call, or null if that method has
	 * not been called yet.
	 */
	public Time getCurrentFrameTime ()
		throws IllegalStateException
	{
		return this.currentFrameTime;
	}

	public void start ()
	{
		((FrameAccurateAnimation) this.animation).start();
	}

	public void destroy ()
	{
		((Container) BluRayApp.mainScene).remove(this.animation);
		((FrameAccurateAnimation) this.animation).destroy();
		// Clearing the shared reference makes the next createWithStartTime build a new animator.
		this.instance = null;
	}

}
