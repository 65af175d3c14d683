package unnamed;

/**
 * Flippable - ability of explicit 
 * vertical(up-down)/horizontal(left-rigth) mirroring
 *
 */
public interface Flippable {
    boolean isFlippedY();
    boolean isFlippedX();
    /**
     * Sets both mirror flags in one call.
     */
    void setFlipped(boolean flipX, boolean flipY);
}
