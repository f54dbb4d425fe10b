/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.media.UMImage, which no registry serves.
 * Only the members the app calls. A share picture from a resource or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

	private int resId;
	private Bitmap bitmap;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
