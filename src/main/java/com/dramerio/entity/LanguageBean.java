/*
 * Event payload of a language code string and a success flag.
 */
package com.dramerio.entity;

/**
 * Language sent to the platform ("chs" or "en") and the result.
 */
public class LanguageBean {
    public String languagetype;
    public boolean isSuccess;
}
