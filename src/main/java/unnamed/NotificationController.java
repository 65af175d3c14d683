/*
 * Routes messages through two separate registries. Listeners are keyed by integer message ID and
 * reached through dispatchEvent, either directly or via the queue behind postEvent; receivers are
 * keyed by source object and reached through sendEvent. The registries and the queue are static
 * fields created by the singleton's constructor, which also starts a background thread that drains
 * the queue in order. With setSynchronous(true), postEvent skips the queue and dispatches on the
 * calling thread. pushListeners and popListeners swap the whole listener registry with one saved
 * on a stack.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

public class NotificationController implements Runnable
{
    /**
     * The structure holding the listener registry...
     */
    private static Hashtable listeners;

    /**
     * Holds the stack of saved listener registries
     *
     * @see #pushListeners
     * @see #popListeners
     */
    private static ArrayList savedListeners;

    /**
     * Holds the queue of events waiting to be dispatched
     */
    private static ArrayList pendingEvents;

    /**
     * The singleton's instance
     *
     * @see #getInstance()
     */
    private static NotificationController instance = null;
    
    private boolean synchronous = false;
    
    /**
     * A synchronized WeakHashMap from source object to receiver list. Once a source is no longer
     * strongly reachable elsewhere, its entry and its receivers can drop out.
     */
    private static Map receivers;
    
    /**
     * The thread for sending messages.
     */
    private Thread thread;

    /**
     * Gets the singleton instance of this controller
     *
     * @return the singleton instance of this controller
     */
    public static NotificationController getInstance()
    {
        if(instance == null)
            instance = new NotificationController();

        return instance;
    }

    /**
     * Creates a default notification controller
     */
    private NotificationController()
    {
        // The static fields are reassigned here, so they exist only after getInstance has run. The
        // thread starts before the constructor returns and waits while the queue is empty.
        listeners = new Hashtable();
        savedListeners = new ArrayList();
        pendingEvents = new ArrayList();
        receivers = Collections.synchronizedMap(new WeakHashMap());
        
        thread = new Thread(this, "Notification Controller");
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        thread.start();
    }
   
    /**
     * Never returns. The first queued event is removed under the queue lock but dispatched after
     * the lock is released, so slow listeners do not block posting. On an empty queue the thread
     * waits until postEvent notifies it, then loops to recheck. Exceptions are printed and the
     * loop goes on.
     */
    public void run()
    {
    	while(true)
    	{
    		try
    		{
    		    PendingEvent o;
    		    synchronized(pendingEvents)
    		    {
    		        if(pendingEvents.size() > 0)
    		            o = (PendingEvent)pendingEvents.remove(0);
    		        else
    		        {
    		            synchronized(pendingEvents)
    		            {
    		                try
    		                {
    		                    if(pendingEvents.size() <= 0)
    		                        pendingEvents.wait();
    		                } catch(InterruptedException e)
    		                {
    		                    e.printStackTrace();
    		                }
    		            }
    		            continue;
    		        }
    		    }
    		    dispatchEvent(o.eventId, o.data);
    		} catch(Exception e)
    		{
    		    e.printStackTrace();
    		}
    	}
    }
    
    public void setSynchronous(boolean state)
    {
    	this.synchronous = state;
    }
    
    public void postEvent(int eventId, Object data)
    {
    	// Synchronous mode calls the listeners on the posting thread and bypasses both the queue
    	// and its coalescing.
    	if(synchronous)
    	    dispatchEvent(eventId, data);
        else
        {
            PendingEvent o;
            
            o = new PendingEvent(this);
            o.data = data;
            o.eventId = eventId;
            synchronized(pendingEvents)
            {
                try
                {
                    // an event of the same id queued last is replaced by this one
                    if(pendingEvents.size() > 0)
                    {
                        PendingEvent o2;
                        
                        // Only the tail is checked. Posting 7 onto [5, 7] gives [5, 7'], but
                        // posting 5 onto it gives [5, 7, 5].
                        o2 = (PendingEvent)pendingEvents.get(pendingEvents.size() - 1);
                        if(o2.eventId == o.eventId)
                        {
                            pendingEvents.remove(o2);
                        }
                    }
        
                    pendingEvents.add(o);
                } catch(Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    // notifyAll runs even if the add failed, waking the background thread waiting
                    // in run.
                    pendingEvents.notifyAll();
                }
            }
        }
    }
    
    /**
     * Drops the events still queued. An event that run has already removed is still dispatched.
     */
    public void clearPendingEvents()
    {
    	synchronized(pendingEvents)
    	{
    	    pendingEvents.clear();
    	}
    }
   
    /**
     * Registers a listener listening on the msgIDs returned by listeningOn()
     *
     * @param listener the listener to register
     */
    public void registerListener(NotificationListener listener)
    {
        // A null listeningOn result registers nothing. A listener already in a registry is not
        // added there again; a stack trace is dumped instead, and the remaining IDs are still
        // processed.
        int msgIDs[] = listener.listeningOn();
        ArrayList registry;
        Integer integer;

        if(msgIDs == null)
            return;

        for(int i=msgIDs.length-1;i>=0;i--)
        {
            integer = new Integer(msgIDs[i]);
            registry = (ArrayList)listeners.get(integer);
            if(registry == null)
            {
                registry = new ArrayList();
                listeners.put(integer, registry);
            }

            synchronized(registry)
            {
                if(!registry.contains(listener))
                    registry.add(listener);
                else
                	Thread.dumpStack();
            }
        }
    }
    
    /**
     * Unlike registerListener, this method has no duplicate check, so adding the same listener
     * twice makes dispatchEvent call it twice per message.
     */
    public void addListener(int msgID, NotificationListener listener)
    {
        ArrayList registry;
        Integer integer;

        integer = new Integer(msgID);
        registry = (ArrayList)listeners.get(integer);
        if(registry == null)
        {
            registry = new ArrayList();
            listeners.put(integer, registry);
        }

        synchronized(registry)
        {
            registry.add(listener);
        }
    }

    public void addListenerRange(int msgIDStart, int msgIDEnd, NotificationListener listener)
    {
        ArrayList registry;
        Integer integer;

        // Both ends are inclusive, so 10 to 12 adds the listener under three IDs. With msgIDStart
        // greater than msgIDEnd, nothing is added.
        for(int i=msgIDStart;i<=msgIDEnd;i++)
        {
            integer = new Integer(i);
            registry = (ArrayList)listeners.get(integer);
            if(registry == null)
            {
                registry = new ArrayList();
                listeners.put(integer, registry);
            }
    
            synchronized(registry)
            {
                registry.add(listener);
            }
        }
    }

    public void removeListenerRange(int msgIDStart, int msgIDEnd, NotificationListener listener)
    {
        ArrayList registry;
        Integer integer;

        for(int i=msgIDStart;i<=msgIDEnd;i++)
        {
            integer = new Integer(i);
            registry = (ArrayList)listeners.get(integer);
            if(registry == null)
                continue;
    
            synchronized(registry)
            {
                registry.remove(listener);
            }
        }
    }

    /**
     * Unregisters the listener, ensuring no more messages are received by this
     * listener.
     *
     * @param listener the listener to remove from the registry
     */
    public void unregisterListener(NotificationListener listener)
    {
        int msgIDs[] = listener.listeningOn();
        ArrayList registry;
        Integer integer;

        if(msgIDs == null)
            return;

        for(int i=msgIDs.length-1;i>=0;i--)
        {
            integer = new Integer(msgIDs[i]);
            registry = (ArrayList)listeners.get(integer);
            if(registry != null)
            {
                synchronized(registry)
                {
                    registry.remove(listener);
                }
            }
        }
    }

    public void removeListener(int msgID, NotificationListener listener)
    {
        ArrayList registry;
        Integer integer;

        integer = new Integer(msgID);
        registry = (ArrayList)listeners.get(integer);
        if(registry == null)
            return;

        synchronized(registry)
        {
            registry.remove(listener);
        }
    }

    /**
     * Fires the message to the notification listeners registered on the
     *  particular <code>msgID</code>, the last registered first, until a
     *  listener returns false.
     *
     * @param msgID the message ID (command)
     * @param data the data for the message
     */
    public void dispatchEvent(int msgID, Object data)
    {
        ArrayList registry, snapshot;
        int i1;

        NotificationListener listener;
        Integer integer;

        integer = new Integer(msgID);
        registry = (ArrayList)listeners.get(integer);

        if(registry == null)
            return;

        synchronized(registry)
        {
            // Listeners are copied under the registry lock, so registrations or removals made
            // while listeners run take effect from the next dispatch.
            snapshot = new ArrayList(registry);
        }
        i1 = snapshot.size()-1;

        try
        {
            // With A, B and C registered in that order, C runs first, then B. If B returns false,
            // A is skipped.
            for(int i=i1;i>=0;i--)
            {
                listener = (NotificationListener)snapshot.get(i);
                if(!listener.receive(msgID, data))
                    break;
            }
        } catch(Exception e)
        {
            // An exception from any listener ends this dispatch, so the remaining listeners miss
            // the message. The exception is logged, not rethrown.
            Logger.logAt("Ntfctn Ctrl Error " + e.getMessage(), Logger.LEVEL_HIGH);
            Logger.logAt("Ntfctn Ctrl Error " + e, Logger.LEVEL_HIGH);
            e.printStackTrace();
        }
    }
    
    
    /**
     * Pushes all the current listeners, clearing the registry. This is useful
     *  for creating a "branched off" version of notifications, without
     *  disturbing the currently registered listeners.
     *
     * @see #popListeners
     */
    public void pushListeners()
    {
        // The old registry is kept intact on the stack. Listeners registered after the push go
        // into the new empty table and are discarded by popListeners.
        savedListeners.add(listeners);
        listeners = new Hashtable();
    }

    /**
     * Applies the last registry pushed. In essence, this method reassigns the
     *  listeners to the notification controller with the previously pushed
     *  listeners (discarding the ones currently assigned).
     *
     * @see #pushListeners
     */
    public void popListeners()
    {
        // Popping with nothing saved leaves the current registry in place.
        if(savedListeners.size() > 0)
            listeners = (Hashtable)savedListeners.remove(savedListeners.size()-1);
    }
   
    public void sendEvent(Object source, int eventID, Object data)
    {
        ArrayList receiverList;
        EventReceiver receiver;
        int size;
    	
        receiverList = (ArrayList)receivers.get(source);
        if(receiverList == null)
            return;
        // The list is copied, so receivers added or removed during delivery do not affect this
        // pass. Unlike dispatchEvent, receivers run in the order they were added, and none can
        // stop delivery. An exception from a receiver propagates to the caller and skips the
        // receivers after it.
        receiverList = new ArrayList(receiverList);
        size = receiverList.size();
        
        for(int i=0;i<size;i++)
        {
            receiver = (EventReceiver)receiverList.get(i);
            receiver.receiveEvent(source, eventID, data);
        }
    }

    public void addReceiver(Object source, EventReceiver receiver)
    {
    	ArrayList receiverList;
    	
    	receiverList = (ArrayList)receivers.get(source);
        if(receiverList == null)
        {
            receiverList = new ArrayList();
            receivers.put(source, receiverList);
        }
        
        // A duplicate is refused with a dumped stack trace, so each receiver is called once per
        // sendEvent.
        if(receiverList.contains(receiver))
        {
        	Thread.dumpStack();
        	return;
        }
        	
        receiverList.add(receiver);
    }

    public void removeReceiver(Object source, EventReceiver receiver)
    {
    	ArrayList receivers;
    	
        // When the source has no list yet, an empty one is stored for it before the removal, so
        // the call leaves an entry for that source.
        receivers = (ArrayList)(NotificationController.receivers.get(source));
        if(receivers == null)
        {
            receivers = new ArrayList();
            NotificationController.receivers.put(source, receivers);
        }
        
        receivers.remove(receiver);
    }
    
	public boolean isSynchronous() {
		return synchronous;
	}
	public void dispatchMessage(TaggedValue message)
	{
	    // Delivers the TaggedValue's id and data synchronously, exactly as dispatchEvent does.
	    dispatchEvent(message.id, message.data);
	}
    
	public Thread getThread() {
		return thread;
	}
	public void setThread(Thread thread) {
		this.thread = thread;
	}
}
