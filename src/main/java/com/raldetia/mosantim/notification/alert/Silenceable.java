/*
 * Reports whether alerts for a source should be muted.
 */
package com.raldetia.mosantim.notification.alert;

/**
 * 可消音的，例如免打扰
 * 
 */
public interface Silenceable {

	boolean isSilent();
}
