/*
 * Mirrors a document boolean attribute. Value observers are hooked to the attribute on connect and
 * unhooked on disconnect, and set and toggle write through exec. The attribute field is null
 * before connect and after disconnect, and writes made then do nothing.
 */
package com.drarovan.flt.control_surface.intention.values;

import com.drarovan.base.control_surface.iface.BooleanValue;

import org.mozilla.javascript.Callable;

import unnamed.BoolAttribute;
import unnamed.BoolAttributeObserver;
import unnamed.ControlSurfaceHost;
import unnamed.IntentionBase;

public class BoolIntention
		extends IntentionBase
		implements BooleanValue {

	BoolAttribute mDocumentAttribute;

	public BoolIntention(ControlSurfaceHost instance) {
		super(instance);
	}

	public void addValueObserver(Callable valueObserver) {
		this.addObserver(new BoolAttributeObserver<BoolAttribute>(this.getInstance(), valueObserver) {

			public Class getObjectClass() {
				return BoolAttribute.class;
			}

			protected BoolAttribute getAttribute(BoolAttribute attribute) {
				return attribute;
			}
		});
	}

	public void set(final boolean value) {
		this.exec(new Runnable() {
			public void run() {
				if(BoolIntention.this.mDocumentAttribute != null) {
					BoolIntention.this.mDocumentAttribute.setValue(value);
				}

			}
		});
	}

	public void toggle() {
		this.exec(new Runnable() {
			public void run() {
				if(BoolIntention.this.mDocumentAttribute != null) {
					// Reads the current value as a Boolean and writes its negation. The null check
					// happens when the task runs, not when toggle is called.
					BoolIntention.this.mDocumentAttribute.setValue(
						!((Boolean) BoolIntention.this.mDocumentAttribute
							.getValue()).booleanValue());
				}

			}
		});
	}

	public void disconnectFromAttribute(BoolAttribute boolAttribute) {
		// Connect and disconnect are asserted not to run on the control surface thread.
		assert (!this.isControlSurfaceThread());

		this.disconnectObservers(boolAttribute);
		this.mDocumentAttribute = null;
	}

	public void connectToAttribute(BoolAttribute boolAttribute) {
		assert (!this.isControlSurfaceThread());

		// The field is set before observers are connected, and on disconnect it is cleared only
		// after they are removed.
		this.mDocumentAttribute = boolAttribute;
		this.connectObservers(boolAttribute);
	}

}
