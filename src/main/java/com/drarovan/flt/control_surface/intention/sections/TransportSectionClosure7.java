package com.drarovan.flt.control_surface.intention.sections;

class TransportSectionClosure7 implements Runnable {

	final boolean on;
	final TransportSection section;

	TransportSectionClosure7(TransportSection transportSection, boolean on) {
		section = transportSection;
		this.on = on;
	}

	public void run() {
		if(section.getDocument() == null) {
			return;
		}
		section.getDocument().getSettings().getEditorSettings().getModeSettings().getModeAttribute().set(Boolean.valueOf(on));
	}

}
