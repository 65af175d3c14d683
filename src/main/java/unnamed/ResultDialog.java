/*
 * A modal dialog that blocks its caller until another thread calls setResult. The static lock is
 * shared by all instances, so notifyAll wakes every waiting dialog. Each dialog rechecks its own
 * mAnswered flag and keeps waiting if it has not been answered.
 */
package unnamed;

public class ResultDialog extends ControlContainer
{

	private static final long serialVersionUID = 0L;
	/**
	 * Stays -1 until setResult runs.
	 */
	public int mResult = -1;
	private boolean mAnswered = false;

	public static Object lock = new Object();

	public ResultDialog(int x, int y, int w, int h, boolean fillscreen)
	{
		super(x, y, w, h, fillscreen);
		super.clipMode = 1;
		super.clipShape = new ColorBox(super.backgroundColor);
	}

	public ResultDialog()
	{
		this(0, 0, 0, 0,true);
	}

	/**
	 * showDialog() always blocks; open() shows the dialog without waiting.
	 */
	public int showDialog()
	{
		return showAndWait();
	}
	
	public int open()
	{
		return super.showControls();
	}

	public int showAndWait()
	{
		// The current listeners are saved and StatusOverlay is added. popListeners restores them
		// after an answer.
		notificationController.pushListeners();
		notificationController.registerListener(StatusOverlay.getInstance());		
		synchronized(lock)
		{
			mAnswered = false;
		}
		super.activate(false);
		synchronized(lock)
		{
			// Notifications stay synchronous while the dialog waits, and the previous mode is
			// restored after the dialog closes.
			boolean oldSyncStatus = notificationController.isSynchronous();			
			notificationController.setSynchronous(true);
			
			try
			{
				if(focusedControl != null)
				{
					focusedControl.bind();
				}

				// This blocks until setResult is called on this dialog; mResult should be set
				// through setResult.
				while(!mAnswered)
				{
					lock.wait();
				}
				close();
				notificationController.setSynchronous(oldSyncStatus);
				notificationController.popListeners();
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		painter.flushFrame();

		return mResult;
	}

	public void syncBounds()
	{
		clipShape.setX(getX());
		clipShape.setY(getY());
		clipShape.setWidth(getWidth());
		clipShape.setHeight(getHeight());
	}

	public int getResult()
	{
		return mResult;
	}

	/**
	 * Must run on a thread other than the one blocked in showAndWait, and it sets the result
	 * before it wakes the waiters.
	 */
	public void setResult(int result)
	{
		synchronized(lock)
		{
			mResult = result;
			mAnswered = true;
			lock.notifyAll();
		}
	}


}
