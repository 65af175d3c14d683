/*
 * Builds a two-level popup menu for adding content to a scene: a vertical toolbar of six
 * categories, each opening a horizontal submenu of shapes, still images, text, animated objects,
 * sound clips or user templates. The constructor creates every list box and registers this object
 * as the receiver of its notifications, so receiveEvent gets both the category choice, which opens
 * a submenu, and the item choice, which calls createObject. createObject turns the chosen entry
 * into a new GraphicObject through ContentLoader, and getDefaultObject asks for a unique name on
 * the virtual keyboard. The named object then goes to the selection manager for placement or, for
 * a polygon, to the polygon tool.
 */
package unnamed;

import java.awt.Polygon;

public class ObjectPalette implements EventReceiver, FileRecord
{

	/**
	 * Vertical category toolbar; its entry positions 0 to 5 are the indices receiveEvent maps to
	 * submenus, so adding or reordering entries in initToolbarItems needs a matching change there.
	 */
	public ListBox2 items;
	public ListBox2 stills;
	public ListBox2 shapes;
	public ListBox2 text;
	public ListBox2 animated;
	public ListBox2 audio;
	/**
	 * Template submenu; it starts empty and is refilled from TemplateStore each time its category
	 * is chosen, and its values are GraphicObject templates rather than TaggedValue entries.
	 */
	public ListBox2 userObjects;
	/**
	 * Passed to selectAndEdit; getDefaultObject sets it true for each new object and false only
	 * for sound clips.
	 */
	private boolean mRegionSelector = true;
	/**
	 * Object being created; it is null after a cancelled name prompt, which stops createObject
	 * before any menu closes or selection happens.
	 */
	public GraphicObject mMologObj = null;

	public void activate()
	{
		items.activate();
	}

	public void activate(int x, int y)
	{
		items.activate(x, y);
	}

	public void close()
	{
		items.close();
	}

	/**
	 * items is built first because every submenu names it as its parent.
	 */
	public ObjectPalette()
	{
		initToolbarItems();
		NotificationController.getInstance().addReceiver(items, this);

		initShapesListbox();
		NotificationController.getInstance().addReceiver(shapes, this);

		initStillsListbox();
		NotificationController.getInstance().addReceiver(stills, this);

		initTextListbox();
		NotificationController.getInstance().addReceiver(text, this);

		initAnimatedListbox();
		NotificationController.getInstance().addReceiver(animated, this);

		initAudioListbox();
		NotificationController.getInstance().addReceiver(audio, this);

		initVideoListbox();
		NotificationController.getInstance().addReceiver(userObjects, this);
	}

	private void initToolbarItems()
	{
		items = new ListBox2();
		items.sethorizontal(false);

		items.setCloseOnOffNavigation(true);
		// When the toolbar closes it sends event 820, the same id the timeline dispatches on exit.
		items.setOnCloseNotification(820);
		items.setNumberOfVisibleElements(6);
		items.addListItemWithDesc(LocalizedStrings.getNormalIconImage(40), LocalizedStrings.getSelectedIconImage(40), "Add a vector shape - use animate to modify in a later keyframe", null);
		items.addListItemWithDesc(LocalizedStrings.getNormalIconImage(60), LocalizedStrings.getSelectedIconImage(60), "Add a still image - use animate to modify in a later keyframe", null);
		items.addListItemWithDesc(LocalizedStrings.getNormalIconImage(79), LocalizedStrings.getSelectedIconImage(79), "Add text - use animate to modify in a later keyframe", null);
		items.addListItemWithDesc(LocalizedStrings.getNormalIconImage(10), LocalizedStrings.getSelectedIconImage(10), "Add animated object - use animate to modify in a later keyframe", null);
		items.addListItemWithDesc(LocalizedStrings.getNormalIconImage(50), LocalizedStrings.getSelectedIconImage(50), "Add an audio clip that is played at the selected time", null);
		items.addListItemWithDesc(LocalizedStrings.getNormalIconImage(70), LocalizedStrings.getSelectedIconImage(70), "Add a template - use animate to modify in a later keyframe", null);
	}

	private void initAudioListbox()
	{
		audio = new ListBox2();
		audio.sethorizontal(true);
		audio.setParent(items);
		audio.setCloseOnOffNavigation(true);
		// Each sound entry carries tag 4012 with the clip's id, which getDefaultObject later
		// passes to ContentLoader.getDefaultSound.
		for (int i = 0; i < ContentLoader.soundeffect.length; i++)
		{
			audio.addListItem(ContentLoader.soundeffect[i].getNormalIcon(), ContentLoader.soundeffect[i].getSelectedIcon(),
					new TaggedValue(4012, new Integer(ContentLoader.soundeffect[i].id)));
		}

	}

