/*
 * Serves sequential reads from an in-memory array by advancing a cursor. A read past the end
 * throws from System.arraycopy, and close drops the array.
 */
package com.raldetia.voicelib.speex;

public class ByteArrayDataSource implements DataSource {
	
	private byte[] data;
	private int readPos = 0;
	
	public ByteArrayDataSource(byte[] data) {
		this.data = data;
	}
	
	@Override
	public void close() {
		data = null;
	}
	@Override
	public void read(byte[] buffer, int offset, int len) {
		System.arraycopy(data, readPos, buffer, offset, len);
		readPos += len;
	}
}
