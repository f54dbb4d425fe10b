/*
 * Checks that starting StartActivity sets up image loading well enough for MessageInfoActivity to
 * show a message's picture from a file URL. The test writes a 64 by 48 PNG into the cache
 * directory and starts the splash. It then opens the detail screen with that file and polls until
 * the ImageView holds a bitmap of the same width.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dramerio.jpush.HConfig;
import com.dramerio.jpush.TestPushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher sets up the image loader, so a message's picture shows on its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityImageLoaderTest {

	@Test
	public void afterStartTheMessageDetailShowsItsPicture() throws Exception {
		TestPushServer.address();
		HConfig.DB_NAME = "/upush_msg_viewer.db"; // as the Messages tab sets it before opening a message
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "alarm.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The splash is only set up and left running, since its start is what the detail screen
		// relies on.
		Robolectric.buildActivity(StartActivity.class).setup();

		Intent detail = new Intent(RuntimeEnvironment.getApplication(), MessageInfoActivity.class)
				.putExtra("Msg_title", "Alarm|Cam A").putExtra("Msg_p_url", "file://" + picture.getPath());
		ImageView photo = (ImageView) Robolectric.buildActivity(MessageInfoActivity.class, detail).setup().get()
				.findViewById(R.id.ivPlistMsgDetailsPhoto);
		// Loading is asynchronous: up to 200 turns of 25 ms, each idling the looper so the result
		// reaches the view.
		for (int i = 0; i < 200 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A width of 64 confirms that the shown bitmap is the picture written above.
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
