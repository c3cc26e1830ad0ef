/*
 * Writes a Speex stream into an Ogg file. Calls must come in this order: open a path or file,
 * write the header packets, write frames, then close. Construction picks a random stream serial
 * number. writeHeaderPackets writes two single-packet pages directly. writeFrame buffers packets
 * and their lacing bytes until more than 250 are pending, then flushes them as one page. close
 * flushes the remainder as the end-of-stream page and closes the stream.
 */
package com.raldetia.voicelib.ogg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class OggWriter extends OggHeaders {

	private OutputStream output;
	private int mode;
	private int sampleRate;
	private int channels;
	private int framesPerPacket;
	private boolean vbr;
	
	private int streamSerialNumber;
	/**
	 * Holds the payload bytes of packets waiting for the current page; pageBufferUsed is how much
	 * of it is filled.
	 */
	private byte pageBuffer[];
	private int pageBufferUsed;
	/**
	 * Holds one lacing byte per buffered packet. segmentCount and packetCount advance together in
	 * writeFrame and reset together in flushPage.
	 */
	private byte segmentTable[];
	private int segmentCount;
	private int pageSequence;
	private int packetCount;
	private long granulePosition;
	
	public OggWriter() {
		if (streamSerialNumber == 0) {
			streamSerialNumber = (new Random()).nextInt();
		}
		pageBuffer = new byte[65565];
		pageBufferUsed = 0;
		
		// 255 entries are enough because writeFrame flushes once more than 250 packets are
		// buffered, which caps the table at 251.
		segmentTable = new byte[0xFF];
		segmentCount = 0;
		pageSequence = 0;
		packetCount = 0;
		granulePosition = 0;
	}
	
	public OggWriter(int mode, int sampleRate, int channels, int framesPerPacket, boolean vbr) {
		this();
		configure(mode, sampleRate, channels, framesPerPacket, vbr);
	}
	
	private void configure(int mode, int sampleRate, int channels, int framesPerPacket, boolean vbr) {
		this.mode = mode;
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.framesPerPacket = framesPerPacket;
		this.vbr = vbr;
	}
	
	public void close() throws IOException {
		try {
			// The finally block closes the stream even if writing the last page throws.
			flushPage(true);
		} finally {
			if (output != null) {
				output.close();
			}
		}
	}
	
	public void openFile(File file) throws IOException {
		// Any existing file is deleted before the stream opens, so the output always starts empty.
		file.delete();
		output = new FileOutputStream(file);
	}
	
	public void openPath(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			file.createNewFile();
		}
		openFile(file);
	}
	
	/**
	 * Each header page carries one packet. Flag 2 marks the first page as the beginning of the
	 * stream. Each checksum covers the header, with its CRC field still zero, followed by the
	 * payload, and is patched in at offset 22. The comment page's single lacing byte is 8 +
	 * comment.length(), which describes one whole packet only up to 254, so the comment must be at
	 * most 246 chars.
	 */
	public void writeHeaderPackets(String comment) throws IOException {
		// Speex header page
		byte data[] = createOggPage(2, 0, streamSerialNumber,
				pageSequence++, 1, new byte[] { 80 });
		byte packetData[] = createSpeexHeader(sampleRate, mode, channels, vbr, framesPerPacket);
		int crc = Crc32.update(0, data, 0, data.length);
		crc = Crc32.update(crc, packetData, 0, packetData.length);
		writeIntLE(data, 22, crc); 
		output.write(data);
		output.write(packetData);
		
		// Comment header page
		data = createOggPage(0, 0, streamSerialNumber, pageSequence++, 1, new byte[] { (byte) (8 + comment.length()) });
		packetData = createLengthPrefixedString(comment);
		crc = Crc32.update(0, data, 0, data.length);
		crc = Crc32.update(crc, packetData, 0, packetData.length);
		writeIntLE(data, 22, crc);
		output.write(data);
		output.write(packetData);
	}

	public void writeFrame(byte[] data, int off, int len) throws IOException {
		if (len <= 0)
	        return;
		// Flushing before appending makes the new packet start the next page; the 251st buffered
		// packet triggers it.
		if (packetCount > 250) {
			flushPage(false);
		}
		System.arraycopy(data, off, pageBuffer, pageBufferUsed, len);
		pageBufferUsed += len;
		// Each frame becomes one lacing value, so len must be below 255 to read back as a complete
		// packet.
		segmentTable[segmentCount++] = (byte) len;
		++packetCount;
		// Advances by the samples in this packet: framesPerPacket × 160, 320 or 640 for modes 0, 1
		// and 2. Example: mode 1 with one frame per packet gives 960 after three frames.
		granulePosition += framesPerPacket * (mode == 2 ? 640 : (mode == 1 ? 320 : 160));
	}

	private void flushPage(boolean eos) throws IOException {
		// Flag 4 marks the end-of-stream page written by close. The granule is the running sample
		// total at flush time.
		byte data[] = createOggPage(eos ? 4 : 0, granulePosition,
				streamSerialNumber, pageSequence++, packetCount, segmentTable);
		int crc = Crc32.update(0, data, 0, data.length);
		crc = Crc32.update(crc, pageBuffer, 0, pageBufferUsed);
		writeIntLE(data, 22, crc);
		// With no open stream the page is built but neither written nor cleared, although
		// pageSequence has already advanced.
		if (output == null)
			return;
		output.write(data);
		output.write(pageBuffer, 0, pageBufferUsed);
		pageBufferUsed = 0;
		segmentCount = 0;
		packetCount = 0;
	}

}
