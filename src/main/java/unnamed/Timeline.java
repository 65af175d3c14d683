/*
 * Draws and drives the keyframe timeline: a scrolling window of up to five rows, the first built
 * on a DummyObject named keyframes and then one per key of the TimelineManager's keyframe map,
 * plus a progress bar, scroll arrows and a time cursor. It is a singleton; activate positions it,
 * draws the base track, builds the rows through bind and registers for key and notification
 * events, while close unregisters and clears the screen area. receive handles row selection,
 * keyframe stepping, slider mode, exit and repaint requests, queuing items with
 * SceneRenderer.onBeforeRender and finishing each frame with onFrameEnd. startTime marks the left
 * edge of the visible time page, which spans PAGE_STEPS time steps.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

public final class Timeline extends Item implements NotificationListener
{
	
	/**
	 * Each key becomes one row, in the map's iteration order; loaded in activate and optionally
	 * reloaded in bind.
	 */
	private TreeMap objectsKeyFrameMap = null;
	/**
	 * Index of the top visible row; scrolling keeps currIndex between startIndex and startIndex +
	 * NUMBER_OF_ROWS - 1.
	 */
	private int startIndex ;
	/**
	 * Index of the selected row in timelineEntriesList; kept across rebuilds while it is still in
	 * range.
	 */
	private int currIndex ;
	private KeyframeEntry selectedEntry;
	private LinkedList timelineEntriesList= null;
	private static long timeStep=100000000;//one tenth of a second
	private static final int NUMBER_OF_ROWS = 5;//number of timeline entries to be displayed
	/**
	 * One page spans 1250 * 100000000 = 125000000000 time units.
	 */
	public static final int PAGE_STEPS = 1250;// number of time steps in one page
	/**
	 * 625 * 100000000 = 62500000000, so updateStartTime can put the covered time in the middle of
	 * a page.
	 */
	private static final long HALF_PAGE = 625 * timeStep;// half of the time span of one page
	private static Timeline timeline = null;
	private long  startTime =0;//start time at which first page is rendered
	private SceneRenderer renderer;
	private boolean firstEntry;
	/**
	 * Union of the rows' and progress bar's drawn areas, captured once on the first render after
	 * it is nulled and returned by getClearRect.
	 */
	private Rectangle fullClearRect;
	private NotificationController notController;
	private ProgressBar progressBar;
	private TimeCursor slider;
	private boolean isDoubleBuffered =false;
	/**
	 * True while the time cursor is in edit mode; it changes the help text and makes row moves
	 * repaint the slider instead of calling each entry's updateStartTime.
	 */
	private boolean isSliderActived =false;
	private ScalableImage sliced = null;
	/**
	 * -1 until drawBaseControl first reads the track image size, which is then reused on every
	 * later call.
	 */
	private int slicedImageHeight = -1;
	private int slicedImageWidth = -1;
	/**
	 * A handler sets this false to skip the progress bar for one render; renderProgressBar sets it
	 * back to true.
	 */
	private boolean renderProgressBar = true;
	private ScalableImage upArrow = AppConfig.resourceRepo.getImage("up_arrow");
	private ScalableImage downArrow  = AppConfig.resourceRepo.getImage("down_arrow");
	/**
	 * Set through setCurrentMovieMediaTime and reset by activate; on exit a value other than -1
	 * that differs from the current frame time triggers the frame-change handling.
	 */
	private long currentMovieMediaTime=-1; // Initialize it with -1
	
	/**
	 * Fixed screen area cleared when activate draws the base control; unlike the x, y passed to
	 * activate it does not move.
	 */
	private final int TIMELINE_WIDTH = 1540;
	private final int TIMELINE_HEIGHT = 303;
	private final int TIMELINE_X_POS = 200;
	private final int TIMELINE_Y_POS = 600;
	
	private Timeline()
    {
    	timelineEntriesList = new LinkedList(); 
		renderer = SceneRenderer.getInstance();	
		notController = NotificationController.getInstance();
		progressBar = new ProgressBar();
		slider = new TimeCursor();
		this.sliced = UiImages.getTrackImage();
		
	}
	
	public static Timeline getInstance()
	{
		if(timeline == null)
		{
			timeline = new Timeline();
		}
		return timeline;
	}
	/**
	 * Rows from startIndex are stacked downward by their own heights; only rows flagged for redraw
	 * are drawn, drawRect is replaced by the first drawn row's bounds and grown by union with each
	 * later one, and the method always returns null.
	 */
	public Rectangle render(Graphics2D g)
	{
		int lastY = yPos;
		firstEntry = true;
		//draw the timeline entries starting from the startIndex
		for(int i = this.startIndex; i < this.startIndex + NUMBER_OF_ROWS && i < timelineEntriesList.size(); i++)
		{
			KeyframeEntry entry = (KeyframeEntry)timelineEntriesList.get(i);
			entry.setX(xPos);
			entry.setY(lastY);
			lastY = lastY + entry.getHeight();
			if(entry.isRedraw())
			{
				if(firstEntry)
				{
					drawRect.setBounds(entry.render(g));
					firstEntry= false;
				}
				else
					drawRect = drawRect.union(entry.render(g));			
			}
		}
		//draw progress bar
		renderProgressBar(lastY);
		
		// Only the first render after the clear rect is reset captures it, including the progress
		// bar's area.
		if(fullClearRect == null)
		{		
			if(progressBar.clearRect!= null)
				drawRect = drawRect.union(progressBar.clearRect);
			fullClearRect= new Rectangle(drawRect);
		}
		
		drawArrows();
		return null;
	}
	
	private void renderProgressBar(int y)
	{
		if(renderProgressBar)
		{
			// The 240 offset lines the bar up with the track image and the slider.
			progressBar.setX(xPos +240);
			progressBar.setY(y+10);
			progressBar.setClearRect();
			progressBar.setCurrentFrameTime(new Long(MoviePlayer.getInstance().getMediaTime()));		
			renderer.onBeforeRender(progressBar);	
		}
		else
			renderProgressBar = true;
	}
	
	/**
	 * Both arrows are cleared, then up is drawn when rows are hidden above and down when rows are
	 * hidden below; with 8 rows and startIndex 3, 3 + 5 = 8 is not below 8, so only the up arrow
	 * shows.
	 */
	private void drawArrows()
	{
		//render up arrow if we have more entries above
		renderer.renderClearRect(upArrow);
		renderer.renderClearRect(downArrow);
		if(startIndex != 0)
			renderer.renderToBuffer(upArrow);
		else
			renderer.renderClearRect(upArrow);
		
		if((startIndex + NUMBER_OF_ROWS) < timelineEntriesList.size())
			renderer.renderToBuffer(downArrow);
		else
			renderer.renderClearRect(downArrow);
	}
	
	/**
	 * Only the first row, the keyframes row, rebinds its keyframes before every row is marked for
	 * a full redraw.
	 */
	public void invalidate(boolean rebindKeyframes)
	{
		if(rebindKeyframes && timelineEntriesList.size()>0)
			((KeyframeEntry)timelineEntriesList.get(0)).bindKeyframes();
		
		invalidate();
	}
	
	public void invalidate()
	{
		for(int i = 0; i < timelineEntriesList.size(); i++)
		{
			KeyframeEntry entry = (KeyframeEntry)(timelineEntriesList.get(i));
			entry.setRedraw(true);
			entry.setUpdateKeyframesOnly(false);
		}
	}
	
	public void activate(int x, int y)
	{
	  	xPos = x;
		yPos = y;
		currentMovieMediaTime = -1;
		this.upArrow.setX(this.xPos + 60);
		this.upArrow.setY(this.yPos - 60);
		this.downArrow.setX(this.xPos + 60);
		this.downArrow.setY(this.yPos + 270);
		fullClearRect = null;
		objectsKeyFrameMap = TimelineManager.getInstance().getObjectsKeyFrameMap();
		renderProgressBar = true;
		//set clear rect
		fullClearRect = clearRect= new Rectangle(TIMELINE_X_POS,
												 TIMELINE_Y_POS,
												 TIMELINE_WIDTH,
												 TIMELINE_HEIGHT);
		
		renderer.onFrameStart();
	
		//draw base control
		drawBaseControl();	
		clearRect = null;
		fullClearRect = null;
		//bind timeline entries
		bind(true);
	
		renderer.onFrameEnd();
		// Registration comes last, after the rows exist, since receive dereferences selectedEntry.
		notController.registerListener(this);
	}

	/**
	 * Assumption: The objectsKeyFrameMap in TimelineManager is updated before timeline is invalidated.
	 *
	 */
	public boolean bind(boolean reset, boolean reloadObjectKeyframeMap)
	{
		if(reloadObjectKeyframeMap)
			objectsKeyFrameMap = TimelineManager.getInstance().getObjectsKeyFrameMap();
		return bind(reset);
	}

	/**
	 * Rebuilds the rows from the keyframe map, restores the selection and recentres the page on
	 * the current frame time; if the selected index no longer exists, selection and scrolling fall
	 * back to the first row. Queues the timeline for rendering but does not end the frame.
	 */
	public boolean bind(boolean reset){
		if(reset)
		{
			startIndex = 0;
			currIndex = 0;
		}
		showHelpMessage();
		clearRect = null;
		Iterator iter = objectsKeyFrameMap.keySet().iterator();
		timelineEntriesList.clear();
		
		timelineEntriesList.add(new KeyframeEntry(new DummyObject("keyframes")));
		while(iter.hasNext())
		{
			timelineEntriesList.add(new KeyframeEntry((GraphicObject)iter.next()));
			
		}

		if(currIndex < timelineEntriesList.size())
			selectedEntry = (KeyframeEntry)timelineEntriesList.get(currIndex);
		else
		{
			selectedEntry = (KeyframeEntry)timelineEntriesList.get(0);
			currIndex =0;
			startIndex =0;
		}
		selectedEntry.setSelected(true);
		// The page is centred on the current frame before the selected row updates its selection.
		updateStartTime(TimelineManager.getInstance().getCurrentFrameTime());
		selectedEntry.updateSelection();
		
	
		progressBar.setCurrentFrameTime(TimelineManager.getInstance().getCurrentFrameTime());
		renderer.onBeforeRender(this);
		return true;
	}

	
	/**
	 * Caches the track image size on the first call, places it 240 right of the timeline at the
	 * configured y and sets the shared ScalableImage.DRAWING_IN_CACHE flag.
	 */
	private void drawBaseControl()
	{
		//draw base image
		if(slicedImageHeight == -1)
			slicedImageHeight = this.sliced.getHeight();
		if(slicedImageWidth == -1)
			slicedImageWidth = this.sliced.getWidth();

		this.sliced.setX(xPos+240);
		this.sliced.setY(AppConfig.CACHED_SLICED_IMAGE_YSHIFT );
		this.sliced.setWidth(slicedImageWidth);
		this.sliced.setHeight(slicedImageHeight);
		this.sliced.setClearRect();
		ScalableImage.DRAWING_IN_CACHE = true;	
	}
	
	public void showHelpMessage()
	{
		if(isSliderActived)
			notController.dispatchEvent(4013, "Use the arrows to move forward/backward in time");// TODO : Take care of language pack
		else
			notController.dispatchEvent(4013, "Press red key to exit timeline, green key to switch to time-edit mode");// TODO : Take care of language pack
			
	
	}

	public void activateEditMode() {		
		// Relies on bind having set selectedEntry.
		selectedEntry.activateEditMode();
		notController.dispatchEvent(4013, "Use left and right arrows to move keyframe");// TODO : Take care of language pack

	}
	
	/**
	 * Puts timeToCover half a page from the left edge but never before the first frame; with a
	 * first frame time of 0, covering 100000000000 gives 37500000000, while covering 20000000000
	 * gives 0 instead of a negative start.
	 */
	public void updateStartTime(long timeToCover)
	{
		startTime= Math.max(timeToCover - HALF_PAGE, TimelineManager.getInstance().getFirstFrameTime());
	}
	
	/**
	 * 1503 and 1507 are notification ids handled in receive as a full repaint and a redraw of the
	 * visible rows while scrolling.
	 */
	public int[] listeningOn() {
		int[] ids = {
				KeyEvent.VK_UP,
				KeyEvent.VK_DOWN,
				KeyEvent.VK_LEFT,
				KeyEvent.VK_RIGHT,
				KeyEvent.VK_ENTER,
				403,//red key, exits the timeline
				KeyEvent.VK_L,//also exits the timeline
				404,//green key, switches to time-edit mode
				KeyEvent.VK_I,//also switches to time-edit mode
				1503,
				1507
		};
		return ids;
	}
	/**
	 * Returns false for every event; each branch that redraws queues its items and ends the frame
	 * itself.
	 */
	public boolean receive(int event, Object data) 
	{
		switch(event)
		{
			case KeyEvent.VK_ENTER :
				{
					Long selectedKeyframe = selectedEntry.getSelectedKeyframe();
					if(selectedKeyframe != null)
						KeyframeMenuController.getInstance().showKeyframeMenu(selectedKeyframe, selectedEntry.getEntryObject());
				}
			break;
			case KeyEvent.VK_UP :
				// All the drawing in this case runs only when the selection actually moved.
				if(currIndex > 0)
				{
					currIndex -= 1 ;
					selectedEntry.setSelected(false);
					selectedEntry = (KeyframeEntry)timelineEntriesList.get(currIndex);
					selectedEntry.setSelected(true);
					selectedEntry.updateSelection();
					if(!isSliderActived)			
						selectedEntry.updateStartTime();
					// Scrolling up one row: the row leaving at the bottom is set for a full update
					// and the window moves up by one.
					if(currIndex < startIndex)
					{
						((KeyframeEntry)timelineEntriesList.get(startIndex + NUMBER_OF_ROWS - 1)).setUpdateKeyframesOnly(false);
						startIndex-= 1;	
					}
					
				if(isSliderActived)
					renderer.onUpdate();
			
				renderProgressBar = false;
				renderer.onBeforeRender(this);
				if(isSliderActived)
					renderer.onBeforeRender(slider);
				renderer.onFrameEnd();
					
				}
			break;
			case KeyEvent.VK_DOWN : 
				
				if(currIndex < timelineEntriesList.size()-1)
				{
					currIndex += 1 ;
					selectedEntry.setSelected(false);
					selectedEntry = (KeyframeEntry)timelineEntriesList.get(currIndex);
					selectedEntry.setSelected(true);
					selectedEntry.updateSelection();
					if(!isSliderActived)
						selectedEntry.updateStartTime();
					renderProgressBar = false;
					
					// Scrolling down one row: the row leaving at the top is set for a full update
					// and the window moves down by one.
					if(currIndex >= startIndex + NUMBER_OF_ROWS)
					{
						((KeyframeEntry)timelineEntriesList.get(startIndex)).setUpdateKeyframesOnly(false);
						startIndex+=1;
					}
					if(isSliderActived)			
						renderer.onUpdate();
					
					renderer.onBeforeRender(this);
					
					if(isSliderActived)
						renderer.onBeforeRender(slider);
					renderer.onFrameEnd();
					
				}
			
			break;
			case KeyEvent.VK_LEFT :
				long lowtime = selectedEntry.previousKeyframe();
				
				// -1 means no earlier keyframe, so nothing is redrawn.
				if(lowtime > -1)
				{
					// A keyframe before the page start recentres the page and marks every row for
					// redraw.
					if(lowtime < startTime)
					{
						updateStartTime(lowtime);
						
						invalidate();
					}
					
					renderProgressBar = false;
					renderer.onBeforeRender(this);
					renderer.onFrameEnd();
				}		
			break;
			case KeyEvent.VK_RIGHT :
				long hightime = selectedEntry.nextKeyframe();
				if(hightime > -1)
				{
					// Past the page end, startTime + 1250 time steps, the page is recentred on the
					// new keyframe.
					if(hightime > (startTime + PAGE_STEPS * timeStep))
					{
						updateStartTime(hightime);
						
						invalidate();
						
					}
					
					renderProgressBar = false;
					renderer.onBeforeRender(this);
					renderer.onFrameEnd();
				}
			break;
			case KeyEvent.VK_I : 
			case 404 : 
				//activate slider
				if(isSliderActived)// if slider is active deactivate it
				{
					KeyframeMenuController.getInstance().closeTimeMenu();
					activateSliderMode(false);
					showHelpMessage();  
				}	
				else
				{
					KeyframeMenuController.getInstance().closeKeyframeMenu();
					//progressbar is outside timeline; rebind to current location
					Long keyFrameTime = TimelineManager.getInstance().getCurrentFrameTime();
					// If the current frame lies outside the visible page, the page is recentred on
					// it and the rows rebuilt; dispatching 1503 comes back to this method as a
					// full repaint.
					if(keyFrameTime < startTime)
					{
						updateStartTime(keyFrameTime);
						//rebind timeline entries according to selected and reset startindex, currindex as well
						refreshTimelineEntries(startTime);
						
						NotificationController.getInstance().dispatchEvent(1503, null);
					}
					else if(keyFrameTime > (startTime + PAGE_STEPS * timeStep))
					{
						updateStartTime(keyFrameTime);
						//rebind timeline entries according to selected and reset startindex, currindex as well
						refreshTimelineEntries(startTime);
						
						NotificationController.getInstance().dispatchEvent(1503, null);
					}
					
					
					
					
					
					// The slider gets the page start along with the current frame time.
					slider.setStartTime(startTime);
					slider.setCurrentTime(keyFrameTime.longValue());// TODO : handle this with notifier
					activateSliderMode(true);
					
				}
				
			
			break;
			case KeyEvent.VK_L : 
			case 403 :
				KeyframeMenuController.getInstance().closeKeyframeMenu();
				KeyframeMenuController.getInstance().closeTimeMenu();
				close();
				System.out.println(MoviePlayer.getInstance().getMediaTime()+"    " + TimelineManager.getInstance().getCurrentFrameTime().longValue());
				//check if current frame has changed	
				if(currentMovieMediaTime!=-1)
				{
					if(currentMovieMediaTime != TimelineManager.getInstance().getCurrentFrameTime().longValue())
					{
						if(TimelineManager.getInstance().getKeyFrameTimes().contains(new Long(currentMovieMediaTime)))
						{
							
							TimelineManager.getInstance().setCurrentFrame(new Long(currentMovieMediaTime));
							NotificationController.getInstance().dispatchEvent(820,null);
							break;
						}
						else
						{
							// A dialog result of 16 selects a frame at the player's present media
							// time; any other answer sends 4001 with the unchanged current frame
							// time.
							MessageDialog msgDialog = new MessageDialog("Do you want to add a keyframe at current time",1);
							if((msgDialog.showDialog())==16)
								TimelineManager.getInstance().selectFrame(new Long(MoviePlayer.getInstance().getMediaTime()));
							else
								NotificationController.getInstance().dispatchEvent(4001, TimelineManager.getInstance().getCurrentFrameTime());						
						}
					}
					
				}
				// Sent on every exit path except the existing-keyframe case, which sends it
				// itself.
				NotificationController.getInstance().dispatchEvent(820,null);
				
			 	
			break;
			case 1503 :
				// Sets redraw and keyframes-only to false on every row and drops both clear rects,
				// so the next render recaptures fullClearRect.
				invalidate(false, false);
				fullClearRect = null;
				clearRect = null;
				renderer.onBeforeRender(this);
				if(isSliderActived)
					renderer.onBeforeRender(slider);
				renderer.onFrameEnd();
			break;
			case 1507 :
				// Visible rows only: each switches to scrolling with keyframes-only updates,
				// rebinds its keyframes and is queued directly, without going through render.
				for (int idx = startIndex; idx < startIndex + NUMBER_OF_ROWS && idx < timelineEntriesList.size(); idx++)
				{
					KeyframeEntry e = (KeyframeEntry)timelineEntriesList.get(idx);
					e.setScrolling(true);
					e.setUpdateKeyframesOnly(true);
					e.bindKeyframes();
					e.clearRect=null;
					SceneRenderer.getInstance().onBeforeRender(e);
					System.out.println("i= " + idx + "  " + e.entryStart);
				}
				// The slider is queued after the rows.
				if(isSliderActived)
					renderer.onBeforeRender(slider);
				SceneRenderer.getInstance().onFrameEnd();
			break;
		}
		return false;		
	}


	/**
	 * Unlike the public invalidate, both flags take the given values.
	 */
	private void invalidate(boolean drawRedraw, boolean updateKeyframeOnly){

		for(int i = 0; i < timelineEntriesList.size(); i++)
		{
			KeyframeEntry entry = (KeyframeEntry)(timelineEntriesList.get(i));
			entry.setRedraw(drawRedraw);
			entry.setUpdateKeyframesOnly(updateKeyframeOnly);
		}	
	
	}
	
	/**
	 * Enabling places the cursor at the track's x offset and the timeline's top and draws it;
	 * disabling repaints through onUpdate before the cursor leaves edit mode.
	 */
	public void activateSliderMode(boolean enable)
	{
		isSliderActived = enable;
		if(isSliderActived)
		{
			slider.activateEditMode(true);
			slider.setX(xPos+240);
			slider.setY(yPos);
			notController.dispatchEvent(4013, "Use the arrows to move forward/backward in time");
			renderer.onBeforeRender(slider);
			renderer.onFrameEnd();
		}
		else 
		{
			renderer.onUpdate();
			renderer.onFrameEnd();
			slider.activateEditMode(false);
		}
	}
	
	/**
	 * Unregisters first so no key events arrive while the area is cleared; also sets
	 * KeyframeEntry.isEntryBaseInCache to false.
	 */
	public void close()
	{	
		notController.unregisterListener(this);
		renderer.renderClearRect(this);
		renderer.renderClearRect(downArrow);
		renderer.renderClearRect(upArrow);
		KeyframeEntry.isEntryBaseInCache = false;
	}

	/**
	 * Clears the timeline and arrows, starts a frame and redraws the base control; the frame is
	 * not ended here.
	 */
	public void clear()
	{
		renderer.renderClearRect(this);
		renderer.onFrameStart();
		//TODO clear keyframe menu also
		renderer.renderClearRect(downArrow);
		renderer.renderClearRect(upArrow);
		//render base control
		drawBaseControl();
	}

	
	public long getTimeStep() {
		return timeStep;
	}
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Null between activate and the first render.
	 */
	public Rectangle getClearRect() {

		return fullClearRect;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Returns the live list, so changes made by callers affect the displayed rows.
	 */
	public LinkedList getTimelineEntriesList() {
		return timelineEntriesList;
	}

	public void setTimelineEntriesList(LinkedList timelineEntriesList) {
		this.timelineEntriesList = timelineEntriesList;
	}

	public TimeCursor getSlider() {
		return slider;
	}

	public KeyframeEntry getSelectedEntry() {
		return selectedEntry;
	}

	/**
	 * Rebuilds the rows without moving the page, then dispatches 1503 so receive repaints them.
	 */
	public void refresh() {
		
		
		refreshTimelineEntries(startTime);
		NotificationController.getInstance().dispatchEvent(1503, null);
		showHelpMessage();
	}

	/**
	 * Same row rebuild as bind, but startTime is set to the given value without centring, indices
	 * are reset only when out of range, and nothing is queued for rendering.
	 */
	public void refreshTimelineEntries(long timeCursorToCover) {
		Iterator iter = objectsKeyFrameMap.keySet().iterator();
		timelineEntriesList.clear();
		timelineEntriesList.add(new KeyframeEntry(new DummyObject("keyframes")));
		while(iter.hasNext())
		{
			timelineEntriesList.add(new KeyframeEntry((GraphicObject)iter.next()));
		}
		if(currIndex < timelineEntriesList.size())
			selectedEntry = (KeyframeEntry)timelineEntriesList.get(currIndex);
		else
		{
			selectedEntry = (KeyframeEntry)timelineEntriesList.get(0);
			currIndex =0;
			startIndex =0;
		}
		
		selectedEntry.setSelected(true);
		this.startTime= timeCursorToCover;
		selectedEntry.updateSelection();
	}

	
	public boolean isDoubleBuffered() {
		return isDoubleBuffered;
	}

	public void setDoubleBuffered(boolean isDoubleBuffered) {
		this.isDoubleBuffered = isDoubleBuffered;
	}

	/**
	 * -1 turns off the frame-change check on exit.
	 */
	public void setCurrentMovieMediaTime(long time)
	{
		currentMovieMediaTime = time;
	}

}
