/*
 * Virtual keyboard that shows 25 of the 26 lowercase letters in a 5 by 5 grid of text buttons.
 * Left and right arrows change shift and rebuild the grid, which rotates the letters shown. Up and
 * down pick the row whose middle button is selected at the next rebuild, and other keys go to
 * VirtualKeyboard.
 */
package unnamed;

import java.awt.Graphics2D;

public class LetterPicker extends VirtualKeyboard {

  public static Graphics2D sceneDC = null;

  /**
   * These values match the AWT key codes VK_ENTER, VK_UP, VK_DOWN, VK_LEFT, VK_RIGHT and VK_SPACE.
   */
  public static final int OK_BUTTON_PRESSED = 10;
  public static final int UP_ARROW_PRESSED     = 38;
  public static final int DOWN_ARROW_PRESSED   = 40;
  public static final int LEFT_ARROW_PRESSED   = 37;
  public static final int RIGHT_ARROW_PRESSED  = 39;
  public static final int SPACE_KEY_PRESSED    = 32;

  private static final int X_SHIFT = 100;
  private static final int Y_SHIFT = 150;

  private int shift = 0;
  private int column = 0;
  private TextButton btn;

  private String [] characters = {
    "a","b","c","d","e","f","g","h",
    "i","j","k","l","m","n","o","p",
    "q","r","s","t","u","v","w","x",
    "y","z"};

  public LetterPicker() {
    refreshControls();
  }

  private void refreshControls() {
    for(int c = 0; c < 5; c++) {
      for(int r = 0; r < 5; r++) {
        // The button at column c, row r shows characters[(c+shift+r*5)%26]. With shift 0 the grid
        // runs a to y; with shift 1 it starts at b and ends at z.
        btn =  new TextButton(xPos + X_SHIFT + c * 95, 
                              yPos + Y_SHIFT + r * 95, 
                              String.valueOf(characters[(c+shift+r*5)%characters.length]), 
                              characters[(c+shift+r*5)%characters.length].charAt(0), 
                              101);
        btn.setType(2);
        // Neighbour links join only adjacent buttons inside the grid and do not wrap at the edges.
        if(c > 0) {
          btn.setLeftControl(mControls[r*5+c-1]);
          mControls[r*5+c-1].setRightControl(btn);
        }
        if(r > 0) {
          btn.setTopControl(mControls[(r-1)*5+c]);
          mControls[(r-1)*5+c].setBottomControl(btn);
        }
        mControls[r*5+c] = btn;
      }
    }
    // column is used as a row index here: the selection is the middle button (c=2) of that row, so
    // column 3 selects index 17.
    mSelectedControl = mControls[2+column*5];
    mSelectedControl.setSelected(true);
  }

  public boolean receive(int simpleNotification, Object complexNotification) {
    switch(simpleNotification) {
    case LetterPicker.LEFT_ARROW_PRESSED: {
      if(mSelectedControl.getLeftControl() != null) {
        shift--;                 
        if(shift < 0) {
          // Keeps shift non-negative: 0 minus 1 becomes 25.
          shift += characters.length;
        }
        refreshControls();
        drawForm();
        drawTextBox();
        return false;
      }
    }
    case LetterPicker.RIGHT_ARROW_PRESSED: {
      if(mSelectedControl.getRightControl() != null) {
        shift++;
        refreshControls();
        drawForm();
        drawTextBox();
        return false;
      }
    }
    case LetterPicker.UP_ARROW_PRESSED: {
      // column is clamped to 0 to 4 and is read only by refreshControls.
      if(column > 0) column--;
      break;
    }
    case LetterPicker.DOWN_ARROW_PRESSED: {
      if(column < 4) column++;
      break;
    }
    default:
      return super.receive(simpleNotification, complexNotification);
    }
    return super.receive(simpleNotification, complexNotification);
  }

}
