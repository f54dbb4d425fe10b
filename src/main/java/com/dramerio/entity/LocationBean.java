/*
 * Coordinates x, y and z are strings; isSuccess, isHasPosition and isAddLocation are separate
 * flags, all false until set.
 */
package com.dramerio.entity;

/**
 * One preset slot: its index and position, snapshot path or default image, and coordinates.
 */
public class LocationBean {
    public int index;
    public int position;
    public String imgUrl;
    public String resImage;
    public String x;
    public String y;
    public String z;
    public boolean isSuccess;
    public boolean isHasPosition;
    public boolean isAddLocation;
}
