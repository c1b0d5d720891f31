package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.ramona.core.ValueRef;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;
import unnamed.Document;
import unnamed.ValueRefObserver;

class TransportSectionClosure43 extends ValueRefObserver<Document> {

	final TransportSection section;

	TransportSectionClosure43(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
		super(host, callable);
		section = transportSection;
	}

	public Class getObjectClass() {
		return Document.class;
	}

	protected ValueRef getAttribute(Document document) {
		return document.getPlaybackState().getStateAttribute();
	}
}
