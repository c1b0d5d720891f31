/*
 * Boolean value reference with a constructor taking the initial flag.
 */
package com.drarovan.ramona.core;

public class BoolRef extends ValueRef<Boolean> {
    public BoolRef(boolean value) {
        super(value);
    }
}
