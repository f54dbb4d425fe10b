/*
 * Event payload with a single flag, false until set.
 */
package com.dramerio.entity;

/**
 * Player surface state: false when it went away, true when it came back.
 */
public class PauseInfoBean {
    public boolean isPause;
}
