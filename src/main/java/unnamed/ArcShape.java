/*
 * Draws a filled arc with Graphics2D.fillArc. It reads its start angle and sweep from a
 * comma-separated parameter string, after the base fields, and toString writes them back in the
 * same order.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ArcShape extends GraphicObject implements ArcAttributes
{
	private int mStartAngle = 90;
	private int mAngle = 90;

	public String getObjectTypeName()
	{
		return "ARC";
	}

	public int getObjectEditletsFlags()
	{
		return 1503;
	}

	public ArcShape(String param)
	{
		super(param);
		// Reads the two tokens that follow the ones super(param) consumed. In getDefault these are
		// 90 and 90.
		mStartAngle = Integer.parseInt(stk.nextToken());
		mAngle = Integer.parseInt(stk.nextToken());
	}

	public Rectangle render(Graphics2D g)
	{
		g.setColor(objColor);
		drawRect.x = xPos;
		drawRect.y = yPos;
		drawRect.width = width + 5;
		drawRect.height = height + 5;
		g.fillArc(xPos, yPos, width, height, mStartAngle, mAngle);
		// Returns the old and new areas together so the caller repaints both, then stores this
		// frame's area for the next call.
		Rectangle factrect = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return factrect;
	}

	public String toString()
	{
		StringBuffer _s = new StringBuffer(super.toString());

		_s.append(",").append(mStartAngle).append(",").append(mAngle);
		return _s.toString();
	}

	public static ArcShape getDefault()
	{
		return new ArcShape("100,100,100,100,16711680,255,90,90");
	}

	public int getAngle()
	{
		return mAngle;
	}

	public int getStartAngle()
	{
		return mStartAngle;
	}

	public void setAngle(int _a)
	{
		this.mAngle = _a;
	}

	public void setStartAngle(int _a)
	{
		this.mStartAngle = _a;
	}

	public void stepAngles(int startAngleDelta, int arcAngleDelta)
	{
		// The limit is tested before the delta is added, so 350 plus 20 still yields 370. Only the
		// next positive step is refused.
		if ((arcAngleDelta > 0 && mAngle > 360)
				|| (arcAngleDelta < 0 && mAngle < -360))
			return;

		mAngle += arcAngleDelta;
		mStartAngle += startAngleDelta;
	}

	public String getObjectDisplayName()
	{
		return new StringBuffer("arc").append(objectIndex).toString();

	}
}
