/*
 * Holds an enabled flag fixed at construction, plus level, gain and offset integers that stay 0
 * until their setters are called.
 */
package com.raldetia.voicelib.ogg;

public class AudioSettings {
	private int level;
	private int gain;
	private int offset;
	private boolean enabled;
	
	public AudioSettings(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setGain(int gain) {
		this.gain = gain;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public int getOffset() {
		return offset;
	}
}
