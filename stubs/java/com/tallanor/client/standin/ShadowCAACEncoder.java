// Stand-in for the SDK's native AAC encoder (see the class comment).
package com.tallanor.client.standin;

import com.tallanor.client.sdk.CAACEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the native AAC encoder behind CAACEncoder (part of the SDK's native libraries).
 * Like that encoder it cuts 16-bit PCM into frames of 1024 samples a channel, keeps an unfinished
 * frame until more PCM or an empty block (the flush) comes, and returns the frames finished.
 * Each frame is its sample count (2 bytes) and the samples compressed to 8 bits with G.711
 * mu-law, standing in for AAC's coding.
 */
@Implements(CAACEncoder.class)
public class ShadowCAACEncoder {
	private static final int FRAME_SAMPLES = 1024;
	private int channels;
	private ByteArrayOutputStream pending;

	@Implementation
	protected int Init(int sampleRate, int channelCount) {
		if (sampleRate <= 0 || channelCount <= 0)
			return -1;
		channels = channelCount;
		pending = new ByteArrayOutputStream();
		return 0;
	}

	@Implementation
	protected byte[] Encoder(byte[] pcm) {
		if (pending == null)
			return null;
		boolean flush = pcm == null || pcm.length == 0;
		if (!flush)
			pending.write(pcm, 0, pcm.length);
		byte[] in = pending.toByteArray();
		int frameBytes = FRAME_SAMPLES * channels * 2;
		int done = flush ? in.length / 2 * 2 : in.length / frameBytes * frameBytes;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int off = 0; off < done; off += frameBytes) {
			int n = Math.min(frameBytes, done - off) / 2;
			out.write(n >> 8);
			out.write(n);
			for (int i = 0; i < n; i++)
				out.write(mulaw((short) ((in[off + 2 * i] & 0xFF) | (in[off + 2 * i + 1] << 8))));
		}
		pending = new ByteArrayOutputStream();
		pending.write(in, done, in.length - done);
		return out.toByteArray();
	}

	@Implementation
	protected void Close() {
		pending = null;
	}

	private static int mulaw(int sample) {
		int sign = sample < 0 ? 0x80 : 0;
		int magnitude = Math.min(Math.abs(sample), 32635) + 0x84;
		int exponent = 7;
		for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1)
			exponent--;
		int mantissa = (magnitude >> (exponent + 3)) & 0x0F;
		return ~(sign | exponent << 4 | mantissa) & 0xFF;
	}
}
