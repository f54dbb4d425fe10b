/*
 * IVideoPlayerModel's zoomIn and zoomOut report the outcome of each step through it on EventBus.
 */
package com.dramerio.entity;

/**
 * Result of a zoom step.
 */
public class ZoomBean {
    public boolean isZoom;
}
