package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Container for managing input controls.
 */
public class ControlContainer extends Container implements
        EventReceiver, NotificationListener
{
  /** JDK requires this. */
  private static final long serialVersionUID = 0L;

  /** Clip mode. */
  public static final int CLIP_NONE = 0;

  /** Clip mode. */
  public static final int CLIP_SHAPE = 1;

  /** Clip mode. */
  public static final int CLIP_ALTERNATE = 2;

  /** Renderer to use. */
  public RenderSurface painter = null;

  /** Current focused control. */
  public Event focusedControl = null;

  /** Current focused restriction if any. */
  public Event focusRestriction = null;

  /** Default clip shape. */
  public int clipMode;

  /** Background color to use. */
  public Color backgroundColor = Color.decode("0x0F617C99");

  /** Layout manager. */
  public FlowLayout layout;

  /** Notification pump. */
  public NotificationController notificationController = null;

  /** Background image to use. */
  public ScalableImage bgImage = null;

  /** Clip shape. */
  public Item clipShape = null;

  /** Whether to use double buffering. */
  public boolean isDoubleBuffered;

  /**
   * Construct control container. Use Container.add() or Container.setLayout()
   * to add items.
   *
   * @param x              Horizontal position.
   * @param y              Vertical position.
   * @param width          Container width.
   * @param height         Container height.
   * @param doubleBuffered Whether to use buffered rendering or not.
   */
  public ControlContainer(
          int x,
          int y,
          int width,
          int height,
          boolean doubleBuffered
  )
  {
    // The painter choice must match setDoubleBuffered(), which swaps renderers the same way.
    notificationController = NotificationController.getInstance();
    if (doubleBuffered)
    {
      painter = DirtyRectRenderer.getInstance();
    } else
    {
      painter = DirectRenderer.getInstance();
    }
    setBounds(x, y, width, height);
    this.isDoubleBuffered = doubleBuffered;
    clipMode = CLIP_NONE;
    layout = new FlowLayout();
    layout.setVgap(20);
    layout.setHgap(10);
    setLayout(layout);
  }

  /**
   * Remove controls from event distribution.
   */
  public void unBind()
  {
    // Every child component is cast to Event here and in bind(), activate(), alignControls() and
    // receive(), so adding any other component type throws ClassCastException.
    Event control;
    notificationController.unregisterListener(this);
    int controlCount = getComponentCount();
    for (int i = 0; i < controlCount; i++)
    {
      control = (Event) getComponent(i);
      notificationController.removeReceiver(control, this);
    }
  }

  /**
   * Show container with default active control, be it first or restricted.
   */
  public int showControls()
  {
    return activate(true);
  }

  /**
   * Paint container and bind its controls.
   *
   * @param full Bind focused control.
   */
  public int activate(boolean full)
  {
    // Always returns -1. Focus is assigned only while focusedControl is null. The first focusable
    // control wins, or only focusRestriction when one is set.
    int controlCount;
    Event control;
    // mark the area for repainting
    painter.setDirtyRegion(this.getBounds());
    clearClip();
    // paint all items if any and notify top control
    controlCount = getComponentCount();
    for (int i = 0; i < controlCount; i++)
    {
      control = (Event) getComponent(i);
      control.setFocused(false);
      if (focusedControl == null && control.focusable &&
              (focusRestriction == null || focusRestriction == control))
      {
        focusedControl = control;
      }
      if (focusedControl == control)
      {
        if (full)
        {
          // Only the full activation used by showControls() binds the focused control. A partial
          // activation only marks it focused.
          focusedControl.bind();
        }
        focusedControl.setFocused(true);
      }
      painter.paintItem(control);
    }
    painter.flushFrame();
    painter.finishFrame();
    // The container registers after painting, which enables mouse focus and bind for all children.
    bind();
    return -1;
  }

  /**
   * Clear to the clip shape, the background box.
   */
  public void clearClip()
  {
    // In every mode except CLIP_SHAPE this does nothing. The clip shape is repainted, which also
    // gives it the bounds that clear() erases.
    if (clipMode == CLIP_SHAPE)
    {
      painter.paintItem(clipShape);
    }
  }

  /**
   * Paint background.
   */
  public void clear()
  {

    // In shape mode only the clip shape is erased. In any other mode the whole container bounds
    // are invalidated.
    if (clipMode == CLIP_SHAPE)
    {
      painter.eraseItem(clipShape);
    }
    else
    {
      painter.invalidateRegion(this.getBounds());
    }
  }

  /**
   * Remove components.
   */
  public void close()
  {
    // Receivers are removed before the focused control is unbound and the area cleared.
    unBind();
    if (focusedControl != null)
    {
      focusedControl.unbind();
    }
    clear();
  }

  /**
   * Handle received event.
   *
   * @param sender Event sender.
   * @param id     Event ID.
   * @param data   Data associated.
   */
  public void receiveEvent(Object sender, int id, Object data)
  {
    // Ids 1 to 4 need a non-null focusedControl. A null neighbour leaves focus unchanged, because
    // focusControl() ignores null.
    switch (id)
    {
      case 0:
        break;
      case 1:
        focusControl(focusedControl.leftNeighbor());
        break;
      case 2:
        focusControl(focusedControl.rightNeighbor());
        break;
      case 3:
        focusControl(focusedControl.upperNeighbor());
        break;
      case 4:
        focusControl(focusedControl.lowerNeighbor());
        break;
      default:
        Logger.log("Unhandled event received from control " + sender);
    }
  }

  /**
   * Move focus from one control to another.
   *
   * @param newFocused New focused control or null if not changing focus.
   */
  public void focusControl(Event newFocused)
  {
    // If request is valid then move focus
    if (newFocused != null && newFocused != focusedControl)
    {
      // Erase old focused control and lose modality
      painter.eraseItem(focusedControl);
      // This requires an existing focusedControl. The clip is limited to the old control's bounds
      // while it is cleared.
      Rectangle rect = focusedControl.getBounds();
      painter.setClip(
              rect.x,
              rect.y,
              rect.width,
              rect.height
      );
      clearClip();
      painter.finishFrame();
      focusedControl.setFocused(false);
      focusedControl.unbind();
      // The old control is repainted unfocused before focus moves, so both controls are redrawn in
      // one frame.
      painter.paintItem(focusedControl);
      // Paint new focused control and gain modality
      focusedControl = newFocused;
      focusedControl.setFocused(true);
      focusedControl.bind();
      painter.paintItem(focusedControl);
      painter.flushFrame();
    }
  }

  /**
   * Get clip mode used.
   *
   * @return Clip mode constant.
   */
  public int getClipMode()
  {
    return clipMode;
  }

  /**
   * Change default clip mode to attached clip shape.
   *
   * @param clip New clip shape.
   */
  public void setClipMode(int clip)
  {
    // The value is not checked. Anything other than CLIP_SHAPE acts like CLIP_NONE in clear() and
    // clearClip().
    clipMode = clip;
  }

  /**
   * Associate controls with each other and correct their position. Control
   * position is relative to this container starting point.
   */
  public void alignControls()
  {
    Event control;
    Event nextControl;
    int controlCount = getComponentCount();
    // Find position from component and initialize it
    for (int i = 0; i < controlCount; i++)
    {
      control = (Event) getComponent(i);
      // The container origin is added each call, so a second call shifts again. For example, a
      // container at (50,30) moves a control at (10,5) to (60,35), then to (110,65).
      control.setLocation(
              control.getX() + this.getX(),
              control.getY() + this.getY()
      );
      control.updateBounds();
      if (control.focusable)
      {
        // Each focusable control is linked to the next focusable one, skipping the others. The
        // last focusable control gets no next link.
        for (int j = 1; (i + j) < controlCount; j++)
        {
          nextControl = (Event) getComponent(i + j);
          if (nextControl.focusable)
          {
            control.setNextControl(nextControl);
            nextControl.setPreviousControl(control);
            break;
          }
        }
      }
    }
  }

  /**
   * Add controls to event distribution.
   */
  public void bind()
  {
    Event control;
    notificationController.registerListener(this);
    int controlCount = getComponentCount();
    for (int i = 0; i < controlCount; i++)
    {
      control = (Event) getComponent(i);
      notificationController.addReceiver(control, this);
    }
  }

  /**
   * @inheritDoc
   */
  public int[] listeningOn()
  {
    int ids[] = {
            6001,
    };
    return ids;
  }

  /**
   * @inheritDoc
   */
  public boolean receive(int id, Object data)
  {
    switch (id)
    {
      case 6001:
        Point point = ((MouseEvent) data).getPoint();
        Event control;
        // focus the control under the pointer
        int controlCount = getComponentCount();
        for (int i = 0; i < controlCount; i++)
        {
          control = (Event) getComponent(i);
          // The first clickable control in component order that contains the point gets focus. A
          // click on the focused control changes nothing.
          if (control.isClickable() &&  control.getBounds().contains(point))
          {
            focusControl(control);
            break;
          }
        }
        break;
    }
    return false;
  }

  /**
   * Whether to use double buffering or not.
   * @return true/false.
   */
  public boolean isDoubleBuffered()
  {
    return isDoubleBuffered;
  }

  /**
   * Change buffering mode.
   * @param doubleBuffered Value to set.
   */
  public void setDoubleBuffered(boolean doubleBuffered)
  {
    this.isDoubleBuffered = doubleBuffered;
    if (isDoubleBuffered)
    {
      painter = DirtyRectRenderer.getInstance();
    } else
    {
      painter = DirectRenderer.getInstance();
    }
  }
}