	private void initVideoListbox()
	{
		userObjects = new ListBox2();
		userObjects.sethorizontal(true);
		userObjects.setParent(items);
		userObjects.setCloseOnOffNavigation(true);
	}

	private void initTextListbox()
	{
		text = new ListBox2();
		text.sethorizontal(true);
		text.setParent(items);
		text.setCloseOnOffNavigation(true);

		// The data value is the same icon number used for the images; tag 3200 goes straight to
		// ContentLoader.getDefaultObject, tag 3000 through the shape path.
		text.addListItem(LocalizedStrings.getNormalIconImage(72), LocalizedStrings.getSelectedIconImage(72), new TaggedValue(3200, new Integer(72)));
		text.addListItem(LocalizedStrings.getNormalIconImage(44), LocalizedStrings.getSelectedIconImage(44), new TaggedValue(3000, new Integer(44)));
		text.addListItem(LocalizedStrings.getNormalIconImage(46), LocalizedStrings.getSelectedIconImage(46), new TaggedValue(3000, new Integer(46)));
	}

	private void initAnimatedListbox()
	{
		animated = new ListBox2();
		animated.sethorizontal(true);
		animated.setParent(items);
		animated.setCloseOnOffNavigation(true);
		// Tag 3500 with each animated object's id, later looked up by
		// ContentLoader.getAnimatedObject.
		for (int i = 0; i < ContentLoader.animatedobject.length; i++)
		{
			animated.addListItem(ContentLoader.animatedobject[i].getNormalIcon(), ContentLoader.animatedobject[i].getSelectedIcon(),
					new TaggedValue(3500, new Integer(ContentLoader.animatedobject[i].id)));
		}
	}

	private void initShapesListbox()
	{
		shapes = new ListBox2();
		shapes.sethorizontal(true);
		shapes.setParent(items);
		shapes.setCloseOnOffNavigation(true);

		// Tag 3000 entries go through the shape path in getDefaultObject, where the value 43
		// becomes an empty polygon; tag 3200 entries go straight to
		// ContentLoader.getDefaultObject.
		shapes.addListItem(LocalizedStrings.getNormalIconImage(41), LocalizedStrings.getSelectedIconImage(41), new TaggedValue(3000, new Integer(41)));
		shapes.addListItem(LocalizedStrings.getNormalIconImage(42), LocalizedStrings.getSelectedIconImage(42), new TaggedValue(3000, new Integer(42)));
		shapes.addListItem(LocalizedStrings.getNormalIconImage(45), LocalizedStrings.getSelectedIconImage(45), new TaggedValue(3000, new Integer(45)));
		shapes.addListItem(LocalizedStrings.getNormalIconImage(43), LocalizedStrings.getSelectedIconImage(43), new TaggedValue(3000, new Integer(43)));

		shapes.addListItem(LocalizedStrings.getNormalIconImage(71), LocalizedStrings.getSelectedIconImage(71), new TaggedValue(3200, new Integer(71)));
		shapes.addListItem(LocalizedStrings.getNormalIconImage(77), LocalizedStrings.getSelectedIconImage(77), new TaggedValue(3200, new Integer(77)));
	}

	private void initStillsListbox()
	{
		stills = new ListBox2();
		stills.sethorizontal(true);
		stills.setParent(items);
		stills.setCloseOnOffNavigation(true);
		// Tag 3100 with each still's id; an empty ContentLoader.stillobject array leaves the
		// submenu empty.
		for (int i = 0; i < ContentLoader.stillobject.length; i++)
		{
			stills.addListItem(ContentLoader.stillobject[i].getNormalIcon(), ContentLoader.stillobject[i].getSelectedIcon(),
					new TaggedValue(3100, new Integer(ContentLoader.stillobject[i].id)));
		}
	}

