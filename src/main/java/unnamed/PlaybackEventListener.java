/*
 * Forwards Blu-ray playback callbacks to the notifier held by MoviePlayer: a reached mark as event
 * 2007 with the mark number, and a reached play item as event 2008 with the event object itself.
 */
package unnamed;

import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

public class PlaybackEventListener implements PlaybackListener
{
	public void markReached (PlaybackMarkEvent e)
 {
  Logger.log("Mark:" + e.getMark());

  // getNotifier is null until MoviePlayer.getInstance has run.
  MoviePlayer.getNotifier ().dispatchEvent (2007, 
            new Integer (e.getMark ()));
 }



 public void playItemReached (PlaybackPlayItemEvent e)
 {
	Logger.logAt("Play Item REached", 200);
	  
   MoviePlayer.getNotifier ().dispatchEvent (2008, e);
 }
}
