package unnamed;

/**
 * MoviePlayer that plays nothing. It only reports wall-clock time since start, excluding pauses,
 * in nanoseconds. On PC it is the player: a playlist plays on this clock, posting 2000 at its
 * start and 2001 at its end (after its length when known, as for an editable playlist clip, at
 * once otherwise). JMF and the title jump are never reached.
 */
public class ElapsedTimer extends MoviePlayer {

  private boolean frozen = false; 
  public static final long NANOS_PER_MS = 1000000;
  private long pausedAt = 0;
  private long startTime = 0;
  private long elapsedNanos = 0;

  private static MoviePlayer instance = null;
  // A newer start (or stop) ends the clock thread of the previous playlist.
  private volatile int generation = 0;

  public static MoviePlayer getInstance() { 
    // On PC there is one clock: the player itself.
    if(AppConfig.isOnPC) return MoviePlayer.getInstance();
    if(instance == null) instance = new ElapsedTimer();
    return instance;
  }

  public synchronized void resume() { 
    // Start moves forward by the paused span so the pause is not counted.
    if(paused) startTime += (System.currentTimeMillis() - pausedAt);
    paused = false;
  }

  public synchronized void pause() {
    // The first pause after a seek keeps the seek position instead of recomputing it.
    if(frozen) {
      frozen = false; 
    } else {
      updateElapsed();
    }
    paused = true;
    pausedAt = System.currentTimeMillis();
  }

  public synchronized boolean switchPlaylist(int item) { 
    startTime = System.currentTimeMillis();
    elapsedNanos = 0;
    return play(item); 
  }

  public synchronized void playAt(int item, long position) { 
    startTime = System.currentTimeMillis();
    setMediaTime(position); 
    play(item);
  }

  public synchronized void init(int item) {
    playlistId = item;
    elapsedNanos = 0;
  }

  public synchronized boolean startPlayer() {
    startTime = System.currentTimeMillis() - (elapsedNanos / NANOS_PER_MS);
    return play(playlistId);
  }

  public void stop() {
    generation++;
    pause();
  }

  public void jumpToTitle(int title) {
    Logger.logAt("Title jump to " + title + " not supported on PC", Logger.LEVEL_LOW);
  }

  /**
   * Runs the playlist on the clock from its own thread: 2000 now, then (as MoviePlayer.onStart
   * does) the pause on start, then 2001 once the media time reaches the playlist's length.
   */
  private boolean play(final int item) {
    playlistId = item;
    paused = false;
    final int run = ++generation;
    long known = 0;
    for (int i = 0; i < AppConfig.EDITABLE_PLAYLIST.length; i++) {
      if (AppConfig.EDITABLE_PLAYLIST[i].EDITABLE_PLAYLISTS_ID == item) {
        known = AppConfig.EDITABLE_PLAYLIST[i].EDITABLE_PLAYLISTS_MEDIA_TIME;
        break;
      }
    }
    final long length = known;
    new Thread("PC player") {
      public void run() {
        NotificationController.getInstance().postEvent(2000, new Integer(item));
        try {
          if (pauseOnStart) {
            pauseOnStart = false;
            Thread.sleep(600);
            pause();
          }
          while (run == generation && getMediaTime() < length) {
            Thread.sleep(100);
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        if (run == generation) {
          NotificationController.getInstance().postEvent(2001, new Integer(item));
        }
      }
    }.start();
    return true;
  }

  /**
   * The playlist on the clock, which a saved entry records as its clip (PLIST) and plays again
   * when opened.
   */
  public int getPlaylistInPlayback() {
    return playlistId;
  }

  public synchronized void setMediaTime(long position) {
    frozen = true;
    elapsedNanos = position;
    pausedAt = System.currentTimeMillis();
    // startTime is back-dated so later reads continue from position, e.g. 2,000,000,000 ns moves
    // it back 2000 ms.
    startTime = System.currentTimeMillis() - (elapsedNanos / NANOS_PER_MS) ; 
  }

  public synchronized long getMediaTime() {
    if(!paused) updateElapsed();
    return elapsedNanos; 
  }

  private void updateElapsed() {
    pausedAt = System.currentTimeMillis();
    // A millisecond clock scaled to nanoseconds, so resolution is 1 ms.
    elapsedNanos = (System.currentTimeMillis() - startTime) * NANOS_PER_MS; 
  }

}
