/*
 * Defines a pickup item that stands still or bounces along a list of path points and is worth a
 * score. The constructor uses the type code to pick one idle image and a jump pattern, stores the
 * path, and then calls initialize. Initialize puts the bot back at the first path point and aims
 * nextPoint at the second one. The path must be stored before initialize runs, because initialize
 * reads its first element.
 */
package unnamed;

import java.awt.Point;
import java.security.InvalidParameterException;

public class ItemPickupBot extends AnimatedSprite {
  public int jumpCounter;
  public boolean isMoving;
  public boolean loopMovement;
  public boolean reverseDirection = false;
  public Point movementPaths[];
  /**
   * Index into movementPaths of the point the bot heads for next. Initialize leaves it at 1, or at
   * 0 when the path has only one point.
   */
  public int nextPoint = 0;
  public int scorePoints = 100;
  public int botType;
  
  
  // sprite type constants ----------------------------------------------------------------
 public static final int PINEAPPLE = 0;
 public static final int BONG = 1;
 public static final int LEAF = 2;
 public static final int JOINT = 3;
 public static final int BROWNIES = 4;
 public static final int DIME_BAG = 5;
 public static final int TED = 6;

  // constructor ----------------------------------------------------------------
  // passed type is one of the PINAPPLE, BONG, etc from above
  public ItemPickupBot(int type, Point movementPaths[], boolean loop) {
    ScalableImage[] sprites = null;
    
    // define this object's type
    botType = type;

    // initialize all the subtype sprite settings   
    switch(type) {
    // The case labels are the literal values of the PINEAPPLE to TED constants, so the constants
    // and these cases must be kept in step.
    case 0:  // pineapple
      sprites = new ScalableImage[1];
      sprites[0] = AppConfig.resourceRepo.getImage("PINEAPPLE");
      // Only the pineapple bounces. The bounce array rises by 10 three times and then falls by 10
      // three times, so its six steps add up to zero.
      jumpArray = bounce;
      collisionHeightModifier = 20;
      collisionWidthModifier = 20;
      break;
    case 1: // bong
      sprites = new ScalableImage[1];
      sprites[0] = AppConfig.resourceRepo.getImage("BONG");
      jumpArray = still;
      collisionWidthModifier = 15;
      break;
    case 2: // leaf
      sprites = new ScalableImage[1];
      sprites[0] = AppConfig.resourceRepo.getImage("LEAF");
      jumpArray = still;
      break;
    case 3: // joint
      sprites = new ScalableImage[1];
      sprites[0] = AppConfig.resourceRepo.getImage("JOINT");
      jumpArray = still;
      break;
    case 4:  //brownies
      sprites = new ScalableImage[1];
      sprites[0] = AppConfig.resourceRepo.getImage("BROWNIES");
      jumpArray = still;
      break;
    case 5:  //dime bag
      sprites = new ScalableImage[1];
      sprites[0] = AppConfig.resourceRepo.getImage("DIME_BAG");
      jumpArray = still;
      break;
    case 6:  // ted
      sprites = new ScalableImage[1];
      sprites[0] = AppConfig.resourceRepo.getImage("TED");
      jumpArray = still;
      break;
    default:
      // Any code outside 0 to 6 throws here, after botType has been set but before the image, jump
      // pattern or path are assigned.
      throw new InvalidParameterException();
    }
    
    
    // initialize sprite structures
    this.loopMovement = loop;
    this.movementPaths = movementPaths;
    this.setStateSprites(AnimatedSprite.STATE_IDLE, sprites);
    this.initialize();
  }

 
  // AnimatedSprite methods ----------------------------------------------------------------
  /**
   * resets the bot to the first point of its movement path
   */
  @Override
  public void initialize() {
    this.jumpCounter = 0;
    this.nextPoint = 0;
    
    this.setState(AnimatedSprite.STATE_IDLE);
    this.isFlying = false;
    
    // Needs a non-null path with at least one point; an empty array throws
    // ArrayIndexOutOfBoundsException on this line.
    this.xPos = this.movementPaths[0].x;
    this.yPos = this.movementPaths[0].y;
      
    // With a three-point path, nextPoint becomes 1. With a one-point path, the test 0 > 0 fails
    // and nextPoint stays 0.
    if (this.movementPaths.length - 1 > nextPoint) {
      nextPoint++;
    }
    
    this.isVisible = true;
  }

  
  
  //constants ----------------------------------------------------------------
  public static int bounce[] = {-10, -10, -10, 10, 10, 10};
  /**
   * bounce and still are shared static arrays. jumpArray holds a reference to one of them, so
   * every bot of that pattern reads the same array, and writing to it would change all of those
   * bots.
   */
  public static int still[] = new int[1];       // defaults to zero
  public int jumpArray[];  
    
  
  // interface implementations ----------------------------------------------------------------
  
  @Override
  public int getObjectEditletsFlags() {
    return 0;
  }
  @Override
  public String getObjectDisplayName() {
    return null;
  }
  @Override
  public String getObjectTypeName() {
    return null;
  }

  
  // getters and setters and what nots ----------------------------------------------------------------

  /**
   * @return the scorePoints
   */
  public int getScorePoints() {
    return scorePoints;
  }

  /**
   * @param scorePoints the scorePoints to set
   */
  public void setScorePoints(int scorePoints) {
    this.scorePoints = scorePoints;
  }
  
  
} // end class
