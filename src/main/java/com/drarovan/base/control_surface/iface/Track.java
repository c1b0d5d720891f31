/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.drarovan.base.control_surface.iface;

public interface Track {
}
