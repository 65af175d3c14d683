/*
 * Editlet that lets the user pick a special effect for an EffectItem from a horizontal list box.
 * The constructor fills the list and registers this object for the list's notifications.
 * activateEditlet opens the list under the parent set by setParentList. receiveEvent then applies
 * the chosen value and closes the list.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class EffectsEditlet extends Item implements Editlet, EventReceiver
{
	private EffectItem obj;

	private ListBox2 effects;
	private ListBox2 parentListbox = null;

	public EffectsEditlet()
	{
		effects = new ListBox2();
		effects.sethorizontal(true);
		effects.setCloseOnOffNavigation(true);
		effects.addListItemWithDesc(LocalizedStrings.getNormalIconImage(84),
				LocalizedStrings.getSelectedIconImage(84),
				"Remove any previous special effects", null);
		effects
				.addListItemWithDesc(LocalizedStrings.getNormalIconImage(83),
						LocalizedStrings.getSelectedIconImage(83),
						"Make circles, arcs and rectangles show through a covered background",
						null);
		effects.addListItemWithDesc(LocalizedStrings.getNormalIconImage(85),
				LocalizedStrings.getSelectedIconImage(85),
				"Make all objects leave streaks as they move", null);
		NotificationController.getInstance().addReceiver(effects, this);
	}

	public Rectangle render(Graphics2D g)
	{
		return null;
	}

	public void activateEditlet(int x, int y)
	{
		// setParentList must have run first, since this attaches the list to parentListbox.
		AbstractEditlet.addCloseToParentListBox(parentListbox);
		effects.setParent(parentListbox);
		effects.activate();
	}

	public void deactivateEditlet()
	{
	}

	public int getEditletFlag()
	{
		return 2048;
	}

	public String getEditletName()
	{
		return "effect";
	}

	public void setEditletObject(GraphicObject _obj)
	{
		obj = (EffectItem) _obj;
	}

	public void setParentList(ListBox2 _e)
	{
		parentListbox = _e;
	}

	public void receiveEvent(Object arg0, int arg1, Object arg2)
	{
		switch (arg1)
		{
			case 0:
				// The Integer payload becomes the effect type. The item is marked dirty only when
				// the type actually changes, and the list closes either way.
				int d = ((Integer) arg2).intValue();
				if (d != obj.getEffectType())
				{
					obj.setEffectType(d);
					obj.setDirty(true);
				}
				effects.close();
		}

	}

}
