/*
 * Adapts OggWriter to AudioSink for mode-1, 16000 Hz, mono, VBR Speex with one frame per packet.
 * The constructor opens the path and writes both header pages. write adds one encoded frame per
 * call, finish writes the last page and closes the file, and delete removes the file.
 */
package com.raldetia.voicelib.speex;

import com.raldetia.voicelib.file.FileUtils;
import com.raldetia.voicelib.ogg.OggWriter;

import java.io.IOException;

public class OggSpeexWriter implements AudioSink {
	
	private String path;
	private OggWriter oggWriter;
	
	public OggSpeexWriter(String path) throws IOException {
		this.path = path;
		this.oggWriter = new OggWriter(1, 16000, 1, 1, true);
		try {
			writeHeaders();
		} catch (IOException e) {
			// If header writing fails, the writer is closed and any close error is attached to the
			// original exception as suppressed.
			try {
				oggWriter.close();
			} catch (IOException closeError) {
				e.addSuppressed(closeError);
			}
			throw e;
		}
	}
	
	private void writeHeaders() throws IOException {
		oggWriter.openPath(path);
		String description = "Encoded with:" + "test" + " by " + "kestrel" + " ";
		oggWriter.writeHeaderPackets(description);
	}
	
	@Override
	public void write(byte[] data, int len) {
		try {
			// IOExceptions from write and finish are printed, not propagated.
			oggWriter.writeFrame(data, 0, len);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void finish() {
		if (oggWriter != null) {
			try {
				oggWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Clearing the reference makes repeated finish calls do nothing.
			oggWriter = null;
		}
	}
	
	@Override
	public void delete() {
		FileUtils.deleteFile(path);
	}
}
