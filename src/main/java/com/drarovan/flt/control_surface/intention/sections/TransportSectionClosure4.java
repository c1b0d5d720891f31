package com.drarovan.flt.control_surface.intention.sections;

class TransportSectionClosure4 implements Runnable {

	final TransportSection section;

	TransportSectionClosure4(TransportSection transportSection) {
		section = transportSection;
	}

	public void run() {
		if(section.getDocument() == null) {
			return;
		}
		section.getTransport().play();
	}
}
