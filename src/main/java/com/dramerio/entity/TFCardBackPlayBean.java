/*
 * Holds one boolean that stays false until it is set, so an unknown camera reads as unsupported.
 */
package com.dramerio.entity;

/**
 * Whether the camera offers TF-card playback.
 */
public class TFCardBackPlayBean {
    public boolean isSupportTFCardBackPlay;
}
