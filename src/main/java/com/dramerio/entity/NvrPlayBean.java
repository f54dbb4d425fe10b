/*
 * Holds the tapped channel, whether it is online, and the page.
 */
package com.dramerio.entity;

/**
 * The tile tapped in the four-channel grid.
 */
public class NvrPlayBean {
    public int channelIndex;
    public boolean isOnLine;
    public int currentPageIndex;
}
