/*
 * Holds a profile's name and two owned, ordered child lists, one of window states and one of
 * screen configurations. Each change is recorded through the root's recordAttributeChange,
 * recordInsert, recordRemove or recordClear before the matching listeners are notified. Listeners
 * live in three static maps that all profiles share, keyed by profile instance. Each map is
 * created lazily on first registration, and an entry is dropped when its last listener is removed.
 * Both child lists stay null until the first insert and are set back to null by a clear, so every
 * reader treats null as empty. The root factory comes from AppContext; getHandle, getModelObject,
 * getComponent and clone all resolve this object through it.
 */
package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.drarovan.ramona.core.AttributeRef;
import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelObject;

import unnamed.EventHandler;
import unnamed.ContainmentProperty;
import unnamed.ListListener;
import unnamed.ListListenerList;
import unnamed.ObjectFactory;
import unnamed.ProfileModel;
import unnamed.ScreenConfigurationModel;
import unnamed.StateFactory;
import unnamed.ValueListenerList;
import unnamed.WindowStateModel;

public abstract class ProfileBase extends ModelObject implements ProfileModel {
	protected String name;
	/**
	 * Null until the first attachWindow and reset to null by clearWindows; its entries are
	 * WindowState objects whose owner is this profile.
	 */
	protected List windows;
	protected List screens;

	/**
	 * Starting from the empty string rather than null lets updateName call equals on a new
	 * profile's name safely.
	 */
	protected ProfileBase() {
		name = "";
	}

	/**
	 * Unlike updateName, this writes the field with no recording and no listener notification.
	 */
	protected final void assignName(String newName) {
		name = newName;
	}

	// Resolves the factory's canonical instance for this object.
	public Profile getHandle() {
		return (Profile) AppContext.getFloatWindowStates().resolve((Component) (Profile) this);
	}

	public FloatWindowStates getRoot() {
		return AppContext.getFloatWindowStates();
	}

	public AttributeRef getReference() {
		assert isValid();

		return new AttributeRef((ModelObject) this, getRoot().getProfileName());
	}

	public String getName() {
		assert isValid();

		return name;
	}

	public void setName(String newName) {
		assert isValid();

		updateName(newName);
	}

	protected void updateName(String newName) {
		assert isValid();

		assert newName != null;

		// An unchanged name is skipped entirely, so setting "Work" on a profile already named
		// "Work" records nothing and fires nothing. The change is recorded while the field still
		// holds the old name.
		if (!newName.equals(this.name)) {
			recordAttributeChange(getRoot().getProfileName(), this, newName);
			String oldName = this.name;
			this.name = newName;
			onNameChanged(oldName);
			// valueListeners is null until any profile calls addValueListener, so this check also
			// covers profiles that never had listeners.
			if (valueListeners != null) {
				ValueListenerList listeners = (ValueListenerList) valueListeners.get(this);
				if (listeners != null) {
					listeners.fireValueChanged(getReference(), newName, oldName);
				}
			}

		}
	}

	protected void onNameChanged(String oldName) {
		assert isValid();

	}

	/**
	 * Maps each profile to its ListListenerList for window changes; shared by all instances and
	 * created on first addWindowListener.
	 */
	private static HashMap windowListeners;

	public List getWindows() {
		assert isValid();

		// Callers get a read-only view, and a profile with no windows returns the shared empty
		// list instead of null.
		return windows == null ? Collections.EMPTY_LIST
				: Collections.unmodifiableList(windows);
	}

	public com.drarovan.ramona.core.ListRef getWindowsRef() {
		assert isValid();

		return new com.drarovan.ramona.core.ListRef((ModelObject) this, getRoot()
				.getWindowStates());
	}

	public int getWindowCount() {
		assert isValid();

		return windows == null ? 0 : windows.size();
	}

