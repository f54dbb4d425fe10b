/*
 * getInstance hands out one shared encoder that keeps no state between calls. stringConvertSound
 * frames the payload and writes every tone through byteTones and tone into a local PCM buffer, and
 * wav then puts the header in front. Because the buffer is local, calls from different threads
 * never share one.
 */
package com.dramerio.media;

import java.io.ByteArrayOutputStream;

/**
 * Sound-wave Wi-Fi setup: turns the bytes sent to a camera into a WAV file of tones that the
 * camera's microphone picks up.
 * <p>
 * Encoding: 16-bit mono PCM at 44.1 kHz. The message opens with two start tones, then each byte
 * goes out as two tones, high 4 bits first, one of 16 frequencies per 4-bit value. A checksum byte
 * (the sum of the data bytes, modulo 256) follows in the same way, and an end tone closes the
 * message. Every tone lasts TONE_MS with a short fade in and out and is followed by GAP_MS of
 * silence, so equal neighbouring values stay apart.
 */
public class StringConvertSoundUtils {

    private static final int SAMPLE_RATE = 44100;
    /**
     * At 44100 Hz, integer division gives 2646 samples per tone, 661 silent samples for GAP_MS and
     * 220 ramp samples for FADE_MS.
     */
    private static final int TONE_MS = 60;
    private static final int GAP_MS = 15;
    private static final int FADE_MS = 5;
    private static final double AMPLITUDE = 0.8 * Short.MAX_VALUE;

    private static final int START_FREQ = 1600;
    private static final int END_FREQ = 4800;
    /**
     * The tone of 4-bit value v is DATA_BASE_FREQ + v * DATA_STEP_FREQ, 1800 Hz to 4500 Hz.
     */
    private static final int DATA_BASE_FREQ = 1800;
    /**
     * Value 0 maps to 1800 Hz and value 15 to 1800 + 15 * 180 = 4500 Hz, so every data tone lies
     * between START_FREQ and END_FREQ and never matches either marker.
     */
    private static final int DATA_STEP_FREQ = 180;

    private static StringConvertSoundUtils instance;

    private StringConvertSoundUtils() {
    }

    public static synchronized StringConvertSoundUtils getInstance() {
        if (instance == null) {
            instance = new StringConvertSoundUtils();
        }
        return instance;
    }

    /**
     * The whole WAV file for the first length bytes of data, or null when there is nothing to
     * send or length exceeds data.
     */
    public byte[] stringConvertSound(byte[] data, int length) {
        if (data == null || length <= 0 || length > data.length) {
            return null;
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        tone(pcm, START_FREQ);
        tone(pcm, START_FREQ);
        int sum = 0;
        for (int i = 0; i < length; i++) {
            // Masking turns a signed byte such as -56 into 200 before it is summed and split.
            int b = data[i] & 0xff;
            sum += b;
            byteTones(pcm, b);
        }
        // Example: the bytes 0x41 and 0x42 sum to 0x83, so tones for 8 and then 3 follow the data.
        // A sum of 300 keeps only its low byte, which is 44.
        byteTones(pcm, sum & 0xff);
        tone(pcm, END_FREQ);
        return wav(pcm.toByteArray());
    }

    private void byteTones(ByteArrayOutputStream pcm, int b) {
        // Example: 0xA7 gives 10, which is 1800 + 1800 = 3600 Hz, and then 7, which is 1800 + 1260
        // = 3060 Hz.
        tone(pcm, DATA_BASE_FREQ + (b >> 4) * DATA_STEP_FREQ);
        tone(pcm, DATA_BASE_FREQ + (b & 0x0f) * DATA_STEP_FREQ);
    }

    /**
     * Appends one tone and the silence after it, little-endian 16-bit samples.
     */
    private void tone(ByteArrayOutputStream pcm, int freq) {
        int n = SAMPLE_RATE * TONE_MS / 1000;
        int fade = SAMPLE_RATE * FADE_MS / 1000;
        for (int i = 0; i < n; i++) {
            // The gain ramps linearly up over the first 220 samples and down over the last 220
            // samples, so each tone starts and ends without a click. Sample 110 gets 0.5, and
            // samples 220 through 2425 of 2646 get full gain.
            double gain = Math.min(1.0, Math.min(i, n - 1 - i) / (double) fade);
            int s = (int) Math.round(AMPLITUDE * gain * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            // Low byte first: a sample of -2 (0xFFFE) is written as FE and then FF.
            pcm.write(s & 0xff);
            pcm.write((s >> 8) & 0xff);
        }
        int gap = SAMPLE_RATE * GAP_MS / 1000;
        for (int i = 0; i < gap * 2; i++) {
            pcm.write(0);
        }
    }

    /**
     * Puts the 44-byte RIFF header for 16-bit mono PCM in front of the samples.
     */
    private byte[] wav(byte[] pcm) {
        // 44 is the 12-byte RIFF head, plus the 24-byte fmt chunk, plus the 8-byte data chunk
        // head.
        byte[] out = new byte[44 + pcm.length];
        int byteRate = SAMPLE_RATE * 2;
        putAscii(out, 0, "RIFF");
        putInt(out, 4, 36 + pcm.length);
        putAscii(out, 8, "WAVE");
        putAscii(out, 12, "fmt ");
        putInt(out, 16, 16);
        putShort(out, 20, 1);
        putShort(out, 22, 1);
        putInt(out, 24, SAMPLE_RATE);
        putInt(out, 28, byteRate);
        putShort(out, 32, 2);
        putShort(out, 34, 16);
        putAscii(out, 36, "data");
        putInt(out, 40, pcm.length);
        System.arraycopy(pcm, 0, out, 44, pcm.length);
        return out;
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        // Little-endian: 0x00012345 is written as 45 23 01 00.
        putShort(b, off, v & 0xffff);
        putShort(b, off + 2, (v >>> 16) & 0xffff);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
    }
}
