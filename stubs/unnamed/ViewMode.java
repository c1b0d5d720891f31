// Stand-in for the GUI's view mode (not rebuilt): a named layout of the document widget.
package unnamed;

public class ViewMode {
    private final String mName;

    public ViewMode(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