	/**
	 * Only event type 0 is handled; for the toolbar the data is the chosen row index, and for a
	 * submenu it is the index of the chosen entry, which createObject resolves through the list's
	 * stored value.
	 */
	public void receiveEvent(Object source, int type, Object data)
	{
		if (source.equals(items))
		{
			switch (type)
			{
				case 0:
					//activate corresponding list
					switch (((Integer) data).intValue()) {
						case 0:
							shapes.activate();
							break;
						case 1:
							stills.activate();
							break;
						case 2:
							text.activate();
							break;
						case 3:
							animated.activate();
							break;
						case 4:
							audio.activate();
							break;
						// Templates may change between openings, so the list is cleared and
						// refilled before it is shown.
						case 5:
							userObjects.clearList();
							TemplateStore.getInstance().addUserObject(userObjects);
							userObjects.activate();
							break;
					}
					break;
			}
		}
		else if (source.equals(shapes))
		{
			switch (type)
			{
				case 0:
					createObject(((Integer) data).intValue(), shapes);
					break;
			}
		}
		else if (source.equals(stills))
		{
			switch (type)
			{
				case 0:
					createObject(((Integer) data).intValue(), stills);
					break;
			}
		}
		else if (source.equals(animated))
		{
			switch (type)
			{
				case 0:
					createObject(((Integer) data).intValue(), animated);
					break;
			}
		}
		else if (source.equals(text))
		{
			switch (type)
			{
				case 0:
					createObject(((Integer) data).intValue(), text);
					break;
			}
		}
		else if (source.equals(audio))
		{
			switch (type)
			{
				case 0:
					createObject(((Integer) data).intValue(), audio);
					break;
			}
		}
		else if (source.equals(userObjects))/*template*/
		{
			switch (type)
			{
				case 0:
					createObject(((Integer) data).intValue(), userObjects);
					break;
			}
		}
	}

	/**
	 * Creates an object for the entry at listIndex of list; templates are copied through
	 * getUserObjectInstance, other entries are built from their TaggedValue tag and data by
	 * getDefaultObject, which also runs the name prompt.
	 */
	private void createObject(int listIndex, ListBox2 list)
	{
		mMologObj = null;
		TaggedValue item = null;
		if (userObjects == list)
		{
			mMologObj = ContentLoader.getUserObjectInstance((GraphicObject) userObjects.getValue(listIndex));
			// Id 0 matches no tag, so the template instance is kept and only the naming prompt
			// runs; the null shapeType is never read.
			getDefaultObject(0, null);
		}
		else
		{
			item = (TaggedValue) list.getValue(listIndex);
			getDefaultObject(item.id, (Integer) item.data);
		}
		// A null object here means the name prompt was cancelled, and the menus stay open.
		if (mMologObj != null)
		{
			list.closeAll();
			// For a polygon the placeholder from getDefaultObject is not placed; the objects
			// counter is rolled back and the polygon tool takes over drawing.
			if (item != null && (((Integer) item.data).intValue() == 43))//polygon
			{
				GraphicObject.decrementObjectsCounter();
				PolygonTool.getInstance().startEditing();
				return;
			}
			// The last argument is false only for templates.
			ObjectSelectionManager.getInstance().selectAndEdit(mMologObj, mRegionSelector, (userObjects == list ? false : true));
		}
	}

	/**
	 * Chooses the ContentLoader factory by the entry's tag, then prompts for a name; an id
	 * matching no tag leaves mMologObj as the caller set it.
	 */
	private void getDefaultObject(int id, Integer shapeType)
	{
		mRegionSelector = true;
		switch (id)
		{
			case 3200:
				mMologObj = ContentLoader.getDefaultObject(shapeType.intValue());
				break;
			case 3000:
				int type = shapeType.intValue();
				if (type == 43)//polygon
				{
					mMologObj = ContentLoader.getMOPolygon(new Polygon());
				}
				else
				{
					mMologObj = ContentLoader.getDefaultObject(type);
				}
				break;

			case 3500:
				mMologObj = ContentLoader.getAnimatedObject(shapeType);
				break;

			case 3100:
				mMologObj = ContentLoader.getStillObject(shapeType);
				break;

			case 4012:
				mMologObj = ContentLoader.getDefaultSound(shapeType);
				mRegionSelector = false;
				break;

		}

		VirtualKeyboard.setInCreateObj(true);
		NotificationController.getInstance().dispatchEvent(4013, "Enter the object's name");
		String oldDisplayName = mMologObj.getDisplayName();
		if (VirtualKeyboard.getInstance().activate(oldDisplayName, false, false, 12, 1))
		{
			String newDisplayName = VirtualKeyboard.getInstance().getResultText();

			// The prompt repeats until the name is unused; a cancelled retry keeps the previous
			// text, so the same name is checked again.
			while (ObjectSelectionManager.getInstance().hasObjectNamed(newDisplayName))
			{
				new MessageDialog("Cannot create an object with the same name as an existing object", 0).showDialog();
				if (VirtualKeyboard.getInstance().activate(oldDisplayName, false, false, 12, 1))
				{
					newDisplayName = VirtualKeyboard.getInstance().getResultText();
				}
			}
			// An unchanged default name is left as the object already has it.
			if (!(newDisplayName.equals(oldDisplayName)))
			{
				mMologObj.setDisplayName(newDisplayName);
			}
		}
		else
		{
			// Cancelling the first prompt rolls back the objects counter and discards the object.
			GraphicObject.decrementObjectsCounter();
			mMologObj = null;
		}
	}
}
