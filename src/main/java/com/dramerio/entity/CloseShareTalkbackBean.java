/*
 * Event payload carrying only whether the change succeeded.
 */
package com.dramerio.entity;

/**
 * Result of turning the shared intercom permission off.
 */
public class CloseShareTalkbackBean {
    public boolean isSuccess;
}
