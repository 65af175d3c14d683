package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Class for template based animated objects.
 */
public class AnimatedTemplateObject extends GraphicObject implements
        AnimationStyleSetter
{
  /** Always play animation. */
  public static final int ALWAY_PLAY = 0;

  /** Play animation once. */
  public static final int PLAY_ONCE = 1;

  /** Play animation on every event. */
  public static final int ON_EVENT = 2;

  /** Template used. */
  public ScalableImage templateImage[] = null;

  /** Current animation step. */
  public int currentImage;

  /** Image best suited when editing game. Round down image count / 3 */
  public int editorImage = 0;

  /** Template used. */
  public int templateID = -1;

  /** Whether running animation */
  public boolean animationActive = true;

  /** Whether registered with RotationThread. */
  public boolean rotating = false;

  /**
   * Instance-level animation state.
   */
  private class AnimState
  {
    /** Animation style. */
    public int animStyle;

    /**
     * New instances start with ALWAY_PLAY until a style token or setAnimationStyle() changes it.
     */
    public AnimState()
    {
      animStyle = ALWAY_PLAY;
    }
  }

  public AnimState animInst = new AnimState();

  /** Renderer to use. */
  public SceneRenderer renderer = SceneRenderer.getInstance();

  /** Current alpha value. */
  public float imgAlpha = 1.0f;

  /**
   * Construct template object.
   *
   * @param data Data string.
   */
  public AnimatedTemplateObject(String data)
  {
    super(data);
    String current;
    // After the superclass has consumed its tokens, up to two more are read: the template id, then
    // the style. A bad number is printed and skipped, and the field keeps its prior value.
    for (int i = 0; (i < 2) && stk.hasMoreTokens(); i++)
    {
      switch (i)
      {
        case 0:
          try
          {
            current = stk.nextToken();
            setTemplate(
                    Integer.parseInt(current)
            );
          } catch (NumberFormatException ne)
          {
            ne.printStackTrace();
          }
          break;
        case 1:
          try
          {
            current = stk.nextToken();
            animInst.animStyle = Integer.parseInt(current);
          } catch (NumberFormatException ne)
          {
            ne.printStackTrace();
          }
          break;
      }
    }
    // Calculate new alpha
    imgAlpha = (float) objAlpha / (float) 0xff;
  }

  /**
   * Construct template object.
   *
   * @param newTemplateID Template to use as image.
   */
  public AnimatedTemplateObject(int newTemplateID)
  {
    setTemplate(newTemplateID);
  }

  /**
   * @inheritDoc
   */
  public int getObjectEditletsFlags()
  {
    // This value is kept exactly as returned.
    return 17623;
  }

  /**
   * @inheritDoc
   */
  public String getObjectTypeName()
  {
    return "ANTEMPLATE";
  }

  /**
   * Set new alpha.
   *
   * @param newAlpha New alpha value.
   */
  public void setAlpha(int newAlpha)
  {
    super.setAlpha(newAlpha);
    // Calculate new alpha
    imgAlpha = (float) objAlpha / (float) 0xff;
  }

  /**
   * Change alpha relative to old value.
   *
   * @param relativeValue Relative value.
   */
  public void stepAlpha(int relativeValue)
  {
    super.stepAlpha(relativeValue);
    // Calculate new alpha
    imgAlpha = (float) objAlpha / (float) 0xff;
  }

  /**
   * Paint object.
   *
   * @param g Graphics to use.
   * @return Rectangle affected by painting.
   */
  public Rectangle render(Graphics2D g)
  {
    // The previous composite is restored after drawing so this object's alpha does not carry over
    // to later painting.
    Composite cps = g.getComposite();
    g.setComposite(
            AlphaComposite.getInstance(AlphaComposite.SRC_OVER, imgAlpha)
    );
    // While the scene plays, the object is in RotationThread, which steps its frames; drawn in
    // the editor it leaves it again.
    if (renderer.running)
    {
      if (!rotating)
      {
        rotating = true;
        RotationThread.register(this);
      }
      drawRect = templateImage[currentImage].draw(g, xPos, yPos, width,
              height);
    } else
    {
      if (rotating)
      {
        rotating = false;
        RotationThread.unregister(this);
      }
      drawRect = templateImage[editorImage].draw(g, xPos, yPos, width,
              height);
    }
    g.setComposite(cps);
    // The union covers both the new and the previous area, so the vacated pixels are repainted.
    // clearRect then becomes this frame's area for the next call.
    Rectangle all = drawRect.union(getClearRect());
    clearRect.setBounds(drawRect);
    return all;
  }

  /**
   * Get string representation of object.
   *
   * @return String representation of object.
   */
  public String toString()
  {
    StringBuffer data;
    data = new StringBuffer(super.toString());
    // The template id and style are appended in the order the data constructor reads them back.
    data.append(",");
    data.append(templateID);
    data.append(",");
    data.append(animInst.animStyle);
    return data.toString();
  }

  /**
   * Get default template object.
   *
   * @return Object with default values.
   */
  public static AnimatedTemplateObject getDefault(int coin)
  {
    AnimatedTemplateObject result = new AnimatedTemplateObject(coin);
    // Size comes from the first frame, so the template needs at least one frame.
    result.width = result.templateImage[0].getWidth();
    result.height = result.templateImage[0].getHeight();
    return result;
  }

  /**
   * Change template used with item.
   *
   * @param newTemplateID New template ID.
   */
  public final void setTemplate(int newTemplateID)
  {
    // Setting the same id reloads nothing and keeps the current frame.
    if (newTemplateID != templateID)
    {
      templateID = newTemplateID;
      templateImage =
              ContentLoader.getTemplateAnimationFrames(templateID);
      // With 10 frames the editor frame is 3, and with 1 or 2 frames it is 0.
      editorImage = templateImage.length/3;
      currentImage = 0;
    }
  }

  /**
   * @return Current template used.
   */
  public int getTemplate()
  {
    return this.templateID;
  }

  /**
   * Change image used. Animation style is taken into account.
   */
  public void rotateImage()
  {
    if (
            animationActive
                    && (animInst.animStyle != ON_EVENT)
    )
    {
      // Frames wrap to 0. PLAY_ONCE stops on the last frame and sends 9001 with this object. For
      // example, with 4 frames it shows 1, 2, 3 and then stops, and with 1 frame it stops at once.
      currentImage = (currentImage + 1) % templateImage.length;
      if (
              (currentImage == templateImage.length - 1)
                      && (animInst.animStyle == PLAY_ONCE)
      )
      {
        animationActive = false;
        NotificationController.getInstance().
                dispatchEvent(9001,
                        this);
      }
    }
  }

  /**
   * Change image used. Animation style is taken into account.
   */
  public void eventRotateImage()
  {
    // Only ON_EVENT advances here, so timed and event stepping never both apply.
    if (animInst.animStyle == ON_EVENT)
    {
      currentImage = (currentImage + 1) % templateImage.length;
    }
  }

  /**
   * @inheritDoc
   */
  public boolean isSelfAnimated()
  {
    return true;
  }

  /**
   * Get display name for object.
   *
   * @return object name.
   */
  public String getObjectDisplayName()
  {
    StringBuffer name;
    name = new StringBuffer("anim");
    name.append(objectIndex);
    return name.toString();
  }

  /**
   * Get animation style for template image.
   *
   * @return Style to use.
   */
  public int getAnimationStyle()
  {
    return animInst.animStyle;
  }

  /**
   * Set animation style for template image.
   * @param style Style to use.
   */
  public void setAnimationStyle(int style)
  {
    animInst.animStyle =  style;
  }

  /**
   * Whether animation active.
   * @return true/false.
   */
  public boolean isAnimationActive()
  {
    return animationActive;
  }

  /**
   * Activate animation.
   * @param newAnimationActive Active state to set.
   */
  public void setAnimationActive(boolean newAnimationActive)
  {
    this.animationActive = newAnimationActive;
  }

  public void stepPosition(int dx, int dy)
  {
    // A step advances the frame only while the renderer runs. setX and setY advance it in either
    // state.
    if (renderer.running)
    {
      eventRotateImage();
    }
    super.stepPosition(dx, dy);
  }
  /**
   * Set new horizontal position.
   *
   * @param newX (x).
   */
  public void setX(int newX)
  {
    super.setX(newX);
    eventRotateImage();
  }

  /**
   * Set new vertical position.
   *
   * @param newY (y).
   */
  public void setY(int newY)
  {
    super.setY(newY);
    eventRotateImage();
  }
}
