/*
 * Holds one arranger editor selection for the panel's lifetime; Document owns one panel.
 */
package unnamed;

public class ArrangerPanel {
    private final ArrangerEditorSelection mEditorSelection = new ArrangerEditorSelection();

    public ArrangerEditorSelection getEditorSelection() {
        return mEditorSelection;
    }
}
