package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;

/**
 * The composites the scene draws with. Mode 0 is plain drawing (src-over, src, clear); the
 * special effects of EffectsEditlet switch to mode 1, "mask" (clearing covers the scene in the
 * current colour and shapes cut holes through it), or mode 2, "trails" (clearing leaves the
 * pixels in place, so moving objects leave streaks).
 */
public class RenderModes {
	public static final int NORMAL = 0, MASK = 1, TRAILS = 2;
	private static int mode = NORMAL;

	public static void setRenderMode(int renderMode) {
		mode = renderMode;
	}

	public static Composite getSrcOverComposite() {
		return mode == MASK ? AlphaComposite.DstOut : AlphaComposite.SrcOver;
	}

	public static Composite getSrcComposite() {
		return AlphaComposite.Src;
	}

	public static Composite getClearComposite() {
		switch (mode) {
		case MASK:
			return AlphaComposite.Src;
		case TRAILS:
			return AlphaComposite.Dst;
		default:
			return AlphaComposite.Clear;
		}
	}
}
