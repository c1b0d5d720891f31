package com.drarovan.flt.control_surface.intention.sections;

class AbstractTrackBankSectionClosure7 implements Runnable {

    final AbstractTrackBankSection section;

    AbstractTrackBankSectionClosure7(AbstractTrackBankSection section) {
        this.section = section;
    }

    @Override
    public void run() {
        if (this.section.mSendBankWindow != null) {
            if (this.section.getDocument() == null) {
                return;
            }

            this.section.mSendBankWindow.scrollPage(1);
        }

    }
}
