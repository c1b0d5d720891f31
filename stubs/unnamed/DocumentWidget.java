// Stand-in for the GUI's document widget (not rebuilt): prints each panel shown or hidden, as the screen would show it.
package unnamed;

public class DocumentWidget {
    private final Perspectives mPerspectives = new Perspectives();

    public void setDevicesVisible(boolean visible) {
        showPanel("devices", visible);
    }

    public void setMixerVisible(boolean visible) {
        showPanel("mixer", visible);
    }

    public void setNoteEditorVisible(boolean visible) {
        showPanel("note editor", visible);
    }

    public void setAutomationEditorVisible(boolean visible) {
        showPanel("automation editor", visible);
    }

    public void setBrowserVisible(boolean visible) {
        showPanel("browser", visible);
    }

    private void showPanel(String panel, boolean visible) {
        System.out.println("[screen] " + panel + " panel " + (visible ? "shown" : "hidden"));
    }

    public Perspectives getPerspectives() {
        return mPerspectives;
    }

    public void selectNextPerspective() {
        mPerspectives.select(1);
    }

    public void selectPreviousPerspective() {
        mPerspectives.select(-1);
    }
}
