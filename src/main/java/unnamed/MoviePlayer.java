package unnamed;

import java.awt.Rectangle;

import javax.media.Clock;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.DataStarvedEvent;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.OverallGainControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.DiscManager;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.media.MediaTimePositionControl;
import org.davic.media.SubtitlingLanguageControl;
import org.davic.net.InvalidLocatorException;
import org.dvb.media.BackgroundVideoPresentationControl;

public class MoviePlayer
{	
	
  /**
   * Last playlist requested, compared with the playlist actually playing to filter start and end
   * events.
   */
  protected int playlistId;
  private Player player;
  /**
   * Mirrors the clock rate set by pause and resume; the seek paths read it to restore the paused
   * state.
   */
  public boolean paused = false;
  /**
   * One-shot flag consumed by onStart, which pauses shortly after playback starts.
   */
  public boolean pauseOnStart = false;
  public Rectangle videoBounds = null;
  private BDLocator currentLocator;
  /**
   * Static and assigned on the first getInstance call, so getNotifier returns null before then.
   */
  private static NotificationController notificationController;
  private AudioControl audioControl = null;
  private SubtitlingControl subtitleControl = null;
  public BackgroundVideoPresentationControl backgroundVideoControl = null;
  private PlayListChangeControl playListChangeControl = null;
  private MediaTimePositionControl timePositionControl = null;
  public  AsynchronousPiPControl asyncPiPControl = null;
  public  PiPControl pipControl = null;
  private AWTVideoSizeControl videoSizeControl = null;
  public  PrimaryGainControl primaryGainControl = null;
  public SecondaryGainControl secondaryGainControl = null;
  public OverallGainControl overallGainControl = null;
  /**
   * Written only by setEditablePlaylistTime.
   */
  public static Long mediaTime;
  /**
   * Static, so it holds the PlaybackControl found by the most recent initControls call.
   */
  private static PlaybackControl playbackControl;
  private static MoviePlayer instance;
  /**
   * Set while setMediaTimePosition has temporarily resumed a paused player to seek.
   */
  public boolean resumedForSeek = false;
  public boolean started = false;

  
  public Player getPlayer (){
    return player;
  }

 
  /**
   * On a PC build the singleton is an ElapsedTimer instead of a real player; either way the
   * notifier is fetched once, alongside creation.
   */
  public static MoviePlayer getInstance () 
  {
    if (instance == null) 
    {
      if (AppConfig.isOnPC) 
      { 
        instance = new ElapsedTimer(); 
      } 
      else 
      {
        instance = new MoviePlayer();
      }

      notificationController = NotificationController.getInstance ();
    }
    return instance;
  }

  /**
   * Rate 0 halts the clock without releasing the player; player must already be created by init.
   */
  public void pause (){
    paused = true;
    ((Clock) player).setRate (0.0f);
  }
  
  public boolean isPaused(){
	  return paused;
  }
  
  public void setPaused(boolean isPaused){
	  paused = isPaused;
  }
  
  public void resume (){
    paused = false;
    ((Clock) player).setRate (1.0f);
  }

  /**
   * No-op on PC builds and before init has created a player.
   */
  public void setRate (float rate)
  {
    if(AppConfig.isOnPC) return;
    if (player != null) 
    {
      Logger.logAt("Rate is set to "+rate, 30);
      ((Clock) player).setRate (rate);
    }
  }

  public int getId () 
  {
    return playlistId;
  }

  /**
   * Prefers the id reported by the playlist control and falls back to the last requested id; PC
   * builds always report 0.
   */
  public int getPlaylistInPlayback ()
  {
    if(AppConfig.isOnPC) return 0;
    if ((playListChangeControl != null) && (playListChangeControl.getCurrentPlayList () != null))
    {
      return (playListChangeControl.getCurrentPlayList ().getPlayListId());
    }

    return playlistId;
  }
  
