/*
 * Wraps three native encoder calls. The class initializer calls the AYClientSDKModel singleton, so
 * that work has run before any native method of this class is first called.
 */
package com.tallanor.client.sdk;

/**
 * AAC encoder of the native library. Init before the first Encoder call; each Encoder call takes
 * 16-bit PCM and returns the encoded frames completed so far (possibly none), an empty block
 * flushes the rest. Close releases the encoder.
 */
public class CAACEncoder {

	static {
		// The codec lives in the SDK libraries, which AYClientSDKModel loads.
		AYClientSDKModel.getInstance();
	}

	public native int Init(int sampleRate, int channels);

	public native byte[] Encoder(byte[] pcmData);

	public native void Close();
}
