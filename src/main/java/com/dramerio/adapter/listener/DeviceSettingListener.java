/*
 * Callback a device list uses to open the settings of one tile.
 */
package com.dramerio.adapter.listener;

/**
 * Settings button of a device tile; position is the tile's index in the shown list.
 */
public interface DeviceSettingListener {
    void DeviceSetting(int position);
}
