/*
 * Callback contract for anything that accepts an animation style given as an int.
 */
package unnamed;

public interface AnimationStyleSetter
{
	void setAnimationStyle(int i);
}
