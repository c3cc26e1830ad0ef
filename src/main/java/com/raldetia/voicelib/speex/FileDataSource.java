/*
 * Reads exact byte counts from a file opened read-only at construction. readFully raises
 * EOFException on a short file instead of returning fewer bytes, and close releases the file
 * handle.
 */
package com.raldetia.voicelib.speex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource implements DataSource {
	
	private RandomAccessFile file = null;
	
	public FileDataSource(String path) throws FileNotFoundException {
		file = new RandomAccessFile(path, "r");
	}
	
	@Override
	public void close() throws IOException {
		if (file != null)
			file.close();
	}
	@Override
	public void read(byte[] buffer, int offset, int len) throws IOException {
		file.readFully(buffer, offset, len);
	}
}
