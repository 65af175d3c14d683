package unnamed;

/**
 * MoviePlayer that plays nothing. It only reports wall-clock time since start, excluding pauses,
 * in nanoseconds.
 */
public class ElapsedTimer extends MoviePlayer {

  private boolean frozen = false; 
  public static final long NANOS_PER_MS = 1000000;
  private long pausedAt = 0;
  private long startTime = 0;
  private long elapsedNanos = 0;

  private static MoviePlayer instance = null;

  public static MoviePlayer getInstance() { 
    if(instance == null) instance = new ElapsedTimer();
    return instance;
  }

  public void resume() { 
    // Start moves forward by the paused span so the pause is not counted.
    if(paused) startTime += (System.currentTimeMillis() - pausedAt);
    paused = false;
  }

  public void pause() {
    // The first pause after a seek keeps the seek position instead of recomputing it.
    if(frozen) {
      frozen = false; 
    } else {
      updateElapsed();
    }
    paused = true;
    pausedAt = System.currentTimeMillis();
  }

  public boolean switchPlaylist(int item) { 
    startTime = System.currentTimeMillis();
    elapsedNanos = 0;
    return true; 
  }

  public void playAt(int item, long position) { 
    startTime = System.currentTimeMillis();
    setMediaTime2(position); 
  }

  public void setMediaTime2(long position) {
    frozen = true;
    elapsedNanos = position;
    pausedAt = System.currentTimeMillis();
    // startTime is back-dated so later reads continue from position, e.g. 2,000,000,000 ns moves
    // it back 2000 ms.
    startTime = System.currentTimeMillis() - (elapsedNanos / NANOS_PER_MS) ; 
  }

  public long getMediaTime() {
    if(!paused) updateElapsed();
    return elapsedNanos; 
  }

  private void updateElapsed() {
    pausedAt = System.currentTimeMillis();
    // A millisecond clock scaled to nanoseconds, so resolution is 1 ms.
    elapsedNanos = (System.currentTimeMillis() - startTime) * NANOS_PER_MS; 
  }

}
