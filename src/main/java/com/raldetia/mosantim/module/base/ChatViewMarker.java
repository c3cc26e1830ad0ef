/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.raldetia.mosantim.module.base;

public interface ChatViewMarker {
}
