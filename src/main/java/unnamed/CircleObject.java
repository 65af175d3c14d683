/*
 * A GraphicObject drawn as a filled oval in its colour over its position and size. getDefault
 * builds one from a fixed comma-separated spec, and the display name is "circ" plus the object
 * index.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class CircleObject extends GraphicObject
{
    public String getObjectTypeName()
    {
        return "CIRCLE" ;
    }    
    public int getObjectEditletsFlags()
    {
        return 1247 ;
    }    
    
    public CircleObject( String str )
    {
        super( str ) ;
    }
    public Rectangle render( Graphics2D g )
    {
        g.setColor( objColor ) ;
        drawRect.x = xPos ;
        drawRect.y = yPos ;
        // The drawn area is padded by 5 and the next clear area by 10: a 100 by 100 circle at
        // (100,100) draws (100,100,105,105) and clears (100,100,115,115) next time.
        drawRect.width = width + 5 ;
        drawRect.height = height + 5 ;
        g.fillOval( xPos , yPos , width , height ) ;
        Rectangle r = drawRect.union( getClearRect() ) ;
        clearRect.setBounds( drawRect ) ;
        clearRect.width += 10 ;
        clearRect.height += 10 ;
        return r ;        
    }
    public String toString()
    {
        return super.toString() ;
    }
    
    public static CircleObject getDefault()
    {
        return new CircleObject( "100,100,100,100,16711680,255" ) ;
    }
    
    public String getObjectDisplayName()
    {
        return new StringBuffer( "circ" ).append( objectIndex ).toString() ;
    }
}
