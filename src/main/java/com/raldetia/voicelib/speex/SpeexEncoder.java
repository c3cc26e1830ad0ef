/*
 * Copies input samples into a fresh 1024-sample buffer, encodes them natively with handle 1, and
 * returns an EncodedFrame whose length is the native result.
 */
package com.raldetia.voicelib.speex;

import com.raldetia.voicelib.EncodedFrame;
import com.raldetia.voicelib.Encoder;

public class SpeexEncoder implements Encoder {

	private static int bufferSize = 1024;
	private Speex speex;
	
	public SpeexEncoder() {
		speex = new Speex();
	}
	
	@Override
	public EncodedFrame encode(short[] lin, int offset) {
		EncodedFrame frame = new EncodedFrame();
		frame.data = new byte[bufferSize];
		short temp[] = new short[bufferSize];
		// offset is used here as the sample count; any value above 1024 or beyond lin's length
		// makes arraycopy throw.
		System.arraycopy(lin, 0, temp, 0, offset);
		frame.length = speex.encode(1, temp, 0, frame.data, offset);
		return frame;
	}

}
