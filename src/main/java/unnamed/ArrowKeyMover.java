package unnamed;

import java.awt.event.KeyEvent;

/**
 * Object mover that uses directional arrow keys.
 * Enter confirms the movement.
 */
public class ArrowKeyMover implements NotificationListener
{
  /** Step size per key press. */
  private static final int STEP_SIZE = 5;

  /** Object being moved. */
  private GraphicObject obj;

  /** Original for undo. */
  private int startX;

  /** Original for undo. */
  private int startY;

  /** Movement used. */
  private int moveType;

  /** Minor notification pump for mover. */
  private NotificationController notController = null;

  /**
   * Create mover.
   */
  public ArrowKeyMover()
  {
    notController = NotificationController.getInstance();
  }

  /**
   * @inheritDoc
   */
  public int[] listeningOn()
  {
    // These are the AWT key codes for up, down, left, right and enter. They must match the cases
    // handled in receive().
    int controls[] = {
            38, 40, 37, 39, 10,
    };
    return controls;
  }

  /**
   * Trigger mover.
   *
   * @param obj      Object to move.
   * @param moveType Movement command applied.
   */
  public void beginMove(GraphicObject obj, int moveType)
  {
    // The start position is taken before registering, so the offset computed on Enter is measured
    // from where the move began.
    this.obj = obj;
    this.moveType = moveType;
    startX = obj.getX();
    startY = obj.getY();
    notController.registerListener(this);
    notController.dispatchEvent(
            4013,
            "Move your object a step toward the movement direction you want."
    );
  }

  /**
   * @inheritDoc
   */
  public boolean receive(int id, Object data)
  {
    switch (id)
    {
      case KeyEvent.VK_ENTER:
        // Remove mover from notifications
        notController.unregisterListener(this);
        KeyMoveCommand command;
        command = new KeyMoveCommand();
        command.setSource(obj);
        // The command holds an offset, not a position. For example, a start at x=100 and three
        // right presses give 115, so the target is 15.
        command.setTargetX(obj.getX() - startX);
        command.setTargetY(obj.getY() - startY);
        command.setDuration(moveType);
        EventEditor.getInstance().addAction(command);
        // restore the start position, the command holds the offset
        obj.setX(startX);
        obj.setY(startY);
        notController.dispatchEvent(
                820,
                null
        );
        break;
      case KeyEvent.VK_UP:
        obj.stepPosition(0, -STEP_SIZE);
        break;
      case KeyEvent.VK_DOWN:
        obj.stepPosition(0, STEP_SIZE);
        break;
      case KeyEvent.VK_LEFT:
        obj.stepPosition(-STEP_SIZE, 0);
        break;
      case KeyEvent.VK_RIGHT:
        obj.stepPosition(STEP_SIZE, 0);
        break;
    }
    // This is sent after every id, including Enter and ids with no case.
    notController.dispatchEvent(
            1500,
            null
    );
    return false;
  }
}
