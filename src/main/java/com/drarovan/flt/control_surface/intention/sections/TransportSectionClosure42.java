package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.ramona.core.DoubleRef;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;
import unnamed.Document;
import unnamed.DoubleAttributeObserver;

class TransportSectionClosure42 extends DoubleAttributeObserver<Document> {

	final TransportSection section;

	TransportSectionClosure42(TransportSection transportSection, final ControlSurfaceHost host, final Callable callable) {
		super(host, callable);
		section = transportSection;
	}

	public Class getObjectClass() {
		return Document.class;
	}

	protected DoubleRef getAttribute(Document document) {
		return document.getTimingSettings().getLevelAttribute();
	}
}
