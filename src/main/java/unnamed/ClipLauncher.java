/*
 * Holds the scene list, which starts as an immutable empty list; Document replaces it as a whole
 * with set instead of adding to it.
 */
package unnamed;

import com.drarovan.ramona.core.ListRef;

import java.util.List;

public class ClipLauncher {
    private final ListRef<SceneItem> mSceneList = new ListRef<>(List.of());

    public ListRef<SceneItem> getSceneList() {
        return mSceneList;
    }
}
