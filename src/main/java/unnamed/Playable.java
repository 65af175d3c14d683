/*
 * Something that can be played, driven by a string play parameter.
 */
package unnamed;

public interface Playable {

  public abstract void play();

  public abstract String getPlayParam();

  public abstract void setPlayParam(String s);

}
