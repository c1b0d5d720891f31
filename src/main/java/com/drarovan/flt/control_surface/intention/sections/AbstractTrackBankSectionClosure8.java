package com.drarovan.flt.control_surface.intention.sections;

class AbstractTrackBankSectionClosure8 implements Runnable {

    final AbstractTrackBankSection section;

    AbstractTrackBankSectionClosure8(AbstractTrackBankSection section) {
        this.section = section;
    }

    @Override
    public void run() {
        if (this.section.getDocument() == null) {
            return;
        }
        if (this.section.mSendBankWindow != null) {
            this.section.mSendBankWindow.scrollBy(-1);
        }

    }
}
