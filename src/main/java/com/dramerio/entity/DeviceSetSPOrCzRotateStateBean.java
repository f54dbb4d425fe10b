/*
 * When the flip screen undoes a failed change, isSpOrCz true picks the horizontal switch and false
 * the vertical one.
 */
package com.dramerio.entity;

/**
 * Image flip request; spState and czState are "1" or "0".
 */
public class DeviceSetSPOrCzRotateStateBean {
    public boolean isSpOrCz;
    public String spState;
    public String czState;
    public boolean isSuccess;
}
