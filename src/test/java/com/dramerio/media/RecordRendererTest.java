/*
 * Runs RecordRenderer on its own thread against a Robolectric microphone source, then checks that
 * what it hands the listener accounts for every sample that was read. The source counts the bytes
 * it serves. The test stops the source first and then the renderer, and waits for the thread. It
 * then idles the main looper so that any delivery queued there has happened before the frames are
 * parsed.
 */
package com.dramerio.media;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The talk button's recording: microphone PCM encoded as the encoder stand-in codes it. */
@RunWith(RobolectricTestRunner.class)
public class RecordRendererTest {

    @Test
    public void shortReadsAreEncodedOnlyAsFarAsTheyGo() throws Exception {
        // Bytes served so far. Reads keep coming while the test thread polls, so the final check
        // uses the end value, not 5000.
        final AtomicInteger served = new AtomicInteger();
        // Once set, every read returns 0, so served cannot change after stopRecord is called.
        final AtomicBoolean over = new AtomicBoolean();
        // The microphone hands over 250 samples a read until the button is let go, then nothing.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (over.get()) {
                    return 0;
                }
                // 500 bytes is 250 samples of 16-bit PCM.
                served.addAndGet(500);
                return 500;
            }
        });
        final byte[][] sent = new byte[1][];
        RecordRenderer renderer = new RecordRenderer(new RecordRenderer.OnAudioRecordListener() {
            public void onAudioRecord(byte[] data) {
                sent[0] = data;
            }
        });
        Thread recording = new Thread(renderer);
        recording.start();
        while (served.get() < 5000) {
            Thread.sleep(1);
        }
        over.set(true);
        renderer.stopRecord();
        recording.join(5000);
        // Delivery to the listener is expected to go through the main looper, so sent[0] is read
        // only after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAudioRecord.clearSource();

        // Each frame is its sample count (2 bytes) and a byte a sample.
        int samples = 0;
        for (int off = 0; off < sent[0].length; ) {
            // Reads a big-endian count: a 250-sample frame starting with the bytes 0x00 0xFA gives
            // n = 250, and the next frame starts 252 bytes later.
            int n = (sent[0][off] & 0xFF) << 8 | sent[0][off + 1] & 0xFF;
            samples += n;
            off += 2 + n;
        }
        // For example, ten reads of 500 bytes give 5000 bytes, so the frames in the last delivered
        // array must add up to 2500 samples.
        assertEquals(served.get() / 2, samples);
    }
}
