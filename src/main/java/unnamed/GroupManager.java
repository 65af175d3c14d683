/*
 * Keeps the program's list of GroupObject instances and drives the menus used to create groups,
 * delete them, change their members and delete templates. One shared instance owns six ListBox2
 * menus, each registered with NotificationController, so every menu's selections come back through
 * receiveEvent, which branches on the menu that sent them. receive reacts to notifications 832 and
 * 833 by opening the options menu or the group-select menu. The fields mode and currentGroup are
 * shared across menus: the group-list click sets currentGroup, and mode decides whether a later
 * pick adds objects, removes them or deletes a group. Adding and removing an object also moves it
 * in the TimelineManager z-order relative to the group's other members.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public final class GroupManager implements EventReceiver, NotificationListener{
	
	/**
	 * Created eagerly, so the constructor's menu setup and receiver registration run when the
	 * class loads.
	 */
	private static final GroupManager instance = new GroupManager();
	private NotificationController mNtfcnCtrl = NotificationController.getInstance();	
	/**
	 * Holds GroupObject values; sortGroups rewrites its order before the group lists are built.
	 */
	private List groups ;
	/**
	 * Snapshot of objects that may join a group, rebuilt only by refreshAvailableObjects on
	 * notification 832, so the add list reflects the objects present when the options menu was
	 * opened.
	 */
	private List availableObjects; 
	// 0 = add objects, 1 = remove objects, 2 = delete groups
	private int mode = 0;
	
	/**
	 * Id handed to the next group created from the options menu; addGroup advances it even when
	 * the group was already present, and clearGroups resets it to 1.
	 */
	private int nextGroupId = 1;
	private ListBox2 groupSelectMenu, groupOptionsMenu, mainMenu, objectPickMenu, groupListMenu, templateMenu;
	/**
	 * Set by a click in groupListMenu; the add and remove branches dereference it, so they rely on
	 * that click having happened first.
	 */
	private GroupObject currentGroup = null;
	
	// Private constructor.... prevents instantiation
	private GroupManager() {

		mainMenu = new ListBox2();
		//ListBoxMenus
		groupListMenu = new ListBox2();
		objectPickMenu = new ListBox2();
		groupSelectMenu = new ListBox2();
		groupOptionsMenu = new ListBox2();
		templateMenu = new ListBox2();
		// Closing the template menu by navigation returns to groupOptionsMenu, which the
		// delete-template flow relies on when the last template is removed.
		templateMenu.setCloseOnOffNavigation(true);
		templateMenu.sethorizontal(false);
		templateMenu.setPrevious(groupOptionsMenu);
		mNtfcnCtrl.addReceiver(templateMenu, this);
		
		groups= new ArrayList<GroupObject>(); 
		availableObjects = new ArrayList<GraphicObject>();
		
		mainMenu.setCloseOnOffNavigation(true);
		mainMenu.setWidth(170);
		mainMenu.sethorizontal(true);
		// The position of these two items is the index stored as mode in receiveEvent: 0 adds
		// objects, 1 removes them.
		mainMenu.addListItemWithDesc("add to group",null,"Choose an object to add to the group");
		mainMenu.addListItemWithDesc("rem from group",null,"Choose an object to remove from the group");
		
		mNtfcnCtrl.addReceiver(mainMenu, this);
		
		objectPickMenu.sethorizontal(true);
		objectPickMenu.setCloseOnOffNavigation(true);
		objectPickMenu.setPrevious(mainMenu);
		objectPickMenu.setAutoselect(true);
		mNtfcnCtrl.addReceiver(objectPickMenu, this);
		
		groupSelectMenu.setCloseOnOffNavigation(true);
		groupSelectMenu.sethorizontal(false);
		groupSelectMenu.setAutoselect(true);
		mNtfcnCtrl.addReceiver(groupSelectMenu, this);
		
		groupOptionsMenu.setCloseOnOffNavigation(true);
		groupOptionsMenu.sethorizontal(false);
		// Item order fixes the index m handled in receiveEvent: 0 new group, 1 modify, 2 delete
		// group, 3 create template, 4 delete template.
		groupOptionsMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(400), LocalizedStrings.getSelectedIconImage(400),"Add new Group",null);
		groupOptionsMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(401),LocalizedStrings.getSelectedIconImage(401), "Add/Remove objects from group",null);
		groupOptionsMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(402),LocalizedStrings.getSelectedIconImage(402), "Delete group",null);
		groupOptionsMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(403),LocalizedStrings.getSelectedIconImage(403), "Create a new template from an existing object",null);
		groupOptionsMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(404),LocalizedStrings.getSelectedIconImage(404), "Delete an existing template",null);
		groupOptionsMenu.setOnCloseNotification(820);
		
		groupListMenu.setCloseOnOffNavigation(true);
		groupListMenu.sethorizontal(false);
		
		mNtfcnCtrl.addReceiver(groupListMenu, this);
		
		mNtfcnCtrl.addReceiver(groupOptionsMenu, this); 
		
		// Subscribes to the codes returned by listeningOn.
		mNtfcnCtrl.registerListener(this);
	}
	

	public static GroupManager getInstance() {
        return instance;
    }
	
	/**
	 * Identifies the sending menu with equals, and for event code 0 reads data as the Integer
	 * index of the picked item.
	 */
	public void receiveEvent(Object source, int eventCode, Object data) {
		if(source.equals(mainMenu)){
			
			switch(eventCode){
			
				case 0:
					mode =((Integer)data).intValue();
					switch(mode){
					
						case 0:
							//build a list of ungrouped objects
							objectPickMenu.clearList();
							// For each available object every group is scanned; an object already
							// in any group is left off the list, so this path never puts one
							// object into two groups. used is reset after each object.
							boolean used = false;
							for(int i = 0; i < availableObjects.size(); i ++){
								GraphicObject obj = (GraphicObject) availableObjects.get(i) ;
								for(int j = 0; j < groups.size(); j++){
									used = ((GroupObject) groups.get(j)).contains(obj);
									if(used)break;	
								}
								if(!used){
									objectPickMenu.addListItemWithDesc(obj.getDisplayName(), obj,"Add this object to the selected group");
								}
								used = false;
							}
							// The back item has a null value, which the objectPickMenu handler
							// treats as go back; because it is always added, the size check below
							// is always true here.
							objectPickMenu.addListItemWithDesc("back",null,"Go back to add/remove objects to group");
							if(objectPickMenu.size() > 0 ){
								mainMenu.closeOnly();
								objectPickMenu.activate(mainMenu.getX(),mainMenu.getY());
							}
							break;
						case 1:
							//build list of objects in this group
							objectPickMenu.clearList();
							// Requires currentGroup to be set; only the group's current members
							// are offered for removal.
							List gobjs = currentGroup.getObjList();
							for(int i = 0; i < gobjs.size(); i ++){
								GraphicObject obj = (GraphicObject) gobjs.get(i) ;
								objectPickMenu.addListItemWithDesc(obj.getDisplayName(), obj,"Remove this object from the selected group");								
							}	
							objectPickMenu.addListItemWithDesc("back",null,"Back to group options");
							if(objectPickMenu.size() > 0 ){
								mainMenu.closeOnly();
								objectPickMenu.activate(mainMenu.getX(),mainMenu.getY());	
							} 
														
							
							break;
					}
					break;
			}
			
		}//groupListMenu
		else if(source.equals(groupListMenu)){
			
			
			switch(eventCode){
				//click selection
				case 0:
					int index = ((Integer)data).intValue();
					// mode is 2 only while the delete list opened by showGroupDeleteMenu is
					// showing.
					if(mode != 2){
						//show the add/remove menu for this group
						currentGroup = (GroupObject) groupListMenu.getValue(index);
						mainMenu.setParent(groupListMenu);
						mainMenu.activate(groupListMenu.getX(),groupListMenu.getY());
						
					}else{
						//remove this group
						currentGroup =  (GroupObject) groupListMenu.getValue(index);
						MessageDialog md = new MessageDialog("Are you sure you want to delete "+currentGroup.getName(), 1, 128);
						int res = md.showDialog();
						// Only a dialog result of 16 deletes; the group is dropped from both the
						// list and the menu at the same index.
						if(res == 16){
							groups.remove(currentGroup);
							groupListMenu.removeListItem(index);
						}
						// After the last group is deleted, mode returns to 0 and control goes back
						// to the menu showGroupDeleteMenu stored as previous.
						if(groupListMenu.size() > 0){
							groupListMenu.repaint();
						}else{
							mode = 0;
							groupListMenu.close();
							groupListMenu.getPrevious().activate();
						}
						currentGroup = null;
					}
					break;

				// Event code 5 forwards the group at the given index in notification 4000; code 6
				// only resets mode.
				case 5:
					int index2 = ((Integer)data).intValue();
					GroupObject go1 =  (GroupObject) groupListMenu.getValue(index2);
					mNtfcnCtrl.dispatchEvent(4000, go1);
					break;
					
				
				case 6:
					mode = 0;
					break;
			}	
		}//objectPickMenu
		else if(source.equals(objectPickMenu)){
			
			switch(eventCode){
				case 0:
					int index = ((Integer)data).intValue();
					// A null value is the back item, which skips straight to closing the menu.
					if(objectPickMenu.getValue(index) != null){
						GraphicObject obj = (GraphicObject) objectPickMenu.getValue(index);
						switch(mode){
							case 0:
								//move the object next to the group in z-order before adding it
								if(currentGroup.getObjList().size() > 0){
									mNtfcnCtrl.dispatchEvent(4004, null);
									GraphicObject lowest = currentGroup.getZLowest();
									List order = TimelineManager.getInstance().getZOrderList();
									int pos = order.indexOf(lowest);
									if(pos > order.indexOf(obj)){
										pos--;
										while(pos > order.indexOf(obj)){
											TimelineManager.getInstance().moveUp(obj);
										}
									}else{
										int top = pos + currentGroup.getObjList().size();
										while(top < order.indexOf(obj)){
											TimelineManager.getInstance().moveDown(obj);
										}
									}
									mNtfcnCtrl.dispatchEvent(4005, TimelineManager.getInstance().getCurrentFrameTime());
								}
								// The object joins the group only after the reordering, so
								// getZLowest and the member count above describe the group without
								// it.
								currentGroup.addObject(obj);
								break;
							case 1:
								// Removed first so getZLowest and getZHeighest span only the
								// remaining members; the object is moved only if it sits strictly
								// between them.
								currentGroup.removeObject(obj);
								//move the removed object below the rest of the group
								if(currentGroup.getObjList().size() > 0){
									mNtfcnCtrl.dispatchEvent(4004, null);
									List order = TimelineManager.getInstance().getZOrderList();
									int low = order.indexOf(currentGroup.getZLowest());
									int high = order.indexOf(currentGroup.getZHeighest());
									if(low < order.indexOf(obj) && high > order.indexOf(obj)){
										TimelineManager.getInstance().moveDown(obj);
										low++;
										while(low <= order.indexOf(obj)){
											TimelineManager.getInstance().moveDown(obj);
										}
									}
									mNtfcnCtrl.dispatchEvent(4005, TimelineManager.getInstance().getCurrentFrameTime());
								}
								break;
						}
					}
					// Every pick, including back, closes this menu and reopens the previous one,
					// which the constructor set to mainMenu.
					objectPickMenu.close();
					objectPickMenu.getPrevious().activate();
					break;
					
				case 5:
					int index2 = ((Integer)data).intValue();
					GraphicObject previewObj = (GraphicObject) objectPickMenu.getValue(index2);
					// A null value, the back item, sends 4000 with null.
					if(previewObj != null){
						mNtfcnCtrl.dispatchEvent(4000, previewObj);
						break;
					}
					mNtfcnCtrl.dispatchEvent(4000, null);
					break;
			}
		}//groupSelectMenu
		else if (source.equals(groupSelectMenu)){
			
			switch(eventCode){
				case 0:
					int index = ((Integer)data).intValue();
					GroupObject group = (GroupObject) groupSelectMenu.getValue(index);
					// An empty group shows a dialog and keeps this menu open; otherwise
					// KeyframeMenuController receives the menu and the group.
					if(group.size() > 0){
						//pick an obj from group
						groupSelectMenu.close();
						KeyframeMenuController.getInstance().showObjectMenu(groupSelectMenu,group);
						
					}else{
						MessageDialog md = new MessageDialog("This group contains no objects", 0);
						md.showDialog();
						groupSelectMenu.repaint();
					}
					break;
					
				case 5:
					int index2 = ((Integer)data).intValue();
					GroupObject go1 =  (GroupObject) groupSelectMenu.getValue(index2);
					mNtfcnCtrl.dispatchEvent(4000, go1);
					break;
			}	
		}
		//groupOptionsListMenu
		else if (source.equals(groupOptionsMenu)){
			
			switch(eventCode){
				//click selection
				case 0:
					int m = ((Integer)data).intValue();
					switch(m){				
						case 0:
							// Offers "group" plus one more than the current count as the default
							// name; the result is read only when activate returns true.
							if(VirtualKeyboard.getInstance().activate("group"+ (groups.size()+1), false, false, 15, -1)){
								String resultText = VirtualKeyboard.getInstance().getResultText();
								// Comparison ignores case, so "Group1" is rejected if "group1"
								// exists.
								boolean inuse = isGroupNameUsed(resultText);
								if(inuse){
									MessageDialog md = new MessageDialog("Group name already used!", 0);
									md.showDialog();
								}else{
									GroupObject go = new GroupObject();
									// The id comes from nextGroupId, which addGroup then advances.
									go.setObjectIndex(nextGroupId);
									go.setName(resultText);
									addGroup(go);
									groupListMenu.addListItemWithDesc(go.getName(),go, "Modify group objects");
								}
							}
							groupOptionsMenu.repaint();
							break;
						case 1:
							//modify group
							showModifyGroupMenu(null,groupOptionsMenu);
							break;
						case 2:
							//delete group
							boolean ok = showGroupDeleteMenu(groupOptionsMenu);
							// showGroupDeleteMenu set mode to 2 before finding no groups, so it is
							// reset here.
							if(!ok){
								mode = 0;
							}
							break;
						
						case 3:
							//create template
							mNtfcnCtrl.dispatchEvent(9000, groupOptionsMenu);
							break;
						
						case 4:
							//delete template	
							templateMenu.clearList();
							// The list is rebuilt from TemplateStore each time; with no templates
							// a dialog is shown and the options menu stays open.
							TemplateStore.getInstance().addUserObject(templateMenu);
							if(templateMenu.size() > 0){
								groupOptionsMenu.close();
								templateMenu.activate();
								
							}else{
								MessageDialog md = new MessageDialog("There are no saved templates", 0);
								md.showDialog();
								groupOptionsMenu.repaint();
							}
							break;
					}
				
					break;
			}
		}
		
		//templateMenu
		else if (source.equals(templateMenu)){
			switch(eventCode){
				case 0:
					MessageDialog md = new MessageDialog("Are you sure you want to delete this template?", 1, 128);
					int key = md.showDialog();
					if(key == 16){
						// data is the picked index passed to TemplateStore; the list is rebuilt
						// afterwards, and when it is empty control returns to groupOptionsMenu.
						TemplateStore.getInstance().deleteUserObject(((Integer)data).intValue());
						templateMenu.close();
						templateMenu.clearList();
						TemplateStore.getInstance().addUserObject(templateMenu);
						if(templateMenu.size() > 0){
							templateMenu.activate();
							
						}else{
							templateMenu.close();
							templateMenu.getPrevious().activate();	
						}
					}else{
						templateMenu.repaint();
					}
			
					break;
			}
		}
	}
	
	/**
	 * Linear scan with case-insensitive comparison; gpName must not be null.
	 */
	private boolean isGroupNameUsed(String gpName){
		boolean res = false;
		for(int i = 0; i < groups.size(); i++){
			String groupNm = ((GroupObject)groups.get(i)).getName().toLowerCase();
			if(groupNm.equals(gpName.toLowerCase())){
				res = true;
				break;
			}
		}
		return res;
	}
	/**
	 * Sets mode to 2 before building the list, lists groups in stored order without sorting, and
	 * returns false without opening anything when there are none.
	 */
	private boolean showGroupDeleteMenu(ListBox2 oldMenu) {
		mode = 2;
		groupListMenu.setParent(null);
		groupListMenu.setPrevious(oldMenu);
		groupListMenu.sethorizontal(false);
		groupListMenu.setOnCloseNotification(820);
		groupListMenu.clearList();
		for(int i = 0; i < groups.size(); i ++){
			GroupObject go = (GroupObject) groups.get(i);
			groupListMenu.addListItem(go.getName(), go);
		}
		if(groupListMenu.size() > 0){
			oldMenu.close();
			groupListMenu.activate();
			return true;
		}
		
		MessageDialog md = new MessageDialog("No groups were created", 0);
		md.showDialog();
		oldMenu.repaint();
		return false;
	}


	/**
	 * Returns false after a dialog when there are no groups; otherwise sorts them, refreshes each
	 * group's object references against ObjectSelectionManager's current objects, and opens the
	 * menu.
	 */
	public boolean showGroupSelectMenu(ListBox2 parent){
		if(groups.size() < 1){
			MessageDialog md = new MessageDialog("Please create groups first", 0);
			md.showDialog();
			return false;
		}
		groupSelectMenu.clearList();
		groupSelectMenu.setOnCloseNotification(-1);
		groupSelectMenu.setPrevious(parent);		
		sortGroups();
		for(int i = 0; i < groups.size(); i ++){
			GroupObject go = (GroupObject) groups.get(i);
			groupSelectMenu.addListItem(go.getName(), go);
			//refresh object references
			go.refreshObjectsRefs(ObjectSelectionManager.getInstance().getObjects());
		}
		
		groupSelectMenu.activate();
		return true;
	}
	
	/**
	 * A TreeSet keeps one element for any set that ZOrderComparator ranks equal, so groups holds
	 * one group per distinct comparator position after this call.
	 */
	private void sortGroups(){
		TreeSet<GroupObject> tree = new TreeSet<GroupObject>(new ZOrderComparator());
		tree.addAll(groups);
		groups.clear();
		groups.addAll(tree);
	}
	
	private void showGroupOptions( ListBox2 parent){
		
		groupOptionsMenu.setParent(parent);
		groupOptionsMenu.activate(); 
	}
	
	/**
	 * Returns at once for a GroupObject container; the call in this file passes null. parent is
	 * closed only when there is a group to show.
	 */
	private void showModifyGroupMenu(GraphicObject container, ListBox2 parent){
		
		if(container instanceof GroupObject)return;
		
		groupListMenu.clearList();
		sortGroups();
		GroupObject current = null;
		
		for(int i = 0; i < groups.size(); i ++){
			GroupObject go = (GroupObject) groups.get(i);
			go.refreshObjectsRefs(ObjectSelectionManager.getInstance().getObjects());//refresh references
			groupListMenu.addListItemWithDesc(go.getName(), go,"Modify group objects");

		}
		groupListMenu.setPrevious(parent);
		if(groups.size() > 0){
			parent.close();
			groupListMenu.activate();
		}else{
			MessageDialog md = new MessageDialog("No Groups were created", 0);
			md.showDialog();
			parent.repaint();
		}
	}
	
	/**
	 * A group already in the list is not added again, but the id still advances.
	 */
	public void addGroup(GroupObject obj){
		if(!groups.contains(obj))groups.add(obj);
		nextGroupId++;
	}
    
    /**
     * Returns the list itself, so callers' changes affect the groups seen here.
     */
    public List getGroups(){
    	return groups;
    }

	
	public void clearGroups(){
		nextGroupId = 1;
		groups.clear();
	}
	

	
	public int[] listeningOn(){
		
		return new int[]{832, 833};
	}
	
	/**
	 * For 832, eventSource is the close notification for groupListMenu, with null meaning -1, and
	 * the available objects are refreshed before the options menu opens. For 833 eventSource must
	 * be a ListBox2. Always returns true.
	 */
	public boolean receive(int evntCode, Object eventSource){
		
		switch(evntCode){	
			case 832:
				if(eventSource == null)
					groupListMenu.setOnCloseNotification(-1);
				else
					groupListMenu.setOnCloseNotification(((Integer)eventSource).intValue());
				refreshAvailableObjects();
				this.showGroupOptions(null);
				break;
			case 833:
				this.showGroupSelectMenu((ListBox2)eventSource);
				break;
		}
		return true;
	}
    
    /**
     * Keeps only objects TimelineManager reports as not persistent that are also not SoundObject
     * instances.
     */
    private void refreshAvailableObjects(){
    	availableObjects.clear();
    	LinkedList objs = ObjectSelectionManager.getInstance().getObjects();
    	GraphicObject go = null;	
    	for(int i = 0; i < objs.size(); i++){
    		go =  (GraphicObject) objs.get(i);
    		if(!TimelineManager.getInstance().isPersistent(go)){
    			if (!(go instanceof SoundObject)){
	    			availableObjects.add(go);
	    		}
    		}
    	}
    	    	
    }
    
    public void removeFromGroup(GraphicObject obj){
    	GroupObject container = this.findGroupContaining(obj);
    	if(container != null)container.removeObject(obj);
    }
    
    /**
     * Searches from the end, so the last group in list order that contains obj wins; returns null
     * when none does.
     */
    public GroupObject findGroupContaining(GraphicObject obj){
    	GroupObject result = null;
    	GroupObject go;
    	
    	for(int i = groups.size() - 1; i >= 0; i--){
    		go = (GroupObject) groups.get(i);
    		if(go.contains(obj)){
    			result = go;
    			break;
    		}
    	}
    	
    	return result;
    }

	public void refreshAllGroupRefs() {
		GroupObject go;
		
		for(int i = 0; i < groups.size(); i ++){
			go = (GroupObject)groups.get(i);
			go.refreshObjectsRefs(ObjectSelectionManager.getInstance().getObjects());
		}
		
	}	
}
