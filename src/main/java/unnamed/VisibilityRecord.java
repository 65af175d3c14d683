package unnamed;

public class VisibilityRecord
{
	public Element obj;
	public boolean visible;
	public final TimelineBuilder owner;
	
	public VisibilityRecord(TimelineBuilder owner, Element obj, boolean visible)
	{
		this.owner = owner;
		this.obj = obj;
		this.visible = visible;
	}
	
}