  /**
   * Creates the Player for a playlist and wires controls and listeners; any failure is logged and
   * may leave player null.
   */
  public void init (int playlistId)
  {
    try 
    {
      //Get the corresponding locator URL for the specified element
      String mediaLocator = playlistUrl (playlistId);
      MediaLocator mediaLoc = new MediaLocator (mediaLocator);

      // Releases the previous Player before replacing it.
      if (player != null) 
      {
        ((Controller) player).close ();
      }

      player = Manager.createPlayer (mediaLoc);
      this.playlistId = playlistId;

      if (player == null)
      {
        Logger.log ("player = null ");
        return;
      }

      // Controls are cached before listeners are added, so event handlers such as onStart can
      // already consult playListChangeControl.
      initControls ();

      // controller events are forwarded to handleEvent
      ((Controller) player).addControllerListener (new ControllerEventListener (this));
      getPlaybackControl ().addPlaybackControlListener (new PlaybackEventListener ());
    } 
    catch (Exception e) 
    {
      Logger.log ("MoviePlayer in init: " + playlistId + " " + e.getMessage ());
      e.printStackTrace ();
    }
  }

  /**
   * Selects the playlist from its start and starts it; returns false if selection failed or start
   * threw.
   */
  public boolean switchPlaylist (int newPlaylistId)
  {
    Logger.logAt("switching playlist", Logger.LEVEL_LOW);
    boolean result = loadPlaylist (newPlaylistId, 0, -1);
    Logger.logAt(result+"", Logger.LEVEL_LOW);
    if (result) 
    {
      paused = false;
      Logger.logAt("starting playlist "+newPlaylistId, Logger.LEVEL_LOW);
      result = startPlayer ();
    }
    Logger.logAt(result+"", Logger.LEVEL_LOW);
    return result;
  }

  /**
   * A mark of 0 or less selects the plain playlist; both results are ignored.
   */
  public void playMark (int newPlaylistId, int mark)
  {
    loadPlaylist (newPlaylistId, mark, -1);
    startPlayer ();
  }

  /**
   * mediaTime is in nanoseconds, the unit of javax.media.Time; values of 0 or less skip the seek.
   */
  public void playAt (int newPlaylistId, long mediaTime)
  {
    loadPlaylist (newPlaylistId, 0, mediaTime);
    startPlayer ();
  }

  /**
   * Returns nanoseconds, preferring the position control when the player has one, and 0 before
   * init.
   */
  public long getMediaTime ()
  {
    if (player == null)
    {
      return 0L;
    }
    else 
    {		
      if (timePositionControl != null)
      {
    	  return timePositionControl.getMediaTimePosition().getNanoseconds();
      }
    }

    return ((Clock) player).getMediaNanoseconds ();
  }

  /**
   * The platform flag chooses between a plain clock seek and a seek through the time position
   * control.
   */
  public void setMediaTime (long mediaTime)
  {
    if (AppConfig.isNetworkingSupported)
    {
			setClockMediaTime(mediaTime);
		}
		else
		{
		  setMediaTimePosition(mediaTime);
		}
  }
	
	/**
	 * Seeks on the clock; when paused it waits 600 ms, runs at rate 1 briefly and pauses again, so
	 * paused stays true.
	 */
	private void setClockMediaTime(long mediaTime)
	{
    if (player == null)
    {
	    return;
    }
    
    try
    {
	    ((Clock) player).setMediaTime (new Time (mediaTime));
	    
	    if (paused)
	    {
	      try
	      {
	        Thread.sleep(600);
	      }
	      catch (InterruptedException ex)
	      {
	        ex.printStackTrace();
	      }
	      resume ();
	      pause ();
	    }
    }
    catch (Exception e)
    {
      Logger.log("setMediaTime" + e.getMessage());
      e.printStackTrace ();
    }		
	}
	
	/**
	 * A paused player is resumed for the seek and re-paused afterwards, with resumedForSeek
	 * marking that round trip.
	 */
	private void setMediaTimePosition(long mediaTime)
	{
    if (player == null)
    {
	    return;
    }
    
    try
    {
      if (paused)
      {
        resume();
    	  resumedForSeek = true;
    	  Logger.logAt("Resumed Video", Logger.LEVEL_LOW);
      }
      
      Logger.logAt("Rate before setMediaTime is:"+((Clock) player).getRate(), Logger.LEVEL_LOW);
		
      if (timePositionControl != null)
      {
    	  timePositionControl.setMediaTimePosition (new Time(mediaTime));
      }
      else
      {
    	  ((Clock) player).setMediaTime (new Time(mediaTime));
      }

      Logger.logAt("Rate after setMediaTime is:"+((Clock) player).getRate(), Logger.LEVEL_LOW);
      
      if (resumedForSeek)
      {
	      resumedForSeek = false;
	      pause ();
      }

    }
    catch (Exception e)
    {
      Logger.logAt("setMediaTime" + e.getMessage(), Logger.LEVEL_HIGH);
      e.printStackTrace ();
    }
	}

