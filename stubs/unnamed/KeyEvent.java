// Stand-in for the GUI toolkit's key event (not rebuilt): only the key is kept.
package unnamed;

public class KeyEvent {
    private final Key mKey;

    public KeyEvent(Object context, long time, KeyEventSource source, KeyEventModifiers modifiers, int code,
                    Key key, Key baseKey, boolean isRepeat) {
        mKey = key;
    }

    public Key getKey() {
        return mKey;
    }
}
