/*
 * An action trigger that moves its subject one time per application. applyTemplate only sets the
 * pending flag, and a later checkCollision call performs the move.
 */
package unnamed;

import java.util.HashMap;

public class KeyMoveCommand extends ActionTrigger
{
	public int targetX;
	public int targetY;
	public boolean pending = false;
	
	public void deactivate()
	{
		super.deactivate();
	}
	
	public int getTargetX()
	{
		return targetX;
	}

	public void setTargetX(int targetX)
	{
		this.targetX = targetX;
	}

	public int getTargetY()
	{
		return targetY;
	}

	public void setTargetY(int targetY)
	{
		this.targetY = targetY;
	}
	
	public KeyMoveCommand()
	{
		
	}
	
	public KeyMoveCommand(String data, HashMap assetmap)
	{
		super(data, assetmap);		
		// These two integers come from the tokens that follow what the superclass read. A
		// non-numeric token throws NumberFormatException.
		this.targetX = Integer.parseInt(tokenizer.nextToken());
		this.targetY = Integer.parseInt(tokenizer.nextToken());
	}
	
	public void applyTemplate()
	{
		pending = true;
	}
	
	public void checkCollision(long jtime)
	{
		if(pending)
		{
			// The move fires only on an even jtime: 7 leaves it pending and 8 fires it, clearing
			// the flag.
			if(jtime%2 == 0)
			{
				subject.stepPosition(targetX,targetY);
				pending = false;
			}
		}
	}
	
	public String getTypeName()
	{
		return "KEYMOVE";
	}

	public String toString()
	{
		StringBuffer sb = super.appendState();
		sb.append(targetX);
		sb.append(",");
		sb.append(targetY);
		return sb.toString();
	}
}
