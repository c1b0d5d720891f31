/*
 * Exposes a Profile's window states as a list property, mirroring the screen-configuration list.
 * Each method casts the ModelObject to Profile and forwards to its window methods, so passing
 * anything else throws ClassCastException. The generic element operations funnel through
 * attachWindow, detachWindow, getWindow and indexOfWindow. The three reference conversions share
 * one ListRef from getWindowsRef, while getValue yields the plain list.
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
import unnamed.WindowStateModel;

public class WindowStateList extends ListProperty {
	/**
	 * Fixed property name, id and element name, with strong references to the window-state
	 * elements.
	 */
	public WindowStateList() {
		super("window_states", 3503, ReferenceStrength.STRONG, "window_state", false, 0,
				null);
	}

	@Override
	public MessageChannel getElementFactory() {
		return AppContext.getWindowStateFactory();
	}

	@Override
	public MessageChannel getOwnerFactory() {
		return AppContext.getFloatWindowStates();
	}

	@Override
	public int getCount(ModelObject object) {
		return ((Profile) object).getWindowCount();
	}

	public WindowState getWindow(ModelObject object, int index) {
		return ((Profile) object).getWindow(index);
	}

	public int indexOfWindow(ModelObject object, WindowState windowState) {
		// The argument must be a WindowStateModel as well, otherwise this cast fails with
		// ClassCastException.
		return ((Profile) object).indexOfWindow((WindowStateModel) windowState);
	}

	/**
	 * Puts the given list object straight into the profile's windows field; no copy is made here.
	 */
	@Override
	public void initList(ModelObject object, List windows) {
		((Profile) object).windows = windows;
	}

	@Override
	public List getList(ModelObject object) {
		return ((Profile) object).getWindows();
	}

	public ListRef getWindowsRef(ModelObject object) {
		return ((Profile) object).getWindowsRef();
	}

	public void attachWindow(ModelObject object, WindowState windowState, int index) {
		((Profile) object).attachWindow(windowState, index);
	}

	public void detachWindow(ModelObject object, WindowState windowState, int index) {
		((Profile) object).detachWindow(windowState, index);
	}

	@Override
	public void clearElements(ModelObject object) {
		((Profile) object).clearWindows();
	}

	@Override
	public void addListener(ModelObject object, ListListener listener) {
		((Profile) object).addWindowListener(listener);
	}

	@Override
	public void removeListener(ModelObject object, ListListener listener) {
		((Profile) object).removeWindowListener(listener);
	}

	/**
	 * Empty hook that FloatWindowStates.initialize runs before addProperty; subclasses can
	 * override it.
	 */
	protected void initWindowList() {
	}

	/**
	 * The element type is the element factory object itself.
	 */
	@Override
	public ElementType getElementType() {
		return getElementFactory();
	}

	@Override
	public void removeElement(ModelObject object, Component element, int index) {
		detachWindow(object, (WindowState) element, index);
	}

	/**
	 * Generic insertion delegates to attachWindow; a non-WindowState element throws
	 * ClassCastException.
	 */
	@Override
	public void insertElement(ModelObject object, Component element, int index) {
		attachWindow(object, (WindowState) element, index);
	}

	@Override
	public int indexOfElement(ModelObject object, Component element) {
		return indexOfWindow(object, (WindowState) element);
	}

	@Override
	public Component getElement(ModelObject object, int index) {
		return getWindow(object, index);
	}

	@Override
	public CollectionRef toCollectionRef(ModelObject object) {
		return getWindowsRef(object);
	}

	@Override
	public ParameterValue toParameterValue(ModelObject object) {
		return getWindowsRef(object);
	}

	@Override
	public Reference toReference(ModelObject object) {
		return getWindowsRef(object);
	}

	/**
	 * Returns the list, not the ListRef that toReference gives.
	 */
	@Override
	public Object getValue(ModelObject object) {
		return getList(object);
	}

}
