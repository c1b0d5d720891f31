/*
 * Builds Profile objects as a non-persistent factory and, during initialize, creates a
 * profile-name property, a window-state list and a screen-configuration list, running each one's
 * init hook before addProperty registers it. The three getters return null until initialize has
 * run. Every create method is protected, so a subclass can swap in its own profile or property
 * types.
 */
package com.drarovan.flt.prefs;

import com.drarovan.ramona.core.ModelObject;

import unnamed.ObjectFactory;

public class FloatWindowStates extends ObjectFactory {
	private ProfileNameProperty profileName;
	private WindowStateList windowStates;
	private ScreenConfigurationList screenConfigurations;

	/**
	 * Uses a fixed name and id; subclasses go through the protected constructor instead.
	 */
	FloatWindowStates() {
		super("float_window_states", 737);
	}

	protected FloatWindowStates(String name, int id) {
		super(name, id);
	}

	@Override
	public void attachToParent() {
		// The parent is the factory of the context's parent context.
		setParent(getContext().getParentContext().getFactory());
	}

	@Override
	public void initialize() {
		super.initialize();
		profileName = createProfileName();
		profileName.onInit();
		addProperty(profileName);
		windowStates = createWindowStates();
		windowStates.initWindowList();
		addProperty(windowStates);
		screenConfigurations = createScreenConfigurations();
		screenConfigurations.initScreenList();
		addProperty(screenConfigurations);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	protected Profile createProfile() {
		return new Profile();
	}

	@Override
	protected ModelObject createObject() {
		return createProfile();
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	public final ProfileNameProperty getProfileName() {
		return profileName;
	}

	public final WindowStateList getWindowStates() {
		return windowStates;
	}

	public final ScreenConfigurationList getScreenConfigurations() {
		return screenConfigurations;
	}

	protected ProfileNameProperty createProfileName() {
		return new ProfileNameProperty();
	}

	protected WindowStateList createWindowStates() {
		return new WindowStateList();
	}

	protected ScreenConfigurationList createScreenConfigurations() {
		return new ScreenConfigurationList();
	}
}
