/*
 * Creates a file along with any missing parent directories, and deletes a file by path. The
 * boolean result of delete is discarded.
 */
package com.raldetia.voicelib.file;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	
	public static void createFile(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			ensureDirectory(file.getParentFile());
			file.createNewFile();
		}
	}
	
	static void ensureDirectory(File dir) throws IOException {
		// Recursion stops at a null parent (past the root) or at the first ancestor that already
		// exists.
		if (dir == null || dir.exists()) return;
		ensureDirectory(dir.getParentFile());
		dir.mkdirs();
	}
	
	public static void deleteFile(String path) {
		File file = new File(path);
		file.delete();
	}
	
}
