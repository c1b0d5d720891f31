/*
 * Intention group that remembers the document it is connected to.
 */
package unnamed;

public class ControlSurfaceSection extends IntentionGroup {
    private Document mDocument;

    public ControlSurfaceSection(ControlSurfaceHost host, String key) {
        super(host, key);
    }

    public Document getDocument() {
        return mDocument;
    }

    public void connectToDocument(Document doc, ScriptScope scope) {
        // Stored before the base connect, so observers and children connecting inside it can
        // already read getDocument.
        mDocument = doc;
        super.connectToDocument(doc, scope);
    }

    public void disconnectFromDocument(Document doc) {
        // Cleared only after the base disconnect, so teardown can still read the document.
        super.disconnectFromDocument(doc);
        mDocument = null;
    }
}