  /**
   * Converts milliseconds to nanoseconds: seekBy(5000) moves 5,000,000,000 ns forward, and a
   * negative value seeks back.
   */
  public void seekBy (long msecs) 
  {
    setMediaTime(getMediaTime () + msecs * 1000000L);
  }
  
  /**
   * Looks up the PlaybackControl by class name, caching the Class object in the static field after
   * the first lookup.
   */
  private PlaybackControl getPlaybackControl ()
  {
    Class playBackControlClass = playbackControlClass;
    if (playBackControlClass == null)
      try 
      {
        playBackControlClass = Class.forName ("org.bluray.media.PlaybackControl");
      } 
      catch (ClassNotFoundException classnotfoundexception) 
      {
        throw new NoClassDefFoundError (classnotfoundexception.getMessage ());
      }
    playbackControlClass = playBackControlClass;
    String cn = playBackControlClass.getName ();
    return (PlaybackControl) ((Controller) player).getControl (cn);
  }

  public static Class playbackControlClass;

  /**
   * The if/else chain stores each control under its first matching type only, so branch order
   * decides which field gets an object that implements several interfaces. Fields keep their old
   * values when a new player lacks a control.
   */
  private void initControls ()
  {
    Control[] controls = ((Controller) player).getControls ();
    for (int i = 0; i < controls.length; i++)
    {
    	Logger.log(controls[i].toString());
      
      if (controls[i] instanceof SubtitlingControl)
      {
        subtitleControl = (SubtitlingControl) controls[i];
      }
      else if (controls[i] instanceof PlaybackControl)
      {
        playbackControl = (PlaybackControl) controls[i];
      }
      else if (controls[i] instanceof BackgroundVideoPresentationControl)
      {
        backgroundVideoControl = (BackgroundVideoPresentationControl) controls[i];
      }
      else if (controls[i] instanceof PlayListChangeControl)
      {
        playListChangeControl = (PlayListChangeControl) controls[i];
      }
      else if (controls[i] instanceof PrimaryAudioControl)
      {
        // A PrimaryAudioControl always takes this field, even over a plain AudioControl seen
        // earlier in the array.
        audioControl = (AudioControl) controls[i];
      }
      else if (controls[i] instanceof PrimaryGainControl)
      {
          primaryGainControl = (PrimaryGainControl) controls[i];
      }
      else if (controls[i] instanceof SecondaryGainControl)
      {
          secondaryGainControl = (SecondaryGainControl) controls[i];
      }
      else if (controls[i] instanceof OverallGainControl)
      {
          overallGainControl = (OverallGainControl) controls[i];
      }
      else if (controls[i] instanceof MediaTimePositionControl)
      {
        timePositionControl = (MediaTimePositionControl) controls[i];
      }
      else if (controls[i] instanceof AsynchronousPiPControl)
      {
          Logger.logAt("Player supports AsynchronousPiPControl", 30);
          asyncPiPControl = (AsynchronousPiPControl) controls[i];
      }
      else if (controls[i] instanceof PiPControl)
      {
          Logger.logAt("Player supports PiPControl", 30);
          pipControl = (PiPControl) controls[i];
      }
      else if (controls[i] instanceof AWTVideoSizeControl)
      {
        videoSizeControl = (AWTVideoSizeControl) controls[i];
      }
      else if (controls[i] instanceof AudioControl)
      {
        // A plain AudioControl is used only while no audio control has been stored yet.
        if (audioControl == null)
        {
          audioControl = (AudioControl) controls[i];
        }
      }
    }
  }

  /**
   * Builds a mark locator when mark is positive, otherwise a playlist locator, and selects it on
   * the current Player after stopping it. Returns false when no PlayListChangeControl is cached or
   * any step throws; playlistId is updated even then.
   */
  private boolean loadPlaylist (int newPlaylistId, int mark, long mediaTime)
  {
    try 
    {
      if (mark > 0)
      {
        currentLocator = new BDLocator (markUrl (newPlaylistId, mark));
      }
      else 
      {
        currentLocator = new BDLocator (playlistUrl(newPlaylistId));
      }

      this.playlistId = newPlaylistId;
      if ((currentLocator != null) && (playListChangeControl != null))
      {
        stop ();
        playListChangeControl.selectPlayList(currentLocator);
        // Negative values, such as the -1 passed by switchPlaylist and playMark, mean no seek.
        if (mediaTime > 0)
        {
          setMediaTime (mediaTime);
        }

        return true;
      }
    } 
    catch (Exception e)
    {
    	Logger.logAt("pp " + e.toString(), Logger.LEVEL_HIGH);
    }

    return false;
  }

