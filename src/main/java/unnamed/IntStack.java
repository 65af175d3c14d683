package unnamed;

/**
 * Fast, simple stack for ints.
 */
public final class IntStack {

  /**
   * Construct a stack with the given initial size.
   */
  public IntStack (int size)
  {
    // pos is the index of the top value; -1 means empty.
    values = new int[size];
    pos = -1;
  }


  /**
   * Pop the top value off the stack.
   *
   * @return The value of the top entry.
   * @exception java.lang.ArrayIndexOutOfBoundsException When
   *            the stack is currently empty.
   */
  public int pop () {
      if (pos >= 0) {
	  return values[pos--];
      } else {
	  throw new ArrayIndexOutOfBoundsException("stack underflow");
      }
  }


  /**
   * Push a value onto the top of the stack.
   *
   * @param e The new top value.
   */
  public void push (int e) {
      if (pos+1 < values.length) {
	  values[++pos] = e;
      } else {
	  // Capacity doubles when full, for example 20 to 40.
	  setSize(Math.max(1, values.length * 2));
	  values[++pos] = e;
      }
  }


  /**
   * Change the current size of the stack.
   *
   * @param newSize The new size.
   */
  public void setSize (int newSize) {
      // Shrinking keeps only the first newSize values and lowers the top to fit.
      if (newSize != values.length) {
	  int newArray[] = new int[newSize];
	  System.arraycopy(values, 0, newArray, 0,
              Math.min(values.length, newSize));
	  values = newArray;
	  pos = Math.min(pos, newSize - 1);
      }
  }


  /**
   * Clear the stack.
   */
  public void clear () {
      // The array is kept; only the top index is reset.
      pos = -1;
  }


  /**
   * Return the current size of the stack.
   */
   public int size () {
      return pos+1;
  }
  private int[] values;
  private int pos;

}
