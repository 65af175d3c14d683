package unnamed;

import java.util.ArrayList;

/**
 * The menu wizard of EventEditor: menus (ListBox2, vertical or horizontal) numbered from 0 in the
 * order they are added. An item leads to the menu of its number; choosing an item that leads
 * nowhere (a number below 0, or none) ends the path, and the values chosen along it are sent to
 * this navigator's receivers as event 0 with an Object[]. Left/up off a menu goes back one step.
 */
public class MenuNavigator implements EventReceiver
{
	public ArrayList menus = new ArrayList();
	public ArrayList chosenValues = new ArrayList();
	public ListBox2 previous;

	public void clear()
	{
		menus.clear();
	}

	public void newVerticalMenu()
	{
		newMenu(false);
	}

	public void newHorizontalMenu()
	{
		newMenu(true);
	}

	private void newMenu(boolean horizontal)
	{
		ListBox2 menu = new ListBox2();
		menu.sethorizontal(horizontal);
		menu.setCloseOnOffNavigation(true);
		NotificationController.getInstance().addReceiver(menu, this);
		menus.add(menu);
	}

	private ListBox2 lastMenu()
	{
		return (ListBox2) menus.get(menus.size() - 1);
	}

	public void addItem(String label, Object value, int next)
	{
		lastMenu().addListItem(label, new Object[] { value, new Integer(next) });
	}

	public void addLabeledItem(String label, String description, Object value, int next)
	{
		lastMenu().addListItemWithDesc(label, new Object[] { value, new Integer(next) }, description);
	}

	public void addDescribedItem(String label, Object value, String description)
	{
		lastMenu().addListItemWithDesc(label, new Object[] { value, new Integer(-1) }, description);
	}

	/** The list that gets focus back when the first menu is left. */
	public void setPrevious(ListBox2 previous)
	{
		this.previous = previous;
	}

	public void activate()
	{
		chosenValues.clear();
		open(0, previous);
	}

	private void open(int index, ListBox2 before)
	{
		ListBox2 menu = (ListBox2) menus.get(index);
		menu.setPrevious(before);
		menu.activate();
	}

	public void receiveEvent(Object source, int id, Object data)
	{
		ListBox2 menu = (ListBox2) source;
		if (id == ListBox2.LB_ITEMSELECTED)
		{
			Object[] item = (Object[]) menu.getValue(((Integer) data).intValue());
			chosenValues.add(item[0]);
			int next = ((Integer) item[1]).intValue();
			menu.closeOnly();
			if (next >= 0)
				open(next, menu);
			else
				NotificationController.getInstance().sendEvent(this, 0, chosenValues.toArray());
		}
		else if (id == ListBox2.LB_LISTBOXCLOSED && chosenValues.size() > 0)
		{
			chosenValues.remove(chosenValues.size() - 1);
		}
	}
}
