/*
 * Lets the user trace a motion path for the selected object with a crosshair, then turns the path
 * into timeline keyframes. activateEditlet takes the object's previous keyframe as the start time,
 * seeds the path with the object's position and registers receive for key and mouse events.
 * receive moves the crosshair and adds points. On finish it spreads the points over the frames
 * between that start and the current frame time, recording the object at each point, then restores
 * the frame and returns to the parent list box. render draws only while editMode is set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimPathEditlet extends Item implements Editlet , NotificationListener
{
    /**
     * The object being animated; for a non-group object the finish step swaps it for the matching
     * instance in each frame's object list, so afterwards it refers to the last one recorded.
     */
    public GraphicObject obj ;
    public SceneRenderer renderer ;
    public CrosshairObject cross ;
    /**
     * Time of the object's previous keyframe; null stops activation, otherwise the path is spread
     * between this time and the current frame time.
     */
    public Long animationStart ;
    /**
     * Points in order: the first is the object's own position, each later one the crosshair centre
     * minus 2 on both axes, which is the top-left of its 5 by 5 marker.
     */
    public ArrayList animationPathPoints ;
    public NotificationController notController ;
    public boolean editMode ;
    
    // 403 and L finish the path, 6001 and 6002 are mouse moved and mouse released
    private int[] ntfcnList = { KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER, 403 , KeyEvent.VK_L,
                                6001, 6002 };
    
    /**
     * Must be set through setParentList before activation; it is reactivated when activation fails
     * and when the path is finished.
     */
    public ListBox2 parentListbox = null ;
    
    public AnimPathEditlet()
    {
        editMode = false ;
        notController = NotificationController.getInstance() ;
        renderer = SceneRenderer.getInstance() ;
        cross = new CrosshairObject() ;
    }
    
    public int[] listeningOn()
    {
        return ntfcnList ;
    }
    
    /**
     * Arrow keys step the crosshair and a mouse move centres it on the pointer. Enter, or a mouse
     * release not already consumed, adds a point, and 403 or L finishes the path. Every path
     * except a consumed release ends in a redraw. Only a consumed release and the finish return
     * true; every other event is kept (false), so earlier listeners (the object selection) do not
     * get the keys.
     */
    public boolean receive( int event, Object data )
    {
        switch( event )
        {
            case KeyEvent.VK_LEFT :
            {
                cross.stepPosition( -ArrowStep.getStep() , 0 ) ;
                break ;
            }
            case KeyEvent.VK_RIGHT :
            {
                cross.stepPosition( ArrowStep.getStep() , 0 ) ;
                break ;
            }
            case KeyEvent.VK_UP :
            {
                cross.stepPosition( 0 , -ArrowStep.getStep() ) ;
                break ;
            }
            case KeyEvent.VK_DOWN :
            {
                cross.stepPosition( 0 , ArrowStep.getStep() ) ;
                break ;
            }
            case 6001 :
            {
                MouseEvent mEvt = (MouseEvent)data ;
                Point p = mEvt.getPoint() ;
                // Offsets by half the crosshair size so its centre lands on the pointer: pointer
                // (200,150) with a 20 by 20 crosshair gives corner (190,140).
                cross.setX( p.x - cross.getWidth() / 2 ) ;
                cross.setY( p.y - cross.getHeight() / 2 ) ;
                break ;
            }
            case 6002 :
            {
                MouseEvent mEvt = (MouseEvent)data ;
                // A release consumed elsewhere returns true at once, adding no point and skipping
                // the redraw below.
                if( mEvt.isConsumed() )
                    return true ;
                // else no break
            }
            case KeyEvent.VK_ENTER :
                addAnimPoint() ;
                break ;
            case 403 :
            case KeyEvent.VK_L :
            {
                // The seed point counts here, so at least one added point is needed; with fewer,
                // the dialog shows and the event falls through to the redraw.
                if( animationPathPoints.size() > 1 )
                {
                    long totalDistance = 0 ;
                    long curTime = TimelineManager.getInstance().getCurrentFrameTime() ;
                    Logger.log( "Current Time:" + curTime ) ;
                    long currentFrame = animationStart ;
                    // deltaTime is the span, from the previous keyframe to the current frame time,
                    // that the whole path is spread across.
                    long deltaTime = curTime - currentFrame ;
                    for( int i = 1; i < animationPathPoints.size() ; i++ )
                    {
                        totalDistance += getDistance( (Point)animationPathPoints.get(i-1) , (Point)animationPathPoints.get(i) ) ;
                    }
                    // 4004 goes out before the timeline is stepped frame by frame, and 4005,
                    // carrying the saved frame, goes out after that frame is restored.
                    notController.dispatchEvent( 4004 , null ) ;
                    Long originalFrame = TimelineManager.getInstance().getCurrentFrameTime() ;
                    for( int i = 1; i < animationPathPoints.size() ; i++ )
                    {
                        // Move object along the path given; each segment gets a share of the time proportional to its length
                        double ratio = (double)totalDistance / (double)getDistance( (Point)animationPathPoints.get(i-1) , (Point)animationPathPoints.get(i) ) ;
                        // Pinning the last point to curTime keeps the truncating casts from ending
                        // the path short of the current frame.
                        if( i == animationPathPoints.size() - 1 )
                            currentFrame = curTime ;
                        else
                            currentFrame = (long)(currentFrame + deltaTime / ratio ) ;
                        Long frame = new Long( currentFrame ) ;
                        TimelineManager.getInstance().selectFrame( frame ) ;
                        TimelineManager.getInstance().setCurrentFrame( frame ) ;
                        ArrayList sceneFrameObjList = TimelineManager.getInstance().getObjectsAtFrame( frame ) ;

                        if( obj instanceof GroupObject )
                        {
                            List objList = ((GroupObject)obj).getObjList() ;
                            for( int j = 0; j < objList.size() ; j++ )
                            {
                                // Each member is swapped for the equal element in this frame's
                                // list; a member missing from the list makes indexOf return -1 and
                                // get throw.
                                objList.set( j , sceneFrameObjList.get( sceneFrameObjList.indexOf( objList.get(j) ) ) ) ;
                            }
                            ((GroupObject)obj).updatePosition() ;
                        }
                        else
                        {
                            obj = (GraphicObject)sceneFrameObjList.get( sceneFrameObjList.indexOf( obj ) ) ;
                        }
                        
                        obj.setX( ((Point)animationPathPoints.get(i)).x ) ;
                        obj.setY( ((Point)animationPathPoints.get(i)).y ) ;
                        TimelineManager.getInstance().recordObject( obj ) ;
                    }
                    TimelineManager.getInstance().setCurrentFrame( originalFrame ) ;
                    notController.dispatchEvent( 4005 , originalFrame ) ;
                    renderer.clearAndRecord( ObjectInfoTracker.getInstance() ) ;
                    notController.dispatchEvent( 1500 , obj ) ;
                    exitAnimatorPath() ;
                    editMode = false ;
                    notController.unregisterListener( this ) ;
                    deactivateEditlet() ;
                    return true ;
                }
                else
                {
                    MessageDialog msg = new MessageDialog( "You need to add at least 1 animation point" , 0 ) ;
                    msg.showDialog() ;
                }
                break ;
            }
        }
        
        // Reached by every event that did not return earlier: the overlay is drawn while editing
        // and cleared otherwise, and the dirty regions are flushed before this editlet is rendered
        // into the buffer.
        if( editMode )
            renderer.renderAndRecord( ObjectInfoTracker.getInstance() ) ;
        else
            renderer.clearAndRecord( ObjectInfoTracker.getInstance() ) ;
        renderer.flushDirtyRects() ;
        renderer.renderClearRect( this ) ;
        renderer.renderToBuffer( this ) ;
        return false ;
    }    
    
    private void addAnimPoint()
    {
        Point lastPoint = (Point)animationPathPoints.get( animationPathPoints.size() - 1 ) ;
        // Subtracting 2 stores the corner of a 5 by 5 marker centred on the crosshair; render adds
        // the 2 back when joining points with lines.
        int newX = cross.getCentre().x - 2 ;
        int newY = cross.getCentre().y - 2 ;
        // A point equal to the previous one is dropped, so pressing Enter twice in place adds
        // nothing.
        if( ! (lastPoint.x == newX && lastPoint.y == newY ) )
            animationPathPoints.add( new Point( newX , newY ) ) ;
    }
    
    private void startEditing()
    {
        NotificationController.getInstance().dispatchEvent( 4013 , "Select a route for the object to move along - Press red key to finish editing" ) ;
        // activateEditlet always passes a new list, so this branch seeds it and centres the
        // crosshair on the object; the other branch puts the crosshair's corner, not its centre,
        // on the last point.
        if( animationPathPoints.size() < 1 )
        {
            animationPathPoints.add( new Point( obj.getX() , obj.getY() ) ) ;
            cross.setX( obj.getX() - cross.getWidth() / 2 ) ;
            cross.setY( obj.getY() - cross.getHeight() / 2 ) ;            
        }
        else
        {
            Point p = (Point)animationPathPoints.get( animationPathPoints.size() - 1 ) ;
            cross.setX( p.x ) ;
            cross.setY( p.y ) ;
        }
        editMode = true ;
        notController.registerListener( this ) ;
    }
    
    private void exitAnimatorPath()
    {
        editMode = false ;
        notController.unregisterListener( this ) ;
        renderer.renderClearRect( this ) ;
        AbstractEditlet.addCloseToParentListBox( parentListbox ) ;
        parentListbox.activate() ;        
    }                
    
    private int getDistance( Point p1 , Point p2 )
    {
        // Euclidean distance truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1)
        // gives 1.
        return (int)Math.sqrt( Math.pow( p1.x - p2.x , 2 ) + Math.pow( p1.y - p2.y , 2 ) ) ;
    }
    
    public Rectangle render( Graphics2D g )
    {
        if( editMode == true )
        {
            drawRect = cross.render( g ) ;
            Iterator i = animationPathPoints.iterator() ;
            Point previousPoint = null ;
            Rectangle pointRect = new Rectangle() ;
            pointRect.width = 5 ;
            pointRect.height = 5 ;
            int n = 0 ;
            while( i.hasNext() )
            {
                Point currentPoint = (Point)i.next() ;
                g.setColor( Color.yellow ) ;
                if( n > 0 )
                    g.drawLine( pointRect.x + 2 , pointRect.y + 2, currentPoint.x + 2 , currentPoint.y + 2 ) ;
                pointRect.x = currentPoint.x ;
                pointRect.y = currentPoint.y ;
                g.setColor( Color.red ) ;
                g.fill3DRect( pointRect.x , pointRect.y , pointRect.width , pointRect.height , true ) ;
                drawRect = drawRect.union( pointRect ) ;
                n++ ;
            }
            // Joining with the previous clear rectangle makes the caller repaint where the old
            // path was; the new drawn area becomes the next clear rectangle.
            Rectangle r = drawRect.union( getClearRect() ) ;
            clearRect.setBounds( drawRect ) ;
            return r ;
        }
        else
            return null ;       
    }
    
    public void activateEditlet( int gx , int gy )
    {
        InputDispatcher.getInstance().setEnabled( true ) ;
        // The path needs an earlier keyframe to start from; with none, the dialog shows, the
        // parent list box is reactivated and no listener is registered.
        animationStart = TimelineManager.getInstance().getPreviousKeyFrame( obj ) ;
        if( animationStart == null )
        {
            MessageDialog msg = new MessageDialog( "Cannot add animation path to the object's first keyframe" , 0 ) ;
            msg.showDialog() ;
            parentListbox.activate() ;
        }
        else
        {
            ObjectInfoTracker.getInstance().setObject( cross ) ;
            animationPathPoints = new ArrayList() ;
            startEditing() ;
            renderer.renderToBuffer( this ) ;
        }
    }
    
    public void deactivateEditlet()
    {
        InputDispatcher.getInstance().setEnabled( false ) ;
    }
    
    public String getEditletName()
    {
        return "A.Path" ;
    }
    
    public void setEditletObject( GraphicObject obj )
    {
        this.obj = obj ;
    }
    public int getEditletFlag()
    {
        return 128 ;
    }
    public void setParentList( ListBox2 parentListbox )
    {
        this.parentListbox = parentListbox ;
    }
}
