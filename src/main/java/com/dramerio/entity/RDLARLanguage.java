package com.dramerio.entity;

/**
 * Posted after the language changed, so the device list reloads.
 */
public class RDLARLanguage {
}
