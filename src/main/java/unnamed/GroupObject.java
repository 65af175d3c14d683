/*
 * Composite graphic object that forwards geometry, appearance, text, arc, flip and animation calls
 * to its member objects. Members are tracked twice: mObjIDList holds their object indexes, which
 * are serialized and parsed back, and mObjList holds the live objects in ObjectOrderComparator
 * order, rebuilt from a scene list by refreshObjectsRefs. The group's bounds are the union of its
 * members' rectangles, recomputed when members change and when the group renders. Z-order and
 * object index come from the first sorted member, while equality is plain reference identity.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class GroupObject extends GraphicObject implements Flippable,
		TextInput, ArcAttributes, AnimationStyleSetter
{
	/**
	 * Live members kept sorted by ObjectOrderComparator. The forwarding methods cast each member
	 * to the interface being forwarded, so every member must implement it.
	 */
	private List mObjList;
	/**
	 * Member object indexes in insertion order. toString, contains(GraphicObject) and
	 * refreshObjectsRefs all read this list.
	 */
	private ArrayList mObjIDList;
	private String mName = null; // may be set via property or set via
									// generated name group<int>
	private boolean mSkipNextPosChange = false;
	private boolean mFlippedX;
	private boolean mFlippedY;
	
	/**
	 * Keeps the superclass hash, while equals below uses reference identity.
	 */
	public int hashCode() {
		return super.hashCode();
	}

	public GroupObject()
	{
		mObjList = new ArrayList();
		mObjIDList = new ArrayList();
		isDirty = false;
		drawRect = null;
		clearRect = new Rectangle();
	}

	/**
	 * After the superclass has consumed its tokens, each remaining token is a member index until
	 * the marker _X_; the token after the marker is the name. Without the marker, the name becomes
	 * "group" plus the object index, which is the superclass index because the list is still
	 * empty. Example: tokens 4, 7, _X_, logo give ids [4, 7] and the name logo. Live members are
	 * resolved later by refreshObjectsRefs.
	 */
	public GroupObject(String str)
	{
		super(str);
		mObjList = new ArrayList();
		mObjIDList = new ArrayList();
		isDirty = false;
		clearRect = new Rectangle();

		boolean foundName = false;
		while (stk.hasMoreTokens())
		{
			String token = stk.nextToken();
			if (token.equals("_X_"))
			{
				foundName = true;
				break;
			} else
				mObjIDList.add(new Integer(Integer.parseInt(token)));

		}
		if (foundName)
		{
			mName = stk.nextToken();
		} else
		{
			mName = new StringBuffer("group").append(getObjectIndex())
					.toString();
		}
	}

	/**
	 * ANDs every member's editlet flags, so a flag survives only if all members have it, then
	 * clears bit 0x20. With no members the result is 0xffffffff without that bit, which is
	 * 0xffffffdf.
	 */
	public int getObjectEditletsFlags() {
		int flags = 0xffffffff;

		for (int i = 0; i < mObjList.size(); i++) {
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			flags &= obj.getObjectEditletsFlags();
		}
		if ((flags & 0x20) > 0) {
			flags ^= 0x20;
		}
		return flags;
	}

	public String getObjectTypeName()
	{
		return "GROUP";
	}

	/**
	 * Renders each member in list order and unions their rectangles into drawRect, then adopts
	 * that union as the group's position and size.
	 */
	public Rectangle render(Graphics2D g)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			if (i == 0)
				drawRect = obj.render(g);
			else
				drawRect = drawRect.union(obj.render(g));
		}

		xPos = drawRect.x;
		yPos = drawRect.y;
		width = drawRect.width;
		height = drawRect.height;
		if (clearRect == null)
			getClearRect();
		else
			clearRect.setBounds(drawRect);

		return drawRect;
	}

	/**
	 * Ignores an object that is already a member. Otherwise it records the object's index, inserts
	 * it in sorted order and recomputes the bounds.
	 */
	public void addObject(GraphicObject obj)
	{
		if (mObjList.contains(obj))
			return;
		mObjIDList.add(new Integer(obj.getObjectIndex()));
		addToObjectsList(obj);
		refreshObjectsRect();
	}

	/**
	 * Rebuilds the list through a TreeSet, so members the comparator ranks as equal collapse to a
	 * single entry.
	 */
	private void addToObjectsList(GraphicObject obj)
	{
		TreeSet sortedList = new TreeSet(new ObjectOrderComparator());
		sortedList.addAll(mObjList);
		sortedList.add(obj);
		mObjList.clear();
		mObjList.addAll(sortedList);
	}

	public List getObjList()
	{
		return mObjList;
	}

	/**
	 * Linear scan for the smallest z-order. Returns null when the group is empty, and the earlier
	 * member on ties.
	 */
	public GraphicObject getZLowest()
	{
		GraphicObject retVal = null;
		if (mObjList.size() > 0)
		{
			retVal = (GraphicObject) mObjList.get(0);
			for (int i = 1; i < mObjList.size(); i++)
			{
				GraphicObject obj = (GraphicObject) mObjList.get(i);
				if (obj.getZOrder() < retVal.getZOrder())
					retVal = obj;
			}
			return retVal;
		}
		return retVal;
	}

	/**
	 * Same scan for the largest z-order, with null when the group is empty and the earlier member
	 * on ties.
	 */
	public GraphicObject getZHeighest()
	{
		GraphicObject retVal = null;
		if (mObjList.size() > 0)
		{
			retVal = (GraphicObject) mObjList.get(0);
			for (int i = 1; i < mObjList.size(); i++)
			{
				GraphicObject obj = (GraphicObject) mObjList.get(i);
				if (obj.getZOrder() > retVal.getZOrder()) retVal = obj;
			}
			return retVal;
		}
		return retVal;
	}

	/**
	 * Removes both the index and the live object. The bounds are not recomputed here.
	 */
	public void removeObject(GraphicObject obj)
	{
		if (!mObjList.contains(obj))
			return;
		mObjIDList.remove(new Integer(obj.getObjectIndex()));
		mObjList.remove(obj);
	}

	/**
	 * Replaces the live members with the objects in objList whose index appears in mObjIDList,
	 * re-sorting as each is added, then recomputes the bounds. It relies on the ids already being
	 * known, for example after parsing.
	 */
	public void refreshObjectsRefs(List objList)
	{
		mObjList.clear();
		for (Iterator it = objList.iterator(); it.hasNext();)
		{
			GraphicObject obj = (GraphicObject) it.next();
			Integer id = new Integer(obj.getObjectIndex());
			if (mObjIDList.contains(id))
			{
				addToObjectsList(obj);
			}
		}
		refreshObjectsRect();
	}

	public boolean contains(GraphicObject gObj)
	{
		return mObjIDList.contains(new Integer(gObj.getObjectIndex()));
	}

	/**
	 * A pending skip from stepSize consumes this call without moving anything. Otherwise the group
	 * and each member shift by the same amount.
	 */
	public void stepPosition(int dx, int dy)
	{
		if (mSkipNextPosChange)
		{
			mSkipNextPosChange = false;
			return;
		}
		super.stepPosition(dx, dy);
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.stepPosition(dx, dy);
		}

	}

	public void setObjectsDirty(boolean isDirty)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.setDirty(isDirty);
		}
	}

	public void setObjectsSelected(boolean selected)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.setSelected(selected);
		}
	}

	public void setObjectsVisible(boolean visible)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.setVisible(visible);
		}
	}

	public void setObjectsAlpha(int alpha)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.setAlpha(alpha);

		}
	}

	public void stepObjectsAlpha(int delta)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.stepAlpha(delta);
		}
	}

	public void setObjectsColor(Color color)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.setColor(color);
		}
	}
	
	/* Sets color without painting over the transparent pixels */
	public void setColorWithoutTransparency(Color color) {
		super.setColorWithoutTransparency(color);
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.setColorWithoutTransparency(objColor);
		}
		
	}

	/**
	 * Resizes members from last to first. On the first failure it reverses direction and steps
	 * back over the members already resized, using negated deltas. Example with three members
	 * where index 1 fails: index 2 is resized, index 1 fails, i becomes 0 and then 2, end becomes
	 * 1, and index 2 is stepped by -dx, -dy. A member that would fall below width or height 1
	 * counts as a failure and is not stepped. Returns whether every member succeeded.
	 */
	public boolean stepObjectsSize(int dx, int dy)
	{
		boolean flag = true;
		boolean invertStepDirection = false;
		int i = mObjIDList.size() - 1;
		int step = -1;
		int end = -1;
		int listSize = mObjIDList.size();
		while (i > end && i < listSize)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			if (obj.getWidth() + dx < 1 || obj.getHeight() + dy < 1)
				flag = false;
			else
				flag &= obj.stepSize(dx, dy);
			i += step;
			if (!flag && !invertStepDirection)
			{
				// undo the already resized objects by stepping back the other way
				i += 2;
				invertStepDirection = true;
				dx = -dx;
				dy = -dy;
				step = 1;
				end = i - 1;
			}
		}
		return flag;
	}

	/**
	 * Unions the members' last drawRect values without rendering them. An empty group keeps its
	 * old bounds.
	 */
	public void refreshObjectsRect()
	{
		int size = mObjList.size();
		if (size <= 0)
			return;
		for (int i = 0; i < size; i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			if (i == 0)
				drawRect = obj.drawRect;
			else
				drawRect = drawRect.union(obj.drawRect);
		}
		xPos = drawRect.x;
		yPos = drawRect.y;
		width = drawRect.width;
		height = drawRect.height;
	}

	public boolean contains(Point point)
	{

		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			if (obj.contains(point))
				return true;
		}
		return false;

	}

	/**
	 * The offset is taken before super.setX changes xPos. With xPos 100 and x 130, every member
	 * steps 30 to the right.
	 */
	public void setX(int x)
	{
		int diffX = x - xPos;
		super.setX(x);
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.stepPosition(diffX, 0);
		}
	}

	public void setY(int y)
	{
		int diffY = y - yPos;
		super.setY(y);
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			obj.stepPosition(0, diffY);
		}
	}

	/**
	 * Sets the group origin to the smallest member x and the smallest member y, each found
	 * separately. The size is left unchanged.
	 */
	public void updatePosition()
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			int x = obj.getX();
			int y = obj.getY();
			if (i == 0)
			{
				xPos = x;
				yPos = y;
			} else
			{
				if (y < yPos)
					yPos = y;
				if (x < xPos)
					xPos = x;
			}
		}
	}

	public Rectangle renderBase(Graphics2D g)
	{
		return null;
	}

	/**
	 * Only the members are marked; the group's own dirty flag is not touched.
	 */
	public void setDirty(boolean value)
	{
		setObjectsDirty(value);
	}

	public void setSelected(boolean selected)
	{
		super.setSelected(selected);
		setObjectsSelected(selected);
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		setObjectsVisible(visible);
	}

	public void setAlpha(int value)
	{
		super.setAlpha(value);
		setObjectsAlpha(value);
	}

	public void stepAlpha(int delta)
	{
		super.stepAlpha(delta);
		stepObjectsAlpha(delta);
	}

	public void setColor(Color color)
	{
		super.setColor(color);
		setObjectsColor(color);
	}

	/**
	 * Resizes the group only when every member resized. The skip flag is set before super.stepSize
	 * so that the next stepPosition becomes a no-op.
	 */
	public boolean stepSize(int dx, int dy)
	{
		if (stepObjectsSize(dx, dy))
		{
			// to avoid stepping X and Y positions
			mSkipNextPosChange = true;
			super.stepSize(dx, dy);
			return true;
		}
		return false;
	}

	/**
	 * Orders by the difference of object indexes, and the group's index follows its first member.
	 */
	public int compareTo(Object o)
	{
		return (this.getObjectIndex() - ((GraphicObject) o).getObjectIndex());  
	}

	/**
	 * Writes the same layout the string constructor parses: superclass fields, member ids, _X_,
	 * then the name.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());
		for (int i = 0; i < mObjIDList.size(); i++)
		{
			sb.append(",").append(mObjIDList.get(i));
		}
		// object name
		sb.append(",").append("_X_").append(",").append(mName);
		return sb.toString();
	}

	public boolean isFlippedX()
	{
		return mFlippedX;
	}

	public boolean isFlippedY()
	{
		return mFlippedY;
	}

	/**
	 * Each member must implement Flippable. The group's own flags are stored only after all
	 * members are flipped.
	 */
	public void setFlipped(boolean flipX, boolean flipY)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			Flippable obj = (Flippable) mObjList.get(i);
			obj.setFlipped(flipX, flipY);
		}
		mFlippedX = flipX;
		mFlippedY = flipY;
	}

	public void appendToText(char ch)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			TextInput obj = (TextInput) mObjList.get(i);
			obj.appendToText(ch);
		}
	}

	public void appendToText(String str)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			TextInput obj = (TextInput) mObjList.get(i);
			obj.appendToText(str);
		}
	}

	public void clearText()
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			TextInput obj = (TextInput) mObjList.get(i);
			obj.clearText();
		}
	}

	public void deleteLastCharacter()
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			TextInput obj = (TextInput) mObjList.get(i);
			obj.deleteLastCharacter();
		}
	}

	/**
	 * Reports the first member's text, or null for an empty group. The text setters below write to
	 * every member.
	 */
	public String getText()
	{
		if (mObjList.size() > 0)
		{
			TextInput txtInput = (TextInput) mObjList.get(0);
			return txtInput.getText();
		}
		return null;
	}

	public void setText(String text)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			TextInput obj = (TextInput) mObjList.get(i);
			obj.setText(text);
		}
	}

	/**
	 * Angles are read from the first member, with 90 returned when the group is empty.
	 */
	public int getAngle()
	{
		if (mObjList.size() > 0)
		{
			ArcAttributes arc = (ArcAttributes) mObjList.get(0);
			return arc.getAngle();
		}
		return 90;

	}

	public int getStartAngle()
	{
		if (mObjList.size() > 0)
		{
			ArcAttributes arc = (ArcAttributes) mObjList.get(0);
			return arc.getStartAngle();
		}
		return 90;
	}

	public void setAngle(int angle)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			ArcAttributes arc = (ArcAttributes) mObjList.get(i);
			arc.setAngle(angle);
		}
	}

	public void setStartAngle(int angle)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			ArcAttributes arc = (ArcAttributes) mObjList.get(i);
			arc.setStartAngle(angle);
		}
	}

	public void stepAngles(int startAngle, int angle)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			ArcAttributes arc = (ArcAttributes) mObjList.get(i);
			arc.stepAngles(startAngle, angle);
		}
	}

	public Rectangle renderBoundaryMarks(Graphics2D g)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			GraphicObject obj = (GraphicObject) mObjList.get(i);
			if (i == 0)
				drawRect = obj.renderBoundaryMarks(g);
			else
				drawRect = drawRect.union(obj.renderBoundaryMarks(g));
		}
		xPos = drawRect.x;
		yPos = drawRect.y;
		width = drawRect.width;
		height = drawRect.height;
		this.clearRect.setBounds(drawRect);
		return drawRect;
	}

	/**
	 * Built from the objectIndex field directly, unlike getName, which returns the stored or
	 * generated name.
	 */
	public String getObjectDisplayName()
	{
		String ret = null;
		 ret = new StringBuffer("group").append(objectIndex).toString();
		return ret;
	}

	public String getDisplayName()
	{
		return this.getName();
	}

	public String getName()
	{
		return mName;
	}
	public void setAnimationStyle(int animationStyle)
	{
		for (int i = 0; i < mObjList.size(); i++)
		{
			AnimationStyleSetter obj = (AnimationStyleSetter) mObjList.get(i);
			obj.setAnimationStyle(animationStyle);
		}		
	}

	public void setName(String name)
	{
		this.mName = name;

	}

	public int size()
	{
		return mObjList.size();
	}

	/**
	 * Z-order follows the first sorted member and falls back to the group's own value when the
	 * group is empty.
	 */
	public int getZOrder()
	{
		if (mObjList.size() > 0)
			return ((GraphicObject) mObjList.get(0)).getZOrder();
		else
			return super.getZOrder();
	}

	 public final int getObjectIndex() {
		 return (mObjList.size() > 0 ? 
				 ((GraphicObject) mObjList.get(0)).getObjectIndex()
				 : super.getObjectIndex());
	 }

	 public boolean equals(Object obj) {
		 if (this == obj) 
			 return true;
		 else 
			 return false;
	 }
}
