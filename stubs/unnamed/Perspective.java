// Stand-in for the GUI's perspective (not rebuilt): a view mode of the document widget.
package unnamed;

public class Perspective extends ViewMode {
    public Perspective(String name) {
        super(name);
    }
}
