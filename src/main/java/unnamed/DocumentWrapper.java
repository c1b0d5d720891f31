/*
 * Switches the document's active-engine attribute on and off, so observers of that attribute see
 * engine activation.
 */
package unnamed;

public class DocumentWrapper {
    private final Document mDocument;

    public DocumentWrapper(Document document) {
        mDocument = document;
    }

    public void activate() {
        mDocument.getActiveEngineAttribute().set(true);
    }

    public void deactivate() {
        mDocument.getActiveEngineAttribute().set(false);
    }
}
