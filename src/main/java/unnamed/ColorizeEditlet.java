/*
 * Shows a horizontal colour strip and lets the user pick the edited object's colour by its index
 * along the strip. activateEditlet registers for arrows, Enter and mouse moves and releases, draws
 * the strip and a thin marker, and snapshots the object's colour. Each arrow or mouse move sets
 * xIndex, previews getPositionColor(xIndex) on the object and redraws the marker and the object.
 * Enter or a release commits the colour and returns control to the parent list box. render and
 * getPositionColor must stay in step: strip index n is screen column xPos + n.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ColorizeEditlet extends Item implements Editlet , NotificationListener
{
    public NotificationController notificationController ;
    public static int paletteX = 100 , paletteY = 50 ;
    
    public GraphicObject obj ;
    public SceneRenderer renderer ;
    /**
     * Position along the strip; receive keeps it at most 1015, the last index getPositionColor
     * maps to a colour.
     */
    public int xIndex = 0 ;
    /**
     * A 4 by 78 marker at xPos + xIndex, placed one pixel below the strip's top so it fits inside
     * the 80-high border.
     */
    public FilledBox colorChooser ;
    /**
     * Opaque snapshot taken at activation, since Color(int) ignores the alpha bits;
     * deactivateEditlet compares full ARGB values against it to decide whether to mark the object
     * dirty.
     */
    public Color origObjColor = null ;
    
    public ListBox2 parentListbox = null ;
    
    public ColorizeEditlet()
    {
        notificationController = NotificationController.getInstance() ;
        renderer = SceneRenderer.getInstance() ;
        colorChooser = new FilledBox() ;
        colorChooser.setHeight( 78 ) ;
        colorChooser.setWidth( 4 ) ;
        xPos = 440 ;
        yPos = 850 ;
        colorChooser.setY( yPos + 1 ) ;
    }
        
    public void activateEditlet( int x , int y )
    {
        notificationController.registerListener( this ) ;
        notificationController.dispatchEvent( 1505 , obj ) ;
        // The strip is drawn and flushed first, then the object is redrawn against it, then the
        // marker goes to index 0 at the strip's left edge.
        renderer.renderAndRecord( this ) ;
        renderer.flushDirtyRects() ;         
        renderer.renderDiff( obj , this ) ;
        renderer.flushDirtyRects() ;        
        xIndex = 0 ;
        colorChooser.setX( xPos ) ;
        renderer.renderToBuffer( colorChooser ) ;
        origObjColor = new Color( obj.getColor().getRGB() ) ;
        notificationController.dispatchEvent( 4013 , "Use right/left arrows to move gradually, and up/down arrows to jump along it" ) ;
    }    
    public void deactivateEditlet()
    {
        // Runs after the Enter or release handler has set the final colour, so any change from the
        // snapshot marks the object dirty.
        if( origObjColor.getRGB() != obj.getColor().getRGB() )
            obj.setDirty( true ) ;
        notificationController.unregisterListener( this ) ;
    }    
    public String getEditletName()
    {
        return "Colorize" ;
    }
    public int[] listeningOn()
    {
        // arrow keys, enter, mouse moved, mouse released
        return new int[]{ KeyEvent.VK_UP , KeyEvent.VK_DOWN , KeyEvent.VK_LEFT , KeyEvent.VK_RIGHT , KeyEvent.VK_ENTER ,
                          6001 , 6002 } ;
    }
    
    /**
     * Draws six 127-column hue ramps that step one channel by 2 per column, then a 256-column grey
     * ramp from 0 to 255, all inside a 1024 by 80 box.
     */
    public Rectangle render( Graphics2D g )
    {
        int i = 0 , j = 0 ;
        int r = 255 , gr = 0 , b = 0 , ii = 0 ;
        drawRect.x = xPos ;
        drawRect.y = yPos ;
        drawRect.width = 1024 ;
        drawRect.height = 80 ;
        for( i = 0; i < 127 ; i++ )
        {
            g.setColor( new Color( r , gr , b ) ) ;
            g.fillRect( xPos + ii + i , yPos , 1  , 80 ) ;
            gr += 2 ;
        }    
        i = 0 ;
        ii += 127 ;
        for( ; i < 127 ; i++ )
        {
            g.setColor( new Color( r , gr , b ) ) ;
            g.fillRect( xPos + ii + i , yPos , 1  , 80 ) ;
            r -= 2 ;
        }
        gr--;
        r = 0 ;
        i = 0 ;
        ii += 127 ;
        for( ; i < 127 ; i++ )
        {
            g.setColor( new Color( r , gr , b ) ) ;
            g.fillRect( xPos + ii + i , yPos , 1  , 80 ) ; 
            b += 2 ;
        }
        i = 0 ;
        ii += 127 ;
        for( ; i < 127 ; i++ )
        {
            g.setColor( new Color( r , gr , b ) ) ;
            g.fillRect( xPos + ii + i , yPos , 1  , 80 ) ; 
            gr -= 2 ;
        }
        b--;
        gr = 0 ;
        i = 0 ;
        ii += 127 ;
        for( ; i < 127 ; i++ )
        {
            g.setColor( new Color( r , gr , b ) ) ;
            g.fillRect( xPos + ii + i , yPos , 1  , 80 ) ;
            r += 2 ;
        }
        i = 0 ;
        ii += 127 ;
        for( ; i < 127 ; i++ )
        {
            g.setColor( new Color( r , gr , b ) ) ;
            g.fillRect( xPos + ii + i , yPos , 1  , 80 ) ;
            b -= 2 ;
        }
        i = 0 ;
        ii += 127 ;
        j = 0 ;
        // The grey ramp starts at column 762 (6 times 127) and ends at 1017.
        for( ; i < 256 ; i++ )
        {
            g.setColor( new Color( j , j , j ) ) ;
            g.fillRect( xPos + ii + i , yPos , 1 , 80 ) ;
            j++ ;
        }
        g.setColor( Color.darkGray ) ;
        g.drawRect( drawRect.x , drawRect.y , drawRect.width - 1 , drawRect.height - 1 ) ;
        
        // Joining with the last clear rectangle makes the caller repaint both areas; this box
        // becomes the next clear rectangle.
        Rectangle r2 = drawRect.union( getClearRect() ) ;
        clearRect.setBounds( drawRect ) ;
        return r2 ;        
    }
    public Color getPositionColor( int index )
    {
        // index / 127 picks the segment, and the remainder, doubled, gives the ramp value: index
        // 300 gives segment 2, remainder 46, colour (0, 255, 92).
        int i = index / 127 ;
        int ii = index % 127 ;
        int j = ii * 2 ;
        switch( i )
        {
            case 0 :
                return new Color( 255 , j , 0 ) ;
            case 1 :
                return new Color( 255 - j , 255 , 0 ) ;
            case 2:
                return new Color( 0 , 255 , j ) ;
            case 3 :
                return new Color( 0 , 255 - j , 255 ) ;
            case 4 :
                return new Color( j , 0 , 255 ) ;
            case 5 :
                return new Color( 255 , 0 , 255 - j ) ;
            case 6 :
                // Grey spans two segments: indices 762 to 888 give 0 to 126, and 889 to 1015 give
                // 127 to 253, matching the drawn grey ramp column for column.
                return new Color( ii , ii , ii) ;
            case 7 :
                return new Color( 127 + ii , 127 + ii , 127 + ii ) ;
        }
        // Indices from 1016 upward fall past the last segment and get null.
        return null ;        
    }
    
    public boolean receive( int event , Object obj )
    {
        switch( event )
        {
            case 6001 :
            {
                Point p = ((MouseEvent)obj).getPoint() ;
                // Only pointer positions inside the strip's box move the selection.
                if( drawRect.contains( p ) )
                {
                    // Offset of the pointer from the strip's left edge, capped at the last mapped index.
                    xIndex = Math.min( p.x - xPos , 1015 ) ;
                    // Moves only preview the colour without transparency; Enter or a release
                    // commits it through setColor.
                    this.obj.setColorWithoutTransparency( getPositionColor( xIndex ) ) ;
                    colorChooser.setX( xPos + xIndex ) ;
                    renderer.blitRect( colorChooser ) ;
                    renderer.renderDiff( this.obj , this ) ;
                    renderer.flushDirtyRects() ;                             
                }
                break ;    
            }
            case 6002 :
            case KeyEvent.VK_ENTER :
            {
                // Committing before deactivateEditlet lets its dirty check see the new colour; the
                // strip is then cleared, 1500 is dispatched and the parent list box takes control
                // back.
                this.obj.setColor( getPositionColor( xIndex ) ) ;
                deactivateEditlet() ;
                renderer.clearAndRecord( this ) ;
                renderer.flushDirtyRects() ;
                notificationController.dispatchEvent( 1500 , this.obj ) ;
                AbstractEditlet.addCloseToParentListBox( parentListbox ) ;
                parentListbox.activate() ;
                break ;
            }
            case KeyEvent.VK_LEFT :
            {
                // Left stops at index 1.
                if( xIndex > 1 ) 
                    xIndex-- ;
                this.obj.setColorWithoutTransparency( getPositionColor( xIndex ) ) ;
                colorChooser.setX( xPos + xIndex ) ;
                renderer.blitRect( colorChooser ) ;
                renderer.renderDiff( this.obj , this ) ;
                renderer.flushDirtyRects() ;                    
                break ;
            }
            case KeyEvent.VK_RIGHT :
            {
                // Right stops at 1015, the last mapped index.
                if( xIndex < 1015 )
                    xIndex++ ;
                this.obj.setColorWithoutTransparency( getPositionColor( xIndex ) ) ;
                colorChooser.setX( xPos + xIndex ) ;
                renderer.blitRect( colorChooser ) ;
                renderer.renderDiff( this.obj , this ) ;
                renderer.flushDirtyRects() ; 
                break ;
            }
            case KeyEvent.VK_UP :
            {
                if( xIndex < 888 ) // stay on the palette after jumping 127 ahead
                    xIndex += 127 ;
                this.obj.setColorWithoutTransparency( getPositionColor( xIndex ) ) ;
                colorChooser.setX( xPos + xIndex ) ;
                renderer.blitRect( colorChooser ) ;
                renderer.renderDiff( this.obj , this ) ;
                renderer.flushDirtyRects() ;                 
                break ;
            }
            case KeyEvent.VK_DOWN :
            {
                // Down jumps back one segment only from above 127; at 127 or below the index stays
                // put.
                if( xIndex > 127 )
                    xIndex -= 127 ;
                this.obj.setColorWithoutTransparency( getPositionColor( xIndex ) ) ;
                colorChooser.setX( xPos + xIndex ) ;
                renderer.blitRect( colorChooser ) ;
                renderer.renderDiff( this.obj , this ) ;
                renderer.flushDirtyRects() ;                 
                break ;                
            }
                
        }
        // The editlet owns the keys: earlier listeners (the object selection) do not get them.
        return false ;
    }    
    
    public void setEditletObject( GraphicObject obj )
    {
        this.obj = obj ; 
    }
    
    public int getEditletFlag()
    {
        return 8 ;
    }   
    public void setParentList( ListBox2 parentListbox )
    {
        this.parentListbox = parentListbox ;
    }

}
