package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Renders scene items to the back buffer and keeps a list of the dirty
 * rectangles they touched. When flushed, only those rectangles are copied
 * from the back buffer to the overlay buffer.
 */
public class SceneRenderer
  implements Runnable {

   // renderer objects
  private Rectangle currentRect, clearRect;
  /**
   * Set when an erase from the back buffer cut the timeline's rows, which it does not hold.
   */
  private boolean rowsErased;
  /**
   * Shared instance, created on the first call to getInstance.
   */
  private static SceneRenderer renderer = null;
  private SoftwareFrameAnimator drawingSurface = null;
  private Renderer scene;
  private Thread renderThread;
  public volatile boolean running;
  public volatile boolean pauseRequested=false;
  
  /**
   * Rectangles touched since the last flush; flushDirtyRects, drawFrame and drawBackgroundOrBlack
   * empty it.
   */
  public ArrayList dirtyRects=null;
  public TreeSet sortedRects = null;

  private int targetFps = 24;

  /**
   * Notified when the render thread pauses
   */
  private Object frameLock = new Object();

  /**
   * When null, clearAndRecord and clearClipped only erase, and drawBackgroundOrBlack clears both
   * buffers instead of redrawing an image.
   */
  private Image background;

  /**
   * Must be set before sync runs on PC, since sync paints it.
   */
  public static Component canvas;
  
  /**
   * Two nested one-pixel outlines inset from the 1920x1080 edges: the outer spans x 94 to 1826 and
   * y 52 to 1028, leaving 94 and 52 pixels on each side. Returning null means renderAndRecord
   * records no dirty rect for it.
   */
  public Item debugOverlay=new Item(){
		public Rectangle render(Graphics2D g){
			g.setColor(Color.red);
			g.drawRect(94,52,1732,976);
			g.drawRect(95,53,1730,974);
			return null;
		}
  };

  public SceneRenderer() {
    this.background = null;
    sortedRects = new TreeSet(new ObjectOrderComparator());
    this.running = false;

    dirtyRects = new ArrayList();

  }

  public static SceneRenderer getInstance() {
    if (renderer == null)
      renderer = new SceneRenderer();
    return renderer;
  }

  /**
   * Runs the animations using the data structures set up by startRendering.
   */
  public void run() {

    // objects to be redrawn
    ArrayList dirtyRects = null;

    // frame number to display
    long frame = 0, timeStamp = 0;
    boolean keepGoing = true;
    // The loop runs until another thread sets running to false.
    this.running = true;

    RenderModes.setRenderMode(0);

    // The back buffer blends items over each other, while the overlay takes copied pixels as they
    // are, alpha included.
    BluRayApp.backBufferGraphics.setComposite(RenderModes.getSrcOverComposite());
    BluRayApp.overlayGraphics.setComposite(AlphaComposite.Src);

    drawingSurface.droppedFrames = 0;

    // Media time starts at 0, matching the start time given to the animator in startRendering.
    ElapsedTimer.getInstance().setMediaTime(0);

    // The frame counter advances even when startDrawing returns null, so skipped frames still use
    // up frame numbers.
    while (running && keepGoing) {
      // draw one frame's - worth of images
      Graphics2D g = drawingSurface.startDrawing(frame);

      if (g != null) {

        try {
          // If render throws, the local list keeps the previous frame's rects, and those are
          // redrawn again.
          dirtyRects = scene.render(frame, g);
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }

        // do a faster redraw if we can, using dirty rects
        if (dirtyRects != null) {

          drawingSurface.drawRectList(frame, dirtyRects);

        }

        sync();

      }

      frame++;
      Thread.yield();

      // see if we should wait until we are resumed
      if (this.pauseRequested) {
        // Waiters on frameLock are woken first; the thread then blocks on its own Thread object
        // until that object is notified. pauseRequested is not cleared here, so the thread stays
        // blocked until the resumer clears it.
        synchronized (this.frameLock) {
          this.frameLock.notifyAll();
        }
        synchronized (this.renderThread) {
          while (this.pauseRequested) {
            try {
              // wait for the notification to resume
              this.renderThread.wait();
            } catch (InterruptedException ie) {
              // An interrupt is only printed; the loop then carries on as if resumed.
              ie.printStackTrace();
              break;
            }
          }
        }

      }

    }

    // Restores the default mode and composite before the dialog and the background redraw use the
    // buffers.
    RenderModes.setRenderMode(0);

    BluRayApp.backBufferGraphics.setComposite(RenderModes.getSrcOverComposite());

    ContentLoader.stopAllSounds();
    this.running = false;

    ElapsedTimer.getInstance().pause();
    // The scene reset and background redraw run only after showDialog returns.
    new MessageDialog("Press OK to continue...", 0).showDialog();

    VideoSceneShape.resetScene();

    this.drawBackgroundOrBlack();

    if (ObjectSelectionManager.getInstance().isActive() && !ObjectSelectionManager.getInstance().isEditMode()) {
      // redraw all the objects so that we can click on them again
      ObjectSelectionManager.getInstance().showObjects();
    }
    // Back to the editor after a preview.
    if (ObjectSelectionManager.getInstance().isActive())
      NotificationController.getInstance().postEvent(820, Boolean.TRUE);
    // An entry played from the community: the visit ends as on Back, LoginMenuScreen shows its menu.
    else
      NotificationController.getInstance().postEvent(4103, null);
  }

  /**
   * Each call replaces scene and drawingSurface and starts another thread.
   */
  public void startRendering(Renderer scene) {
    // save a ptr to the objects to be rendered
    this.scene = scene;

    drawingSurface = FrameAnimator.createWithStartTime(0);
    drawingSurface.start();

    // start an animation thread
    this.renderThread = new Thread(this);
    renderThread.start();

  }

  /**
   * Renders the given item to the back buffer and adds the drawn rectangle to
   * the list of dirty rects, unless it is null or already covered.
   * 
   * @param obj
   *          the object to be rendered
   */
  public void renderAndRecord(Item obj) {
    // render the item to the scene
    obj.resetClearRect();

    // render item
    currentRect = obj.render(BluRayApp.backBufferGraphics);

    // An item that drew nothing leaves the dirty list unchanged.
    if (currentRect == null)
      return;

    // add the affected rect to the list of dirty rects
    if (!this.isCovered(currentRect))
      dirtyRects.add(new Rectangle(this.currentRect));

  }

  /**
   * Returns true if the current rect is completely included by one of the
   * already-existing dirty rects
   * 
   * @param r
   * @return
   */
  private boolean isCovered(Rectangle r) {
    // Compares the currentRect field, which callers set just before, against every recorded rect;
    // cost grows with the number of rects since the last flush.
    for (int i = 0; i < this.dirtyRects.size(); i++) {
      // if the current rect is completely inside.. return true
      Rectangle other = (Rectangle) this.dirtyRects.get(i);

      // Edges are inclusive, so a rect equal to a recorded one counts as covered. Example:
      // 10,10,5,5 lies inside 0,0,20,20 because 15 <= 20.
      if (this.currentRect.x >= other.x &&
          this.currentRect.y >= other.y &&
          this.currentRect.width + this.currentRect.x <= other.x + other.width &&
          this.currentRect.height + this.currentRect.y <= other.y + other.height)

        return true;

    }
    // An empty list never covers anything.
    return false;
  }

  /**
   * Renders the item to the scene using the given rect as a clip.
   * 
   * @param obj
   *          the object to be rendered
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   */
  public void renderClipped(Item obj, int x1, int y1, int x2, int y2) {
    // render the item to the scene

    obj.resetClearRect();

    // set clip
    BluRayApp.backBufferGraphics.setClip(x1, y1, x2, y2);

    // render item
    currentRect = obj.render(BluRayApp.backBufferGraphics);

    // clear clip
    BluRayApp.backBufferGraphics.setClip(null);

    // x2 and y2 are passed as width and height to both setClip and Rectangle, not as corner
    // coordinates; only the part of the drawn rect inside that area is recorded.
    if (currentRect == null)
      return;

    // add the affected rect to the list of dirty rects

    if (!this.isCovered(new Rectangle(x1, y1, x2, y2).intersection(currentRect)))
      dirtyRects.add(new Rectangle(x1, y1, x2, y2).intersection(currentRect));

  }

  /**
   * Draws the given item directly to the scene graphics context, rather than the
   * back buffer, and syncs the display.
   * 
   * @param obj
   */
  public void renderToBuffer(Item obj) {
    // render the item to the scene

    obj.resetClearRect();
    // Only the composite is restored afterwards; the clip is left as null. Nothing is added to the
    // dirty list.
    Composite tempComposite = BluRayApp.sceneGraphics.getComposite();

    // set clip to whole screen
    BluRayApp.sceneGraphics.setClip(0, 0, 1920, 1080);

    BluRayApp.sceneGraphics.setComposite(RenderModes.getSrcOverComposite());

    // render item
    obj.render(BluRayApp.sceneGraphics);

    // clear clip rect
    BluRayApp.sceneGraphics.setClip(null);

    // restore the original composite
    BluRayApp.sceneGraphics.setComposite(tempComposite);

    this.sync();

  }

  /**
   * Draws the given rectangle in a red outline to the overlay buffer (for DEBUG)
   */
  public void drawDebugRect(int x, int y, int width, int height) {
    // Leaves the overlay colour set to red.
    BluRayApp.overlayGraphics.setColor(Color.red);
    BluRayApp.overlayGraphics.drawRect(x, y, width, height);
  }

  /**
   * Copies the region of the item's draw rect from the back buffer to the scene
   * graphics, then renders the item on top of it.
   * 
   * @param obj
   *          the object whose surroundings should be restored
   */
  public void blitRect(Item obj) {

    // The item's drawRect must be set; nothing is recorded as dirty.
    Rectangle dirtyRect = obj.drawRect;

    Composite tempComposite = BluRayApp.sceneGraphics.getComposite();

    // Src replaces scene pixels with back buffer pixels, alpha included, so the old drawing of the
    // item is wiped rather than blended.
    BluRayApp.sceneGraphics.setComposite(AlphaComposite.Src);

    // Source and destination corners are the same, so this is an unscaled copy of just that area.
    BluRayApp.sceneGraphics.drawImage(BluRayApp.backBuffer, dirtyRect.x, dirtyRect.y, dirtyRect.x + dirtyRect.width, dirtyRect.y
        + dirtyRect.height, dirtyRect.x, dirtyRect.y, dirtyRect.x + dirtyRect.width, dirtyRect.y + dirtyRect.height, null);

    // render the item to the scene
    obj.render(BluRayApp.sceneGraphics);

    BluRayApp.sceneGraphics.setComposite(tempComposite);

    this.sync();

  }

  /**
   * Renders the first object to the back buffer and copies only the parts of its
   * draw rect that lie outside the second object's draw rect to the overlay buffer.
   * 
   * @param obj
   * @param obj2
   */
  public void renderDiff(Item obj, Item obj2) {
    Rectangle[] diffRects;

    // The returned rect is ignored; only the two drawRects decide what is copied.
    obj.render(BluRayApp.backBufferGraphics);

    // get the rect list that doesnt contain intersecting areas of obj2
    diffRects = MiscUtil.subtractRect(obj.drawRect, obj2.drawRect);

    // blit only the clear areas from the back buffer
    Composite tempComposite = BluRayApp.overlayGraphics.getComposite();

    BluRayApp.overlayGraphics.setComposite(AlphaComposite.Src);

    for (int i = 0; i < diffRects.length; i++) {
      // Each piece is copied 1:1 and added to the dirty list without a coverage check. No sync
      // follows.
      BluRayApp.overlayGraphics.drawImage(BluRayApp.backBuffer, diffRects[i].x, diffRects[i].y, diffRects[i].x + diffRects[i].width,
          diffRects[i].y + diffRects[i].height, diffRects[i].x, diffRects[i].y, diffRects[i].x + diffRects[i].width, diffRects[i].y
              + diffRects[i].height, null);

      // also, add all of those as dirty rects
      dirtyRects.add(diffRects[i]);
    }

    // restore old composite
    BluRayApp.overlayGraphics.setComposite(tempComposite);

  }

  /**
   * Renders the object to the scene graphics using the given composite.
   * 
   * @param obj
   * @param newComp
   *          the AlphaComposite to use
   */
  public void renderComposite(Item obj, AlphaComposite newComp) {
    // Afterwards the composite is set to src-over, not to whatever it was before the call.
    BluRayApp.sceneGraphics.setComposite(newComp);

    obj.render(BluRayApp.sceneGraphics);

    // restore composite to default
    BluRayApp.sceneGraphics.setComposite(RenderModes.getSrcOverComposite());

    this.sync();
  }

  /**
   * Renders the object to the back buffer (or its invisible form, if it is hidden)
   * and records the drawn rect as dirty.
   * 
   * @param obj
   *          the object to render
   */
  public Rectangle renderObject(GraphicObject obj) {

    // Hidden objects are still drawn through renderUnvisible, and their rect is recorded too.
    if (obj.isVisible())
      this.currentRect = obj.render(BluRayApp.backBufferGraphics);
    else
      currentRect = obj.renderUnvisible(BluRayApp.backBufferGraphics);

    if (currentRect == null)
      return null;

    // add the affected rect to the list of dirty rects
    if (!this.isCovered(currentRect))
      this.dirtyRects.add(new Rectangle(currentRect));
    // The item's own rect is returned; the dirty list holds a copy.
    return currentRect;

  }

  /**
   * Erases the item's clear area, if it has one, and draws the item straight over the scene (as
   * renderToBuffer, without the sync); the scene in the back buffer stays as it is, so the item is
   * erased by copying the back buffer back.
   * 
   * @param r
   */
  public void onBeforeRender(Item r) {
    onRectAdded(r.clearRect);
    Composite tempComposite = BluRayApp.sceneGraphics.getComposite();
    BluRayApp.sceneGraphics.setComposite(RenderModes.getSrcOverComposite());
    r.render(BluRayApp.sceneGraphics);
    BluRayApp.sceneGraphics.setComposite(tempComposite);
  }

  /**
   * Erases the given area of the screen by copying the scene back from the back buffer.
   * 
   * @param r
   */
  public void onRectAdded(Rectangle r) {
    if (r == null || r.isEmpty())
      return;
    dirtyRects.add(new Rectangle(r));
    flushDirtyRects();
  }

  /**
   * Renders only the base image of the given object to the back buffer and
   * adds the resulting rect to the dirty rects.
   * 
   * @param obj
   *          the object to render
   */
  public void renderBaseObject(GraphicObject obj) {
    // No coverage check here, so the same area can be listed more than once.
    this.currentRect = obj.renderBase(BluRayApp.backBufferGraphics);

    if (currentRect == null)
      return;
    // add the affected rect to the list of dirty rects
    this.dirtyRects.add(new Rectangle(currentRect));

  }

  /**
   * Clears the given item from the second buffer, redrawing the matching part
   * of the background image if there is one.
   * 
   * @param obj
   */
  public void clearAndRecord(Item obj) {
    // erase the item using the scene rep method
    this.currentRect = obj.clear(BluRayApp.secondBufferGraphics);

    if (currentRect == null)
      return;

    // if there is a background image, draw the dirty region of the image
    if (this.background != null) {

      // Source and destination match, so only the item's area of the background is redrawn.
      BluRayApp.secondBufferGraphics.drawImage(this.background, currentRect.x, currentRect.y, currentRect.x + currentRect.width,
          currentRect.y + currentRect.height, currentRect.x, currentRect.y, currentRect.x + currentRect.width, currentRect.y
              + currentRect.height, null);
    }

    // add the item's affected rect to the list of dirty rects
    if (!this.isCovered(currentRect))
      this.dirtyRects.add(new Rectangle(currentRect));

  }

  /**
   * Clears the given item from the second buffer, using the given rect as
   * a clipping region
   * 
   * @param obj
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   */
  public void clearClipped(Item obj, int x1, int y1, int x2, int y2) {
    // The clip is set before the item is cleared, so it limits the erase, the background redraw
    // and the recorded rect. As in renderClipped, x2 and y2 are width and height.
    // set clip
    BluRayApp.secondBufferGraphics.setClip(x1, y1, x2, y2);

    currentRect = obj.clear(BluRayApp.secondBufferGraphics);

    if (currentRect == null) {
      BluRayApp.secondBufferGraphics.setClip(null);
      return;
    }

    // if there is a background image, draw the dirty region of the image
    if (this.background != null) {

      BluRayApp.secondBufferGraphics.drawImage(this.background, currentRect.x, currentRect.y, currentRect.x + currentRect.width,
          currentRect.y + currentRect.height, currentRect.x, currentRect.y, currentRect.x + currentRect.width, currentRect.y
              + currentRect.height, null);
    }

    // clear clip rect
    BluRayApp.secondBufferGraphics.setClip(null);

    // add the item's affected rect to the list of dirty rects
    if (!this.isCovered(new Rectangle(x1, y1, x2, y2).intersection(currentRect)))
      this.dirtyRects.add(new Rectangle(x1, y1, x2, y2).intersection(currentRect));

  }

  /**
   * Erases the item's clear area from the screen and draws the item afresh.
   */
  public void onClear(Item obj) {
    renderClearRect(obj);
    onBeforeRender(obj);
  }

  /**
   * Shows the areas recorded so far before a new frame is drawn.
   */
  public void onFrameStart() {
    flushDirtyRects();
  }

  /**
   * Copies an item's clear rect from the back buffer to the overlay buffer
   * 
   * @param obj
   */
  public void renderClearRect(Item obj) {
    clearRect = obj.getClearRect();

    // Runs before the null check, so it is called even when there is nothing to copy.
    obj.preClearOnScene();

    if (clearRect == null)
      return;

	// clipToScreen may shrink the rect returned by getClearRect in place.
	if (this.clipToScreen(clearRect)) {
		Composite tempComposite = BluRayApp.overlayGraphics.getComposite();

	    BluRayApp.overlayGraphics.setComposite(RenderModes.getSrcComposite());
	    float scaleX=1, scaleY=1;
	    
		// In SD mode on PC the copy is scaled to the screen size. Example: on a 1280x720 screen
		// both scales are 0.667, so a rect at x 960 lands at 640 and the clip becomes 1280x720.
		if (AppConfig.isSDMode){
			if (AppConfig.isOnPC){
				Dimension size=Toolkit.getDefaultToolkit().getScreenSize();
				scaleX=size.width/1920f;
				scaleY=size.height/1080f;
			}else{
				scaleX=1f;
				scaleY=1f;
			}

		    BluRayApp.overlayGraphics.setClip(0,0, (int)(1920*scaleX), (int)(1080*scaleY));
		}else{
			scaleX=1;
			scaleY=1;
		    BluRayApp.overlayGraphics.setClip(0,0, 1920, 1080);	    
		}

	    // Destination corners are scaled; source corners stay in back buffer coordinates.
	    BluRayApp.overlayGraphics.drawImage(BluRayApp.backBuffer, (int)(clearRect.x*scaleX), (int)(clearRect.y*scaleY), 
	    		(int)((clearRect.x + clearRect.width)*scaleX), (int)((clearRect.y + clearRect.height)*scaleY),
	    		 clearRect.x, clearRect.y, clearRect.x + clearRect.width, clearRect.y + clearRect.height, null);
	
	    // The clip is set back to the full 1920x1080 area, not to its earlier value.
	    BluRayApp.overlayGraphics.setClip(0, 0, 1920, 1080);
	    
	    BluRayApp.overlayGraphics.setComposite(tempComposite);
	}

  }

  /**
   * Loads up an image and draws it onto the second buffer and the overlay buffer.
   * The image is used as the background for clear operations.
   * 
   * @param url
   */
  public void setBackgroundImage(String url) {
	 // The old image is released before the new one is loaded, and the new one is drawn at once to
	 // both buffers.
	 ImageLoader.releaseImage(background);
    background = ImageLoader.loadResource(url);
    
    drawBackground();
  }

  public void showWelcomeBackground(){
	// Off PC the current background stays unchanged.
	if (!AppConfig.isOnPC) return;
	ImageLoader.releaseImage(background);
    background = ImageLoader.loadResource("Welcome_BG.png");
    
    drawBackground();
  }

  public void showCommunityBackground(){
	 if (!AppConfig.isOnPC) return;
	ImageLoader.releaseImage(background);
	// Picks the offline variant when not connected.
	if (AppConfig.isConnected)
	    background = ImageLoader.loadResource("Community_BG.png");
	else
	    background = ImageLoader.loadResource("Community_BG_offline.png");
    
    drawBackground();
  }
  
  /**
   * Draws the background to the overlay graphics and to the second buffer
   */
  private void drawBackground(){

	  // The second buffer always gets the image unscaled; only the overlay copy is scaled, in SD
	  // mode on PC. Example: on a 1280x720 screen the overlay copy is 1280x720.
	  float scaleX=1f, scaleY=1f;
	  
	if (AppConfig.isSDMode){
		if (AppConfig.isOnPC){
			Dimension size=Toolkit.getDefaultToolkit().getScreenSize();
			scaleX=size.width/1920f;
			scaleY=size.height/1080f;
		}else{
			scaleX=1f;
			scaleY=1f;
		}
	}
    
    // draw the whole image to the graphics context
    BluRayApp.secondBufferGraphics.drawImage(this.background, 0, 0, 1920, 1080, 0, 0, 1920, 1080, null);
    BluRayApp.overlayGraphics.drawImage(this.background, 0, 0, (int)(1920*scaleX), (int)(1080*scaleY), 0, 0, 1920, 1080, null);
   
  }

  /**
   * On PC, discards the background image and fills the buffers with black.
   */
  public void clearBackground() {
	  
	  // Off PC the background image is kept and nothing is drawn.
	  if (!AppConfig.isOnPC) return;
	  
    background = null;
    this.drawBackgroundOrBlack();
  }

  /**
   * Fills the overlay graphics context with black and marks the whole
   * screen as dirty.
   */
  public void fillBlack() {

    Color tempColor = BluRayApp.overlayGraphics.getColor();

    BluRayApp.overlayGraphics.setColor(Color.black);

    // fill entire screen
    BluRayApp.overlayGraphics.fillRect(0, 0, 1920, 1080);

    Toolkit.getDefaultToolkit().sync();
    
    // The whole screen is marked dirty, so the next flush copies the back buffer over this black
    // fill.
    dirtyRects.add(new Rectangle(0,0,1920,1080));
    
    // restore default color
    BluRayApp.overlayGraphics.setColor(tempColor);

  }

  /**
   * Copies the dirty areas of the back buffer to the overlay buffer and
   * empties the list of dirty rects.
   */
  public void flushDirtyRects() {

    Composite tempComposite = BluRayApp.overlayGraphics.getComposite();

    BluRayApp.overlayGraphics.setComposite(RenderModes.getSrcComposite());
    
    // One rectangle is reused for every entry; setBounds copies, so clipping never changes the
    // listed rects.
    clearRect = new Rectangle();

    for (int i = 0; i < this.dirtyRects.size(); i++) {

      clearRect.setBounds((Rectangle) this.dirtyRects.get(i));

      if (this.clipToScreen(clearRect)) {
        // width and height now hold the right and bottom edges
        clearRect.width += clearRect.x;
        clearRect.height += clearRect.y;
        // Example: x 100 and width 50 give a right edge of 150; the clamps keep the edges at most
        // 1920 and 1080.
        if (clearRect.width > 1920)
          clearRect.width = 1920;
        if (clearRect.height > 1080)
          clearRect.height = 1080;

        float scaleX = 1, scaleY = 1;
        // Scaling applies only in SD mode on PC; unlike renderClearRect, no clip is set here.
        if (AppConfig.isSDMode && AppConfig.isOnPC) {
          Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
          scaleX = (float) size.width / 1920f;
          scaleY = (float) size.height / 1080f;
        }

        // Corner form of drawImage. Example on a 1280x720 screen: back buffer corners 300,150 to
        // 600,300 land at 200,100 to 400,200.
        BluRayApp.overlayGraphics.drawImage(BluRayApp.backBuffer, (int)(clearRect.x*scaleX), (int)(clearRect.y*scaleY), (int)(clearRect.width*scaleX), (int)(clearRect.height*scaleY),
            clearRect.x, clearRect.y, clearRect.width, clearRect.height, null);
      }
    }

    // restore the composite of the scene
    BluRayApp.overlayGraphics.setComposite(tempComposite);

    // Rects that lay fully off screen are dropped along with the rest when the list is emptied.
    this.sync();

    // clear the dirty rects
    this.dirtyRects.clear();

  }

  /**
   * Draws the timeline's rows again if an erase cut them (onListReady, onUpdate), and brings what
   * was drawn over the scene to the display.
   */
  public void onFrameEnd() {
    if (rowsErased) {
      rowsErased = false;
      Timeline.getInstance().invalidate();
      onBeforeRender(Timeline.getInstance());
    }
    sync();
  }

  /**
   * Clips the given rect to the screen's boundaries. Returns true
   * if any of the rect remains on screen False otherwise.
   * 
   * @param toClip
   * @return
   */
  private boolean clipToScreen(Rectangle toClip) {
 
    // A rect fully inside 1920x1080 is accepted untouched, without an intersection.
    if (toClip.x >= 0 && toClip.y >= 0 && toClip.width + toClip.x <= 1920 && toClip.height + toClip.y <= 1080)
      return true;
    
    Rectangle bounds=BluRayApp.screenBounds.intersection(toClip);
    // Rectangle.intersection gives zero or negative width or height when there is no overlap,
    // which this check catches. Example with screenBounds 0,0,1920,1080: 1900,0,100,50 becomes
    // 1900,0,20,50.
    if (bounds==null || bounds.width<1 || bounds.height<1){
      // totally off screen, or empty intersection
      return false;
    }
    // The argument itself is changed.
    toClip.setBounds(bounds);
    return true;
  }

  /**
   * Copies the whole back buffer to the overlay buffer, draws the debug overlay
   * and empties the list of dirty rects.
   */
  public void drawFrame() {

    // blit the whole frame buffer to the screen
    BluRayApp.overlayGraphics.drawImage(BluRayApp.backBuffer, 0, 0, null);
    this.drawDebugOverlay();
    this.sync();

    // clear the dirty rects
    this.dirtyRects.clear();
  }

  /**
   * Redraws the background image, if there is one. Otherwise clears the
   * overlay buffer and the second buffer.
   */
  public void drawBackgroundOrBlack() {
    if (this.background != null) {
      this.drawBackground();
    } else {
      BluRayApp.overlayGraphics.setColor(Color.black);
      BluRayApp.secondBufferGraphics.setColor(Color.black);

      Composite tempComp = BluRayApp.overlayGraphics.getComposite();
      BluRayApp.overlayGraphics.setComposite(RenderModes.getClearComposite());
      // fill entire screen
      BluRayApp.overlayGraphics.fillRect(0, 0, 1920, 1080);

      BluRayApp.overlayGraphics.setComposite(tempComp);
      tempComp = BluRayApp.secondBufferGraphics.getComposite();
      BluRayApp.secondBufferGraphics.setComposite(RenderModes.getClearComposite());

      BluRayApp.secondBufferGraphics.fillRect(0, 0, 1920, 1080);
      BluRayApp.secondBufferGraphics.setComposite(tempComp);
    }

    this.sync();

    // Pending dirty rects are discarded, not flushed.
    this.dirtyRects.clear();
  }

  /**
   * Flushes the dirty rects to the screen.
   */
  public void flush() {

    this.flushDirtyRects();

  }

  /**
   * Sets the desired number of frames per second to attempt to render.
   * 
   * @param fps
   */
  public void setTargetFps(int fps) {
    this.targetFps = fps;
  }

  /**
   * Gets the desired number of frames per second to attempt to render.
   */
  public int getTargetFps() {
    return this.targetFps;
  }

  /**
   * Gets the graphics object of the back buffer
   * 
   * @return
   */
  public Graphics2D getSceneGraphics() {
    // Returns the back buffer context that items are rendered into before a flush.
    return BluRayApp.backBufferGraphics;
  }

  /**
   * Gets the graphics object used for drawing directly over the scene
   * 
   * @return
   */
  public Graphics2D getOverlayGraphics() {
    // Returns sceneGraphics, the context that renderToBuffer, blitRect and renderComposite draw
    // on.
    return BluRayApp.sceneGraphics;
  }

  /**
   * Synchronises the graphics pipeline and, on PC, repaints the canvas.
   */
  public static void sync() {
    // Static, so it works without the instance; on PC, canvas must not be null.
    Toolkit.getDefaultToolkit().sync();
    if (AppConfig.isOnPC) {
    	Graphics cg = canvas.getGraphics();
    	canvas.paint(cg);
    	if (cg != null)
    		cg.dispose();
    }
  }

  /**
   * Draws the red debug border while object selection is active
   */
  public void drawDebugOverlay() {

    // Does nothing unless object selection is active.
    if (!ObjectSelectionManager.getInstance().isActive())
      return;
    
    // The border's render returns null, so this records nothing and only draws into the back
    // buffer; renderToBuffer then draws it on the scene context and syncs.
    renderAndRecord(debugOverlay);
    renderToBuffer(debugOverlay);
  }

  /**
   * Show the debug border
   */
  public void setDebugOverlay(boolean visible) {
    // Passing false does not erase a border already drawn.
    if (ObjectSelectionManager.getInstance().isActive() && visible)
      renderAndRecord(debugOverlay);
  }

	/**
	 * Erases the time cursor's old area of the screen, as onRectAdded, and draws the timeline's
	 * rows again, since the back buffer does not hold them.
	 * @param r
	 */
	public void onRectDirty(Rectangle r) {
		onRectAdded(r);
		rowsErased = false;
		Timeline.getInstance().invalidate();
		onBeforeRender(Timeline.getInstance());
	}

	/**
	 * Erases the time cursor from the screen; the rows are drawn again under its next draw
	 * (onRectDirty) or at the frame's end (onFrameEnd).
	 */
	public void onUpdate() {	
		onRectAdded(Timeline.getInstance().getSlider().getClearRect());
		rowsErased = true;
	}
	
	/**
	 * Erases every rectangle of the list (a timeline row's old keyframe markers) from the screen;
	 * the rows are drawn again at the frame's end (onFrameEnd).
	 */
	public void onListReady(ArrayList l){
		for (int i = 0; i < l.size(); i++)
			onRectAdded((Rectangle) l.get(i));
		rowsErased = true;
	}
}
