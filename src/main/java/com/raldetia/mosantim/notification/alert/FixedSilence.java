/*
 * Silenceable whose answer is fixed at construction and never changes afterwards.
 */
package com.raldetia.mosantim.notification.alert;

/**
 * 固定消音，适用于无需动态获取消音的，比如只需要简单的区分是否通知
 * 
 */
public class FixedSilence implements Silenceable{

	private boolean silent;

	public FixedSilence(boolean silent) {
		this.silent = silent;
	}
	
	@Override
	public boolean isSilent() {
		return silent;
	}

}
