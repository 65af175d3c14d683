/*
 * Turns AWT mouse callbacks into numbered events on a queue that one background thread drains into
 * NotificationController. The singleton starts its worker thread when the class is initialised.
 * enqueue adds entries under the queue's lock, and run removes them in arrival order. setLastEvent
 * must be called before any drag, because onMouseDragged compares against the stored event.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class MouseEventQueue implements Runnable
{

	private static MouseEventQueue instance = new MouseEventQueue();
	private ArrayList queue;
	private NotificationController notifier;
	private MouseEvent lastEvent;
	private boolean clickPending = false;

	private MouseEventQueue()
	{
		queue = new ArrayList();
		notifier = NotificationController.getInstance();
		Thread me = new Thread(this, "Mouse Controller");
		me.start();
	}

	public static MouseEventQueue getInstance()
	{
		return instance;
	}

	public void onMouseReleased(MouseEvent e)
	{
		if (clickPending)
		{
			enqueue(6002, e);
			clickPending = false;
		}
	}

	public void onMouseEntered(MouseEvent e)
	{

	}

	public void onMouseExited(MouseEvent e)
	{
	}

	public void setLastEvent(MouseEvent e)
	{
		lastEvent = e;
	}

	public void onMouseDragged(MouseEvent e)
	{

		// A drag that has not moved from the last event counts as a pending click, posted as 6002
		// on release. Otherwise both events go out together as a pair.
		if (e.getPoint().equals(lastEvent.getPoint()))
		{
			clickPending = true;
		}
		else
		{
			MouseEvent dragevent[] = new MouseEvent[2];
			dragevent[0] = lastEvent;
			dragevent[1] = e;
			enqueue(6007, dragevent);
		}

	}

	public void onMouseMoved(MouseEvent e)
	{
		enqueue(6001, e);

	}

	public void onMousePressed(MouseEvent e)
	{
		if (e.isControlDown())
		{
			System.out.println(e);
		}
		enqueue(6001, e);
	}

	public void run()
	{
		Throwable err = null;
		boolean error = false;
		while (true)
		{
			try
			{
				error = false;
				if (queue.size() <= 0)
				{
					try
					{
						synchronized (queue)
						{
							// Rechecking under the lock means a notifyAll sent after the outer
							// check cannot be missed before waiting.
							if (queue.size() <= 0)
							{
								queue.wait();
							}
						}
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					continue;
				}
				else
				{
					EventEntry en;
					synchronized (queue)
					{
						en = (EventEntry) queue.remove(0);
					}
					notifier.postEvent(en.eventId, en.data);
				}
			}
			catch (Exception e2)
			{
				// Failures are logged and the loop keeps running.
				err = e2;
				error = true;
			}
			if (error)
			{
				Logger
						.logAt("Mouse Ctrl Error : " + err.getMessage(),
								Logger.LEVEL_HIGH);
				err.printStackTrace();
			}
		}
	}

	private void enqueue(int evtType, Object data)
	{
		EventEntry en = new EventEntry(this, null);
		en.data = data;
		en.eventId = evtType;

		synchronized (queue)
		{
			// Example: four entries are waiting and the last is a 6001; another 6001 replaces it,
			// so the queue stays at four.
			if (queue.size() > 3)
			{
				EventEntry top = (EventEntry) queue.get(queue.size() - 1);
				if (top.eventId == en.eventId)
				{
					queue.remove(top); // only next event will be tracked and mouse
										// drag or move events will be kept to the
										// minimum
				}
			}

			queue.add(en);
			queue.notifyAll();
		}
	}
}
