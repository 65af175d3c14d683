package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * A titled modal form (base of KeyHelpScreen): show() blocks until Enter closes it. The form is
 * centred on the 1920x1080 screen by its shift (the size a subclass sets before rendering), and
 * the title is drawn at its top.
 */
public class Form extends ModalForm
{
	public int shiftX, shiftY;
	public int type;
	public FittedText title;

	public Form(String title, int type)
	{
		super();
		this.title = new FittedText(title, AppConfig.resourceRepo.getFont("BigWhiteFont"));
		this.type = type;
	}

	public Rectangle render(Graphics2D g)
	{
		xPos = (1920 - shiftX) / 2;
		yPos = (1080 - shiftY) / 2;
		super.render(g);
		title.draw(g, xPos + (width - title.getWidth()) / 2, yPos + 20);
		return drawRect;
	}

	public void addFocus()
	{
		mNtfcnCtrl.registerListener(this);
	}

	/** Enter, the digits, the red and green keys (403, 404), L and I. */
	public int[] listeningOn()
	{
		return new int[] { KeyEvent.VK_ENTER, KeyEvent.VK_0, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3,
				KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9,
				403, 404, KeyEvent.VK_L, KeyEvent.VK_I };
	}

	public boolean receive(int reason, Object arg)
	{
		if (reason == KeyEvent.VK_ENTER)
		{
			synchronized (this)
			{
				notifyAll();
			}
		}
		return false;
	}
}
