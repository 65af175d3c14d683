/*
 * Marker interface that adds nothing to IndexedItems.
 */
package unnamed;

public interface Selectable extends IndexedItems {
}
