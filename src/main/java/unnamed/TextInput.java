/*
 * Editable text holder: set it, read it, append a string or character, delete the last character,
 * or clear it.
 */
package unnamed;

public interface TextInput {

  public abstract void setText(String text);
  public abstract String getText();
  public abstract void appendToText(String extraString);
  public abstract void appendToText(char extChar);
  public abstract void deleteLastCharacter();
  public abstract void clearText();

}
