/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.media.QQShareContent, which no registry serves.
 * Only the members the app calls. The QQ share content.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
