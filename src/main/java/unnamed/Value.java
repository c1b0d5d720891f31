/*
 * An observable value that tells its listeners about a change through an Event built from the old
 * value and then the new one, and only when the two differ by Objects.equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Value<T> {
    private T mValue;
    private final List<EventHandler<Event>> mListeners = new ArrayList<>();

    public Value(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        // Setting an equal value, null to null included, fires no event.
        if (Objects.equals(value, mValue)) {
            return;
        }
        Event event = new Event(mValue, value);
        mValue = value;
        // Iterates over a copy, so a listener can add or remove listeners while being notified;
        // such changes apply from the next set.
        for (EventHandler<Event> listener : new ArrayList<>(mListeners)) {
            listener.eventOccurred(event);
        }
    }

    public void addListener(EventHandler<Event> listener) {
        mListeners.add(listener);
    }

    public void removeListener(EventHandler<Event> listener) {
        mListeners.remove(listener);
    }
}
