/*
 * An ActionTrigger that, when applied, switches its subject to a given template and animation
 * style and turns the subject's animation on. The string constructor reads the template ID and
 * then the style after the parent's tokens. toString appends them in the same order after the
 * parent's state, separated by a comma.
 */
package unnamed;

import java.util.HashMap;

public class KeyChangeTrigger extends ActionTrigger {

    public int templateID, animationStyle;

    public int getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public KeyChangeTrigger() {
    }

    public KeyChangeTrigger(String entry, HashMap objectsLUT) {
        super(entry, objectsLUT);
        templateID = Integer.parseInt(tokenizer.nextToken());
        animationStyle = Integer.parseInt(tokenizer.nextToken());
    }

    /**
     * Casts the subject to AnimatedTemplateObject, so a subject of any other type throws
     * ClassCastException here.
     */
    public void applyTemplate() {
        ((AnimatedTemplateObject) subject).setTemplate(templateID);
        ((AnimatedTemplateObject) subject).setAnimationStyle(animationStyle);
        ((AnimatedTemplateObject) subject).setAnimationActive(true);
    }

    public int getTemplateID() {
        return templateID;
    }

    public void setTemplateID(int templateID) {
        this.templateID = templateID;
    }

    /**
     * Empty override; this trigger does nothing on collision checks.
     */
    public void checkCollision(long time) {
    }

    public String getTypeName() {
        return "KEYCHANGETEMP";
    }

    public String toString() {
        StringBuffer buffer = super.appendState();
        buffer.append(templateID);
        buffer.append(",");
        buffer.append(animationStyle);
        return buffer.toString();
    }
}
