package com.drarovan.flt.control_surface.intention.sections;

class TransportSectionClosure5 implements Runnable {

	final TransportSection section;

	TransportSectionClosure5(TransportSection transportSection) {
		section = transportSection;
	}

	public void run() {
		if(section.getDocument() == null) {
			return;
		}
		section.getTransport().stop();
	}
}
