/*
 * Delivers delayed notifications one at a time to NotificationController from a background thread
 * that the constructor starts. scheduleNotification sets a delay counted in roughly 100 ms ticks
 * and replaces any pending item. The thread counts the ticks down, dispatches the item once the
 * delay has run out, and blocks on the queue's monitor while nothing is due. pause stops dispatch
 * until the next scheduleNotification.
 */
package unnamed;

import java.util.ArrayList;

public final class NotificationTimer implements Runnable
{
	public static NotificationTimer instance = null;

	private static int delayCounter;
	private static boolean paused = false;
	private NotificationController notificationController;

	private static ArrayList queue = new ArrayList();

	public static NotificationTimer getInstance ()
	{
		if (instance == null)
		{
			instance = new NotificationTimer();
		}
		return instance;
	}

	private NotificationTimer ()
	{
		Thread timerThread = new Thread(this, "Notification Timer");
		timerThread.start();
		this.delayCounter = 0;
		this.notificationController = NotificationController.getInstance();
	}

	public void run ()
	{
		do
		{
			if ((this.delayCounter > 0) || (paused) || (queue.size() <= 0))
			{
			}
			else
			{
				TaggedValue taggedValue;
				synchronized (queue)
				{
					taggedValue = (TaggedValue)queue.remove(0);
				}
				notificationController.dispatchEvent(taggedValue.id, taggedValue.data);
			}

			synchronized (queue)
			{
				// With nothing to do, the thread blocks until enqueue calls notifyAll; the counter
				// is still decremented afterwards, so it can drop below zero, which counts as
				// expired.
				if ((delayCounter <= 0) && ((queue.size() <= 0) || (paused)))
				{
					Logger.log("wait the timer thread");
					try
					{
						queue.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				// Example: a delay of 5 reaches 0 after five 100 ms passes, and the next pass
				// dispatches, about half a second after scheduling.
				delayCounter = delayCounter - 1;
			}
			try
			{
				Thread.sleep(100L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		} while (true);
	}

	public static void scheduleNotification (int delay, int id, Object data)
	{
		paused = false;
		if (instance == null)
		{
			instance = new NotificationTimer();
		}
		setDelayAndEnqueue(delay, id, data);
	}

	private static void enqueue (int id, Object data)
	{
		TaggedValue taggedValue = new TaggedValue(id, data);
		synchronized (queue)
		{
			// Removing the head keeps at most one pending notification, so a newer schedule
			// replaces an older one that has not been delivered.
			if (queue.size() > 0)
			{
				queue.remove(0);
			}
			queue.add(taggedValue);
			queue.notifyAll();
		}
	}

	public static void pause ()
	{
		paused = true;
	}

	private static void setDelayAndEnqueue (int delay, int id, Object data)
	{
		Logger.log("update the timer params");
		synchronized (queue)
		{
			NotificationTimer.delayCounter = delay;
			NotificationTimer.enqueue(id, data);
		}
	}
}