	/**
	 * With assertions disabled, an out-of-range index reaches List.get and throws, and a profile
	 * that never held a window throws NullPointerException.
	 */
	public WindowState getWindow(int index) {
		assert index >= 0;

		assert index < getWindowCount();

		assert isValid();

		return (WindowState) windows.get(index);
	}

	public int indexOfWindow(WindowStateModel windowState) {
		assert windowState != null;

		assert windowState instanceof WindowState;

		assert isValid();

		return windows == null ? -1 : windows.indexOf(windowState);
	}

	public void insertWindow(WindowState windowState, int index) {
		assert isValid();

		attachWindow(windowState, index);
	}

	/**
	 * Appends by inserting at the current count, so with 2 windows the new one goes to index 2.
	 * Being final, it always routes through insertWindow, which a subclass may override.
	 */
	public final void addWindow(WindowState windowState) {
		assert isValid();

		insertWindow(windowState, getWindowCount());
	}

	/**
	 * The window must not already be in the list and must have no owner. The index may equal the
	 * count, which means append.
	 */
	public void attachWindow(WindowState windowState, int index) {
		assert windowState != null;

		assert windows == null || !windows.contains(windowState);

		assert windowState.getOwner() == null;

		assert index >= 0 && index <= getWindowCount();

		assert isValid();

		if (windows == null) {
			windows = new ArrayList();
		}
		// The insert is recorded, the window is added to the list, given this profile as owner,
		// registered as a child, and then announced as one added item at its index. Listeners
		// therefore see the list already containing the window.
		recordInsert(getRoot().getWindowStates(),
				this, (WindowState) windowState, index);
		windows.add(index, windowState);
		windowState.setOwner(getRoot().getWindowStates(),
				this);
		registerChild(windowState);
		if (windowListeners != null) {
			ListListenerList listeners = (ListListenerList) windowListeners
					.get(this);
			if (listeners != null) {
				listeners.fireItemsAdded(new com.drarovan.ramona.core.ListRef(
						(ModelObject) this,
						getRoot()
								.getWindowStates()), index, 1);
			}
		}

	}

	/**
	 * Removal is announced before the list changes, so listeners can still read the window at its
	 * index. The owner is cleared last.
	 */
	protected void detachWindow(WindowState windowState, int index) {
		assert windowState != null;

		assert windows != null;

		assert windows.contains(windowState);

		assert windowState.getOwner() == this;

		assert index >= 0 && index < windows.size();

		assert ((WindowState) windows.get(index)).equals(windowState);

		assert isValid();

		recordRemove(getRoot().getWindowStates(),
				this, (WindowState) windowState, index);
		if (windowListeners != null) {
			ListListenerList listeners = (ListListenerList) windowListeners
					.get(this);
			if (listeners != null) {
				listeners.fireItemsRemoved(new com.drarovan.ramona.core.ListRef((ModelObject) this,
						getRoot().getWindowStates()), index, 1);
			}
		}

		windows.remove(index);
		windowState.setOwner((ContainmentProperty) null, (ModelObject) null);
	}

	/**
	 * Does nothing when there are no windows. Otherwise it records one clear and fires a single
	 * removal covering the whole range, so 3 windows give fireItemsRemoved(ref, 0, 3). It then
	 * clears each window's owner and drops the list.
	 */
	protected void clearWindows() {
		assert isValid();

		if (windows != null && !windows.isEmpty()) {
			recordClear(getRoot().getWindowStates(),
					this);
			if (windowListeners != null) {
				ListListenerList listeners = (ListListenerList) windowListeners
						.get(this);
				if (listeners != null) {
					listeners.fireItemsRemoved(new com.drarovan.ramona.core.ListRef((ModelObject) this,
							getRoot().getWindowStates()), 0, windows.size());
				}
			}

			Iterator iterator = windows.iterator();

			while (iterator.hasNext()) {
				WindowState windowState = (WindowState) iterator.next();
				windowState.setOwner((ContainmentProperty) null, (ModelObject) null);
			}

			windows = null;
		}

	}

