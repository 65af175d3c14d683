package unnamed;

/**
* Implements simple stack/LIFO on long type.
*/
public final class LongStack {
   private long[] stack;
   /**
    * Index of the top item, -1 when empty.
    */
   private int pos;
   
   /**
    * Creates a new stack with the defined size
    * @param size The initial stack size
    */
   public LongStack(int size) {
      // A size of 0 grows to 1 on the first push.
      stack = new long[size];
      pos = -1;
   }
   
   /**
    * Removes the top of the stack
    * @return The value from the top of the stack
    */
   public long pop() {
      if (pos >= 0)
         return stack[pos--];
      else
         throw new ArrayIndexOutOfBoundsException("stack underflow");
   }
   
   /**
    * Inserts a new item to the top of the stack
    * @param item The item to insert
    */
   public void push(long item) {
      if (pos + 1 < stack.length)
         stack[++pos] = item;
      else {
         // A full stack doubles its capacity, for example 4 to 8, before storing.
         setSize(Math.max(1, stack.length * 2));
         stack[++pos] = item;
      }
   }
   
   /**
    * Changes the stack size
    * If the new size is smaller than the current size, it removes the top items
    * @param size The new stack size
    */
   public void setSize(int size) {
      // Only the first size entries are copied; pos is lowered to fit.
      if (size != stack.length) {
         long[] temp = new long[size];
         System.arraycopy(stack, 0, temp, 0, Math.min(stack.length, size));
         stack = temp;
         pos = Math.min(pos, size - 1);
      }
   }
   
   /**
    * Removes all items in the stack
    */
   public void clear() {
      // Capacity and old values are kept; only the top index is reset.
      pos = -1;
   }
   
   /**
    * @return stack size
    */
   public int size() {
      return pos + 1;
   }
}
