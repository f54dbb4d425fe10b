/*
 * Callback that reports the rate chosen for a device's cloud storage.
 */
package com.dramerio.adapter.listener;

/**
 * A cloud-storage upload rate was picked; rate is the RateBean's rateValue.
 */
public interface DeviceCloundListener {
    void deviceclound(int rate);
}
