/*
 * A collision trigger that, when applied, gives an AnimatedTemplateObject target a template id and
 * an animation style and switches its animation on. The two values are parsed from the behaviour
 * string after the parent's fields and written back in the same order by toString.
 */
package unnamed;

import java.util.HashMap;

public class CollectionChangeTempAnimation extends CollisionTrigger
{

	public int templateID;
	public int animationStyle;

	public CollectionChangeTempAnimation()
	{

	}

	/**
	 * The parent constructor consumes its own tokens first, so the template id and the style must
	 * be the next two tokens in that order. A non-numeric token makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public CollectionChangeTempAnimation(String a_szBehaviour, HashMap a_hElementMap)
	{
		super(a_szBehaviour, a_hElementMap);

		templateID = Integer.parseInt(tokenizer.nextToken());
		animationStyle = Integer.parseInt(tokenizer.nextToken());
	}

	/**
	 * The target must be an AnimatedTemplateObject.
	 */
	public void applyTemplate()
	{
		((AnimatedTemplateObject)target).setTemplate(templateID);
		((AnimatedTemplateObject)target).setAnimationStyle(animationStyle);
		((AnimatedTemplateObject)target).setAnimationActive(true);
	}

	public int getAnimationStyle()
	{
		return animationStyle;
	}

	public void setAnimationStyle(int a_nAnimationStyle)
	{
		this.animationStyle = a_nAnimationStyle;
	}

	public int getTemplateID()
	{
		return templateID;
	}

	public void setTemplateID(int a_nTemplateID)
	{
		this.templateID = a_nTemplateID;
	}

	public String getTypeName()
	{
		return "COLLCHANGETEMP";
	}

	/**
	 * Appends the id and the style in the order the parsing constructor reads them.
	 */
	public String toString()
	{
		return super.appendState().append(templateID).append(",").append(animationStyle).toString();
	}

}
