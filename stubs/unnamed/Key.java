// Stand-in for the GUI toolkit's key (not rebuilt): a named key of the keyboard.
package unnamed;

public class Key {
    private final String mName;

    public Key(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
