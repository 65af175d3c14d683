/*
 * Provides phone-style multi-tap text entry for a TextInput object, plus a full virtual keyboard.
 * Each digit key picks a row of the character map, and repeated presses of the same digit cycle
 * through that row. render advances the selection, and either a scheduled 600 notification or a
 * different digit commits the highlighted character. setEditletObject must run before activation,
 * because deactivateEditlet compares the text with the copy it saved.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TextKeyboardEditlet extends Item implements Editlet,
		NotificationListener
{

	/**
	 * Row i is selected by digit key i+1.
	 */
	private char[][] characters;
	private char[] keyPanel;
	private int x, y;
	private int selRow, selCol, curRow;
	private VirtualKeyboard mUserInput = VirtualKeyboard.getInstance();
	private SceneRenderer mRenderer = SceneRenderer.getInstance();

	public ListBox2 parentListbox = null;
	private String OrigText = null;
	public NotificationController notificationController;
	public TextInput obj;

	public TextKeyboardEditlet()
	{
		initCharactersMap();

		// -1 means no character is being cycled.
		selRow = -1;
		selCol = -1;
		notificationController = NotificationController.getInstance();
	}

	private void initCharactersMap()
	{
		characters = new char[9][];
		characters[0] = " .-?!'@;/()1{}".toCharArray();
		characters[1] = "abc2".toCharArray();
		characters[2] = "def3".toCharArray();
		characters[3] = "ghi4".toCharArray();
		characters[4] = "jkl5".toCharArray();
		characters[5] = "mno6".toCharArray();
		characters[6] = "pqrs7".toCharArray();
		characters[7] = "tuv8".toCharArray();
		characters[8] = "wxyz9".toCharArray();
	}

	public int[] listeningOn()
	{
		return new int[] { KeyEvent.VK_ENTER, 600, 403, KeyEvent.VK_L, 405, KeyEvent.VK_J, 6002 };
	}

	public boolean receive(int e, Object arg)
	{
		// digit keys 1..9 select a row of the character map
		if (e >= KeyEvent.VK_1 && e <= KeyEvent.VK_9)
		{
			// This gives rows 0..8.
			curRow = e - KeyEvent.VK_1;
			// Switching to another digit first commits the character still highlighted in the
			// previous row.
			if (selRow != -1 && curRow != selRow)
			{
				obj.appendToText(characters[selRow][selCol]);
				mRenderer.renderObject((GraphicObject) obj);
			}
			// Clearing and re-rendering calls render, which is what advances the selection.
			mRenderer.clearAndRecord(this);
			keyPanel = characters[curRow];
			mRenderer.renderAndRecord(this);
			mRenderer.flushDirtyRects();
			// timer to insert the selected char
			NotificationTimer.scheduleNotification(10, 600, null);
		}
		else
			switch (e)
			{
				case 600:
					// insert the selected char
					obj.appendToText(characters[selRow][selCol]);
					mRenderer.renderObject((GraphicObject) obj);
					// now reset editlet for next char if any
					selCol = -1;
					selRow = -1;
					// Reset the editlet
					mRenderer.clearAndRecord(this);
					mRenderer.flushDirtyRects();
					break;
				case 6002:
					MouseEvent ok = (MouseEvent) arg;
					// An unconsumed 6002 falls through and acts like Enter.
					if (ok.isConsumed())
						break;
				case KeyEvent.VK_ENTER:
					onOK();
					break;
				case KeyEvent.VK_J:
				case 405:
					showTextKeyboard();
					break;
				case KeyEvent.VK_L:
				case 403:
					// Clears the text's old area before shortening it, then redraws.
					mRenderer.clearAndRecord((Item) obj);
					obj.deleteLastCharacter();
					mRenderer.renderObject((GraphicObject) obj);
					mRenderer.flushDirtyRects();
			}
		return true;
	}

	private void onOK()
	{
		deactivateEditlet();
		AbstractEditlet.addCloseToParentListBox(parentListbox);
		parentListbox.activate();
	}

	private void showTextKeyboard()
	{
		if (obj instanceof PolygonTextObject)
		{
			TextObject2 _o = ((PolygonTextObject) obj).getObjText();
			// The text is replaced only when the keyboard returns true; the 1500 event is
			// dispatched in every case.
			if (mUserInput.activateWithFitToArea(obj.getText(), false, true,
					-1, -1, _o.getFont(), _o.getFitToAreaWidth(), _o
							.getFitToAreaHeight()))
				obj.setText(mUserInput.getResultText());
		}
		else if (obj instanceof TextBox3)
		{
			TextBox3 obj2 = (TextBox3) obj;
			if (mUserInput.activateWithFitToArea(obj.getText(), false, true, -1,
					-1, obj2.getFont(), obj2.getWidth(), obj2.getHeight()))
				obj.setText(mUserInput.getResultText());
		}
		else if (obj instanceof TextObject2)
		{
			if (mUserInput.activate(obj.getText(), false, true, -1, -1))
				obj.setText(mUserInput.getResultText());
		}
		notificationController.dispatchEvent(1500, obj);
	}

	public Rectangle render(Graphics2D g)
	{
		// render changes the selection: a new row starts at column 0, and the same row steps one
		// column and wraps. Example: key 2 gives row "abc2", and repeated presses yield a, b, c,
		// 2, then (3+1)%4 returns to a.
		if (curRow != selRow)
		{
			selCol = 0;
			selRow = curRow;
		}
		else
			selCol = ++selCol % keyPanel.length;

		g.setFont(new Font(AppConfig.DEFAULT_FONT_NAME, Font.PLAIN, 20));
		g.setColor(Color.red);
		for (int i = 0; i < keyPanel.length; i++)
		{
			if (i == selCol)
			{
				g.setColor(Color.green);
				// Characters are drawn 14 pixels apart starting at (x, y), with the selected one
				// in green.
				g.drawChars(keyPanel, i, 1, x + i * 14, y);
				g.setColor(Color.red);
			}
			else
				g.drawChars(keyPanel, i, 1, x + i * 14, y);

		}
		Rectangle factrect = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return factrect;
	}

	public void activateEditlet(int x, int y)
	{
		this.x = x;
		this.y = y;
		// The full keyboard opens first, and onOK then hands control straight back to the parent
		// list.
		showTextKeyboard();
		onOK();

	}

	public void deactivateEditlet()
	{
		notificationController.removeListenerRange(KeyEvent.VK_1, KeyEvent.VK_9, this);
		notificationController.unregisterListener(this);
		// Marks the object dirty only if the text differs from what setEditletObject saved.
		if (!OrigText.equals(obj.getText()))
			((GraphicObject) obj).setDirty(true);
	}

	public String getEditletName()
	{
		return "Text";
	}

	public void setEditletObject(GraphicObject _obj)
	{
		obj = (TextInput) _obj;
		OrigText = obj.getText();
	}

	public void setParentList(ListBox2 _e)
	{
		parentListbox = _e;
	}

	public int getEditletFlag()
	{
		return 32;
	}
}
