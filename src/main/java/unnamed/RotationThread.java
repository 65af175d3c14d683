/*
 * Runs one shared worker thread that calls rotateImage on each registered AnimatedTemplateObject,
 * sleeps about 300 ms and repeats. register starts the worker when none is running. unregister
 * only removes the object, and the worker ends once it finds the list empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RotationThread implements Runnable {

  private static List rotators = Collections.synchronizedList(new ArrayList());
  private Iterator rotatorIterator;
  private static boolean running = false;
  private static Thread worker = null;
  private AnimatedTemplateObject currentRotator = null;
  private static Object lock = new Object();

  private RotationThread() {
    ;
  }

  public static void register(AnimatedTemplateObject r) {
    synchronized(lock) {
      rotators.add(r);
      if(!running) {
        running = true;
        worker = new Thread(new RotationThread());
        worker.start();
      }
    }
  }

  public static void unregister(AnimatedTemplateObject r) {
    synchronized(lock) {
      rotators.remove(r);
    }
  }

  public void run() {
    while(running) {
      // An empty list ends the worker, and running is reset under the lock, so the next register
      // starts a new thread.
      synchronized(lock) {
        rotatorIterator = rotators.iterator();
        if(!rotatorIterator.hasNext()) {
          running = false;
          return;
        }
      }
      // An exception from any rotateImage skips the rest of that pass. After a 300 ms sleep, a new
      // pass starts from the first object.
      try {
        while(rotatorIterator.hasNext()) {
          currentRotator = (AnimatedTemplateObject)rotatorIterator.next();
          currentRotator.rotateImage();
        }
        worker.sleep(300);
      }
      catch(Exception x) { 
        try {
          Thread.sleep(300);
        }
        catch(InterruptedException ie) {
        }
        continue;
      }
      worker.yield();
    }
    running = false; 
  }

}
