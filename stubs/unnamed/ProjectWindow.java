// Stand-in for the GUI's project window (not rebuilt): holds the clip editor and the document widget of the open project.
package unnamed;

public class ProjectWindow {
    private final ClipEditor mClipEditor = new ClipEditor();
    private final DocumentWidget mDocumentWidget = new DocumentWidget();

    public ClipEditor getClipEditor() {
        return mClipEditor;
    }

    public DocumentWidget getDocumentWidget() {
        return mDocumentWidget;
    }
}
