/*
 * List dropdown whose items carry UiScreen forms: getSelectedForm casts the selected item's value
 * to UiScreen, and onDeActivation remembers the last non-null screen being activated before
 * passing the call to the container, when one is set.
 */
package unnamed;

public class FormListPanel extends ListDropdown
{
	private UiScreen lastActivatedPanel;

    public void addListItem(String key, String value, UiScreen form) {
   		super.addListItem(key, value, form);
    }

    public void addListItem(String key, UiScreen form, String kindToSave, String description, String tooltip) {
    	super.addListItem(key, form, kindToSave, description, tooltip);
    }

    public UiScreen getSelectedForm() {
        return (UiScreen)this.listBox.getListItem(this.listBox.getSelectedItemIndex()).getValue();
    }
    
    public void onDeActivation(Object sender, Object activatedScreen)
    {
    	if (activatedScreen != null)
    	{
    		this.lastActivatedPanel = (UiScreen)activatedScreen;
    	}
    	
    	if (container != null) container.onDeActivation(this, activatedScreen);
    }

	public UiScreen getLastActivatedPanel()
	{
		return lastActivatedPanel;
	}
}
