package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.ramona.core.BoolRef;

class TransportSectionClosure6 implements Runnable {

	final TransportSection section;

	TransportSectionClosure6(TransportSection transportSection) {
		section = transportSection;
	}

	public void run() {
		if(section.getDocument() == null) {
			return;
		}

		BoolRef attribute = section
			.getDocument().
				getSettings().
					getEditorSettings().
						getModeSettings().
							getModeAttribute();

		attribute.set(Boolean.valueOf(!attribute.get().booleanValue()));
	}

}
