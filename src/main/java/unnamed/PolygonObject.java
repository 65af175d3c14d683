/*
 * Filled polygon graphic object that keeps two point sets: polygon holds points relative to the
 * object's origin, and drawPolygon holds absolute points fitted to the current position and size.
 * Moves translate drawPolygon directly, while resizes and flips rebuild it from polygon by scaling
 * each coordinate and adding xPos and yPos. toString appends the point count, the coordinate pairs
 * and the two flip flags as 0 or 1, the same order the string constructor reads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

public class PolygonObject extends GraphicObject implements Flippable {
	
	public Polygon polygon;
	public Polygon drawPolygon;
        
        public boolean mFlippedX;
        public boolean mFlippedY;
        
	public String getObjectTypeName() { return "POLYGON";}
        
	/**
	* parse additional data for object
	*/
	public PolygonObject(String str) {
		super(str);
		
		polygon = new Polygon();
		drawPolygon = new Polygon();
		
		// Reads the point count, that many x,y pairs, then two flip flags; a non-numeric token
		// throws NumberFormatException. drawPolygon is offset by the position the superclass
		// parsed.
		int npoints = Integer.parseInt(stk.nextToken());
		
		for(int i=0; i<npoints; i++){
			int x = Integer.parseInt(stk.nextToken());
			int y = Integer.parseInt(stk.nextToken());
			polygon.addPoint(x,y);
			drawPolygon.addPoint(x+xPos,y+yPos);
		}
                mFlippedX = !(Integer.parseInt(stk.nextToken())==0);
                mFlippedY = !(Integer.parseInt(stk.nextToken())==0);
                
	}
	
	/**
	 * Size comes from the relative points, so it ignores any scaling held in drawPolygon.
	 */
	public void refreshBounds(){
		width = polygon.getBounds().width;
		height = polygon.getBounds().height;
	}
	
	/**
	 * drawPolygon is built from the absolute points before the loop rewrites the caller's polygon
	 * in place to be relative; points (10,20), (30,20), (10,50) give position (10,20) and relative
	 * points (0,0), (20,0), (0,30).
	 */
	public PolygonObject(java.awt.Polygon _polygon) {
		polygon = _polygon;
		drawPolygon = new Polygon(_polygon.xpoints, _polygon.ypoints, _polygon.npoints);
		
		xPos = _polygon.getBounds().x;
		yPos = _polygon.getBounds().y;
		
		for(int i=0; i<_polygon.npoints; i++){
			_polygon.xpoints[i] -=xPos;
			_polygon.ypoints[i] -=yPos;
		}
		
		width = drawPolygon.getBounds().width;
		height = drawPolygon.getBounds().height;
		
		objColor = Color.blue;
	}

	public PolygonObject(java.awt.Polygon _polygon, Color color) {
		this(_polygon);
		objColor = color;
	}

	/**
	 * Rebuilds drawPolygon from the relative points, fitted to the current position and size.
	 */
	public void updatePolygonImage() {
		// Rescales drawPolygon through stepSize with a zero change, so nothing is rebuilt when the
		// superclass's stepSize returns false.
		stepSize(0, 0);
	}
	
	public void updateColor(final Color c) {
		objColor = c;
	}
	
	public Rectangle render(Graphics2D g) {
		if(drawPolygon == null)
			return null;
		
		drawRect = drawPolygon.getBounds(); //pretty memory intensive here
		g.setColor(objColor);
		
		g.fillPolygon(drawPolygon);
		
                // The returned area joins the new bounds with the previous clear rectangle so both
                // the old and new areas get repainted; the clear rectangle then tracks the new
                // bounds.
                Rectangle r = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return r;
		
	}
	
	public void setX(int x){
		int oldXPos = xPos;
		super.setX(x);
		// Uses the position stored after super.setX rather than x itself, so drawPolygon follows
		// whatever the superclass kept.
		int dx = xPos - oldXPos;
		drawPolygon.translate(dx,0);
	}
	
	public void setY(int y){
		int oldYPos = yPos;
		super.setY(y);
		int dy = yPos - oldYPos;
		drawPolygon.translate(0,dy);
	}

        public void stepPosition(int dx, int dy){
		super.stepPosition(dx, dy);
		drawPolygon.translate(dx,dy);
        }
	
	public void setWidth(int w){
		// Scales only x; relative width 20 and w 40 give factor 2, so relative x 7 becomes
		// ceil(14) + xPos while y is left as drawn.
		float xScale = (float)w / polygon.getBounds().width; // get the ratio of new size
		
		resetDrawBounds();
		
		for ( int i = 0; i < polygon.npoints; i++ ){
			int x = (int)Math.ceil((float)polygon.xpoints[i] * xScale) + xPos;
			int y = drawPolygon.ypoints[i];
			
			drawPolygon.xpoints[i] = x;
			updateDrawBounds(x,y);
		}
		// invalidate drops cached bounds so the getBounds call below measures the rewritten
		// points.
		drawPolygon.invalidate();
		
		// bounds reset ...
		setDrawBounds();
		
		width = drawPolygon.getBounds().width;
	}
	
	public void setHeight(int h){
		float yScale = (float)h / polygon.getBounds().height; // get the ratio of new size
		
		resetDrawBounds();
		
		for ( int i = 0; i < polygon.npoints; i++ ){
			int x = drawPolygon.xpoints[i];
			int y = (int)Math.ceil((float)polygon.ypoints[i] * yScale) + yPos;
			
			drawPolygon.ypoints[i] = y;
			updateDrawBounds(x,y);
		}
		drawPolygon.invalidate();
		
		setDrawBounds();
		
		height = drawPolygon.getBounds().height;
	}
	
	public boolean stepSize(int dw, int dh){
		if(super.stepSize(dw,dh)){
 			
			// Relative bounds 20 by 30 and a new size of 30 by 45 give scale 1.5 on both axes, so
			// point (7,10) becomes (ceil(10.5), ceil(15)) = (11, 15) plus the position.
			float xScale = (float)width / polygon.getBounds().width; // get the ratio of new size
			float yScale = (float)height / polygon.getBounds().height; 
			
			resetDrawBounds();
			
			for ( int i = 0; i < polygon.npoints; i++ ){
				int x = (int)Math.ceil((float)polygon.xpoints[i] * xScale) + xPos;
				int y = (int)Math.ceil((float)polygon.ypoints[i] * yScale) + yPos;
				
				drawPolygon.xpoints[i] = x;
				drawPolygon.ypoints[i] = y;
				
				updateDrawBounds(x,y);
			}
			drawPolygon.invalidate();
			
			setDrawBounds();
			
			// Size is re-read from the rebuilt points, so ceil rounding can leave it a pixel off
			// the size the superclass accepted.
			width = drawPolygon.getBounds().width;
			height = drawPolygon.getBounds().height;
			
			return true;
		}else{
			return false;
		}
	}
        
	/**
	 * Writes the relative points, not the drawn ones, so scaling is not part of the saved form.
	 */
	public String toString(){
		StringBuffer str = new StringBuffer(super.toString());
		
		str.append(",");
		str.append(polygon.npoints);
		for (int i = 0; i < polygon.npoints; i++){
			str.append(",");
			str.append(polygon.xpoints[i]);
			str.append(",");
			str.append(polygon.ypoints[i]);
		}
		
                str.append(",");
                str.append(((mFlippedX)?1:0));
                str.append(",");
                str.append(((mFlippedY)?1:0));
		return str.toString();
	}
	
	public int getObjectEditletsFlags(){
          return 1759;
	}
        
        public Object clone() throws CloneNotSupportedException {
            // Gives the clone new Polygon instances built from this object's point arrays and
            // counts.
            Object newObject = super.clone();
            ((PolygonObject)newObject).polygon = new Polygon( 
                                              polygon.xpoints, polygon.ypoints, polygon.npoints);
            ((PolygonObject)newObject).drawPolygon = new Polygon( 
                                              drawPolygon.xpoints, drawPolygon.ypoints, drawPolygon.npoints);           
            return newObject;
        }
        
        private void resetDrawBounds(){
            Rectangle r = drawPolygon.getBounds();
            r.x = Integer.MAX_VALUE;
            r.y = Integer.MAX_VALUE;
            r.width = Integer.MIN_VALUE;
            r.height = Integer.MIN_VALUE;
        }
        
        private void updateDrawBounds(int x,int y){
            Rectangle r = drawPolygon.getBounds();
            
            if ( x < r.x )
                r.x = x;
            if ( x > r.width )
                r.width = x;
            if ( y > r.height )
                r.height = y;
            if ( y < r.y )
                r.y = y;
        }
        
        private void setDrawBounds(){
            Rectangle r = drawPolygon.getBounds();
          
             r.width -= r.x;
             r.height -= r.y;
            
        }        

        public boolean isFlippedY() {
            return mFlippedY;
        }

        public boolean isFlippedX() {
            return mFlippedX;
        }

        public void setFlipped(boolean flipX, boolean flipY) {
            if ((mFlippedX == flipX) && (mFlippedY == flipY))
                return;
            
            int w = polygon.getBounds().width;
            int h = polygon.getBounds().height;
            
            //transform repesentative polygon
            for (int i=0; i<polygon.npoints; i++) {
                // Only axes whose flag changes are mirrored within the relative bounds; with width
                // 20, x 5 becomes 15. The flags are stored after stepSize rebuilds drawPolygon.
                if (mFlippedX != flipX)
                    polygon.xpoints[i] = w- polygon.xpoints[i];
                if (mFlippedY != flipY)
                    polygon.ypoints[i] = h - polygon.ypoints[i];
            }
            //update drawPolygon bounds
            stepSize(0, 0);
            
            mFlippedX = flipX;
            mFlippedY = flipY;
        }
        
        public String getObjectDisplayName() {
            // Index 3 gives "polygon3".
            return new StringBuffer("polygon").append(objectIndex).toString();
        }
}
