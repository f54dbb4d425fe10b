/*
 * Shows the given text as a short toast; call it from the main thread.
 */
package com.dramerio.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void shortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
