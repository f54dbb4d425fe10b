/*
 * DeviceManageModel.getSharedTalkback sends it, and the same object is posted once the reply
 * arrives.
 */
package com.dramerio.entity;

/**
 * Shared intercom permission of the current device (1 on).
 */
public class SharedTalkbackBean {
    public int isOpened;
}
