package com.raldetia.voicelib.speex;

import java.io.Closeable;
import java.io.IOException;

/**
 * read returns no count, so a short read has to surface as an exception.
 */
public interface DataSource extends Closeable {
	
	/**
	 * Reads exactly len bytes from the source into the buffer
	 * 
	 * @param buffer Target buffer
	 * @param offset Offset in the target buffer
	 * @param len Number of bytes to read
	 */
	public void read(byte[] buffer, int offset, int len) throws IOException;
	
	/**
	 * Closes the data source
	 */
	@Override
	public void close() throws IOException;
	
}
