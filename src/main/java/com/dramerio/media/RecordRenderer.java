/*
 * Records 8 kHz 16-bit PCM from the microphone on whatever thread runs run(), encodes each block
 * of up to 2048 bytes to AAC, and joins the output into one byte array. stopRecord() and
 * cannelRecord() can be called from another thread: they only stop the recorder or flip volatile
 * flags, which the read loop checks after each block. When the loop ends without a cancel, the
 * array goes through mHandler to the listener. isRealExit() reports false from the start of run()
 * until the recorder is released and the encoder closed.
 */
package com.dramerio.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.dramerio.common.Utils;
import com.dramerio.eventbus.EventBus;
import com.dramerio.library.codec.CAACEncoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class RecordRenderer implements Runnable {
	private static final int HANDLER_FLAG_SEND = 1;
	private static final int SAMPLERATE_IN_HZ = 8000;
	private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;
	private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Size in bytes of each read and of each block given to the encoder; it is also passed as the
	 * AudioRecord buffer size.
	 */
	private static final int ENCODER_LENGTH = 2048;

	private int mBufferSize;
	private AudioRecord mAudioRecord;
	/**
	 * Cleared by stopRecord(); the loop still keeps reading until a read returns no bytes.
	 */
	private volatile boolean mIsRecord = false;
	private volatile boolean mIsCannel = false;

	private OnAudioRecordListener mListener;
	private volatile boolean mIsRealExit = true;
	/**
	 * Set when AudioRecord.stop() throws and never reset; it ends the read loop at its next check.
	 */
	private volatile boolean isHardwareException = false;
	private CAACEncoder mCaacEncoder;

	public RecordRenderer(OnAudioRecordListener mListener) {
		this.mListener = mListener;
		mCaacEncoder = new CAACEncoder();
	}

	private void create() {
		try {
			mBufferSize = AudioRecord.getMinBufferSize(SAMPLERATE_IN_HZ,
					CHANNEL_CONFIG, AUDIO_FORMAT);
			mAudioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLERATE_IN_HZ,
					CHANNEL_CONFIG, AUDIO_FORMAT, ENCODER_LENGTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isRealExit() {
		return mIsRealExit;
	}

	public void stopRecord() {
		if (mAudioRecord != null) {
			try {
				mAudioRecord.stop();
			} catch (Exception e) {
				isHardwareException = true;
				e.printStackTrace();
				Utils.printLog("hb", "stopRecord..post");
				EventBus.getDefault().post("error");
			}
		}
		mIsRecord = false;
	}

	public void cannelRecord() {
		mIsCannel = true;
	}

	private boolean isEmpty(byte[] data) {
		return (data == null || data.length == 0);
	}

	@Override
	public void run() {
		// If create() failed, mAudioRecord is null, so startRecording() throws inside the try
		// below, which posts "error" and returns.
		create();
		byte[] result = null;
		mIsRecord = true;
		mIsCannel = false;
		mIsRealExit = false;
		try {
			mAudioRecord.startRecording();
			mCaacEncoder.Init(SAMPLERATE_IN_HZ, 1);
		} catch (Exception e) {
			Utils.printLog("hb", "startRecording..post");
			EventBus.getDefault().post("error");
			e.printStackTrace();
			// Released as after the loop, so the microphone is freed and the next run can start.
			if (mAudioRecord != null) {
				mAudioRecord.release();
			}
			mCaacEncoder.Close();
			mAudioRecord = null;
			mIsRealExit = true;
			return;
		}

		byte[] audioData = new byte[ENCODER_LENGTH];

		byte[] aacData = null;

		// Both buffers are ENCODER_LENGTH long, so count is 1 and each read is encoded exactly
		// once.
		int count = audioData.length / ENCODER_LENGTH;
		int remainder = audioData.length % ENCODER_LENGTH;

		while (!isHardwareException) {
			int i = mAudioRecord.read(audioData, 0, ENCODER_LENGTH);
			// Only the bytes this read returned are encoded; an empty block flushes the encoder.
			byte[] temByte = new byte[Math.max(i, 0)];
			for (int j = 0; j < count; j++) {
				System.arraycopy(audioData, j * ENCODER_LENGTH, temByte, 0,
						temByte.length);

				result = encoder(result, aacData, temByte);
			}

			// Stop once recording has ended and nothing more is read, or on cancel
			if (i <= 0 && !mIsRecord || mIsCannel) {
				Utils.printLog("hb", "\u6700\u540e\u8bfb\u53d6\u97f3\u9891\u6570\u636e\u72b6\u6001\uff1a" + i);
				break;
			}
		}

		// A cancelled recording delivers nothing to the listener; result may also be null if no
		// block produced AAC output.
		if (!mIsCannel) {
			Message msg = this.mHandler.obtainMessage();
			msg.what = HANDLER_FLAG_SEND;
			msg.obj = result;
			this.mHandler.sendMessage(msg);
		}

		Utils.printLog("hb", "\u97f3\u9891\u6570\u636e\u5df2\u7ecf\u8bfb\u5b8c....");
		try {
			mAudioRecord.release();
		} catch (Exception e) {
			e.printStackTrace();
			Utils.printLog("hb", "\u97f3\u9891\u6570\u636e\u5df2\u8bfb\u5b8c..post");
			EventBus.getDefault().post("error");
		} finally {
			// Runs even if release() throws, so the encoder is closed and the field cleared before
			// mIsRealExit turns true.
			mCaacEncoder.Close();
			mAudioRecord = null;
		}
		mIsRealExit = true;
	}

	/**
	 * Appends msg to tallanor_audio.txt under Utils.getSDPath(); failures are only printed.
	 */
	public void writeReadAudioStatusToSdCard(String msg) {
		FileWriter fw = null;
		try {
			fw = new FileWriter(Utils.getSDPath() + File.separator
					+ "tallanor_audio.txt", true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.append(msg);
			bw.close();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnAudioRecordListener {
		void onAudioRecord(byte[] data);
	}

	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * renderer, not the thread running run(). Pending messages of the same kind are dropped before
	 * the listener is called.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mHandler.removeMessages(msg.what);
			switch (msg.what) {
			case HANDLER_FLAG_SEND:
				if (mListener != null) {
					mListener.onAudioRecord((byte[]) msg.obj);
				}
				break;
			}
		}
	};

	// Encodes one PCM frame to AAC and appends the output to result
	private byte[] encoder(byte[] result, byte[] aacData, byte[] data) {
		// The aacData argument is ignored and overwritten. If result is empty, the encoder output
		// replaces it, even when that output is null; otherwise non-empty output is appended, so
		// 300 bytes so far plus 200 new bytes gives a 500-byte array.
		aacData = mCaacEncoder.Encoder(data);
		if (isEmpty(result)) {
			result = aacData;
		} else {
			if (!isEmpty(aacData)) {
				byte[] temp = new byte[result.length + aacData.length];
				System.arraycopy(result, 0, temp, 0, result.length);
				System.arraycopy(aacData, 0, temp, result.length, aacData.length);
				result = temp;
			}
		}

		return result;
	}
}
