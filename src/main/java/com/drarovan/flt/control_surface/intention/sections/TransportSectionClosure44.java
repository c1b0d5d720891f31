package com.drarovan.flt.control_surface.intention.sections;

import unnamed.Event;
import unnamed.EventHandler;

class TransportSectionClosure44 implements EventHandler<Event> {

	final TransportSection section;

	TransportSectionClosure44(TransportSection transportSection) {
		section = transportSection;
	}

	public void eventOccurred(Event event) {
		section.updateOutPosition();
	}

}
