package com.raldetia.mosantim.api;

/**
 * Carries one API result through an Rx stream, which cannot emit null itself. The value may be
 * null, so callers read it with getIncludeNull and check it.
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public T getIncludeNull() {
        return value;
    }
}
