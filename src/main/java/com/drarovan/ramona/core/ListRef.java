package com.drarovan.ramona.core;

import java.util.List;

/**
 * Value reference holding a whole list, replaced as one value.
 */
public class ListRef<T> extends ValueRef<List<T>> {
    public ListRef(List<T> value) {
        super(value);
    }
}