  private String playlistUrl (int playlistId)
  {    
    String playlistUrl = new String (Integer.toString (playlistId));

    while (playlistUrl.length () < 5) 
    {
      playlistUrl = "0" + playlistUrl;
    }

    playlistUrl = "bd://" + "PLAYLIST" + ":" + playlistUrl;

    return playlistUrl;
  }

  private String markUrl (int playlistId, int mark)
  {
    String markUrl = new String (Integer.toString (playlistId));

    while (markUrl.length () < 5) 
    {
      markUrl = "0" + markUrl;      
    }

    String markString = new String (Integer.toString (mark));

    while (markString.length () < 5) 
    {
      markString = "0" + markString;
    }

    markUrl = markUrl + ".MARK" + ":" + markString;

    return "bd://" + "PLAYLIST" + ":" + markUrl;
  }

  public int getAudioStream ()
  {
    if (audioControl == null)
    {
      return 0;
    }
    
    return audioControl.getCurrentStreamNumber ();
  }

  /**
   * Requires initControls to have found an audio control.
   */
  public int getAudioStreamCount ()
  {
    return audioControl.listAvailableStreamNumbers ().length;
  }

  
  public void setAudioStream (int streamNo)
  {
    try 
    {
      audioControl.selectStreamNumber (streamNo);
    } 
    catch (Exception e)
    {
      Logger.log("MoviePlayer in setAudio" + e.getMessage ());
      e.printStackTrace ();
    }
  }

  public int getSubtitleStream ()
  {
    if (subtitleControl == null)
    {
      return 0;
    }

    return subtitleControl.getCurrentStreamNumber();
  }

  /**
   * Requires initControls to have found a subtitle control.
   */
  public int getSubtitleStreamCount ()
  {
    return subtitleControl.listAvailableStreamNumbers ().length;
  }

  
  /**
   * Assumes the cached subtitle control also implements SubtitlingLanguageControl.
   */
  public boolean isSubtitleOn ()
  {
    if (subtitleControl == null)
    {
      return false;
    }
    
    return ((SubtitlingLanguageControl) subtitleControl).isSubtitlingOn ();
  }

  
  public void setSubtitleStream (int streamNo)
  {
    try
    {
      subtitleControl.selectStreamNumber (streamNo);
    }
    catch (Exception e)
    {
      Logger.log("MoviePlayer in setSubtitle" + e.getMessage ());
      e.printStackTrace ();
    }
  }
  
  /**
   * A missing control or failed cast surfaces as an exception that is caught and logged.
   */
  public void setSubtitleEnabled (boolean enabled)
  {
    try
    {
      ((SubtitlingLanguageControl) subtitleControl).setSubtitling(enabled);
    }
    catch (Exception e)
    {
      Logger.log("MoviePlayer in setSubtitleFlag" + e.getMessage ());
      e.printStackTrace ();
    }
  }

  /**
   * Only StartEvent and EndOfMediaEvent change state; rate changes and starvation are just logged.
   */
  private void handleEvent (ControllerEvent event)
  {
	  
	  Logger.logAt("***Current Event Throwed:"+ event.toString(), 30);
	  if (event instanceof RateChangeEvent)
	  {
		  RateChangeEvent rateChangeEvent = (RateChangeEvent)event;
		  Logger.logAt("RateChangeEvent value is:"+rateChangeEvent.getRate(), 30);
	  }
	  else if (event instanceof StartEvent)
      {
	      onStart ();
      }
      else if (event instanceof EndOfMediaEvent)
      {
        onEnd ();
      }

      else if (event instanceof DataStarvedEvent)
      {
        // when the data source cannot supply data at the rate specified for the player, this event is sent to ALL listeners
    	  Logger.log("FIXINGGG");
      }
      
  }
  

