package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;

/**
 * Moves the selected object, or group, one step up or down the drawing order with the arrow keys.
 * A list box mirrors the order, topmost first.
 */
public class ZOrderEditlet extends Item implements Editlet, NotificationListener
{
	private NotificationController	notificationController;
	private GraphicObject			obj;
	private ListBox2		objects;
	private List	mObjectsDomain;

	/** Ref to parent list for cancel operation  */
	public ListBox2 parentListbox = null;

	/**
	 * OBJECT: an ungrouped object among objects and whole groups. GROUP: a group among the same.
	 * OBJECT_IN_GROUP: a member moved among its own group only.
	 */
	private static final int _OBJECT_MODE_ = 0;
	private static final int _GROUP_MODE_  = 1;
	private static final int _OBJECT_IN_GROUP_MODE_ = 2;
	
	private int mMode = _OBJECT_MODE_ ;
	
	public ZOrderEditlet()
	{
		notificationController = NotificationController.getInstance();
	}
	
	public void activateEditlet(int cx, int cy)
	{
		mObjectsDomain = new ArrayList();
		notificationController.dispatchEvent(4004, null);
		notificationController.dispatchEvent(4000,obj);
		notificationController.registerListener(this);
		objects		= new ListBox2();
		objects.sethorizontal(false);
		objects.setListWrapping(false);
		bind();
		objects.activate();
		objects.removeFocus();
		repaint();
	}

	public String getDescription()
	{
		return "Use your arrow keys to change the object's/group's order in drawing";
	}

	private void bind()
	{

		GroupManager.getInstance().refreshAllGroupRefs();

		//Collect all objects which are not grouped.
		GraphicObject o;
		
		// Groups are shown as single entries. Each non-empty group is inserted at its first
		// member's position before its members are removed. For example, [a,b,c] with group {b,c}
		// becomes [a,G].
		if (obj instanceof GroupObject)
		{
			mMode = _GROUP_MODE_ ;
			mObjectsDomain = new ArrayList(TimelineManager.getInstance().getZOrderList());
			
			List groups = GroupManager.getInstance().getGroups();

			for (int i =0;i<groups.size();i++)
			{
				GroupObject g = (GroupObject)groups.get(i);
					List gObjs = g.getObjList();
					prnt();
					if (gObjs.size() > 0 )
					{
						mObjectsDomain.add(mObjectsDomain.indexOf(gObjs.get(0)),g);
						mObjectsDomain.removeAll(gObjs);
					}
				prnt();
			}
		}
		else
		{
			GroupObject currOuterBody = GroupManager.getInstance().findGroupContaining(obj);
			if (currOuterBody == null)
			{
				mMode = _OBJECT_MODE_;
				mObjectsDomain = new ArrayList(TimelineManager.getInstance().getZOrderList());
			
				List groups = GroupManager.getInstance().getGroups();
	
				for (int i =0;i<groups.size();i++)
				{
					GroupObject g = (GroupObject)groups.get(i);
						List gObjs = g.getObjList();
						prnt();
						if (gObjs.size() > 0 )
						{
							mObjectsDomain.add(mObjectsDomain.indexOf(gObjs.get(0)),g);
							mObjectsDomain.removeAll(gObjs);
						}
					prnt();
				}
			}
			else
			{
				
				//only get the children of the currOuterBody
				mMode = _OBJECT_IN_GROUP_MODE_;
				// A TreeSet keeps only one of any members the comparator ranks as equal.
				TreeSet ts = new TreeSet(new ObjectOrderComparator()); 
				ts.addAll(currOuterBody.getObjList());
				mObjectsDomain = new ArrayList(ts);
				 
			}
		}

		objects.clearList();

		// The list is filled from the end, so the last domain entry, the uppermost, is list item
		// 0.
		ListIterator iter = mObjectsDomain.listIterator(mObjectsDomain.size());
		while (iter.hasPrevious())
		{
			o = (GraphicObject)iter.previous();
			objects.addListItem(o.getDisplayName(), o);
		}
		prnt();
	}

	private void prnt()
	{
	}

	private void repaint()
	{
		prnt();
		objects.changeSelection(objects.indexOf(obj),false);
		objects.resetLoopStart();
		objects.repaint();
		notificationController.dispatchEvent(4013,"Use up and down arrows to modify the object's/group's drawing order");
	}

	public void deactivateEditlet()
	{
		notificationController.unregisterListener(this);
		objects.close();
	}

	public String getEditletName()
	{
		return "Zorder";
	}

	public int[] listeningOn()
	{
		return new int[] {java.awt.event.KeyEvent.VK_UP,
						  java.awt.event.KeyEvent.VK_DOWN,
						  java.awt.event.KeyEvent.VK_LEFT,
						  java.awt.event.KeyEvent.VK_RIGHT,
						  java.awt.event.KeyEvent.VK_ENTER
						  };
	}

	public Rectangle render(Graphics2D g2d)
	{
		// The area drawn now becomes the next clear area. The returned rectangle also covers the
		// previous area, so old marks get erased.
		drawRect = obj.renderBoundaryMarks(g2d);
		Rectangle cleared = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return cleared;
	}

