/*
 * Declares the commands a control-surface script can send to the application: engine activation,
 * undo and redo, perspective switching, panel toggles, keyboard-style navigation, clipboard
 * editing, zoom and panel focus. It also declares observer registrations, each taking a Rhino
 * Callable that script code uses to receive state changes.
 */
package com.drarovan.base.control_surface.iface;

import org.mozilla.javascript.Callable;

public interface Application {
    void activateEngine();

    void deactivateEngine();

    void addHasActiveEngineObserver(Callable callback);

    void undo();

    void redo();

    void toggleDevices();

    void setPerspective(String perspectiveName);

    void nextPerspective();

    void previousPerspective();

    /**
     * Unlike the other observer registrations, this one also takes a group id and a mode name
     * alongside the callback.
     */
    void addSelectedModeObserver(Callable callback, int groupId, String selectedModeName);

    void toggleMixer();

    void toggleNoteEditor();

    void toggleAutomationEditor();

    void toggleBrowserVisibility();

    void arrowKeyLeft();

    void arrowKeyRight();

    void arrowKeyUp();

    void arrowKeyDown();

    void enter();

    void escape();

    void selectAll();

    void selectNone();

    void cut();

    void copy();

    void paste();

    void duplicate();

    void delete();

    void rename();

    void zoomIn();

    void zoomOut();

    void zoomToSelection();

    void zoomToFit();

    void focusPanelToLeft();

    void focusPanelToRight();

    void focusPanelAbove();

    void focusPanelBelow();

    void toggleFullScreen();
}
