/*
 * Event payload holding only whether the change succeeded.
 */
package com.dramerio.entity;

/**
 * Result of turning the shared pan/tilt permission off.
 */
public class DisableCloudControlBean {
    public boolean isSuccess;
}
