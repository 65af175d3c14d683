package unnamed;

import java.util.HashMap;

/**
 * Event entry that fires when its counter object reaches the expected count.
 */
public abstract class ReceiverObject
    extends Animation implements NotificationListener {
    public int expectedCount;

    public int getExpectedCount() {
        return expectedCount;
    }

    public void setExpectedCount(int expectedCount) {
        this.expectedCount = expectedCount;
    }

    public int[] listeningOn() {
        // Only notification 9002 is delivered.
        return new int[] {9002};
    }

    /**
     * Fires only for the linked object, and only when its count equals expectedCount exactly.
     * subject must be a CounterObject. Always returns true.
     */
    public boolean receive(int event, Object eventData) {
        if (subject.equals(eventData)) {
            if (((CounterObject) subject).getCount() == expectedCount) {
                execute();
            }
        }
        return true;
    }

    public void deactivate() {
        NotificationController.getInstance().unregisterListener(this);
    }

    public void activate() {
        super.activate();
        // Registers for notifications only once activated. unsubscribe removes it again.
        NotificationController.getInstance().registerListener(this);
    }

    public ReceiverObject() {
    }

    public ReceiverObject(String script, HashMap objectCollection) {
        super(script, objectCollection);

        // expectedCount is read after the base fields. appendState writes it at the same place
        // followed by a comma.
        expectedCount = Integer.parseInt(tokenizer.nextToken());
    }

    public void onTimer(long alarmID) {
    }

    public StringBuffer appendState() {
        return super.appendState()
            .append(expectedCount).append(",");
    }

}