	/**
	 * The first window listener on this profile creates its ListListenerList. The listener is
	 * registered against the windows ListRef.
	 */
	public void addWindowListener(ListListener listener) {
		assert listener != null;

		assert isValid();

		if (windowListeners == null) {
			windowListeners = new HashMap();
		}
		ListListenerList listeners = (ListListenerList) windowListeners
				.get(this);
		if (listeners == null) {
			listeners = new ListListenerList();
			windowListeners.put((ProfileBase) this, listeners);
		}
		listeners.addListener(getWindowsRef(), listener);
	}

	public void removeWindowListener(ListListener listener) {
		assert listener != null;

		assert isValid();

		assert windowListeners != null;

		if (windowListeners != null) {
			ListListenerList listeners = (ListListenerList) windowListeners
					.get(this);
			assert listeners != null;

			if (listeners != null) {
				listeners.removeListener(getWindowsRef(), listener);
				// Removing the emptied entry keeps the static map from holding on to profiles that
				// have no window listeners left.
				if (listeners.isEmpty()) {
					windowListeners.remove(this);
				}
			}

		}
	}

	/**
	 * Same per-profile scheme as windowListeners, applied to the screens list.
	 */
	private static HashMap screenListeners;

	/**
	 * Read-only view; the shared empty list when no screen was ever attached or after
	 * clearScreens.
	 */
	public List getScreens() {
		assert isValid();

		return screens == null ? Collections.EMPTY_LIST
				: Collections.unmodifiableList(screens);
	}

	public ListRef getScreensRef() {
		assert isValid();

		return new ListRef((ModelObject) this,
				getRoot()
						.getScreenConfigurations());
	}

	public int getScreenCount() {
		assert isValid();

		return screens == null ? 0 : screens.size();
	}

	public ScreenConfiguration getScreen(int index) {
		assert index >= 0;

		assert index < getScreenCount();

		assert isValid();

		return (ScreenConfiguration) screens.get(index);
	}

	public int indexOfScreen(ScreenConfigurationModel screen) {
		assert screen != null;

		assert screen instanceof ScreenConfiguration;

		assert isValid();

		return screens == null ? -1 : screens.indexOf(screen);
	}

	public void insertScreen(ScreenConfiguration screen, int index) {
		assert isValid();

		attachScreen(screen, index);
	}

	public final void addScreen(ScreenConfiguration screen) {
		assert isValid();

		insertScreen(screen, getScreenCount());
	}

	/**
	 * Same steps and preconditions as attachWindow, against the root's screen configuration
	 * containment: record, insert, set owner, register the child, then fire one added item.
	 */
	public void attachScreen(ScreenConfiguration screen, int index) {
		assert screen != null;

		assert screens == null || !screens.contains(screen);

		assert screen.getOwner() == null;

		assert index >= 0 && index <= getScreenCount();

		assert isValid();

		if (screens == null) {
			screens = new ArrayList();
		}
		recordInsert(getRoot().getScreenConfigurations(),
				this, (ScreenConfiguration) screen, index);
		screens.add(index, screen);
		screen.setOwner(getRoot().getScreenConfigurations(),
				this);
		registerChild(screen);
		if (screenListeners != null) {
			ListListenerList listeners = (ListListenerList) screenListeners
					.get(this);
			if (listeners != null) {
				listeners.fireItemsAdded(new com.drarovan.ramona.core.ListRef(
						(ModelObject) this,
						getRoot()
								.getScreenConfigurations()), index, 1);
			}
		}

	}

