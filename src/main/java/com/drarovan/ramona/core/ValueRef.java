package com.drarovan.ramona.core;

import unnamed.Value;

/**
 * Adds nothing to Value beyond a public constructor taking the initial value.
 */
public class ValueRef<T> extends Value<T> {
    public ValueRef(T value) {
        super(value);
    }
}
