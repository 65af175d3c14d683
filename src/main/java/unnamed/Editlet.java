/*
 * Contract for an edit tool that is bound to a graphic object, activated at a point and tied to a
 * list box.
 */
package unnamed;

public interface Editlet
{
	void setEditletObject(GraphicObject go);
	void activateEditlet(int x, int y);
	void deactivateEditlet();	
	String getEditletName();	
	int getEditletFlag();
	void setParentList(ListBox2 mbox);
}
