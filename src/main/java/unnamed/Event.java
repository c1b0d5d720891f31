/*
 * Carries one change's old and new values as plain Objects; Document's undo recording reads them.
 */
package unnamed;

public class Event {
    private final Object mOldValue;
    private final Object mNewValue;

    public Event(Object oldValue, Object newValue) {
        mOldValue = oldValue;
        mNewValue = newValue;
    }

    public Object getOldValue() {
        return mOldValue;
    }

    public Object getNewValue() {
        return mNewValue;
    }
}
