// Stand-in for the GUI's project window (not rebuilt): holds the clip editor of the open project.
package unnamed;

public class ProjectWindow {
    private final ClipEditor mClipEditor = new ClipEditor();

    public ClipEditor getClipEditor() {
        return mClipEditor;
    }
}
