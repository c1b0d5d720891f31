/*
 * Bridges a double document attribute to ranged control values. set and inc divide incoming
 * numbers by a range before writing to the attribute, and observers multiply attribute values by
 * their range before calling back. Writes only take effect between connectToAttribute and
 * disconnectFromAttribute.
 */
package com.drarovan.flt.control_surface.intention.values;

import com.drarovan.base.control_surface.iface.RangedValue;

import com.drarovan.ramona.core.DoubleRef;

import org.mozilla.javascript.Callable;

import unnamed.ControlSurfaceHost;
import unnamed.DoubleAttribute;
import unnamed.DoubleAttributeObserver;
import unnamed.IntentionBase;

public class DoubleAttributeIntention extends IntentionBase
		implements RangedValue {

	protected DoubleAttribute mDocumentAttribute;

	public DoubleAttributeIntention(ControlSurfaceHost instance) {
		super(instance);
	}

	public void addValueObserver(int range, Callable callable) {
		this.addObserver(new DoubleAttributeObserver<DoubleAttribute>(this.getInstance(), callable) {
			protected DoubleAttribute getAttribute(DoubleAttribute doubleAttribute) {
				return doubleAttribute;
			}

			public Class getObjectClass() {
				return DoubleRef.class;
			}

			protected void sendValue(double value) {
				// Scales the attribute value up by the observer's range, so 0.5 with range 128
				// sends 64.
				this.callback(value * range);
			}

		});
	}

	public void set(final Number value, final Number rangeNumber) {
		this.exec(new Runnable() {
			public void run() {
				// A write made while no attribute is connected is dropped.
				if(DoubleAttributeIntention.this.mDocumentAttribute == null) {
					return;
				}
				DoubleAttributeIntention.this.mDocumentAttribute.setDoubleValue(value
					.doubleValue() / rangeNumber.doubleValue());
			}
		});
	}

	public void inc(final Number incNumber, final Number rangeNumber) {
		this.exec(new Runnable() {
			public void run() {
				if(DoubleAttributeIntention.this.mDocumentAttribute == null) {
					return;
				}

				// Scaled like set, so an increment of 1 with range 100 adds 0.01.
				double incValue = incNumber.doubleValue() / rangeNumber.doubleValue();
				DoubleAttributeIntention.this.mDocumentAttribute.setDoubleValue(
					DoubleAttributeIntention.this.mDocumentAttribute.getDoubleValue() +
						incValue);
			}
		});
	}

	public void connectToAttribute(DoubleAttribute doubleAttribute) {
		// Callers must not be on the control surface thread, though this is only checked when
		// assertions are enabled.
		assert (!this.isControlSurfaceThread());

		this.mDocumentAttribute = doubleAttribute;
		this.connectObservers(doubleAttribute);
	}

	public void disconnectFromAttribute(DoubleAttribute doubleAttribute) {
		assert (!this.isControlSurfaceThread());

		this.disconnectObservers(doubleAttribute);
		this.mDocumentAttribute = null;
	}
}
