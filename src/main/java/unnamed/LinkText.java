package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A link with two pre-fitted texts, one for each selection state. Ordering uses only yPos.
 */
public class LinkText extends NavigableControl implements Comparable{
  /** the text shown when the link is selected */
  public FittedText selectedText;
  /** the text shown when the link is not selected */
  public FittedText normalText;
  /** the image from the fonts */
  public TextLabel image;
  
  /** the bitmap font for the text when it is selected */
  public FontKerningTable selectedFont = AppConfig.resourceRepo.getFont("smallyellow75Font");
  /** the bitmap font for the text when it is not selected */
  public FontKerningTable normalFont = AppConfig.resourceRepo.getFont("smallwhite75Font");
  
  /** the url of the link */
  private String url;
  /** the shift applied to the position when drawing */
  private int yShift;
  private int xShift;
  
  public LinkText(){
  }
  
  /**
   * Both texts are fitted to the same width and height. The label starts with the normal text.
   */
  public LinkText(String _text, int _width, int _height, String _url, int x, int y){
    url = _url;
    width = _width;
    height = _height;
    xPos = x;
    yPos = y;
    
    selectedText = new FittedText(_text, selectedFont);
    selectedText.setFitToAreaWidth(width);
    selectedText.setFitToAreaHeight(height);
    selectedText.setDisableAutoScale(false);
    selectedText.setFitToArea(true);
    
    normalText = new FittedText(_text, normalFont);
    normalText.setFitToAreaWidth(width);
    normalText.setFitToAreaHeight(height);
    normalText.setDisableAutoScale(false);
    normalText.setFitToArea(true);
   
    image = new TextLabel(normalText);
  }
  
  public Rectangle render(Graphics2D g) {
    // The shifts affect drawing only, not xPos/yPos, so compareTo ordering ignores them.
    image.draw(g, xPos + xShift,yPos + yShift);
    // The returned area uses the link's width and height, not the label's drawn size.
    drawRect = new Rectangle(xPos + xShift,yPos + yShift,width,height);
    return drawRect;
  }
  
  /**
   * depending on whether the link is selected or not
   * we select the proper text from the font set of it
   * @param flag - true|false
   */
  public void setSelected(boolean flag) {
     // super runs first so that isSelected already holds flag when the text is chosen.
     super.setSelected(flag);

      if (isSelected){
        image.setText(selectedText);
      }
      
      else{
        image.setText(normalText);
      }
    
  }
  
  public TextLabel getImage() {
      return image;
  }
  
  /*
  * COMPARABLE
  */
  public int compareTo(Object o) {
    // A non-LinkText argument throws ClassCastException. Links on the same row compare equal
    // whatever their x.
    LinkText other = (LinkText) o;
    // Compare this object with the specified object
    // for order.  Returns a negative integer, zero, or a positive integer
    // as this object is less than, equal to, or greater than the specified object.

      if (yPos < other.yPos)
      return -1;
    if (yPos > other.yPos)
      return 1;
    return 0;
}


  public void setYShift(int shift){
    yShift = shift;
  }

  public void setXShift(int shift){
    xShift = shift;
  }
  
    public String getUrl() {
        return url;
    }
 
}
