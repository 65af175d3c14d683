/*
 * Forwards each JMF ControllerEvent from the player it is registered on to the owning MoviePlayer
 * through MoviePlayer.dispatchEvent.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

public class ControllerEventListener implements ControllerListener
{
   
   private final MoviePlayer owner;
  ControllerEventListener(MoviePlayer owner1)
  {
   super();
   owner = owner1;
   }

   public void controllerUpdate(ControllerEvent controllerevent)
   {
   MoviePlayer.dispatchEvent(owner, controllerevent);
}
}