	/**
	 * As in detachWindow, listeners are told of the removal while the screen is still at its
	 * index.
	 */
	protected void detachScreen(ScreenConfiguration screen, int index) {
		assert screen != null;

		assert screens != null;

		assert screens.contains(screen);

		assert screen.getOwner() == this;

		assert index >= 0 && index < screens.size();

		assert ((ScreenConfiguration) screens.get(index)).equals(screen);

		assert isValid();

		recordRemove(getRoot().getScreenConfigurations(),
				this, (ScreenConfiguration) screen, index);
		if (screenListeners != null) {
			ListListenerList listeners = (ListListenerList) screenListeners
					.get(this);
			if (listeners != null) {
				listeners.fireItemsRemoved(new com.drarovan.ramona.core.ListRef((ModelObject) this,
						getRoot().getScreenConfigurations()), index, 1);
			}
		}

		screens.remove(index);
		screen.setOwner((ContainmentProperty) null, (ModelObject) null);
	}

	/**
	 * A non-empty list is reported as one recorded clear and one removal event over 0..size before
	 * the list is reset to null.
	 */
	protected void clearScreens() {
		assert isValid();

		if (screens != null && !screens.isEmpty()) {
			recordClear(getRoot().getScreenConfigurations(),
					this);
			if (screenListeners != null) {
				ListListenerList listeners = (ListListenerList) screenListeners
						.get(this);
				if (listeners != null) {
					listeners.fireItemsRemoved(new com.drarovan.ramona.core.ListRef((ModelObject) this,
							getRoot().getScreenConfigurations()), 0, screens.size());
				}
			}

			Iterator iterator = screens.iterator();

			while (iterator.hasNext()) {
				ScreenConfiguration screen = (ScreenConfiguration) iterator.next();
				screen.setOwner((ContainmentProperty) null, (ModelObject) null);
			}

			screens = null;
		}

	}

	public void addScreenListener(ListListener listener) {
		assert listener != null;

		assert isValid();

		if (screenListeners == null) {
			screenListeners = new HashMap();
		}
		ListListenerList listeners = (ListListenerList) screenListeners
				.get(this);
		if (listeners == null) {
			listeners = new ListListenerList();
			screenListeners.put((ProfileBase) this, listeners);
		}
		listeners.addListener(getScreensRef(), listener);
	}

	public void removeScreenListener(ListListener listener) {
		assert listener != null;

		assert isValid();

		assert screenListeners != null;

		if (screenListeners != null) {
			ListListenerList listeners = (ListListenerList) screenListeners
					.get(this);
			assert listeners != null;

			if (listeners != null) {
				listeners.removeListener(getScreensRef(), listener);
				// Drops this profile's entry once its last screen listener is gone.
				if (listeners.isEmpty()) {
					screenListeners.remove(this);
				}
			}

		}
	}

	@Override
	public ModelObject getModelObject() {
		return getHandle();
	}

	@Override
	public StateFactory getStateFactory() {
		return getRoot();
	}

	/**
	 * Returns the factory's resolved handle for this object rather than a copy.
	 */
	@Override
	public Object clone() {
		return getHandle();
	}

	/**
	 * Holds name-change listeners per profile; updateName fires them only when the name actually
	 * differs.
	 */
	private static HashMap valueListeners;

	public void addValueListener(EventHandler listener) {
		assert listener != null;
		assert isValid();

		if (valueListeners == null) {
			valueListeners = new HashMap();
		}
		ValueListenerList listeners = (ValueListenerList) valueListeners.get(this);
		if (listeners == null) {
			listeners = new ValueListenerList();
			valueListeners.put((ProfileBase) this, listeners);
		}
		listeners.addListener(listener);

	}

	public void removeValueListener(EventHandler listener) {
		assert isValid();

		assert valueListeners != null;

		if (valueListeners != null) {
			ValueListenerList listeners = (ValueListenerList) valueListeners.get(this);
			assert listeners != null;

			if (listeners != null) {
				listeners.removeListener(listener);
				// The entry is removed as soon as the count reaches zero, so the next
				// addValueListener starts a fresh list.
				if(listeners.getListenerCount() == 0) {
					valueListeners.remove(this);
				}
			}

		}
	}

	@Override
	public Component getComponent() {
		return getHandle();
	}

	@Override
	public ObjectFactory getObjectFactory() {
		return getRoot();
	}

}
