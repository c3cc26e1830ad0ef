/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.raldetia.mosantim.api;

public interface ITimestamp {

}
