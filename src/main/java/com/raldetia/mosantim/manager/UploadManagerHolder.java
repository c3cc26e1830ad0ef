/*
 * Holds one lazily built, shared Qiniu UploadManager. setConfig must run before the first
 * getUploadManager call, which otherwise throws. The manager is built from the config set at that
 * moment, so later setConfig calls do not change it.
 */
package com.raldetia.mosantim.manager;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class UploadManagerHolder {
	
	private static Configuration config;
	private static volatile UploadManager uploadManager;
	
	public static void setConfig(Configuration config) {
		if(config==null) {
			throw new NullPointerException("Qiuniu config can not be null");
		}
		UploadManagerHolder.config=config;
	}
	
	public static UploadManager getUploadManager() {
		if (uploadManager == null) {
			if(config==null) {
				throw new NullPointerException("Qiuniu config can not be null");
			}
			// Double-checked locking on the volatile field means the manager is built at most
			// once.
			synchronized (UploadManagerHolder.class) {
				if (uploadManager == null) {
					uploadManager = new UploadManager(config);
				}
			}
		}
		return uploadManager;
	}
	
	
}
