/*
 * DeviceManageModel.getSharedCameraControl sends it, and the same object is posted once the reply
 * arrives.
 */
package com.dramerio.entity;

/**
 * Shared pan/tilt permission of the current device (1 on).
 */
public class SharedCameraControlBean {
    public int isOpened;
}
