/*
 * Singleton arrow key handler that calls sharedState.stepSize with 10,10 for up and right and with
 * -10,-10 for down and left.
 */
package unnamed;

public final class ScrollController extends ArrowKeyHandler {

  private static ScrollController instance = null;

  private ScrollController() { ; }

  public static ScrollController getInstance() {
    if(instance == null) {
      instance = new ScrollController();
    }
    return instance;
  }

  public void moveDown() { sharedState.stepSize(-10, -10); }

  public void moveLeft() { moveDown(); }

  public void moveRight() { moveUp(); }

  public void moveUp() { sharedState.stepSize(10, 10); }

}
