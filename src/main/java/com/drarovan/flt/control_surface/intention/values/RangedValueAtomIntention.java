/*
 * A double-attribute intention that also implements the automatable ranged value interface and
 * adds no behavior of its own.
 */
package com.drarovan.flt.control_surface.intention.values;

import com.drarovan.base.control_surface.iface.AutomatableRangedValue;

import unnamed.ControlSurfaceHost;

public class RangedValueAtomIntention extends DoubleAttributeIntention
	implements AutomatableRangedValue {

	public RangedValueAtomIntention(ControlSurfaceHost instance) {
		super(instance);
	}
}
