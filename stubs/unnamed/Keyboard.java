// Stand-in for the GUI toolkit's keyboard of a widget (not rebuilt): hands on its key dispatcher.
package unnamed;

public class Keyboard {
    private final KeyDispatcher mDispatcher = new KeyDispatcher();

    public KeyDispatcher getDispatcher() {
        return mDispatcher;
    }
}
