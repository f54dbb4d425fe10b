/*
 * Wraps a list of LocationBean entries, one per slot.
 */
package com.dramerio.entity;

import java.util.List;

/**
 * Preset slots the device reported.
 */
public class FacilityBean {
    public List<LocationBean> list;
}
