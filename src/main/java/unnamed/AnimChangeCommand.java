package unnamed;

import java.util.HashMap;

public class AnimChangeCommand extends TemplateTrigger {
	
	
	/**
	 * New template id
	 */
	public int templateID;
	
	/**
	 * Animation style id
	 */
	public int animationStyle;
	
	
	/** 
	 * Default constructor
	 */
	public AnimChangeCommand() {}
	
	/**
	 * Construct from the command string and a map of the pieces required
	 * @param commandString
	 * @param templateMap
	 */
	public AnimChangeCommand( String commandString, HashMap templateMap) {
		// The superclass reads the shared fields first. The next two tokens of stk must then be
		// the template id and the animation style, as decimal ints, or parseInt throws
		// NumberFormatException.
		super( commandString, templateMap);
		
		templateID = Integer.parseInt( tokenizer.nextToken());
		animationStyle = Integer.parseInt( tokenizer.nextToken());
	}
	
	
	/**
	 * Listener has been triggered, apply the template and animation style
	 *
	 */
	
	public void requestHide() {
		((AnimatedTemplateObject)subject).setTemplate( templateID);
		((AnimatedTemplateObject)subject).setAnimationStyle( animationStyle);
		((AnimatedTemplateObject)subject).setAnimationActive( true);
	}
	
	
	/**
	 * Nothing changes over time, so there is no work per tick.
	 */
	public void checkCollision( long ticks) {
		//empty, there is nothing to do here
	}
	

	
	public String getTypeName() {
		return "ANIMCHANGE";
	}


	public int getAnimationStyle() {
		return animationStyle;
	}


	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}


	public int getTemplateID() {
		return templateID;
	}


	public void setTemplateID(int templateID) {
		this.templateID = templateID;
	}


	/**
	 * These fields follow the superclass fields in the order the constructor reads them, separated
	 * by a comma.
	 */
	public String toString() {
		return super.appendState().append( templateID).append( ",").append( animationStyle).toString();
	}
}
