/*
 * Groups child timed events whose clock starts only when a notification with this group's eventId
 * arrives. On activation, render registers the group with NotificationController; until notified
 * it only records the current time. The first receive call sets timeOffset to the delay since
 * startTime and pushes endTime back by the same amount. After that, each render passes shifted
 * times to every child and drops children that report 0; past endTime the group unregisters.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.LinkedList;

public class EventGroup extends TimedEvent implements NotificationListener
{
    public int eventId;
    public LinkedList children = new LinkedList();
    public long lastTime;
    public long timeOffset;
    public boolean started;
    
    public EventGroup()
    {
        
    }
    
    public EventGroup(GraphicObject parent, String eventToProcess)
    {
        super(parent, eventToProcess);

        // Reads one token, the event id; a non-numeric token prints its stack trace and leaves
        // eventId at 0.
        for (int i = 0; i < 1; i++)
        {
            if (tokenizer.hasMoreElements())
            {
                String value = tokenizer.nextToken();

                switch(i)
                {
                    case 0:
                    {
                        try { eventId = Integer.valueOf(value).intValue(); }
                        catch (NumberFormatException nfe) { nfe.printStackTrace(); }

                        break;
                    }
                }
            }
        }
    }
    
    
    public String getKindName() {
        return "STARTEVENT";
    }

    // Return codes: 2 = not started yet, 1 = running, 0 = finished
    public int render(long prevT, long t, Graphics2D rh)
    {
        if (t < startTime) return 2;
        if (t > endTime)
        {

        	NotificationController.getInstance().removeListener(eventId, this);
            
            return 0;
        }

        if (active)
        {
            active = false;
            started = false;

            NotificationController.getInstance().addListener(eventId, this);
        }
        
        if (started)
        {
            Iterator iter = children.iterator();
            
            int code = -1;
            
            while (iter.hasNext())
            {
                TimedEvent te = (TimedEvent)iter.next(); 
                
                code = te.render(prevT - timeOffset, t - timeOffset, rh);
                
                if (code == 0) 
                {
                    iter.remove();
                }
            }
        }
        else
        {
            // Until notified, remember the latest frame time so receive can measure the delay.
            lastTime = t;
        }

        return 1;
    }


    /**
     * Returns no codes; the group is registered through addListener in render.
     */
    public int [] listeningOn()
    {
        return new int [0];
    }
    

    public boolean receive(int eventCode, Object eventData)
    {
        if (!started)
        {
            // Example: startTime 1000 and a last frame at 1500 give timeOffset 500, so endTime
            // 3000 becomes 3500 and children are rendered as if time started at 1000.
            timeOffset = lastTime - startTime;
            endTime += timeOffset;
            started = true;

            // Returns false on the first notification and true on any later one, which leaves the
            // offset unchanged.
            return false;
        }
        else return true;
    }


	public int getEventId() {
		return eventId;
	}


	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

    public String toString()
    {
        StringBuffer sb = new StringBuffer( super.toString() );
        sb.append(",");
        sb.append(eventId);
        sb.append("\n");
        
        Iterator iter = children.iterator();
        
        while(iter.hasNext())
        {
            Object te = iter.next(); 
            
            sb.append( te.toString() );
            sb.append("\n");
        }
        
        sb.append("ENDEVENT");
        return sb.toString();
    }
}
