/*
 * Builds a 256-entry lookup table once at class load, then folds bytes into a running checksum
 * with the top bit first and no bit reflection. Callers start from 0 and apply no final XOR.
 */
package com.raldetia.voicelib.ogg;

// CRC-32 with polynomial 0x04C11DB7, as used for Ogg page checksums
public class Crc32 {	 
	private static int crcTable[] = new int[0x100];
	
	
	static {
		for (int i = 0; i < crcTable.length; i++) {
			int r = i << 24;
			for (int b = 0; b < 8; b++) {
				if ((r & 0x80000000) != 0) {
					r = (r << 1) ^  0x04c11db7;
				} else
					r = r << 1;
			}
			crcTable[i] = r;
		}
	}

	public static int update(int crc, byte data[], int off, int len) {
		int end = off + len;
		while (off < end) {
			// & 0xFF turns the signed data byte into 0..255 so the table index stays in range.
			crc = (crc << 8)
				^ crcTable[(crc >>> 24 & 0xFF) ^ data[off ] & 0xFF];
			++off;
		}
		return crc;
	}


}
