/*
 * EventBus delivers it by its type, and refresh is its only payload.
 */
package com.dramerio.entity;

/**
 * Asks the square grid to redraw the cell that was played.
 */
public class SquareDeviceRefreshStateBean {
    public boolean refresh;
}
