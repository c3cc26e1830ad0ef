package com.raldetia.mosantim.api;

/**
 * An Optional with a second value alongside the result.
 */
public class Optional2<T, E> extends Optional<T> {
    private final E extend;

    public Optional2(T value, E extend) {
        super(value);
        this.extend = extend;
    }

    public E getExtend() {
        return extend;
    }
}
