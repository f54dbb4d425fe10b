/*
 * Event payload holding only the outcome of the request.
 */
package com.dramerio.entity;

/**
 * Result of turning the shared pan/tilt permission on.
 */
public class EnableCloudControlBean {
    public boolean isSuccess;
}
