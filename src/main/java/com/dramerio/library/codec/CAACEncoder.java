package com.dramerio.library.codec;

/**
 * The SDK's AAC encoder under the app's own name: Init, Encoder and Close are the SDK's.
 */
public class CAACEncoder extends com.tallanor.client.sdk.CAACEncoder {
}
