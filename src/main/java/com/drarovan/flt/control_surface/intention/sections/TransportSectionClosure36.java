package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.ramona.core.BoolRef;

import org.mozilla.javascript.Callable;

import unnamed.BoolAttributeObserver;
import unnamed.ControlSurfaceHost;
import unnamed.Document;

class TransportSectionClosure36 extends BoolAttributeObserver<Document> {

	final TransportSection section;

	TransportSectionClosure36(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
		super(host, callable);
		section = transportSection;
	}

	public Class getObjectClass() {
		return Document.class;
	}

	protected BoolRef getAttribute(Document document) {
		return document.getSettings().getOptionAttribute();
	}
}
