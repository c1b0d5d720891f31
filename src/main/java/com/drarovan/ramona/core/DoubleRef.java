package com.drarovan.ramona.core;

/**
 * Double value reference with a constructor taking the initial number.
 */
public class DoubleRef extends ValueRef<Double> {
    public DoubleRef(double value) {
        super(value);
    }
}
