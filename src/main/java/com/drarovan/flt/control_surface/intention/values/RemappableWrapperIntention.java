/*
 * Binds a wrapped double intention to the document's user control value stored under this group's
 * key.
 */
package com.drarovan.flt.control_surface.intention.values;

import unnamed.ControlSurfaceHost;
import unnamed.Document;
import unnamed.IntentionGroup;
import unnamed.ScriptScope;

public class RemappableWrapperIntention extends IntentionGroup {
	private final DoubleAttributeIntention mValue;
	private int mIndexInGroup;

	public RemappableWrapperIntention(ControlSurfaceHost instance, String key, DoubleAttributeIntention value) {
		super(instance, key);
		mValue = value;
	}

	public void setIndexInGroup(int index) {
		mIndexInGroup = index;
	}

	/**
	 * getUserControlValue creates the entry at 0.0 on first use and returns that same instance
	 * later, so connect and disconnect address one attribute per key.
	 */
	public void connectToDocument(Document doc, ScriptScope scope) {
		super.connectToDocument(doc, scope);
		mValue.connectToAttribute(doc.getUserControlValue(getKey()));
	}

	/**
	 * Releases the value before the base disconnect, the reverse of connect, which binds it after
	 * the base connect.
	 */
	public void disconnectFromDocument(Document doc) {
		mValue.disconnectFromAttribute(doc.getUserControlValue(getKey()));
		super.disconnectFromDocument(doc);
	}
}
