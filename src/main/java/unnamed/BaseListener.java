/*
 * Declares a listener type that adds nothing beyond EditableText.
 */
package unnamed;

public interface BaseListener extends EditableText {
}
