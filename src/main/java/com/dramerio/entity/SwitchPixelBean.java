package com.dramerio.entity;

/**
 * Posted when a resolution was picked in the popup.
 */
public class SwitchPixelBean {
}
