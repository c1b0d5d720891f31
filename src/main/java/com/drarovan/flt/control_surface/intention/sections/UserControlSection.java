/*
 * Builds a fixed-size bank of user controls under the group key "UserControl". Each control is a
 * ranged value wrapped in a remappable wrapper, and the wrapper is added as a child of the group.
 * The bare ranged values are kept in a list, so getControl hands them out by index.
 */
package com.drarovan.flt.control_surface.intention.sections;

import com.drarovan.base.control_surface.iface.AutomatableRangedValue;
import com.drarovan.base.control_surface.iface.UserControlBank;
import com.drarovan.flt.control_surface.intention.values.RangedValueAtomIntention;
import com.drarovan.flt.control_surface.intention.values.RemappableWrapperIntention;

import java.util.ArrayList;
import java.util.List;

import unnamed.ControlSurfaceHost;
import unnamed.IntentionGroup;

public class UserControlSection extends IntentionGroup
		implements UserControlBank {

	private final int mNumDecimalControllers;
	private List mControllers;

	public UserControlSection(
			final ControlSurfaceHost controlSurfaceHost, final int numDecimalControllers) {
		super(controlSurfaceHost, "UserControl");
		mNumDecimalControllers = numDecimalControllers;
		mControllers = new ArrayList(mNumDecimalControllers);

		for( int i = 0; i < mNumDecimalControllers; i++ ) {
			RangedValueAtomIntention rangedValue = new RangedValueAtomIntention(controlSurfaceHost);
			// Control 2, for example, gets the key getKey() + "/Control2".
			String rangedValKey = getKey() + "/Control" + i;
			final RemappableWrapperIntention valueWrapper =
					new RemappableWrapperIntention(controlSurfaceHost, rangedValKey, rangedValue);
			valueWrapper.setIndexInGroup(i);
			addChild(valueWrapper);
			mControllers.add(rangedValue);
		}
	}

	public AutomatableRangedValue getControl(int index) {
		// An index outside 0 to size minus one, including any negative one, yields null instead of
		// an exception.
		if(index >= 0 && index < mControllers.size()) {
			return (AutomatableRangedValue) mControllers.get(index);
		}
		return null;
	}
}
