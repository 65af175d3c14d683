package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * Lets the user pick the color and font style of a graphic object
 * from a list.
 */
public class ColorFontEditlet extends Item implements Editlet, NotificationListener {
	private NotificationController mNtfctnCtrl =  NotificationController.getInstance();


	private GraphicObject obj;
	
	private static ListBox2 mFonts = null;
	public ListBox2 parentListbox = null;
	/** keeps the original color of the object. If this differs after editing
	    from the current color, then the object is flagged as dirty
	  */
	private Color origObjColor = null;
	
	public ColorFontEditlet() {
		xPos = 440;
		yPos = 850;
	}
	
	/**
	 * Builds the list once, on the first call, and keeps it in a static field shared by all
	 * instances. Every later call only shows it again and returns the Color stored with the chosen
	 * entry.
	 */
	public static Color getUserChoosenColor() {
		if (mFonts==null) {
			mFonts = new ListBox2();

			mFonts.addListItemWithDesc("black",
									  Color.black,
									  "Normal black font"
									  );
			mFonts.addListItemWithDesc("white",
									  Color.white,
									  "Normal white font"
									  );
			mFonts.addListItemWithDesc("gray",
									  Color.gray,
									  "Normal gray font"
									  );
			mFonts.addListItemWithDesc("yellow",
									  Color.yellow,
									  "Normal yellow font"
									  );
			mFonts.addListItemWithDesc("drop",
									  Color.cyan,
									  "White font with 3D shadow"
									  );
			mFonts.addListItemWithDesc("stroke",
									  Color.lightGray,
									  "White font with black outlines"
									  );
		}
		// The cast holds because every entry added above carries a Color value.
		return (Color)mFonts.getValue(mFonts.show());
	}
	
	/**
	 * Needs setEditletObject and setParentList to have been called first, since obj and
	 * parentListbox are dereferenced without checks.
	 */
	public void activateEditlet(int x,int y) {
		// Store the original object color for later comparison
		origObjColor = new Color(obj.getColor().getRGB(), true);
		
		
		obj.setColor(
		getUserChoosenColor()
		);
		
		mNtfctnCtrl.dispatchEvent(1500,obj);

		// Called here so the dirty flag is set before control returns to the parent list.
		deactivateEditlet();
		AbstractEditlet.addCloseToParentListBox(parentListbox);
		
		parentListbox.activate();
	}

	/** Check if the color changed and if so, flag it for saving
	  */
	public void deactivateEditlet() {
		// Compares packed ARGB ints, so a change in alpha alone also marks the object dirty.
		// origObjColor is only set by activateEditlet.
		if (origObjColor.getRGB() != obj.getColor().getRGB() ) {
			obj.setDirty(true);
		}
	}

	public String getEditletName() {
		return "color & font";
	}

	public int[] listeningOn() {
		return new int[] {
			KeyEvent.VK_UP,KeyEvent.VK_DOWN,KeyEvent.VK_LEFT,KeyEvent.VK_RIGHT,KeyEvent.VK_ENTER
			,6001
			,6002
		};
	}


