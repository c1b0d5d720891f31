/*
 * Exposes a Profile's screen configurations as a list property. Every accessor casts the
 * ModelObject to Profile and forwards to its screen methods, so any other object type throws
 * ClassCastException. The generic ListProperty operations (insert, remove, get, index) call the
 * screen-specific methods, which then call Profile. toCollectionRef, toParameterValue and
 * toReference all return the same ListRef from getScreensRef.
 */
package com.drarovan.flt.prefs;

import java.util.List;

import com.drarovan.ramona.core.CollectionRef;
import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.ParameterValue;
import com.drarovan.ramona.core.Reference;

import unnamed.ElementType;
import unnamed.ListListener;
import unnamed.ListProperty;
import unnamed.MessageChannel;
import unnamed.ReferenceStrength;
import unnamed.ScreenConfigurationModel;

public class ScreenConfigurationList extends ListProperty {
	/**
	 * Fixed property name, id and element name, with strong references to the elements.
	 */
	public ScreenConfigurationList() {
		super("screen_configurations", 4929, ReferenceStrength.STRONG,
				"screen_configuration", false, 0, null);
	}

	@Override
	public MessageChannel getElementFactory() {
		return AppContext.getScreenConfigurationFactory();
	}

	@Override
	public MessageChannel getOwnerFactory() {
		return AppContext.getFloatWindowStates();
	}

	@Override
	public int getCount(ModelObject object) {
		return ((Profile) object).getScreenCount();
	}

	public ScreenConfiguration getScreen(ModelObject object, int index) {
		return ((Profile) object).getScreen(index);
	}

	public int indexOfScreen(ModelObject object, ScreenConfiguration screen) {
		// The screen must also be a ScreenConfigurationModel, or this cast throws
		// ClassCastException.
		return ((Profile) object).indexOfScreen((ScreenConfigurationModel) screen);
	}

	/**
	 * Stores the caller's list object in the profile's screens field; nothing here copies it.
	 */
	@Override
	public void initList(ModelObject object, List screens) {
		((Profile) object).screens = screens;
	}

	@Override
	public List getList(ModelObject object) {
		return ((Profile) object).getScreens();
	}

	public ListRef getScreensRef(ModelObject object) {
		return ((Profile) object).getScreensRef();
	}

	public void attachScreen(ModelObject object, ScreenConfiguration screen, int index) {
		((Profile) object).attachScreen(screen, index);
	}

	public void detachScreen(ModelObject object, ScreenConfiguration screen, int index) {
		((Profile) object).detachScreen(screen, index);
	}

	@Override
	public void clearElements(ModelObject object) {
		((Profile) object).clearScreens();
	}

	@Override
	public void addListener(ModelObject object, ListListener listener) {
		((Profile) object).addScreenListener(listener);
	}

	@Override
	public void removeListener(ModelObject object, ListListener listener) {
		((Profile) object).removeScreenListener(listener);
	}

	/**
	 * Empty hook that FloatWindowStates.initialize calls before registering this property; a
	 * subclass can override it to prepare the list.
	 */
	protected void initScreenList() {
	}

	/**
	 * Returns the element factory, so the element type and the factory are the same object.
	 */
	@Override
	public ElementType getElementType() {
		return getElementFactory();
	}

	/**
	 * Generic removal goes through detachScreen; an element that is not a ScreenConfiguration
	 * throws ClassCastException.
	 */
	@Override
	public void removeElement(ModelObject object, Component element, int index) {
		detachScreen(object, (ScreenConfiguration) element, index);

	}

	@Override
	public void insertElement(ModelObject object, Component element, int index) {
		attachScreen(object, (ScreenConfiguration) element, index);

	}

	@Override
	public int indexOfElement(ModelObject object, Component element) {
		return indexOfScreen(object, (ScreenConfiguration) element);
	}

	@Override
	public Component getElement(ModelObject object, int index) {
		return getScreen(object, index);
	}

	@Override
	public CollectionRef toCollectionRef(ModelObject object) {
		return getScreensRef(object);
	}

	@Override
	public ParameterValue toParameterValue(ModelObject object) {
		return getScreensRef(object);
	}

	@Override
	public Reference toReference(ModelObject object) {
		return getScreensRef(object);
	}

	/**
	 * Returns the list itself, whereas toReference returns the ListRef.
	 */
	@Override
	public Object getValue(ModelObject object) {
		return getList(object);
	}

}
