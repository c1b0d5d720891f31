/*
 * Keeps the host and an ordered observer list for an intention, and hands work to the host.
 * connectObservers and disconnectObservers walk the observers in the order they were added. They
 * act only on observers whose object class is non-null and matches the given object, so one list
 * can serve several kinds of object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntentionBase {
    private final ControlSurfaceHost mHost;
    private final List<Observer> mObservers = new ArrayList<>();

    public IntentionBase(ControlSurfaceHost host) {
        mHost = host;
    }

    public ControlSurfaceHost getInstance() {
        return mHost;
    }

    protected void exec(Runnable runnable) {
        mHost.exec(runnable);
    }

    protected boolean isControlSurfaceThread() {
        return mHost.isControlSurfaceThread();
    }

    protected void addObserver(Observer observer) {
        mObservers.add(observer);
    }

    /**
     * Returns the live list, not a copy.
     */
    protected List<Observer> getObservers() {
        return mObservers;
    }

    protected void connectObservers(Object object) {
        for (Observer observer : mObservers) {
            if (observes(observer, object)) {
                observer.connect(object);
            }
        }
    }

    protected void disconnectObservers(Object object) {
        for (Observer observer : mObservers) {
            if (observes(observer, object)) {
                observer.disconnect(object);
            }
        }
    }

    private static boolean observes(Observer observer, Object object) {
        return observer.getObjectClass() != null && observer.getObjectClass().isInstance(object);
    }
}
