/*
 * Scene belonging to a document, with a type test on that document.
 */
package unnamed;

public class SceneItem extends Scene {
    public SceneItem(Document project, String name) {
        super(project, name);
    }

    /**
     * Tests the type of the owning project, not of the scene.
     */
    public boolean isInstanceOf(Class type) {
        return type.isInstance(getProject());
    }
}
