/*
 * Abstract PrefsItem base whose final setName forwards to applyName.
 */
package com.drarovan.flt.prefs;

public abstract class NamedItemBase extends PrefsItem {

    protected NamedItemBase() {
        super();
    }

    protected final void setName(String name) {
        applyName(name);
    }
}
