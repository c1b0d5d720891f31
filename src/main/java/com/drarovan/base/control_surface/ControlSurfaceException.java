/*
 * Checked exception that carries only a message; the host's createTrackBankSection declares it.
 */
package com.drarovan.base.control_surface;

public class ControlSurfaceException extends Exception {
    public ControlSurfaceException(String message) {
        super(message);
    }
}
