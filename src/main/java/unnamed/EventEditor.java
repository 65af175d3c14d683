/*
 * Builds a tree of menus for authoring event-driven behaviours and turns the values picked along a
 * menu path into action objects. Those actions go into one list, which updateActions,
 * executeActions and tickActions each walk in insertion order. open rebuilds the menus from the
 * current objects, counters and keyframes before activating them. The editor is a singleton,
 * registered at construction as a receiver of events whose source is its menu. receiveEvent takes
 * message 0 with an Object array whose elements line up with the values of the items in bind, and
 * dispatches on the first element to one handler per top-level choice.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;

public final class EventEditor implements EventReceiver
{
    /**
     * The actions
     */
    private LinkedList actions = null;

    /**
     * The highlighted object selector
     */
    private ArrowKeyMover selector;

    /**
     * Rebuilt from scratch by every bind call. The menu numbers used in bind count its menus in
     * creation order, starting at 0.
     */
    private MenuNavigator menu;
    /**
     * Set by receiveEvent before each handler runs. Handlers read it positionally from index 1,
     * because index 0 holds the top-level choice.
     */
    private Object eventArgs[];
    private static EventEditor instance = null;

    /**
     * Registers this editor in NotificationController's receiver map under the menu object, so
     * sendEvent calls with the menu as source reach receiveEvent.
     */
    private EventEditor()
    {
        actions = new LinkedList();
        selector = new ArrowKeyMover();

        menu = new MenuNavigator();
        NotificationController.getInstance().addReceiver(menu, this);
    }

    public static EventEditor getInstance()
    {
        if(instance == null)
            instance = new EventEditor();

        return instance;
    }

    /**
     * bind runs first so the menus list the objects, counters and keyframes that exist now.
     * previous is handed to the menu before it is activated.
     */
    public void open(ListBox2 previous)
    {
        bind();
        menu.setPrevious(previous);
        menu.activate();
    }

    /**
     * Clears the menu and recreates all 25 menus. The trailing number on addLabeledItem and
     * addItem matches the zero-based creation position of the menu that follows on that path; for
     * example, 'collision event' leads to 6, the first object list. Items added without a number
     * end a path. Inserting or reordering a menu shifts every later position, so all these numbers
     * must be renumbered together.
     */
    private void bind()
    {
        menu.clear();
        // Menu 0 holds the five top-level choices. Their values 0 to 4 become eventArgs[0] and
        // select the branch in receiveEvent.
        menu.newVerticalMenu();
            menu.addLabeledItem("key event", "Add a user keypress event listener",
                new Integer(0), 1);
                
            menu.addLabeledItem("collision event", "Add an object collision event listener",
                new Integer(1), 6);
            
            menu.addLabeledItem("animation event", "Add an animation completion event listener",
                new Integer(2), 11);
            menu.addLabeledItem("counter event", "Add a counter event listener",
                new Integer(3), 21);
            menu.addDescribedItem("add counter", new Integer(4), "Add a new counter object");

        // Menu 1 holds key codes from KeyEvent. The chosen code becomes eventArgs[1], which
        // handleUserEvent reads into its duration variable.
        menu.newVerticalMenu();
            menu.addItem("up", new Integer(KeyEvent.VK_UP), 2);
            menu.addItem("down", new Integer(KeyEvent.VK_DOWN), 2);
            menu.addItem("left", new Integer(KeyEvent.VK_LEFT), 2);
            menu.addItem("right", new Integer(KeyEvent.VK_RIGHT), 2);
            menu.addItem("enter", new Integer(KeyEvent.VK_ENTER), 2);

        // Menu 2 sends template objects on to menu 3, the full action list, and other objects to
        // menu 19, which has no 'change animation' item.
        menu.newVerticalMenu();
            addSpecialObjectChoices(3, "select object"); // Animation objects
            addObjectChoices(19, "select object"); // Normal objects

        menu.newVerticalMenu();
            menu.addDescribedItem("move", new Integer(0), "move object on event");
            menu.addLabeledItem("change animation", "Change the object's animation style",
                new Integer(1), 4);
            menu.addLabeledItem("animate object", "Choose the object to be animated",
                new Integer(2), 16);
            menu.addDescribedItem("fade-in", new Integer(3), "fade-in object when key is pressed");

        // Menu 4's values 0 to 2 become the animation style that both change-animation handlers
        // read.
        menu.newVerticalMenu();
            menu.addItem("alway animate", new Integer(0), 5);
            menu.addItem("animate once", new Integer(1), 5);
            menu.addItem("animate on move", new Integer(2), 5);

        menu.newHorizontalMenu();
            addAnimationHeader("select animation");

        // Menus 6 to 10 form the collision path. A template object is followed by its 'on
        // template' menu, whose only entry ANY adds -1; other objects skip that menu.
        // handleCollisionEvent relies on this by reading a filter only after a template object.
        menu.newVerticalMenu();
            addSpecialObjectChoices(7, "select object 1");
            addObjectChoices(8, "select object 1");

        menu.newHorizontalMenu();
            addAnyTemplateChoice("on template", 8, true);
            
        menu.newVerticalMenu();
            addSpecialObjectChoices(9, "select object 2");
            addObjectChoices(18, "select object 2");

        menu.newHorizontalMenu();
            addAnyTemplateChoice("on template", 10, true);

        // Menu 10 is reached only after a template second object; menu 18 repeats it without
        // 'change template' for other objects. The values here (0 to 5) are the case labels in
        // handleCollisionEvent.
        menu.newVerticalMenu();
            menu.addItem("change template", new Integer(0), 4);
            menu.addItem("show animation", new Integer(1), 23);
            menu.addDescribedItem("push object2", new Integer(2), "push object2 in the direction of the collision");
            menu.addDescribedItem("block object1", new Integer(5), "block object1 from moving");
            menu.addItem("increment counter", new Integer(3), 20);
            menu.addItem("decrement counter", new Integer(4), 20);

        menu.newVerticalMenu();
            addSpecialObjectChoices(12, "select animation");

        menu.newHorizontalMenu();
            addAnyTemplateChoice("on template", 13, true);

        menu.newVerticalMenu();
            menu.addLabeledItem("hide object", "hide object when animation finishes",
                new Integer(0), 16);

            menu.addItem("change animation", new Integer(1), 4);

        // Menu 14 offers 101 goal values, 0 to 100 inclusive. handleCounterEvent reads the pick as
        // the expected count.
        menu.newHorizontalMenu();
            for (int i=0;i<=100;i++)
            {
                menu.addItem(String.valueOf(i), new Integer(i), 15);
            }

        menu.newVerticalMenu();
            menu.addItem("jump to keyframe", new Integer(0), 22);

        menu.newVerticalMenu();
            addSpecialObjectSelections("select object to animate");
            addObjectSelections("select object to animate");

        menu.newHorizontalMenu();
            menu.addDescribedItem("one", new Integer(0), "allow only one animation at a time");
            menu.addDescribedItem("multi", new Integer(1), "allow multiple animations at a time");

        menu.newVerticalMenu();
            menu.addItem("show animation", new Integer(1), 23);
            menu.addDescribedItem("push object2", new Integer(2), "push object2 in the direction of the collision");
            menu.addDescribedItem("block object1", new Integer(5), "block object1 from moving");
            menu.addItem("increment counter", new Integer(3), 20);
            menu.addItem("decrement counter", new Integer(4), 20);

        menu.newVerticalMenu();
            menu.addDescribedItem("move", new Integer(0), "move object on event");
            menu.addLabeledItem("animate object", "Choose the object to be animated",
                new Integer(2), 16);
            menu.addDescribedItem("fade-in", new Integer(3), "fade-in object when key is pressed");
        menu.newVerticalMenu();
        	addCounterSelections("select counter object");
        menu.newVerticalMenu();
        	addCounterChoices("select the counter object",14);
        menu.newVerticalMenu();
        	// Menu 22 lists keyframe times from TimelineManager. Each item's value is the Long
        	// time itself, which handleCounterEvent passes to setJumpCount; the label is its
        	// formatted form.
        	Iterator i = TimelineManager.getInstance().getKeyFrameTimes().iterator();
        	Long frameTime;
        	while(i.hasNext())
        	{
        		frameTime = (Long)i.next();
        		menu.addDescribedItem(MiscUtil.formatTime(frameTime),
    				frameTime, "select keyframe");    			
        	}
        menu.newVerticalMenu();
        	// Menu 23 lists template objects for 'show animation' and leads to menu 24, whose 0
        	// (Keep) or 1 (Hide) becomes the play mode.
        	addSpecialObjectChoices(24, "select animated object");
		menu.newHorizontalMenu();
            menu.addDescribedItem("Keep", new Integer(0), "Keep hited object after animation");
            menu.addDescribedItem("Hide", new Integer(1), "Hide hited object after animation");
    }

    /**
     * Adds the objects that are neither persistent in the timeline nor templates, each leading to
     * menu value. addSpecialObjectChoices adds the templates, so between the two each object is
     * listed once unless it is a persistent non-template.
     */
    private void addObjectChoices(int value, String description)
    {
        Iterator i = ObjectSelectionManager.getInstance().getObjects().iterator();
        GraphicObject object;

        while(i.hasNext())
        {
            object = (GraphicObject)i.next();
            if(!TimelineManager.getInstance().isPersistent(object) &&
                !(object instanceof AnimatedTemplateObject))
                menu.addLabeledItem(object.getDisplayName(), description, object, value);
        }
    }
   
    /**
     * Uses the same filter as addObjectChoices, but the items carry no next menu, so picking one
     * ends the path.
     */
    private void addObjectSelections(String description)
    {
        Iterator i = ObjectSelectionManager.getInstance().getObjects().iterator();
        GraphicObject object;

        while(i.hasNext())
        {
            object = (GraphicObject)i.next();
            if(!TimelineManager.getInstance().isPersistent(object) &&
                !(object instanceof AnimatedTemplateObject))
                menu.addDescribedItem(object.getDisplayName(), object, description);
        }
    }
    
    /**
     * Lists only AnimatedTemplateObject instances, persistent or not, each leading to menu value.
     */
    private void addSpecialObjectChoices(int value, String description)
    {
        Iterator i = ObjectSelectionManager.getInstance().getObjects().iterator();
        GraphicObject object;

        while(i.hasNext())
        {
            object = (GraphicObject)i.next();
            if((object instanceof AnimatedTemplateObject))
                menu.addLabeledItem(object.getDisplayName(), description, object, value);
        }
    }

    private void addSpecialObjectSelections(String description)
    {
        Iterator i = ObjectSelectionManager.getInstance().getObjects().iterator();
        GraphicObject object;

        while(i.hasNext())
        {
            object = (GraphicObject)i.next();
            if((object instanceof AnimatedTemplateObject))
                menu.addDescribedItem(object.getDisplayName(), object, description);
        }
    }
    
    private void addAnimationHeader(String description)
    {
    }

    /**
     * With addAnyOption false the menu stays empty. Every call in bind passes true, so each 'on
     * template' menu holds only the ANY item with value -1.
     */
    private void addAnyTemplateChoice(String description, int value, boolean addAnyOption)
    {
        if(addAnyOption)
            menu.addLabeledItem("ANY", description, new Integer(-1), value);
    }

    /**
     * Updates all the actions
     */
    public void updateActions()
    {
        // All three loops walk the live list. An action that adds or removes actions from inside
        // activate, execute or checkCollision makes the iterator throw
        // ConcurrentModificationException.
        Iterator itr = actions.iterator();
        Animation action;

        while(itr.hasNext())
        {
            action = (Animation)itr.next();
            action.activate();
        }
    }

    /**
     * Executes all the actions
     */
    public void executeActions()
    {
        Iterator itr = actions.iterator();
        Animation action;

        while(itr.hasNext())
        {
            action = (Animation)itr.next();
            action.execute();
        }
    }

    /**
     * Ticks (advances animation) all the actions
     */
    public void tickActions(long currentTime)
    {
        // Each action gets the same currentTime for its collision check, in the order the actions
        // were added.
        Iterator itr = actions.iterator();
        Animation action;

        while(itr.hasNext())
        {
            action = (Animation)itr.next();
            action.checkCollision(currentTime);
        }
    }

    /**
     * Adds an action
     * @param action
     */
    public void addAction(Animation action)
    {
        // There is no duplicate check, so an action added twice is activated, executed and ticked
        // twice per pass.
        this.actions.add(action);
    }

    public boolean hasActions()
    {
        if(actions.size() > 0)
            return true;
        return false;
    }

    /**
     * Clears all the actions
     */
    public void clearActions()
    {
        actions.clear();
    }
    
    private void addCounterSelections(String description)
    {
        // Counters listed here end the path. This menu is reached from 'increment counter' and
        // 'decrement counter'.
        Iterator i = ObjectSelectionManager.getInstance().getObjects().iterator();
        GraphicObject object;

        while(i.hasNext())
        {
            object = (GraphicObject)i.next();
            if((object instanceof CounterObject))
                menu.addDescribedItem(object.getDisplayName(), object, description);
        }
    }
    /**
     * Counters listed here lead to the goal menu 14. Unlike the object helpers, this method takes
     * the description before the next-menu value.
     */
    private void addCounterChoices(String description, int value)
    {
        Iterator i = ObjectSelectionManager.getInstance().getObjects().iterator();
        GraphicObject object;

        while(i.hasNext())
        {
            object = (GraphicObject)i.next();
            if((object instanceof CounterObject))
                menu.addLabeledItem(object.getDisplayName(), description, object, value);
        }
    }

    /**
     * Only message 0 is handled, and source is ignored. Any other msgID, or a first element
     * outside 0 to 4, does nothing. Data that is not an Object[] starting with an Integer throws
     * ClassCastException.
     */
    public void receiveEvent(Object source, int msgID, Object data)
    {
        switch(msgID)
        {
            case 0:
                eventArgs = (Object[])data;
                switch(((Integer)eventArgs[0]).intValue())
                {
                    case 0: // user event
                        handleUserEvent();
                        break;

                    case 1: // collision event
                        handleCollisionEvent();
                        break;

                    case 2: // animation event
                        handleAnimationEvent();
                        break;

                    case 3: // counter event
                        handleCounterEvent();
                        break;
                        
                    case 4: // add counter
                    	// The new counter is only selected here. It appears in the counter menus
                    	// the next time open calls bind.
                    	ObjectSelectionManager.getInstance().selectObject(new CounterObject(), false);
                    	break;
                }
                break;
        }
    }

    /**
     * Reads the layout [0, key code, object, action, ...]. 'Change animation' then reads two
     * Integers, the style and then the animation ID; 'animate' reads the object from menu 16;
     * 'move' and 'fade-in' read nothing more. For example, {0, VK_LEFT, obj, 3} builds a
     * FadeInAction whose setDuration receives eventArgs[1].
     */
    private void handleUserEvent()
    {
        Logger.log("Processing user event");

        int index = 1;
        int duration;
        int animationStyle, animationID;
        int animationEvent;
        
        duration = ((Integer)eventArgs[index]).intValue();
        index++;
        GraphicObject source = (GraphicObject)eventArgs[index];
        index++;
        animationEvent = ((Integer)eventArgs[index]).intValue();
        index++;

        switch(animationEvent)
        {
            case 0: // move
                // Move hands off to the ArrowKeyMover instead of adding an action, so no 820
                // message is sent.
                selector.beginMove(source, duration);
                break;

            case 1: // change animation
                animationStyle = ((Integer)eventArgs[index]).intValue();
                index++;
                animationID = ((Integer)eventArgs[index]).intValue();

                KeyChangeTrigger anim = new KeyChangeTrigger();
                anim.setSource(source);
                anim.setDuration(duration);
                anim.setTemplateID(animationID);
                anim.setAnimationStyle(animationStyle);

                actions.add(anim);

                // Message 820 goes through dispatchEvent, so its listeners run on this thread
                // before the handler returns.
                NotificationController.getInstance().dispatchEvent(820, null);
                
                break;

            case 2: // animate
                GraphicObject target = (GraphicObject)eventArgs[index];
                MoveAnimation animate;

                // +move+animation action
                animate = new MoveAnimation();
                // The key's object becomes the MoveAnimation's target and the object picked in
                // menu 16 becomes its source. Both steps are fixed at 40.
                animate.setTarget(source);
                animate.setSource(target);
                animate.setDuration(duration);
                animate.setStepX(40);
                animate.setStepY(40);

                actions.add(animate);
                NotificationController.getInstance().dispatchEvent(820, null);
                
                break;

            case 3: // fade-in
                FadeInAction fadeIn = new FadeInAction();
                fadeIn.setSource(source);
                fadeIn.setDuration(duration);
                actions.add(fadeIn);
                NotificationController.getInstance().dispatchEvent(820, null);
                
                break;
        } // animationEvent
    }

    /**
     * Reads the layout [1, object1, filter?, object2, filter?, action, ...]. Each filter element
     * is present only if the object before it is an AnimatedTemplateObject; an absent filter stays
     * -1, the same value ANY supplies. For example, {1, templateA, -1, wall, 5} gives source
     * templateA, target wall, both filters -1, and a CollisionBlock.
     */
    private void handleCollisionEvent()
    {
        Logger.log("Processing collision event");

        int index = 1;
        int animationStyle, animationID;
        int playMode;
        int sourceFilter = -1,  targetFilter = -1;
        int collisionEvent;

        //sourceID, targetID, filters, event
        GraphicObject source = (GraphicObject)eventArgs[index];
        index++;
        if(source instanceof AnimatedTemplateObject)
        {
            sourceFilter = ((Integer)eventArgs[index]).intValue();
            index++;
        }
        GraphicObject target = (GraphicObject)eventArgs[index];
        index++;
        if(target instanceof AnimatedTemplateObject)
        {
            targetFilter = ((Integer)eventArgs[index]).intValue();
            index++;
        }
        collisionEvent = ((Integer)eventArgs[index]).intValue();
        index++;

        switch(collisionEvent)
        {
            // This case is offered only in menu 10, after a template second object. It adds its
            // action without sending the 820 message that cases 1 to 5 send.
            case 0: // change animation
                animationStyle = ((Integer)eventArgs[index]).intValue();
                index++;
                animationID = ((Integer)eventArgs[index]).intValue();
                index++;

                CollectionChangeTempAnimation collision = new CollectionChangeTempAnimation();
                collision.setSource(source);
                collision.setTarget(target);
                collision.setTemplateFilter(sourceFilter);
                collision.setTargetTemplate(targetFilter);
                collision.setAnimationStyle(animationStyle);
                collision.setTemplateID(animationID);

                actions.add(collision);
                break;

            case 1: // show animation
                // Menu 23 supplies the template object and menu 24 the play mode: 0 for Keep, 1
                // for Hide.
                AnimatedTemplateObject animTarget = (AnimatedTemplateObject)eventArgs[index];
                index++;
                playMode = ((Integer)eventArgs[index]).intValue();
                index++;

                CollisionAnimation collisionAnim = new CollisionAnimation();
                collisionAnim.setSource(source);
                collisionAnim.setTarget(target);
                collisionAnim.setTemplateFilter(sourceFilter);
                collisionAnim.setTargetTemplate(targetFilter);
                collisionAnim.setAnimTarget(animTarget);
                collisionAnim.setPlayMode(playMode);
                
                actions.add(collisionAnim);
                NotificationController.getInstance().dispatchEvent(820, null);
                break;
                
            case 2: // push object2
            	BlockAction payloadAction = new BlockAction();
            	payloadAction.setSource(source);
            	payloadAction.setTarget(target);
            	payloadAction.setTemplateFilter(sourceFilter);
            	payloadAction.setTargetTemplate(targetFilter);
				actions.add(payloadAction);
				NotificationController.getInstance().dispatchEvent(820, null);
            	break;
            case 3: // increment counter
        		// The counter comes from menu 20. index is advanced afterwards but not read again.
        		CounterObject cTarget = (CounterObject)eventArgs[index];
        		CounterCollisionAction counterCollision = new CounterCollisionAction();
            	counterCollision.setSource(source);
            	counterCollision.setTarget(target);
            	counterCollision.setTemplateFilter(sourceFilter);
            	counterCollision.setTargetTemplate(targetFilter);
            	counterCollision.setCounter(cTarget);
            	counterCollision.setDecrement(false);
				actions.add(counterCollision);
				NotificationController.getInstance().dispatchEvent(820, null);
				index++;
            	break;
            case 4: // decrement counter
        		cTarget = (CounterObject)eventArgs[index];
        		counterCollision = new CounterCollisionAction();
            	counterCollision.setSource(source);
            	counterCollision.setTarget(target);
            	counterCollision.setTemplateFilter(sourceFilter);
            	counterCollision.setTargetTemplate(targetFilter);
            	counterCollision.setCounter(cTarget);
            	counterCollision.setDecrement(true);
				actions.add(counterCollision);
				NotificationController.getInstance().dispatchEvent(820, null);		
				index++;
            	break;
            case 5: // collision block
            	CollisionBlock collisionBlock = new CollisionBlock();
            	collisionBlock.setSource(source);
            	collisionBlock.setTarget(target);
            	collisionBlock.setTemplateFilter(sourceFilter);
            	collisionBlock.setTargetTemplate(targetFilter);
				actions.add(collisionBlock);
				NotificationController.getInstance().dispatchEvent(820, null);
				break;
        } // collisionEvent
    }

    /**
     * Reads the layout [2, template object, template choice, action, ...]. Bind's 'on template'
     * menu offers only ANY, so animationID is -1 when the array comes from these menus. Hide then
     * reads its object from menu 16; change animation reads a style and then a new animation ID.
     */
    private void handleAnimationEvent()
    {
        Logger.log("Processing animation event");

        int index = 1;
        int actionID;
        AnimatedTemplateObject animTarget;
        int animationStyle, animationID;

        animTarget = (AnimatedTemplateObject)eventArgs[index];
        index++;
        animationID = ((Integer)eventArgs[index]).intValue();
        index++;
        actionID = ((Integer)eventArgs[index]).intValue();
        index++;

        switch(actionID)
        {
            case 0: // hide animation
                GraphicObject target = (GraphicObject)eventArgs[index];
                index++;

                AnimationHide hide = new AnimationHide();
                hide.setTemplateId(animationID);
                hide.setSource(animTarget);
                hide.setTarget(target);

                actions.add(hide);
                NotificationController.getInstance().dispatchEvent(820, null);
                
                break;

            case 1: // change animation
                animationStyle = ((Integer)eventArgs[index]).intValue();
                index++;
                int newAnimationID = ((Integer)eventArgs[index]).intValue();
                index++;

                AnimChangeCommand change = new AnimChangeCommand();
                change.setTemplateId(animationID);
                change.setSource(animTarget);
                change.setAnimationStyle(animationStyle);
                change.setTemplateID(newAnimationID);

                actions.add(change);
                NotificationController.getInstance().dispatchEvent(820, null);
                
                break;

        } // actionID
    }
    /**
     * Reads the layout [3, counter, goal 0 to 100, action, keyframe time]; only action 0, jump to
     * keyframe, is handled. For example, {3, c, 10, 0, 5000L} builds a CountJumpCommand on c with
     * expected count 10 and jump count 5000.
     */
    private void handleCounterEvent() 
    {
    	Logger.log("Processing counter event");

        int index = 1;

        CounterObject target = (CounterObject)eventArgs[index]; 
        index++;
        int goalID = ((Integer)eventArgs[index]).intValue(); 
        index++;
    	int actionID = ((Integer)eventArgs[index]).intValue(); 
        index++;

        switch(actionID)
        {
            case 0: // jump to keyframe
                Long count = (Long)eventArgs[index];
                CountJumpCommand jump = new CountJumpCommand();
                jump.setSource(target);
                jump.setExpectedCount(goalID);
                jump.setJumpCount(count);
                actions.add(jump);
                NotificationController.getInstance().dispatchEvent(820, null);
                break;

        } // actionID

    }

	/**
	 * Returns the live list, not a copy, so a caller's changes show up in the next update, execute
	 * and tick passes.
	 */
	public LinkedList getActions()
	{
		return actions;
	}

	/**
	 * Replaces the list that every other method uses. A null list makes each later add, walk, size
	 * or clear throw NullPointerException.
	 */
	public void setActions(LinkedList actions)
	{
		this.actions = actions;
	}
}
