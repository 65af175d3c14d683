package unnamed;

import java.util.HashMap;

/**
 * COLLCOUNTER trigger: each collision increments, or with decrement set decrements, a counter.
 */
public class CounterCollisionAction extends CollisionTrigger {

	public CounterObject counter;

	public boolean decrement;

	public CounterCollisionAction() {
	}

	/** After the collision fields: the counter id and 1 for decrement, 0 for increment. */
	public CounterCollisionAction(String def, HashMap idToObject) {
		super(def, idToObject);
		counter = (CounterObject) idToObject.get(tokenizer.nextToken());
		decrement = Integer.parseInt(tokenizer.nextToken()) == 1;
	}

	public void setCounter(CounterObject counter) {
		this.counter = counter;
	}

	public void setDecrement(boolean decrement) {
		this.decrement = decrement;
	}

	public void activate() {
		counter = (CounterObject) TimelineManager.getInstance().getClonedObject(counter);
		super.activate();
	}

	public void applyTemplate() {
		if (decrement)
			counter.decrementCount();
		else
			counter.incrementCount();
	}

	public String getTypeName() {
		return "COLLCOUNTER";
	}

	public String toString() {
		return appendState().append(counter.getObjectIndex()).append(",").append(decrement ? 1 : 0).toString();
	}
}
