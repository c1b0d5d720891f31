/*
 * Binds the "profile_name" string attribute to Profile objects: each accessor casts the
 * ModelObject to Profile and delegates to it. setValue goes through setName, applyValue goes
 * through updateName, and initValue writes the field directly with no recording or notification.
 * The Object-typed variants cast to String, and the scalar, parameter and reference views all
 * return the profile's AttributeRef.
 */
package com.drarovan.flt.prefs;

import com.drarovan.ramona.core.AttributeRef;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.ParameterValue;
import com.drarovan.ramona.core.Reference;
import com.drarovan.ramona.core.ScalarRef;

import unnamed.EventHandler;
import unnamed.MessageChannel;
import unnamed.StringProperty;

public class ProfileNameProperty extends StringProperty {
	public ProfileNameProperty() {
		super("profile_name", 3502, false, null, null, 0, 2147483647);
	}

	// Stores the value without notification.
	@Override
	public void initValue(ModelObject object, String value) {
		assert object != null;

		((Profile) object).name = value;
	}

	public String getName(ModelObject object) {
		assert object != null;

		return ((Profile) object).getName();
	}

	@Override
	public void setValue(ModelObject object, String value) {
		assert object != null;

		((Profile) object).setName(value);
	}

	@Override
	public void applyValue(ModelObject object, String value) {
		assert object != null;

		((Profile) object).updateName(value);
	}

	public AttributeRef getReference(ModelObject object) {
		assert object != null;

		return ((Profile) object).getReference();
	}

	protected void onInit() {

	}

	@Override
	public MessageChannel getOwnerFactory() {
		return AppContext.getFloatWindowStates();
	}

	@Override
	public void addListener(ModelObject object, EventHandler listener) {
		assert object != null;

		((Profile) object).addValueListener(listener);

	}

	@Override
	public void removeListener(ModelObject object, EventHandler listener) {
		assert object != null;

		((Profile) object).removeValueListener(listener);

	}

	@Override
	public void setValueFromObject(ModelObject object, Object value) {
		setValue(object, (String) value);
	}

	@Override
	public Object getValue(ModelObject object) {
		return getName(object);
	}

	@Override
	public ScalarRef toScalarRef(ModelObject object) {
		return getReference(object);
	}

	@Override
	public void applyValueFromObject(ModelObject object, Object value) {
		applyValue(object, (String) value);
	}

	@Override
	public ParameterValue toParameterValue(ModelObject object) {
		// The same AttributeRef serves as the parameter value, scalar reference and plain
		// reference.
		return getReference(object);
	}

	@Override
	public Reference toReference(ModelObject object) {
		return getReference(object);
	}

}
