/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.media.UMediaObject, which no registry serves.
 * Only the members the app calls. What a share service takes as its media.
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
