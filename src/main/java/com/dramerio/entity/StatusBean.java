/*
 * Carries a platform errorCode together with the isPlay flag in one object.
 */
package com.dramerio.entity;

/**
 * Platform status code (401 token lost, 120073 logged in elsewhere, ...).
 */
public class StatusBean {
    public int errorCode;
    public boolean isPlay;
}
