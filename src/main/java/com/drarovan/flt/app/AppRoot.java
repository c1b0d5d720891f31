/*
 * Owns one document, its wrapper, a session and a project window, and publishes the most recently
 * constructed root as a static instance. main builds a root, then runs a ControlSurfaceHost on
 * that root's document with the file named by the first argument.
 */
package com.drarovan.flt.app;

import java.io.File;

import unnamed.ControlSurfaceHost;
import unnamed.Document;
import unnamed.DocumentWrapper;
import unnamed.ProjectWindow;
import unnamed.Session;

public class AppRoot {
    private static AppRoot sInstance;
    private final Document mDocument = new Document();
    private final DocumentWrapper mDocumentWrapper = new DocumentWrapper(mDocument);
    private final Session mSession = new Session();
    private final ProjectWindow mProjectWindow = new ProjectWindow();

    /**
     * Overwrites the static instance, so getInstance returns null until a root exists and the
     * latest root afterwards.
     */
    public AppRoot() {
        sInstance = this;
    }

    public static AppRoot getInstance() {
        return sInstance;
    }

    public Document getDocument() {
        return mDocument;
    }

    public DocumentWrapper getDocumentWrapper() {
        return mDocumentWrapper;
    }

    public Session getSession() {
        return mSession;
    }

    /**
     * Returns the single window created with this root; the document argument does not choose
     * among windows.
     */
    public ProjectWindow getProjectWindow(Document document) {
        return mProjectWindow;
    }

    public static void main(String[] args) {
        AppRoot app = new AppRoot();
        // Any exception, including one from a missing first argument, is printed to standard error
        // and ends the process with status 1.
        try {
            new ControlSurfaceHost(app.getDocument(), new File(args[0])).run();
        } catch (Exception e) {
            System.err.println(e);
            System.exit(1);
        }
    }
}
