/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.weixin.media.CircleShareContent, which no registry serves.
 * Only the members the app calls. The WeChat Moments share content.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
