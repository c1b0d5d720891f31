/*
 * A named scene of a document whose name can be observed and which launches the matching slot on
 * every track.
 */
package unnamed;

import com.drarovan.ramona.core.ValueRef;

public class Scene {
    private final Document mProject;
    private final ValueRef<String> mName;

    public Scene(Document project, String name) {
        mProject = project;
        mName = new ValueRef<>(name);
    }

    public Document getProject() {
        return mProject;
    }

    public String getName() {
        return mName.get();
    }

    public void addNameListener(EventHandler<Event> listener) {
        mName.addListener(listener);
    }

    public void removeNameListener(EventHandler<Event> listener) {
        mName.removeListener(listener);
    }

    public void launch(boolean launchEmptySlots) {
        // The scene's position in the scene list selects the slot index on each track, so the
        // scene must be in that list and every track needs a slot at that index.
        int index = mProject.getTransport().getClipLauncher().getSceneList().get().indexOf(this);
        for (TrackItem track : mProject.getTracks().get()) {
            ClipSlot slot = track.getSlotMatrix().getSlots().get().get(index);
            // Empty slots are launched only when requested, and ClipSlot.launch stops the track
            // for an empty slot.
            if (launchEmptySlots || slot.hasContent()) {
                slot.launch();
            }
        }
    }
}
