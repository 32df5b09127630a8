/*
 * Writes the header fields in the fixed RIFF/WAVE order as little-endian bytes. Any field left
 * unset is written as zero.
 */
package com.branelia.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44-byte RIFF/WAVE header of a PCM file.
 */
class WavHeader {
	int chunkSize;
	int fmtChunkSize;
	short audioFormat;
	short numChannels;
	int sampleRate;
	int byteRate;
	short blockAlign;
	short bitsPerSample;
	int dataSize;

	byte[] toBytes() {
		// Sixteen tag bytes, five ints and four shorts make 16 + 20 + 8 = 44, so the buffer ends
		// exactly full.
		ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		b.put(new byte[] { 'R', 'I', 'F', 'F' });
		b.putInt(chunkSize);
		b.put(new byte[] { 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' });
		b.putInt(fmtChunkSize);
		b.putShort(audioFormat);
		b.putShort(numChannels);
		b.putInt(sampleRate);
		b.putInt(byteRate);
		b.putShort(blockAlign);
		b.putShort(bitsPerSample);
		b.put(new byte[] { 'd', 'a', 't', 'a' });
		b.putInt(dataSize);
		return b.array();
	}
}
