/*
 * Event payload holding only whether the change succeeded.
 */
package com.dramerio.entity;

/**
 * Result of turning the shared intercom permission on.
 */
public class OpenShareTalkbackBean {
    public boolean isSuccess;
}
