/*
 * Plain record of a bitmap font: its letters, glyph rectangles, spacing, shift and kerning file.
 */
package unnamed;

public class BitmapFontData implements FileRecord {
  public String letterlist;
  public String name;
  public NamedRect[] image;
  public int spacewidth;
  public int linespacing;
  public int globalshift;
  public String kerningfile;
}
