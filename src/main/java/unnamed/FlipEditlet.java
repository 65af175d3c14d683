/*
 * Lets the user flip a Flippable object. runEditlet records the original flip state, stepObject
 * toggles an axis for each nonzero movement, and updateObjectStatus marks the object dirty only if
 * the final state differs from that record.
 */
package unnamed;

public class FlipEditlet extends AbstractEditlet
{

	public boolean origXState;
	public boolean origYState;

	public FlipEditlet()
	{

	}

	public boolean runEditlet()
	{
		origXState = ((Flippable)obj).isFlippedX();
		origYState = ((Flippable)obj).isFlippedY();
		return true;
	}

	/**
	 * Only zero versus nonzero matters, not the sign. A step of (1, -1) toggles both axes.
	 */
	public void stepObject(int nXmovement, int nYmovement)
	{	
		if (nXmovement != 0)
			((Flippable)obj).setFlipped(!((Flippable)obj).isFlippedX(), ((Flippable)obj).isFlippedY());
		if (nYmovement != 0)
			((Flippable)obj).setFlipped(((Flippable)obj).isFlippedX(), !((Flippable)obj).isFlippedY());
	}

	public String getDescription()
	{
		return "Use your arrow keys to flip the object horizontally or vertically";
	}

	/**
	 * Flipping an axis twice restores the snapshot, so the object is not marked dirty.
	 */
	public void updateObjectStatus()
	{
		if ((origXState != ((Flippable)obj).isFlippedX()) || origYState != ((Flippable)obj).isFlippedY())
			obj.setDirty(true);
	}

	public String getEditletName()
	{
		return "Flip";
	}

	public int getEditletFlag()
	{
		return 512;
	}

}
