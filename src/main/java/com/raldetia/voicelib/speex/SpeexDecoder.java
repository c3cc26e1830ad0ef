/*
 * Wraps a new Speex instance and decodes one packet into a PcmFrame. The sample array is sized to
 * the encoded byte length, and the frame length is whatever the native decode call returns.
 */
package com.raldetia.voicelib.speex;

import com.raldetia.voicelib.Decoder;
import com.raldetia.voicelib.PcmFrame;

public class SpeexDecoder implements Decoder {
	
	private Speex speex;
	
	public SpeexDecoder() {
		speex = new Speex();
	}
	
	@Override
	public PcmFrame decode(int id, byte[] encoded, int encodedLen) {
		PcmFrame frame = new PcmFrame();
		frame.samples = new short[encodedLen];
		frame.length = speex.decode(id, encoded, frame.samples, encodedLen);
		return frame;
	}
}
