package com.raldetia.mosantim.module.user.login;

/**
 * Marker
 */
public interface LoginMarker {
}