	public boolean receive(int type, Object obj)
	{
		int index;
		boolean isUp;
		switch ( type )
		{
			case java.awt.event.KeyEvent.VK_UP :
			case java.awt.event.KeyEvent.VK_LEFT :
			{
				// The last index is uppermost, so "up" means a higher index. Every key is kept
				// (false): earlier listeners (the object selection) do not get it.
				index 			= mObjectsDomain.indexOf(this.obj);				
				isUp = true;
				if (index == mObjectsDomain.size() - 1 )
				{
					//the object is already the uppermost, return
					return false;
				}
				moveObjectZOrder(index, isUp);
				break;
			}

			case java.awt.event.KeyEvent.VK_DOWN  :
			case java.awt.event.KeyEvent.VK_RIGHT :
			{
				index 			= mObjectsDomain.indexOf(this.obj);				
				isUp = false;
				if (index == 0 )
				{
					//the object is already the lowest, return
					return false;
				}
				moveObjectZOrder(index, isUp);
				break;
			}
			case java.awt.event.KeyEvent.VK_ENTER :
			{
				deactivateEditlet();
				AbstractEditlet.addCloseToParentListBox(parentListbox);
				parentListbox.activate();
				break;
			}
		}
		return false;
	}

	private void moveObjectZOrder(int index, boolean isUp)
	{
		int newIndex= index + (isUp ? 1 : -1 );
		GraphicObject burst;
		//Changing the object's zorder
		notificationController.dispatchEvent(4004,null);
		if (mMode == _OBJECT_MODE_ ) //classical object mode
		{
			// A group neighbour is passed one member at a time. The object is moved once per
			// member, so passing a 3-member group takes 3 moves.
			Object o2 = mObjectsDomain.get(newIndex);
			if (o2 instanceof GroupObject)
			{
				int times = ((GroupObject)o2).getObjList().size();
					//MoveUp/Down Group as many times so we can move the current object before/ over the whole group.
				while (times > 0)
				{
  					if (isUp)	TimelineManager.getInstance().moveUp(obj);
					else 		TimelineManager.getInstance().moveDown(obj);
					times --;					
				}
			}
			else
			{
				if (isUp)	TimelineManager.getInstance().moveUp(obj);
				else 		TimelineManager.getInstance().moveDown(obj);
			}
		} //extra option for move a subObj of a group within the group, without affecting the group's position with respect to other groups/objs..
		else if (mMode == _OBJECT_IN_GROUP_MODE_)
		{
			//moving a subobj within the group should not affect over all order.
			if (isUp)	TimelineManager.getInstance().moveUp(obj);
			else 		TimelineManager.getInstance().moveDown(obj);			
			
			
		}
		else if (mMode == _GROUP_MODE_ ) //group mode
		{
			Object o2 = mObjectsDomain.get(newIndex);
			//there are two cases:
			TreeSet subObjsSorted;
			
			// The iteration order of the members depends on the move direction. Each member is
			// then moved on its own.
			if (isUp) subObjsSorted = new TreeSet(new ZOrderComparator());
			else	  subObjsSorted = new TreeSet(new ObjectOrderComparator());
			subObjsSorted.addAll(((GroupObject)obj).getObjList());
			Iterator iz = subObjsSorted.iterator();
			if (o2 instanceof GroupObject)
			{
				//this means the group is upper/below another group.
				int times = 0;
				while (iz.hasNext())
				{
					// Each member passes the other group's members one by one. For example, 2
					// members passing a 3-member group take 6 moves in total.
					times = ((GroupObject)o2).getObjList().size();
					burst = (GraphicObject)iz.next();
					while (times > 0)
					{
						if (isUp)	TimelineManager.getInstance().moveUp(burst);
						else 		TimelineManager.getInstance().moveDown(burst);
						times --;
					}
				}
			}
			else
			{
				while (iz.hasNext())
				{
					burst = (GraphicObject)iz.next();
					if (isUp)	TimelineManager.getInstance().moveUp(burst);
					else 		TimelineManager.getInstance().moveDown(burst);										
				}
			}
		}
		
		
		
		notificationController.dispatchEvent(4005,TimelineManager.getInstance().getCurrentFrameTime());
		notificationController.dispatchEvent(4000,obj);
		// The domain list is updated only after the timeline moves. Removing before adding keeps
		// newIndex valid, because the two indices are adjacent.
		mObjectsDomain.remove(index);
		mObjectsDomain.add(newIndex, obj);
		int objsSize = mObjectsDomain.size() ;
		// The list box is reversed relative to the domain. With 5 entries and index 1, the list
		// item is 5 - 1 - 1 = 3.
		int hi =  objsSize - index - 1 ;
		if (isUp)	objects.moveItemUp(hi);
		else 		objects.moveItemDown(hi);
		repaint();

	}
	
	public void setEditletObject(GraphicObject obj)
	{
		this.obj = obj;
	}

	public int getEditletFlag()
	{
		return 1024;
	}

	/**
	 * Set given listbox as parent list to the instance. Used for cancel operation.
	 * @param lb the given list
	 */
	public void setParentList(ListBox2 lb)
	{
		parentListbox = lb;
	}
}
