/*
 * A timed event that, once its end time is reached, gives its parent an optional play parameter
 * and starts playback, unless playback is turned off for all instances. The parent must implement
 * Playable, because every use casts it.
 */
package unnamed;

import java.awt.Graphics2D;

public class PlayAction extends TimedEvent
  {
   public static boolean playbackDisabled = false;
   public String playParam = null;
   public PlayAction()
   {
	   super();
   }
   public PlayAction(GraphicObject parentObject, String actionDef)
   {
      super(parentObject, actionDef);
   	// The loop reads at most one optional token, the play parameter. If it is missing, playParam
   	// stays null.
   	for(int i = 0; i < 1; i++)
   	{
   		if(tokenizer.hasMoreElements())
   		{
    			try
    			{
    				switch(i)
    				{
    					case 0:
    						playParam = tokenizer.nextToken();
    						break;
    				}
    			}
    			catch(NumberFormatException e)
    			{
    				e.printStackTrace();
    			}
    		}
    	}
   }
   @Override
   public String getKindName()
   {
      return "PLAY";
   }

   @Override
   public int render(long time, long currentTime, Graphics2D g2d)
   {
      if(currentTime < startTime)
         return 2;
      if(currentTime >= endTime)
      {
         if(playParam != null)
            ((Playable)parent).setPlayParam(playParam);
         if(!playbackDisabled)
           ((Playable)parent).play();
         
         return 0;
      }
      return 1;
   }
   public String toString()
   {
      StringBuffer defBuf = new StringBuffer(super.toString());
      defBuf.append(",");
      // A null parameter is written as the text "null".
      defBuf.append(playParam);
      return defBuf.toString();
   }
   public static boolean isPlaybackDisabled()
   {
      return playbackDisabled;
   }
   public static void setPlaybackDisabled(boolean pbDisabled)
   {
      playbackDisabled = pbDisabled;
   }
   @Override
   public void setParent(GraphicObject newParent)
   {
    	// Attaching to a parent replaces any parameter read from the definition with the parent's
    	// own play parameter. A parent that is not Playable throws ClassCastException here.
    	super.setParent(newParent);
    	this.playParam = ((Playable)newParent).getPlayParam();
   }
}
