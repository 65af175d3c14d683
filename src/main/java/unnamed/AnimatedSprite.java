/*
 * Plays one frame sequence per state, with optional alpha blinking and a collision rectangle inset
 * from the drawn area. setStateSprites registers frames per state, and setState picks a sequence
 * and rewinds it. receiveBeat advances one frame when told a new beat has come, then render draws
 * that frame. render refreshes collisionRect from the frame's drawn area, and stepPosition and
 * stepSize keep it aligned between renders. effectiveCollide tests that rectangle against a strip
 * of another sprite's rectangle.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.HashMap;

public abstract class AnimatedSprite extends GraphicObject {

    /**
     * States are Integer keys compared by value in the HashMap, so any equal Integer finds the
     * same frames.
     */
    public static final Integer STATE_WALK_LEFT = new Integer(0);
    public static final Integer STATE_WALK_RIGHT = new Integer(1);
    public static final Integer STATE_IDLE = new Integer(2);
    public static final Integer STATE_CLIMBING = new Integer(3);
    public static final Integer STATE_JUMP_LEFT = new Integer(4);
    public static final Integer STATE_JUMP_RIGHT = new Integer(5);

    public ScalableImage[] state_frames;
    public HashMap stateSprites;
    public Composite originalComposite;

    /**
     * Inset applied on each side of the drawn area: a width modifier of 5 on a 40-wide frame gives
     * a 30-wide collision rectangle.
     */
    public int  collisionWidthModifier =  0,
		collisionHeightModifier = 0,
        current_frame;	
   
    public boolean isBlinking = false;
    public int blinkIndex;
    /**
     * Alpha levels cycled by render: the sequence fades to invisible and back, and 1.0 at both
     * ends keeps the sprite opaque for two renders in a row when the index wraps.
     */
    public static float[] blinks = new float[] { 1.0f, 0.75f, 0.50f, 0.25f,
            0.0f, 0.25f, 0.50f, 0.75f, 1.0f };

    /**
     * Thickness in pixels of the edge strips that effectiveCollide builds for the single-direction
     * cases.
     */
    public int effectiveCollideSize = 45;
    public boolean isFlying;

    public Integer current_state;
    public SceneRenderer renderer;
    public Rectangle collisionRect;

    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int DIRECTION_LEFT_RIGHT = 4;
    public static final int DIRECTION_UP_DOWN = 5;
    public static final int DIRECTION_FULL = 6;

    public Rectangle effectiveCollRect = new Rectangle();

    public AnimatedSprite() {

        stateSprites = new HashMap();
        renderer = SceneRenderer.getInstance();
        collisionRect = new Rectangle();

    }

    public void setStateSprites(Integer state, ScalableImage[] frames) {
        this.stateSprites.put(state, frames);
    }

    /**
     * Always restarts at frame 0, even for the same state; a state with no registered frames
     * leaves state_frames null, and render indexes into it.
     */
    public void setState(Integer state) {
        current_frame = 0;
        state_frames = (ScalableImage[]) stateSprites.get(state);
        current_state = state;
    }

    /**
     * Advances at most one frame per call, and the index wraps: frame 3 of 4 goes to 0.
     */
    public Rectangle receiveBeat(long currentTime, Graphics2D g2d, boolean isNewState) {

        // Step and draw movie frame
        if (isNewState  && state_frames != null)
            current_frame = (current_frame + 1) % state_frames.length;
        return render(g2d);
    }

    public Rectangle render(Graphics2D g2d) {
        isCleared = false;
        // Places the current frame at the sprite position and copies its size, so width and height
        // follow the frame being shown.
        state_frames[current_frame].setX(xPos);
        state_frames[current_frame].setY(yPos);
        setWidth(state_frames[current_frame].getWidth());
        setHeight(state_frames[current_frame].getHeight());

        // The previous composite is saved and restored around the draw, so the blink alpha does
        // not carry into later drawing on the same Graphics2D.
        if (isBlinking) {
            originalComposite = g2d.getComposite();
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                    blinks[blinkIndex]));
        }

        drawRect = state_frames[current_frame].render(g2d);

        if (isBlinking) {
            g2d.setComposite(originalComposite);
        }

        // The index advances on every render, even when the sprite is not blinking, so blinking
        // resumes wherever the cycle has reached.
        blinkIndex = (blinkIndex + 1) % blinks.length;

        // For a drawn area (100,50,40,60) with modifiers 5 and 10, the collision rectangle becomes
        // (105,60,30,40).
        collisionRect.setBounds(state_frames[current_frame].drawRect.x +
                  collisionWidthModifier,
                  state_frames[current_frame].drawRect.y +
                  collisionHeightModifier,
                  state_frames[current_frame].drawRect.width - 
                  collisionWidthModifier * 2,
                  state_frames[current_frame].drawRect.height - 
                  collisionHeightModifier * 2);

        // Returns the new area joined with the previous clear area, then stores the new area so
        // the next render also covers where this frame was drawn.
        Rectangle ret = drawRect.union(getClearRect());
        clearRect.setBounds(drawRect);
        return ret;

    }

    @Override
    public void stepPosition(int dx, int dy) {
       // The collision corner is recomputed from the new position with the same insets.
       super.stepPosition(dx, dy);
        collisionRect.x = xPos + collisionWidthModifier;
        collisionRect.y = yPos + collisionHeightModifier;
    }

    @Override
    public boolean stepSize(int dw, int dh) {
        boolean ret = super.stepSize(dw, dh);
        // The collision rectangle is twice each modifier smaller than the new size, matching the
        // inset used in render.
        collisionRect.width = width - collisionWidthModifier * 2;
        collisionRect.height = height - collisionHeightModifier * 2;
        return ret;
    }    

    public Integer getCurrent_state() {
        return current_state;
    }

    /**
     * Collides in a direction
     * @param otherSprite
     *            the sprite to test against
     * @param direction
     *            direction of the colliding sprite
     * @param shave
     *            pixels to shave in the direction of the colliding sprite
     * @return true if both sprites are visible and the collision areas intersect
     */
    public boolean effectiveCollide(AnimatedSprite otherSprite, int direction,
            int shave) {

        // Invisible sprites never collide. The strip is built on the other sprite's collision
        // rectangle in the shared effectiveCollRect, which each call overwrites.
        if (!isVisible || !otherSprite.isVisible)
            return false;
        switch (direction) {
        // With the other rectangle at (100,200,60,80), shave 5 and size 45: UP gives
        // (100,195,60,45), DOWN (100,230,60,45), LEFT (95,200,45,80) and RIGHT (110,200,45,80).
        case DIRECTION_UP:
            effectiveCollRect.setBounds(otherSprite.collisionRect.x,
                    otherSprite.collisionRect.y - shave,
                    otherSprite.collisionRect.width, effectiveCollideSize);
            break;
        case DIRECTION_DOWN:
            effectiveCollRect.setBounds(otherSprite.collisionRect.x,
                    otherSprite.collisionRect.y +
                    otherSprite.collisionRect.height -
                    effectiveCollideSize - shave,
                    otherSprite.collisionRect.width, effectiveCollideSize);
            break;
        case DIRECTION_LEFT:
            effectiveCollRect.setBounds(otherSprite.collisionRect.x - shave,
                    otherSprite.collisionRect.y, effectiveCollideSize,
                    otherSprite.collisionRect.height);
            break;
        case DIRECTION_RIGHT:
            effectiveCollRect.setBounds(otherSprite.collisionRect.x +
                    otherSprite.collisionRect.width - effectiveCollideSize -
                    shave,
                    otherSprite.collisionRect.y, effectiveCollideSize,
                    otherSprite.collisionRect.height);
            break;
        // These cases shave the rectangle's sides instead of taking a strip: FULL with shave 5
        // turns (100,200,60,80) into (105,205,50,70).
        case DIRECTION_LEFT_RIGHT:
            effectiveCollRect.setBounds(otherSprite.collisionRect.x +
                    shave, otherSprite.collisionRect.y,
                    otherSprite.collisionRect.width - 2 * shave,
                    otherSprite.collisionRect.height);
            break;
        case DIRECTION_UP_DOWN:
            effectiveCollRect.setBounds(otherSprite.collisionRect.x,
                    otherSprite.collisionRect.y + shave,
                    otherSprite.collisionRect.width,
                    otherSprite.collisionRect.height - 2 * shave);
            break;
        case DIRECTION_FULL:
            effectiveCollRect.setBounds(otherSprite.collisionRect.x +
                    shave,
                    otherSprite.collisionRect.y + shave,
                    otherSprite.collisionRect.width - 2 * shave,
                    otherSprite.collisionRect.height - 2 * shave);
            break;
        // Any other direction value tests against the other sprite's whole collision rectangle.
        default:
            effectiveCollRect.setBounds(otherSprite.collisionRect);
        }

        return this.collisionRect.intersects(effectiveCollRect);

    }

    public boolean isBlinking() {
        return isBlinking;
    }

    public void setBlinking(boolean isBlinking) {
        this.isBlinking = isBlinking;
    }

}
