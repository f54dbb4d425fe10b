/*
 * Runs three Android helpers under Robolectric: AppManager's stack of open activities, Qrcode's
 * bitmap generation (checked by decoding it with ZXing) and Utils.getSDPath. AppManager is reached
 * through getAppManager, so every caller uses the same stack; the first test ends with AppExit,
 * which leaves no current activity behind.
 */
package com.dramerio.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The activity stack the screens close each other through, the QR code the settings and
 * Wi-Fi screens show for a camera to scan, and the SD card path.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {

    /**
     * A second activity type, so the test can show that closing by class spares the plain
     * Activity; it is public and static so that Robolectric can create it.
     */
    public static class OtherActivity extends Activity {
    }

    @Test
    public void screensCloseByInstanceByClassAndOnExit() {
        AppManager manager = AppManager.getAppManager();
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(OtherActivity.class).create().get();
        Activity c = Robolectric.buildActivity(OtherActivity.class).create().get();
        manager.addActivity(a);
        manager.addActivity(b);
        manager.addActivity(c);
        // The activity added most recently is the current one.
        assertSame(c, manager.currentActivity());

        manager.finishActivity(OtherActivity.class);
        assertTrue(b.isFinishing() && c.isFinishing());
        assertFalse(a.isFinishing());
        assertSame(a, manager.currentActivity());

        manager.AppExit(a);
        assertTrue(a.isFinishing());
        assertNull(manager.currentActivity());
    }

    @Test
    public void qrCodeReadsBackAsItsText() throws Exception {
        // The text contains a space and a non-ASCII character, so the round trip shows that the
        // encoding keeps both.
        String text = "WIFI:S:home-net;P:pa ss\u5bc6;;C1A0000001";
        Bitmap bitmap = Qrcode.createQRcode(text);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // ZXing's own reader binarises and decodes the ARGB pixels, apart from the code that drew
        // them.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
        assertNull(Qrcode.createQRcode(""));
    }

    @Test
    public void sdPathIsEmptyWithoutMountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", Utils.getSDPath());
    }
}
