/*
 * Intention group with a key and child groups, connected to a document as a tree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntentionGroup extends IntentionBase {
    private final String mKey;
    private final List<IntentionGroup> mChildren = new ArrayList<>();

    public IntentionGroup(ControlSurfaceHost host, String key) {
        super(host);
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    protected void addChild(IntentionGroup child) {
        mChildren.add(child);
    }

    /**
     * This group's own observers connect before its children do.
     */
    public void connectToDocument(Document doc, ScriptScope scope) {
        connectObservers(doc);
        for (IntentionGroup child : mChildren) {
            child.connectToDocument(doc, scope);
        }
    }

    /**
     * The reverse of connect: children disconnect first, in the order they were added, and then
     * this group's observers.
     */
    public void disconnectFromDocument(Document doc) {
        for (IntentionGroup child : mChildren) {
            child.disconnectFromDocument(doc);
        }
        disconnectObservers(doc);
    }
}
