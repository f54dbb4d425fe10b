/*
 * Records microphone audio on whichever thread runs this Runnable, encodes it to AAC, and hands
 * the whole clip to a listener once. run opens an 8 kHz mono 16-bit AudioRecord, reads one buffer
 * after another, and encodes each buffer in fixed-size blocks, appending the output to one growing
 * array. After stopRecord, the encoder gets one call with empty input to flush what it holds.
 * Unless cannelRecord was called, the clip then goes through a Handler to OnAudioRecordListener,
 * and the recorder and encoder are released.
 */
package com.tallanor.client.model;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tallanor.client.model.machinecontrol.Transform;
import com.tallanor.client.sdk.CAACEncoder;

public class RecordRenderer implements Runnable {

	private static final int SAMPLERATE_IN_HZ = 8000;// 采样率

	private static final int HANDLER_FLAG_SEND = 0x01;

	private static final int    ENCODER_LENGTH = 1024*2;
	
	private final static int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;// 麦克风

	private final static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;// 默认声道

	private final static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;// PCM16位

	private int mBufferSize;

	private AudioRecord mAudioRecord;

	private volatile boolean mIsRecord = false;
	private volatile boolean mIsCannel = false;
	/**
	 * True while no session holds the microphone; run sets it false at start and back to true only
	 * after release.
	 */
	private volatile boolean mIsRealExit = true;

	private OnAudioRecordListener mListener;

	public RecordRenderer(OnAudioRecordListener listener) {
        mListener = listener;
        // 初始化AAC编码器
        mCaacEncoder = new CAACEncoder();
    }

	private void create() {
		try {
			mBufferSize = AudioRecord.getMinBufferSize(SAMPLERATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
			mAudioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLERATE_IN_HZ, CHANNEL_CONFIG,
					AUDIO_FORMAT, mBufferSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isRealExit() {
		return mIsRealExit;
	}

	public void stopRecord() {
        mIsRecord = false;
    }
    
    
    /**
     * Only suppresses delivery of the clip; recording continues until stopRecord is also called.
     */
    public void cannelRecord(){
        mIsCannel = true;
    }
    
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * this object, and the listener runs there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Drops any other queued message of the same kind before handling this one.
			mHandler.removeMessages(msg.what);

			switch (msg.what) {
			case HANDLER_FLAG_SEND:
			    if (mListener != null) {
			        mListener.onAudioRecord((byte[])msg.obj);
			    }
				break;
			}
		}

	};
	
	private boolean isEmpty(byte[] data) {
	    return data == null || data.length == 0;
	}
	private CAACEncoder mCaacEncoder;
    @Override
    public void run() {
        create();
        // create swallows its exceptions, so a failed setup leaves the recorder null and run
        // returns without changing the state flags.
        if (mAudioRecord == null) return;
        byte[] audioData =null;
        byte[] aacData =null;
          byte[] audioResult=null;
        mIsRecord = true;
        // Reset each session, so a cancel requested before run starts is lost.
        mIsCannel = false;
        mIsRealExit = false;
        mAudioRecord.startRecording();
        int audioRecoderSize;
        
        {
            audioRecoderSize = mBufferSize;
            // Must match the single default channel.
            mCaacEncoder.Init(SAMPLERATE_IN_HZ,1);
        }
        audioData = new byte[audioRecoderSize];
        
        // Splits each read into 2048-byte blocks plus a remainder; for example, a 5000-byte buffer
        // gives 2 full blocks and a final 904-byte block.
        int nbEncoder = audioData.length/ENCODER_LENGTH;
        int lastBlockSize = audioData.length % ENCODER_LENGTH;
        byte[] nullBytes = new byte[] {};
        do {
            // 停止录音后再编码一次剩余数据后退出
            if (mIsRecord) {
                mAudioRecord.read(audioData, 0, audioRecoderSize);
                byte[] tempB=new byte[ENCODER_LENGTH];
                int i=0;
                for(i=0;i<nbEncoder;i++){
                    System.arraycopy(audioData, i*ENCODER_LENGTH, tempB, 0, ENCODER_LENGTH);
                    audioResult = encoder(audioResult,aacData,tempB);
                }
                if (lastBlockSize > 0) {
                    tempB=new byte[lastBlockSize];
                    System.arraycopy(audioData, i*ENCODER_LENGTH, tempB, 0, lastBlockSize);
                    audioResult = encoder(audioResult,aacData,tempB);
                }
                Log.w("fanlin record", "temByte="+Transform.Bytes2HexString(" ", tempB));
				
				Log.w("fanlin record", "Result="+Transform.Bytes2HexString(" ", audioResult));
                
            } else {
                {
                    // Encodes empty input once to flush the encoder, then nulls audioData so the
                    // loop condition can fail after this pass.
                    audioResult = encoder(audioResult,aacData,nullBytes);
                    Log.w("fanlin record end", "Result="+Transform.Bytes2HexString(" ", audioResult));
                    audioData = null;
                }
            }
        } while (!isEmpty(aacData) || !isEmpty(audioData));
        if (!mIsCannel) {
            Message msg = mHandler.obtainMessage();
            msg.what = HANDLER_FLAG_SEND;
            msg.obj = audioResult;
            mHandler.sendMessage(msg);
        }
        
        // release and finalize audioRecord
        mAudioRecord.stop();
        mAudioRecord.release();
        mCaacEncoder.Close();
        mAudioRecord = null;
        mIsRealExit = true;
    }

    /**
     * Appends this block's AAC output to the running clip. For example, a 10-byte result and 4 new
     * bytes give a 14-byte array. An empty result is replaced by the new output as is, which may
     * be null.
     */
    private byte[] encoder(byte[] result,byte[] aacData, byte[] temByte) {
       
        aacData = mCaacEncoder.Encoder(temByte);
        Log.w("fanlin encoder", "aacData="+Transform.Bytes2HexString(" ", aacData));
        if(!isEmpty(result)){
            if(!isEmpty(aacData)){
                byte[] tempb = new byte[result.length+aacData.length];
                System.arraycopy(result, 0, tempb, 0, result.length);
                System.arraycopy(aacData,0,tempb,result.length,aacData.length);
                result = tempb;
            }
        }else{
            result = aacData;
            
        }
        return result;
    
    }
	
	
	
	public interface OnAudioRecordListener {
	    public void onAudioRecord(byte[] data);
	}
}
