/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.media.QZoneShareContent, which no registry serves.
 * Only the members the app calls. The Qzone share content.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
