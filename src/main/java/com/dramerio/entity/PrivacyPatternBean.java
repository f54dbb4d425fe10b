/*
 * Event payload of two boolean flags, both false until set.
 */
package com.dramerio.entity;

/**
 * Privacy mode reported by the player.
 */
public class PrivacyPatternBean {
    public boolean isPrivacyPattern;
    public boolean isOpen;
}
