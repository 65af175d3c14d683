/*
 * Draws a floor made from one SliceStrip of the floor_tile image, and takes its size from that
 * strip when it is built. The position setters pass through to the strip, and each render draws
 * the strip and then rebuilds the collision box from the strip's drawn rectangle.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A class that displays the floor tiling
 * 
 */


public class FloorStrip extends AnimatedSprite {
  
  public SliceStrip tiles;
  
  // constructors --------------------------------------------------------------------------------------
  
  public FloorStrip(int length) { 
    super();
    
    tiles = new SliceStrip(false);
    tiles.addSlice(AppConfig.resourceRepo.getImage("floor_tile"), length, -10);
    
   //set floor 
   width = tiles.getWidth();
   height = tiles.getHeight();
    
   
  } 
  
  
  // AnimatedSprite methods ----------------------------------------------------------------- 
  
  @Override
  public void setX(int x) {
    super.setX(x);
    // Passes xPos rather than the argument, so the strip gets whatever value the base setter
    // stored.
    tiles.setX(xPos);
  }
  
  @Override
  public void setY(int y) {
    super.setY(y);
    tiles.setY(yPos);
  }
 
  @Override
  public Rectangle render(Graphics2D g) {
    
      drawRect = tiles.render(g);
      // Insets the collision box by 20 px on each side and drops 30 px from the bottom. For
      // example, a 1000x60 strip drawn at 0,400 gives a box of 20,400,960,30.
      collisionRect.setBounds(tiles.drawRect.x + 20, tiles.drawRect.y, tiles.drawRect.width - 40, tiles.drawRect.height -30);
 
    return drawRect;  
  }
  
  
  
  // implement follow-up abstract methods for interfaces ----------------------------------------------------------------- 
  @Override
  public String getObjectDisplayName() {
    return null;
  }
  @Override
  public int getObjectEditletsFlags() {
    return 0;
  }
  
  @Override
  public String getObjectTypeName() {
    return null;
  }

 } //end FloorStrip
