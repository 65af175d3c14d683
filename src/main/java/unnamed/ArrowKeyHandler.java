/*
 * Base for editors driven by the arrow keys. activate registers the handler for the four arrows
 * and Enter, and receive routes each arrow to the matching abstract move method. Enter unregisters
 * the handler, records sharedState into the timeline and dispatches 820. receive returns true for
 * every event.
 */
package unnamed;

import java.awt.event.KeyEvent;

public abstract class ArrowKeyHandler implements NotificationListener
{
    public static NotificationController notController = null ;
    public static int [] notifications = { KeyEvent.VK_UP , KeyEvent.VK_DOWN , KeyEvent.VK_LEFT , KeyEvent.VK_RIGHT , KeyEvent.VK_ENTER  } ;
    public static VideoSceneShape sharedState = null ;
    
    public ArrowKeyHandler()
    {
        // Only the first instance creates the static controller and sharedState; every later
        // instance, of any subclass, shares that same VideoSceneShape.
        if( notController == null )
        {
            notController = NotificationController.getInstance() ;
            sharedState = new VideoSceneShape() ;
        }
    }
    
    public int[] listeningOn()
    {
        return notifications ;
    }
    
    public void activate()
    {
        notController.registerListener( this ) ;
    }
    
    public abstract void moveLeft() ;
    public abstract void moveRight() ;
    public abstract void moveUp() ;
    public abstract void moveDown() ;
    
    public boolean receive(int event, Object obj)
    {
        switch( event )
        {
            case KeyEvent.VK_ENTER :
            {
                // Unregistering first stops further arrows from reaching the move methods once the
                // state is recorded.
                notController.unregisterListener( this ) ;
                TimelineManager.getInstance().recordObject( sharedState ) ;
                notController.dispatchEvent( 820 , null ) ;
               break ;
            }
            case KeyEvent.VK_LEFT :
            {
                moveLeft() ;
                break ;
            }
            case KeyEvent.VK_RIGHT :
            {
                moveRight() ;
                break ;
            }
            case KeyEvent.VK_UP :
            {
                moveUp() ;
                break ;
            }
            case KeyEvent.VK_DOWN :
            {
                moveDown() ;
                break ;
            }
        }
        return true ;
    }    
    
}
