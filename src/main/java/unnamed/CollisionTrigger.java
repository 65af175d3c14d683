/*
 * An animation that, while active, tests on even time values whether its subject collides with a
 * target object and calls applyTemplate on a hit. Each side can be filtered by template, where -1
 * matches any template. activate swaps the target for the TimelineManager's cloned object and
 * records the subject's position. The string constructor reads the target key and both filters
 * from the entry's tokens after the parent's, and appendState writes them back in that same order.
 */
package unnamed;

import java.util.HashMap;

public abstract class CollisionTrigger extends Animation {

    public GraphicObject target;

    public int lastX, lastY;

    public int templateFilter, targetTemplate;

    public void deactivate() {
        active = false;
    }

    public void activate() {
        super.activate();
        lastX = subject.getX();
        lastY = subject.getY();
        active = true;
        target = TimelineManager.getInstance().getClonedObject(target);
    }

    public CollisionTrigger() {
    }

    public CollisionTrigger(String entry, HashMap objectsLUT) {
        super(entry, objectsLUT);
        target = (GraphicObject) objectsLUT.get(tokenizer.nextToken());
        templateFilter = Integer.parseInt(tokenizer.nextToken());
        targetTemplate = Integer.parseInt(tokenizer.nextToken());
    }

    public void checkCollision(long time) {
        if (active) {

            // Only even time values are tested, so a collision is checked at most every other
            // tick.
            if (time % 2 == 0) {

                if ((templateFilter == -1 || subject.getTemplate() == templateFilter)
                        && (targetTemplate == -1 || target.getTemplate() == targetTemplate)
                        && subject.collidesWith(target)) {

                    applyTemplate();

                }
                // The last position is refreshed on every tested tick, whether or not a collision
                // was found.
                lastX = subject.getX();
                lastY = subject.getY();
            }
        }
    }

    public GraphicObject getTarget() {
        return target;
    }

    public void setTarget(GraphicObject target) {
        this.target = target;
    }

    public int getTemplateFilter() {
        return templateFilter;
    }

    public void setTemplateFilter(int templateFilter) {
        this.templateFilter = templateFilter;
    }

    public int getTargetTemplate() {
        return targetTemplate;
    }

    public void setTargetTemplate(int targetTemplate) {
        this.targetTemplate = targetTemplate;
    }

    public StringBuffer appendState() {
        StringBuffer buffer = super.appendState();
        // The target's object index is written, followed by the two filters, each ending in a
        // comma.
        buffer.append(target.getObjectIndex()).append(",");
        buffer.append(templateFilter).append(",");
        buffer.append(targetTemplate).append(",");
        return buffer;
    }
}
