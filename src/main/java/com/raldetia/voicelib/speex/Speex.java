/*
 * Binds the native Speex open, encode and decode calls, loading speex_lib when the class
 * initializes. The constructor calls open(5) and discards the value it returns.
 */
package com.raldetia.voicelib.speex;

public class Speex {
	
	static {
		System.loadLibrary("speex_lib");
	}
	
	public Speex() {
		open(5);
	}
	
	public native int open(int compression);
	
	public native int encode(int id, short lin[], int offset, byte encoded[], int size);
	
	public native int decode(int id, byte[] data, short decoded[], int size);
	
}
