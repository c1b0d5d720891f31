/*
 * A control-surface section that reaches the project window's document widget for its current
 * document, and connects its observers to that widget's perspectives as well as to the document.
 * Perspective observers connect after the base connect has stored the document, and disconnect
 * before the base disconnect clears it, because getDocumentWidget needs the document.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.flt.app.AppRoot;

import unnamed.ControlSurfaceHost;
import unnamed.ControlSurfaceSection;
import unnamed.Document;
import unnamed.DocumentWidget;
import unnamed.DocumentWrapper;
import unnamed.ScriptScope;
import unnamed.ViewMode;

public class PanelSection extends ControlSurfaceSection {

	public PanelSection(ControlSurfaceHost host, String name, String namePattern, int index) {
		super(host, name);
	}

	/**
	 * Yields null when no document is connected, so getViewMode and both overrides must run while
	 * a document is set.
	 */
	protected DocumentWidget getDocumentWidget() {
		return getDocument() != null ? AppRoot.getInstance().getProjectWindow(getDocument()).getDocumentWidget() : null;
	}

	protected DocumentWrapper getDocumentWrapper() {
		return AppRoot.getInstance().getDocumentWrapper();
	}

	protected ViewMode getViewMode(String name) {
		return getDocumentWidget().getPerspectives().getPerspective(name);
	}

	@Override
	public void connectToDocument(Document doc, ScriptScope scope) {
		super.connectToDocument(doc, scope);
		connectObservers(getDocumentWidget().getPerspectives());
	}

	@Override
	public void disconnectFromDocument(Document doc) {
		disconnectObservers(getDocumentWidget().getPerspectives());
		super.disconnectFromDocument(doc);
	}
}
