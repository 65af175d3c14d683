/*
 * Draws a background image with extra images stacked over it, each at its own offset and scale
 * relative to the background. Layers live in four parallel lists indexed together; every add
 * method appends one entry to each list and removeLayer drops the same index from each, and both
 * then call updateBounds so width and height cover the background plus every layer. Each draw
 * variant paints the background first, then the layers in insertion order, usually scaling the
 * stored offsets by the draw scale so layers keep their place on the background.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * This class represents a scalable background image
 * maintains set of additional images to be puted over the bg
 */
public class LayeredImage extends ScalableImage {
  //------------data ----------------
  private ArrayList layers = null;    // images
  /**
   * Entry i of this list, of yShifts and of layersScales describes the same layer as entry i of
   * layers, stored boxed as Integer and Float.
   */
  private ArrayList xShifts = null;   // x-shifts for layers
  private ArrayList yShifts = null;   // y-shifts for layers
  private ArrayList layersScales = null;  // scales
  private ScalableImage bgImage = null;    // background image
  public LayeredImage(ScalableImage im) {
    super(im);
    layers = new ArrayList();
    xShifts = new ArrayList();
    yShifts = new ArrayList();
    layersScales = new ArrayList();
    bgImage = im;
  }
  /*getters*/
  private ScalableImage getLayer(final int n) {return (ScalableImage)layers.get(n);}
  private int getLayerXShift(final int n) { return ((Integer)xShifts.get(n)).intValue();}
  private int getLayerYShift(final int n) { return ((Integer)yShifts.get(n)).intValue();}
  private float getLayerScale(final int n) { return ((Float)layersScales.get(n)).floatValue();}
  /*public methods*/
  public LayeredImage addLayer(final ScalableImage _im, final int xs, final int ys) {
    layers.add(_im);
    xShifts.add(new Integer(xs));
    yShifts.add(new Integer(ys)); 
    layersScales.add(new Float(1.0f)); // add default layer's scale
    updateBounds();
    return this;
  }
  /**
   * Centers the layer vertically on the background and uses ys as its x shift; a background 100
   * high and a layer 40 high give a y shift of 30.
   */
  public LayeredImage addCenteredLayerX(final ScalableImage _im, final int ys) {
    layers.add(_im);
    xShifts.add(new Integer(ys));
    yShifts.add(new Integer((bgImage.getHeight() - _im.getHeight())/2)); 
    layersScales.add(new Float(1.0f)); // add default layer's scale
    updateBounds();
    return this;
  }
  /**
   * Centers the layer horizontally on the background and uses ys as its y shift; integer division
   * drops the half pixel when the difference is odd.
   */
  public LayeredImage addCenteredLayerY(final ScalableImage _im, final int ys) {
    layers.add(_im);
    xShifts.add(new Integer((bgImage.getWidth() - _im.getWidth())/2)); 
    yShifts.add(new Integer(ys));
    layersScales.add(new Float(1.0f)); // add default layer's scale
    updateBounds();
    return this;  
  }
  public LayeredImage addCenteredLayer(final ScalableImage _im, final int ys) {
    return addCenteredLayerY(_im,ys);
  }
  /**
   * Centers the scaled layer in the background area reduced by the given shifts, so each shift
   * moves the layer by only half its value; background width 200, xShift 20, layer width 50 and sc
   * 2 give (200 - 20 - 100) / 2 = 40.
   */
  public LayeredImage addPartialCenteredLayer(final ScalableImage _im, final int xShift, final int yShift, final float sc) {
    layers.add(_im);
    xShifts.add(new Integer((bgImage.getWidth() - xShift - (int)(_im.getWidth()*sc))/2));
    yShifts.add(new Integer((bgImage.getHeight() - yShift - (int)(_im.getHeight()*sc))/2)); 
    layersScales.add(new Float(sc)); // add specified layer's scale 
    updateBounds();
    return this;  
  }
  public LayeredImage addCenteredLayer(final ScalableImage _im) {
    layers.add(_im);
    xShifts.add(new Integer((bgImage.getWidth() - _im.getWidth())/2));
    yShifts.add(new Integer((bgImage.getHeight() - _im.getHeight())/2)); 
    layersScales.add(new Float(1.0f)); // add default layer's scale 
    updateBounds();
    return this;
  }
  /**
   * Centers using the layer's scaled width; a background 200 wide, a layer 60 wide and scale 0.5
   * give an x shift of (200 - 30) / 2 = 85.
   */
  public LayeredImage addCenteredLayer(final ScalableImage _im, final int ys, final float scale) {
    layers.add(_im);
    xShifts.add(new Integer((bgImage.getWidth() -  (int)(scale*_im.getWidth()))/2));
    yShifts.add(new Integer(ys)); 
    layersScales.add(new Float(scale)); // add specified layer's scale 
    updateBounds();
    return this;
  }
  /**
   * The extra xShift is added after halving, so it moves the layer by its full value.
   */
  public LayeredImage addCenteredLayerWithExtraXShift(final ScalableImage _im, final int ys, final int xShift, final float scale) {
    layers.add(_im);
    xShifts.add(new Integer((bgImage.getWidth() -  (int)(scale*_im.getWidth()))/2 + xShift));
    yShifts.add(new Integer(ys)); 
    layersScales.add(new Float(scale)); // add specified layer's scale 
    updateBounds();
    return this;  
  }
  public LayeredImage addLayer(final ScalableImage _im, final int xs, final int ys, final float scale) {
    layers.add(_im);
    xShifts.add(new Integer(xs));
    yShifts.add(new Integer(ys)); 
    layersScales.add(new Float(scale)); //add specified layer's scale
    updateBounds();
    return this;  
  }
  /**
   * Removing the same index from all four lists keeps them aligned; an index out of range throws
   * IndexOutOfBoundsException from the first list before any list changes.
   */
  public void removeLayer(final int n) {
    layers.remove(n);
    xShifts.remove(n);
    yShifts.remove(n);
    layersScales.remove(n);
    updateBounds();
  }
  /** this draw function takes in destScale coefficient  */
  public Rectangle draw(final Graphics2D g, final int dx, final int dy, final float destScale) {
    // Offsets and layer scales are both multiplied by destScale, so at destScale 0.5 a layer
    // shifted 40 lands 20 pixels from dx; the returned rectangle is the union of the background
    // area and every layer area.
    Rectangle rect = bgImage.draw(g,dx,dy,destScale); // draw background
    for (int i=0; i<layers.size(); i++) {
      Composite SavedComposite = g.getComposite(); //use current composite
      // Each layer is blended with its own alpha, and the previous composite is restored
      // afterwards so later layers and later drawing are unaffected.
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,getLayer(i).getAlpha() ));      
      rect = rect.union(getLayer(i).draw(g,dx + (int)(getLayerXShift(i)*destScale),
                                             dy + (int)(getLayerYShift(i)*destScale),
                                             getLayerScale(i)*destScale)); // draw layers above
      g.setComposite(SavedComposite); // restore composite 
    }
    return rect;
  }
  public void draw(final Graphics2D g, final int sx, final int sy, final int sw, final int sh, float destScale) {
    bgImage.draw(g,sx,sy,sw,sh,destScale); // draw background
    //now draw the layers
    for (int i=0; i<layers.size(); i++) {
      // Every layer gets the same sw and sh as the background, and no per-layer alpha is applied
      // in this variant.
      getLayer(i).draw(g,sx + (int)(getLayerXShift(i)*destScale),
                         sy + (int)(getLayerYShift(i)*destScale), sw, sh, getLayerScale(i)*destScale);
    }
  }
  public void draw(final Graphics2D g, final int sx, final int sy, final int sw, final int sh,
                   final int dx, final int dy, final int dw, final int dh, float destScale, boolean tile) {
      bgImage.draw(g,sx,sy,sw, sh, dx,dy,dw,dh,destScale,tile);
      for (int i=0; i<layers.size(); i++) {
      getLayer(i).draw(g,sx, sy,sw, sh, dx + (int)(getLayerXShift(i)*destScale),
                         dy + (int)(getLayerYShift(i)*destScale),dw,dh,getLayerScale(i)*destScale, tile);
    }
  }
  
  public void draw(final Graphics2D g, final int sx, final int sy, final int sw, final int sh,
                 final int dx, final int dy, final int dw, final int dh, float destScale) {
    bgImage.draw(g,sx,sy,sw, sh, dx,dy,dw,dh,destScale);
    for (int i=0; i<layers.size(); i++) {
      getLayer(i).draw(g,sx, sy,sw, sh, dx + (int)(getLayerXShift(i)*destScale),
                         dy + (int)(getLayerYShift(i)*destScale),dw,dh,getLayerScale(i)*destScale);
    }
  }
  
 
  public LayeredImage addCenteredLayerXY(final ScalableImage pic, final int i, final int j) {
    layers.add(pic);
    xShifts.add(new Integer(i));
    yShifts.add(new Integer(j)); 
     layersScales.add(new Float(1.0f)); // add default layer's scale
    updateBounds();
    return this;
  }
  
  public void draw(final Graphics2D g, final int sx, final int sy, final int sw, final int sh,
                   final int dx, final int dy, final int dw, final int dh) {
    // Offsets are added unscaled and each layer is drawn at its own scale only.
    bgImage.draw(g,sx,sy,sw, sh, dx,dy,dw,dh);
    for (int i=0; i<layers.size(); i++) {
      getLayer(i).draw(g,sx, sy,sw, sh, dx + getLayerXShift(i),
                         dy + getLayerYShift(i),dw,dh,getLayerScale(i));
    }
  }
  /*draw(Graphics g) w/o scalable */
  public Rectangle draw(final Graphics2D g, final int x, final int y, final int w, final int h) {
    // Stretches the background into w by h and applies the same factors to layer offsets and
    // sizes; a background 100 wide drawn at w 200 gives factor 2, so a shift of 10 becomes x + 20
    // and a layer 30 wide becomes 60. Only the background rectangle is returned.
    Rectangle rect = bgImage.draw(g,x,y,w,h);
    float xs = (float)w/bgImage.getWidth();
    float ys = (float)h/bgImage.getHeight();
    for (int i=0; i<layers.size(); i++) {
      getLayer(i).draw(g, (int)(x+xs*getLayerXShift(i)),
                       (int)(y+ys*getLayerYShift(i)),(int)(xs*getLayer(i).getWidth()),
                       (int)(ys*getLayer(i).getHeight()),getLayerScale(i));
    }
    return rect;
  }
  public void draw(final Graphics2D g, final int dx, final int dy) {
    bgImage.draw(g,dx,dy);
    for (int i=0; i<layers.size(); i++) {
      getLayer(i).draw(g,dx + getLayerXShift(i),dy + getLayerYShift(i), getLayerScale(i));
    } 
  }
  public void drawNoScale(final Graphics2D g, final int sx, final int sy, final int sw, final int sh,
                   final int dx, final int dy, final int dw, final int dh) {
    // The background skips scaling, but layers still go through the scaled draw at their own
    // scale.
    bgImage.drawNoScale(g,sx,sy,sw, sh, dx,dy,dw,dh);
    for (int i=0; i<layers.size(); i++) {
      getLayer(i).draw(g,sx, sy,sw, sh, dx + getLayerXShift(i), dy + getLayerYShift(i),dw,dh,getLayerScale(i));
    }
  }
  public void drawSpecificRect(final Graphics2D g, final int sx, final int sy, final int sw, final int sh,
                   final int dx, final int dy, final int dw, final int dh, float scale) {
    bgImage.drawSpecificRect(g, sx, sy, sw, sh,
                             dx, dy, dw, dh, scale);
    for (int i=0; i<layers.size(); i++) {
      // Layer offsets follow scale, and each layer's own scale is multiplied by it.
      getLayer(i).drawSpecificRect(g, sx, sy, sw, sh,
                                   dx + (int)(getLayerXShift(i)*scale),
                                   dy + (int)(getLayerYShift(i)*scale), dw, dh, scale*getLayerScale(i));
    }
  }
  /* returns image rectangle  */
  public Rectangle getImageRectangle() {return bgImage.getImageRectangle(); }
  public void updateBounds() {
    // Bounds grow to the furthest right and bottom edge of any scaled layer, and negative shifts
    // never enlarge them; a background 100 by 80 with a layer 50 wide at scale 2 and x shift 20
    // gives width 120.
    width = bgImage.getWidth();    // bounds are taken from background image
    height = bgImage.getHeight();
    for (int i=0; i<layers.size(); i++) {
      int xs = (int)(getLayer(i).getWidth()*getLayerScale(i));
      int x = xs + getLayerXShift(i);
      if ( x > width ) width = x;
      int ys = (int)(getLayer(i).getHeight()*getLayerScale(i));
      int y = ys + getLayerYShift(i);
      if ( y > height ) height = y;
    }
    
  }
  public int getLayersCount() {return layers.size();}
}
