package com.drarovan.flt.control_surface.intention.sections;

class TransportSectionClosure8 implements Runnable {

	final boolean on;
	final TransportSection section;

	TransportSectionClosure8(TransportSection transportSection, boolean on) {
		section = transportSection;
		this.on = on;
	}

	public void run() {
		if(section.getDocument() == null) {
			return;
		}
		section.getDocument().getTimingSettings().setActive(on);
	}

}
