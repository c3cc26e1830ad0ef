/*
 * Serializes Ogg page headers, an 80-byte Speex stream header and a comment packet, with every
 * integer in little-endian order. Each write method fills a caller-supplied buffer at an offset
 * and returns the number of bytes it used. Each create method allocates exactly that size and
 * delegates to the matching write method. The page checksum is left zero, so the caller computes
 * the CRC over the finished page and payload and patches it in at offset 22.
 */
package com.raldetia.voicelib.ogg;

public abstract class OggHeaders {
	
	/**
	 * Writes the 27-byte fixed header followed by packetCount segment-table bytes and returns 27 +
	 * packetCount. Example: one packet gives a 28-byte header. segmentTable must hold at least
	 * packetCount entries, and the byte cast wraps any count above 255.
	 */
	public static int writeOggPage(byte[] data, int offset,
			int flags, long granulePosition, int streamSerialNumber,
			int pageSeqNumber, int packetCount, byte[] segmentTable) {
		
		writeString(data, offset, "OggS");
		data[offset + 4] = 0; // Version
		data[offset + 5] = (byte) flags;
		writeLongLE(data, offset + 6, granulePosition);
		writeIntLE(data, offset + 14, streamSerialNumber);
		writeIntLE(data, offset + 18, pageSeqNumber);
		writeIntLE(data, offset + 22, 0); // Checksum - generated later
		data[offset + 26] = (byte) packetCount;
		System.arraycopy(segmentTable, 0, data, offset + 27, packetCount);
		return 27 + packetCount;
	} 
	
	public static byte[] createOggPage(int flags, long granulePosition,
			int streamSerialNumber, int pageSeqNumber, int packetCount, byte[] segmentTable) {
		byte[] data = new byte[27 + packetCount];
		writeOggPage(data, 0, flags, granulePosition, streamSerialNumber,
				pageSeqNumber, packetCount, segmentTable);
		return data;
	}
	
	/**
	 * After the 28-byte string area, the fields are 4-byte integers at offsets 28 through 76,
	 * giving 80 bytes in total.
	 */
	public static int writeSpeexHeader(byte[] data, int offset,
			int sampleRate, int mode, int channels, boolean vbr, int framesPerPacket) {

		writeString(data, offset, "Speex   "); // Speex header
		writeString(data, offset + 8, "speex-1.2rc"); // Speex version
		System.arraycopy(new byte[11], 0, data, offset + 17, 11);
		writeIntLE(data, offset + 28, 1); // Speex version ID
		writeIntLE(data, offset + 32, 80); // Header length
		writeIntLE(data, offset + 36, sampleRate); // Rate
		writeIntLE(data, offset + 40, mode); // Mode (0=NB, 1=WB, 2 = UWB)
		writeIntLE(data, offset + 44, 4); // mode bitstream version
		writeIntLE(data, offset + 48, channels); // Channels
		writeIntLE(data, offset + 52, -1); // Bitrate (-1 = unknown)
		writeIntLE(data, offset + 56, 160 << mode); // Frame size (NB=160, WB=320, UWB=640)
		writeIntLE(data, offset + 60, vbr ? 1 : 0); // VBR (0=no, 1=yes)
		writeIntLE(data, offset + 64, framesPerPacket); // Frames per packet
		writeIntLE(data, offset + 68, 0); // Extra headers (0)
		writeIntLE(data, offset + 72, 0); // Reserved1 (0)
		writeIntLE(data, offset + 76, 0); // Reserved2 (0)
		return 80;
	}
	
	public static byte[] createSpeexHeader(int sampleRate, int mode,
			int channels, boolean vbr, int framesPerPacket) {
		byte[] data = new byte[80];
		writeSpeexHeader(data, 0, sampleRate, mode, channels, vbr, framesPerPacket);
		return data;
	}
	
	/**
	 * Writes a 4-byte length, the string, then a 4-byte zero comment count. Example: "test" gives
	 * 4 + 4 + 4 = 12 bytes. len counts chars while writeString copies encoded bytes, so the layout
	 * holds only when each char encodes to a single byte, as with ASCII.
	 */
	public static int writeLengthPrefixedString(byte[] data, int offset, String str) {
		int len = str.length();
		writeIntLE(data, offset, len);
		writeString(data, offset + 4, str);
		writeIntLE(data, offset + 4 + len, 0); // No user comments
		return 8 + len;
	}
	
	public static byte[] createLengthPrefixedString(String str) {
		byte[] data = new byte[8 + str.length()];
		writeLengthPrefixedString(data, 0, str);
		return data;
	}


	/**
	 * Stores the least significant byte first. Example: 0x01020304 is stored as 04 03 02 01.
	 */
	public static void writeIntLE(byte[] data, int offset, int value) {
		data[offset] = (byte) (value & 0xFF);
		data[offset + 1] = (byte) (value >>> 8 & 0xFF);
		data[offset + 2] = (byte) (value >>> 16 & 0xFF);
		data[offset + 3] = (byte) (value >>> 24 & 0xFF);
	}

	/**
	 * Uses the same ordering over eight bytes; the page granule position is written this way.
	 */
	public static void writeLongLE(byte[] data, int offset, long value) {
		data[offset] = (byte) (value & 0xFF);
		data[offset + 1] = (byte) (value >>> 8 & 0xFF);
		data[offset + 2] = (byte) (value >>> 16 & 0xFF);
		data[offset + 3] = (byte) (value >>> 24 & 0xFF);
		data[offset + 4] = (byte) (value >>> 32 & 0xFF);
		data[offset + 5] = (byte) (value >>> 40 & 0xFF);
		data[offset + 6] = (byte) (value >>> 48 & 0xFF);
		data[offset + 7] = (byte) (value >>> 56 & 0xFF);
	}

	/**
	 * Encodes with the platform default charset and copies the bytes with no terminator or bounds
	 * check. The caller must size the buffer.
	 */
	public static void writeString(byte[] data, int offset, String s) {
		byte[] bytes = s.getBytes();
		System.arraycopy(bytes, 0, data, offset, bytes.length);
	}

	
}
