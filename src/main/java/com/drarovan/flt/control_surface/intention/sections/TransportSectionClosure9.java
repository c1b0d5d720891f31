package com.drarovan.flt.control_surface.intention.sections;

class TransportSectionClosure9 implements Runnable {

	final TransportSection section;

	TransportSectionClosure9(TransportSection transportSection) {
		section = transportSection;
	}

	public void run() {
		if(section.getDocument() == null) {
			return;
		}
		section.getTransport().setEnabled(!section.getTransport().isEnabled());
	}

}
