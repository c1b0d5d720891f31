/*
 * Exposes one arranger panel's editor settings to control surface scripts: playback follow, track
 * row height and cue marker visibility. Each setting has an observer registration, which binds a
 * script callback to the matching attribute of a Document's arranger settings, and a toggle, which
 * inside exec reads the current flag and writes its inverse. Both paths reach the settings through
 * getArrangerPanelSettings.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.base.control_surface.iface.Arranger;

import org.mozilla.javascript.Callable;

import unnamed.ArrangerEditorSelection;
import unnamed.Attribute;
import unnamed.AttributeObserver;
import unnamed.ControlSurfaceHost;
import unnamed.Document;

public class ArrangerSection extends PanelSection implements Arranger {
	
	public ArrangerSection (ControlSurfaceHost host, String namePattern, int index) {
		// namePattern and index are forwarded unchanged to PanelSection, with the section name
		// fixed as Arranger.
		super(host, "Arranger", namePattern, index);
	}
	
	@Override
	public void addPlaybackFollowObserver (Callable callback) {
		addObserver(new AttributeObserver<Document>(getInstance(), callback) {

			@Override
			public Class<Document> getObjectClass () {
				return Document.class;
			}

			@Override
			protected Attribute getAttribute (Document document) {
				// getArrangerPanelSettings returns non-null whenever document is non-null, since
				// it then always reaches the panel's editor selection.
				return getArrangerPanelSettings(document).getPlaybackFollowAttribute();
			}
		});
	}

	@Override
	public void addTrackRowHeightObserver (Callable callback) {
		addObserver(new AttributeObserver<Document>(getInstance(), callback) {

			@Override
			public Class<Document> getObjectClass () {
				return Document.class;
			}

			@Override
			protected Attribute getAttribute (Document document) {
				return getArrangerPanelSettings(document).getTrackRowHeightAttribute();
			}
		});
	}

	@Override
	public void addCueMarkerVisibilityObserver (Callable callback) {
		addObserver(new AttributeObserver<Document>(getInstance(), callback) {

			@Override
			public Class<Document> getObjectClass () {
				return Document.class;
			}

			@Override
			protected Attribute getAttribute (Document document) {
				return getArrangerPanelSettings(document).getCueMarkerVisibilityAttribute();
			}
		});
	}

	@Override
	public void togglePlaybackFollow () {
		exec(new Runnable() {
			@Override
			public void run () {
				// Settings are fetched when the Runnable runs, not when the toggle is requested,
				// so the document current at that moment is used.
				ArrangerEditorSelection arrangerSettings = getArrangerEditorSelection();
				// Read-then-invert: the written value depends on the flag at run time, so follow
				// on becomes off and off becomes on.
				if (arrangerSettings != null)
				arrangerSettings.setPlaybackFollow(!arrangerSettings.isPlaybackFollow());
			}
		});
	}

	@Override
	public void toggleTrackRowHeight () {
		exec(new Runnable() {
			@Override
			public void run () {
				ArrangerEditorSelection arrangerSettings = getArrangerEditorSelection();
				// A large row height toggles to not large and back; only the two states of this
				// flag are switched.
				if (arrangerSettings != null)
				arrangerSettings.setTrackRowHeightLarge(!arrangerSettings.isTrackRowHeightLarge());
			}
		});
	}

	@Override
	public void toggleCueMarkerVisibility () {
		exec(new Runnable() {
			@Override
			public void run () {
				ArrangerEditorSelection arrangerSettings = getArrangerEditorSelection();
				if (arrangerSettings != null)
				arrangerSettings.setCueMarkerVisible(!arrangerSettings.isCueMarkerVisible());
			}
		});
	}
	
	protected ArrangerEditorSelection getArrangerEditorSelection() {
		// Resolves the settings of the current document; null when there is no document, so the
		// toggles above skip their work.
		return getArrangerPanelSettings(getDocument());
	}
	
	protected ArrangerEditorSelection getArrangerPanelSettings(Document document) {
		// A null document yields null rather than throwing; callers must check before use.
		return document != null ? document.getArrangerPanel().getEditorSelection() : null;
	}
}