    /**
     * Ignores starts of any playlist other than the last requested one. Otherwise it posts event
     * 2000 with the id and, if pauseOnStart was set, clears it, waits 600 ms on the listener
     * thread and pauses.
     */
    private void onStart ()
    {
      if (playlistId != getPlaylistInPlayback())
        {
    	  Logger.log("id != getPlaylistInPlayback()");
          return;
        }
        
      Logger.log("onStart received. id = " + playlistId);
      
      notificationController.postEvent (2000, 
              new Integer (playlistId));

      if (!AppConfig.isOnPC)
      {
    	  // Set once on real hardware and never cleared here.
    	  if(!started)started=true;
      }
      
      if (pauseOnStart)
      {
    	  pauseOnStart = false;
    	  
    	  try
  	      {
  	        Thread.sleep(600);
  	      }
  	      catch (InterruptedException ex)
  	      {
  	        ex.printStackTrace();
  	      }
    	  
    	  
    	  pause();
      }
    }

    /**
     * Same playlist filter as onStart, then event 2001 with the playlist id, sent through
     * dispatchEvent rather than postEvent.
     */
    private void onEnd ()
    {
      Logger.log("onEnd received. id = " + playlistId);
      
      if (playlistId != getPlaylistInPlayback())
      {
        return;
      }

      notificationController.dispatchEvent (2001, 
              new Integer (playlistId));
    }

  /**
   * Static bridge that lets ControllerEventListener reach the private handleEvent.
   */
  public static void dispatchEvent (MoviePlayer player, ControllerEvent event)
  {
    player.handleEvent (event);
  }

  /**
   * True only when start did not throw; the StartEvent that drives onStart arrives later through
   * the controller listener.
   */
  public boolean startPlayer ()
  {
	 
    if (player == null) 
    {
      Logger.log ("player == null in start()");
      return false;
    }

    try 
    {
      player.start();
      return true;

    } 
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }

    return false;
  }

  /**
   * videoBounds serves as the source rectangle and the argument as the destination; does nothing
   * without an AWTVideoSizeControl.
   */
  public void setVideoSize (Rectangle newVideoBounds)
  {
    if (videoSizeControl != null)
    {
      videoSizeControl.setSize (new AWTVideoSize(videoBounds, newVideoBounds));
    }
  }

  public static NotificationController getNotifier ()
  {
    return notificationController;
  }

  public void stop ()
  {
    if (player == null)
    {
      Logger.log ("player == null in stop()");
      return;
    }

    ((Clock) player).stop ();
  }

  public MoviePlayer () 
  {
  
  }
  
  
  /**
   * Uses the PlaybackControl cached by initControls; any failure is logged.
   */
  public void skipToPlayItem (int itemID)
  {
      try
      {
    	  playbackControl.skipToPlayItem(itemID);
      }
      catch (Exception e)
      {
        Logger.log("PlayItemID"  + e.getMessage ());
        e.printStackTrace ();
      }
  }

  public void linkToMark (int markID)
  {
    try 
    {
    	playbackControl.skipToMark(markID);
    } 
    catch (Exception e)
    {
      Logger.log("linkMark" + e.getMessage ());
      e.printStackTrace ();
    }
  }

  public void skipBackTwoMarks ()
  {
    skipToPreviousMark (2);
  }

  public void skipBackOneMark ()
  {
    skipToPreviousMark (1);
  }

  /**
   * n counts marks to move back from the current position.
   */
  public void skipToPreviousMark (int n)
  {
    try 
    {
      
      playbackControl.skipToPreviousMark(n); 
    } 
    catch (Exception e)
    {
      Logger.log("prevMark" + e.getMessage ());
      e.printStackTrace ();
    }
  }

  public void skipForwardTwoMarks ()
  {
    skipToNextMark (2);
  }

  public void skipForwardOneMark ()
  {
    skipToNextMark (1);
  }

  /**
   * n counts marks to move forward from the current position.
   */
  public void skipToNextMark (int n)
  {

    try 
    {
    	playbackControl.skipToNextMark(n);
    } 
    catch (Exception e)
    {
      Logger.log("nextMark" + e.getMessage ());
      e.printStackTrace ();
    }
  }

  /**
   * True only when a playlist is active and the playing playlist id is 0.
   */
  public boolean isInFirstPlaylist ()
  {
    if (!hasActivePlaylist ())
    {
      return false;
    }

    if (getPlaylistInPlayback () == 0)
    {
      return true;
    }

    return false;
  }

  /**
   * A current playlist with id -1 counts as no active playlist.
   */
  public boolean hasActivePlaylist ()
  {
    if ((playListChangeControl == null) || (playListChangeControl.getCurrentPlayList () == null))
    {
      return false;
    }

    if (playListChangeControl.getCurrentPlayList ().getPlayListId () != -1)
    {
      return true;
    }

    return false;
  }
  
  
  public void logStatus ()
  {
	if (player != null)
	{	
		Logger.log("Checking Player Status ...");
		
		String state = new Integer(player.getState()).toString();
		Logger.log("Player State = " + state);
		
		String isStarted = new Integer(600).toString();
		Logger.log("Player Started = " + isStarted);
	}
  }

  public boolean isPauseOnStart ()
  {
    return pauseOnStart;
  }

  public void setPauseOnStart (boolean pauseOnStart)
  {
    this.pauseOnStart = pauseOnStart;
  }

  
	/**
	 * Title 0; each exception jumpToTitle can throw is printed and swallowed.
	 */
	public void jumpToFirstTitle() {
		try {
			jumpToTitle(0);
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (ServiceContextException ex) {
			ex.printStackTrace();
		} catch (InvalidLocatorException ex) {
			ex.printStackTrace();
		} catch (javax.tv.locator.InvalidLocatorException ex) {
			ex.printStackTrace();
		}
	}
	
  public void jumpToTitle(int menuId2go) throws SecurityException, ServiceContextException,
  		InvalidLocatorException, javax.tv.locator.InvalidLocatorException  
  		{
	  //Get the current disc identifier
	  org.bluray.ti.Disc j = DiscManager.getDiscManager ().getCurrentDisc ();
      String s1 = j.getId ();

	  String str1 = "bd://";
	  StringBuffer str2;
	  StringBuffer str5;

      // With a null or empty disc id only an error is logged and no title is started.
      if (s1 != null && s1.length () > 0)
      {         
          // the disc id is left-padded with zeros to 32 characters
          for (str5 = new StringBuffer (String.valueOf (String.valueOf (s1))); str5.length () < 32; str5 = new StringBuffer (String.valueOf (String.valueOf ((new StringBuffer ("0")).append (str5).toString()))));
        
          str2 = new StringBuffer (String.valueOf (String.valueOf (str1)));
        
          s1 = str5.toString ();
          
          str2.append (s1);
          
          //The locator has the form bd://DISCID.<title number in hex>
          str2 = new StringBuffer (String.valueOf (String.valueOf (str2)));
          // Title 10 yields ".a" and 255 yields ".ff".
          str5 = new StringBuffer (String.valueOf (String.valueOf ((new StringBuffer (String.valueOf (String.valueOf ((new StringBuffer (".")).append (Integer.toHexString (menuId2go)).toString())))).toString())));
          str2 = str2.append (str5.toString ());
          

          //Pass this URL to a BDLocator object
          BDLocator bdlocator = null;
          Logger.logAt("Inside JumpTitle URL is: " + str2.toString(), Logger.LEVEL_LOW);
      

          try{
              bdlocator = new BDLocator(str2.toString());
            }catch(Exception ex){
              
              Logger.log("Exception :" + ex.getMessage());  
            }
      
          //The default service context of this xlet
          TitleContext bl = (TitleContext)ServiceContextFactory.getInstance().getServiceContext(BluRayApp.getXletContext());
          
          SIManager manager = SIManager.createInstance();
          
          Title title = null;
          
        	  // When the lookup returns null, the movie player is still stopped but no title is
        	  // started.
        	  title = (Title)manager.getService((javax.tv.locator.Locator) bdlocator);
        	  MoviePlayer.getInstance().stop();
        	  if(title!=null){
              //We start this Title, stopping if need to any service running in the current context.
              bl.start(title, true);
        	  }
           Logger.logAt("Done with Jump title!!", Logger.LEVEL_LOW);
          
      }else{
    	  
    	  Logger.logAt("Error Loading Disc id",Logger.LEVEL_HIGH);
      }
          
  }


	//editable playlist media time transferred into the running playlist
	public void setEditablePlaylistTime(int pid) {
		// Takes the time from the first entry whose id matches; with no match mediaTime becomes 0.
		for (int i = 0; i < AppConfig.EDITABLE_PLAYLIST.length; i++) {
			if (AppConfig.EDITABLE_PLAYLIST[i].EDITABLE_PLAYLISTS_ID == pid) {
				mediaTime = new Long(
						AppConfig.EDITABLE_PLAYLIST[i].EDITABLE_PLAYLISTS_MEDIA_TIME);
				return;
			}
		}

		mediaTime = new Long(0);
	}
}