	/**
	 * Draws six 127-px hue segments, then a 256-step gray ramp from x offset 768, inside a 1024 x
	 * 80 box. Each hue column moves one channel by 2, so a segment spans about 0 to 252.
	 */
	public Rectangle render(Graphics2D g2d) {

		drawRect.x=xPos;
		drawRect.y=yPos;
		drawRect.width=1024;
		drawRect.height=80;

		int segmentLength=127;
		int relativeX=0;
		
		int startingRed=255;
		int startingGreen=0;
		int startingBlue=0;

		for(int cntr=0;cntr<segmentLength;cntr++) {
			g2d.setColor(new Color(startingRed,startingGreen,startingBlue));
			g2d.fillRect(xPos+relativeX+cntr,yPos,1,80);
			startingGreen=startingGreen+2;
		}
		relativeX+=segmentLength;
		for(int cntr=0;cntr<segmentLength;cntr++) {
			g2d.setColor(new Color(startingRed,startingGreen,startingBlue));
			g2d.fillRect(xPos+relativeX+cntr,yPos,1,80);
			startingRed=startingRed-2;
		}

		// Green is 254 after the first loop. This makes it 253, so the cyan->blue loop draws green
		// from 253 down to 1.
		startingGreen--;
		// red component of the following segments
		int color1=0;
		relativeX+=segmentLength;
		for(int cntr=0;cntr<segmentLength;cntr++) {
			g2d.setColor(new Color(color1,startingGreen,startingBlue));
			g2d.fillRect(xPos+relativeX+cntr,yPos,1,80);
			startingBlue=startingBlue+2;
		}
		relativeX+=segmentLength;
		for(int cntr=0;cntr<segmentLength;cntr++) {
			g2d.setColor(new Color(color1,startingGreen,startingBlue));
			g2d.fillRect(xPos+relativeX+cntr,yPos,1,80);
			startingGreen=startingGreen-2;
		}
		startingBlue--;
		// green component of the following segments
		int color2=0;
		relativeX+=segmentLength;
		for(int cntr=0;cntr<segmentLength;cntr++) {
			g2d.setColor(new Color(color1,color2,startingBlue));
			g2d.fillRect(xPos+relativeX+cntr,yPos,1,80);
			color1=color1+2;
		}
		relativeX+=segmentLength;
		for(int cntr=0;cntr<segmentLength;cntr++) {
			g2d.setColor(new Color(color1,color2,startingBlue));
			g2d.fillRect(xPos+relativeX+cntr,yPos,1,80);
			startingBlue=startingBlue-2;
		}


		// the gray scale always starts at 768
		int grayval=0;
		for(int cntr=0;cntr<256;cntr++) {
			g2d.setColor(new Color(grayval,grayval,grayval));
			g2d.fillRect(xPos+768+cntr,yPos,1,80);
			grayval++;
		}

		g2d.setColor(Color.white);
		g2d.drawRect(drawRect.x,drawRect.y,drawRect.width-1,drawRect.height-1);

		// Returns this area joined with the previously drawn one, so both get repainted. Then it
		// stores this area for the next call.
		Rectangle retRect = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return retRect;
	}
	
	
	/** Get the color of a certain point on the palette
	   @param position the position on the palette. The whole palette is assumed to be 1024 px
	   		wide. 
	  */
	public Color getPositionColor(int position) {

		// Each segment is 127 px wide and hue steps are doubled. Example: 300 gives segment 2,
		// step 46*2=92, so the color is (0,255,92). Gray segments use the undoubled step, and
		// positions of 1016 or more return null.
		int effectivePos = position;
		int segment = effectivePos/127;
		int step = effectivePos % 127;
		int grayStep = step;
		step *= 2;


		switch (segment) {
			// red->yellow
			case 0:
				return new Color(255, step, 0);
			
			// yellow->green
			case 1:
				return new Color(255-step, 255, 0);
			
			// green->cyan
			case 2:
				return new Color(0,255, step);
			
			// cyan->blue
			case 3:
				return new Color(0,255-step, 255);
			
			// blue->magenta
			case 4:
				return new Color(step, 0, 255);
			
			// magenta->red
			case 5:
				return new Color(255, 0, 255-step);
			
			// black->gray
			case 6:
				return new Color(grayStep, grayStep, grayStep);

			// gray->white
			case 7:
				return new Color(127+grayStep, 127+grayStep, 127+grayStep);
			
			default:
				return null;

		}
	}


	public boolean receive(int eventType, Object eventTarget) {
		return true;
	}

	public void setEditletObject(GraphicObject p_obj) {
		obj=p_obj;
	}

	public int getEditletFlag() { return 32768; }

	public void setParentList(ListBox2 p_parent) {
		parentListbox=p_parent;
	}
	
}
