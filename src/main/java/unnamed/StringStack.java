package unnamed;

public class StringStack {
    private String[] items;
    private int pos;

    /**
     * construct a new stack of an initial size
     */

    public StringStack(int size) {
        // size must be at least 1, since push grows by doubling and doubling 0 stays 0.
        items = new String[size];
        pos = -1;
    }

    /**
     * get the top item from the stack
     */

    public String pop() {
        if (pos >= 0) {
            return items[pos--];
        } else {
            // An empty stack and a pushed null both give null here; use size() to tell them apart.
            return null;
        }
    }

    /**
     * push a new item on the stack
     */

    public void push(String element) {
        if (pos + 1 < items.length) {
            items[++pos] = element;
        } else {
            setSize(items.length * 2);
            items[++pos] = element;
        }
    }

    /**
     * The following three methods are self explanatory
     */
    public void setSize(int size) {
        if (size != items.length) {
            String[] newArray = new String[size];
            // Keeps the first min(old, new) items.
            System.arraycopy(items, 0, newArray, 0, Math.min(items.length, size));
            items = newArray;
        }
    }

    public void clear() {
        // Only the index is reset; the slots keep their strings.
        pos = -1;
    }

    public int size() {
        return pos + 1;
    }
}
