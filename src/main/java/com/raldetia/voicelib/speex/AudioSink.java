package com.raldetia.voicelib.speex;

/**
 * write and finish declare no checked exceptions, so implementations handle I/O errors themselves.
 */
public interface AudioSink {
	
	/**
	 * Writes given frames
	 * 
	 * @param data - buffer of audio data
	 * 
	 * @param len - count of audio data
	 */
	public void write(byte[] data, int len);

	/**
	 * Closes the sink. Any data buffered/cached is written
	 */
	public void finish();

	/**
	 * Deletes the sink's contents
	 */
	public void delete();
}
