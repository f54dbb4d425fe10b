/*
 * Encodes a payload into WAV bytes and decodes it back the way a listener would. The header is
 * checked at fixed offsets. The data is then cut into slots of one tone plus a gap, and a Goertzel
 * filter picks which of 18 frequencies is strongest in each slot. The winning indices are turned
 * back into nibbles, bytes and a trailing checksum.
 */
package com.dramerio.media;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The sound-wave Wi-Fi setup as NetworkConfigSettingActivity sends it: the WAV must carry the
 * payload so that a listener picking the strongest of the tone frequencies gets it back.
 */
public class StringConvertSoundUtilsTest {

    @Test
    public void wifiPayloadCanBeHeardBack() {
        byte[] payload = "4home9secret123".getBytes();
        byte[] wav = StringConvertSoundUtils.getInstance().stringConvertSound(payload, payload.length);

        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        // These are little-endian fields of the 44-byte header: the sample rate at 24, bits per
        // sample at 34 and the data length at 40.
        int rate = le(wav, 24, 4);
        assertEquals(16, le(wav, 34, 2));
        assertEquals(wav.length - 44, le(wav, 40, 4));

        // A slot is 60 ms of tone plus 15 ms of gap; at 44100 Hz that is 2646 + 661 = 3307
        // samples.
        int tone = rate * 60 / 1000, slot = tone + rate * 15 / 1000;
        // The header is skipped and 2 bytes per sample are divided out; integer division drops any
        // partial slot at the end.
        int slots = (wav.length - 44) / 2 / slot;
        // two start tones, two per byte, two for the checksum, one end tone
        assertEquals(2 + 2 * payload.length + 2 + 1, slots);
        // Index 0 is the start tone and 17 the end tone. Indices 1 to 16 carry the nibble values 0
        // to 15, from 1800 Hz in 180 Hz steps up to 4500 Hz.
        int[] freqs = new int[18];
        freqs[0] = 1600;
        freqs[17] = 4800;
        for (int v = 0; v < 16; v++) {
            freqs[v + 1] = 1800 + v * 180;
        }
        int[] heard = new int[slots];
        for (int s = 0; s < slots; s++) {
            double best = -1;
            for (int f = 0; f < freqs.length; f++) {
                // Only the tone part of each slot is filtered, so the silent gap does not weaken
                // the measured power.
                double p = goertzel(wav, 44 + s * slot * 2, tone, freqs[f], rate);
                if (p > best) {
                    best = p;
                    heard[s] = f;
                }
            }
        }
        assertEquals(0, heard[0]);
        assertEquals(0, heard[1]);
        assertEquals(17, heard[slots - 1]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Slots are read in pairs from 2 up to slots - 2, high nibble first, and subtracting 1
        // turns an index back into its nibble. With 35 slots this yields 16 bytes: the payload and
        // the checksum.
        for (int s = 2; s < slots - 1; s += 2) {
            bytes.write((heard[s] - 1) << 4 | (heard[s + 1] - 1));
        }
        byte[] got = bytes.toByteArray();
        int sum = 0;
        for (byte b : payload) {
            sum += b & 0xff;
        }
        // The checksum is the unsigned byte sum of the payload modulo 256.
        assertEquals(sum & 0xff, got[got.length - 1] & 0xff);
        byte[] data = new byte[got.length - 1];
        System.arraycopy(got, 0, data, 0, data.length);
        assertArrayEquals(payload, data);
    }

    @Test
    public void nothingToSendGivesNoSound() {
        StringConvertSoundUtils u = StringConvertSoundUtils.getInstance();
        // An empty payload, a null array and a length larger than the array each give null instead
        // of sound.
        assertNull(u.stringConvertSound(new byte[0], 0));
        assertNull(u.stringConvertSound(null, 3));
        assertNull(u.stringConvertSound(new byte[2], 3));
    }

    /**
     * Reads n bytes starting at off as an unsigned little-endian value: it starts from the highest
     * byte and shifts each one up.
     */
    private static int le(byte[] b, int off, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | (b[off + i] & 0xff);
        }
        return v;
    }

    private static double goertzel(byte[] wav, int off, int n, int freq, int rate) {
        double c = 2 * Math.cos(2 * Math.PI * freq / rate), s1 = 0, s2 = 0;
        for (int i = 0; i < n; i++) {
            // The short cast sign-extends the 16-bit sample; the recurrence is s = x + c·s1 − s2.
            double s = (short) le(wav, off + 2 * i, 2) + c * s1 - s2;
            s2 = s1;
            s1 = s;
        }
        // This is the squared magnitude at freq, used only to compare frequencies within one slot.
        return s1 * s1 + s2 * s2 - c * s1 * s2;
    }
}
