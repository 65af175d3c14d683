package unnamed;

/**
 * Pairs an object with the visibility to restore after the timeline temporarily shows it.
 */
public class VisibilityRecord
{
	public GraphicObject obj;
	public boolean visible;
	public final TimelineBuilder owner;
	
	public VisibilityRecord(TimelineBuilder owner, GraphicObject obj, boolean visible)
	{
		this.owner = owner;
		this.obj = obj;
		this.visible = visible;
	}
	
}
