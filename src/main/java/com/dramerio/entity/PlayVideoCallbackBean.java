/*
 * Per-channel holder for a speed text and a key-frame flag, false by default.
 */
package com.dramerio.entity;

public class PlayVideoCallbackBean {
    public int channelIndex;
    public String downloadSpeed;
    public boolean isReceKeyFrame = false;
}
