// Stand-in for the GUI toolkit's action type (not rebuilt): a named action that a widget can perform.
package unnamed;

public class ActionType {
    private final String mName;

    public ActionType(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
