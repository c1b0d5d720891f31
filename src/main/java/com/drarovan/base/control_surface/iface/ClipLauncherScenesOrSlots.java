/*
 * Declares launching by index, stopping, returning to arrangement and registering a script
 * Callable as a name observer.
 */
package com.drarovan.base.control_surface.iface;

import org.mozilla.javascript.Callable;

public interface ClipLauncherScenesOrSlots {
    void launch(int index);

    void stop();

    void returnToArrangement();

    void addNameObserver(Callable callback);
}
