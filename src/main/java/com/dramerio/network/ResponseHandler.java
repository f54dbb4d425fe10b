package com.dramerio.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ResponseHandler {

	private Handler handler;
	private RequestInfo info;
	// The id as it was when the request was sent; a model may reuse its RequestInfo for the next one.
	private String requestId;
	public ResponseHandler(RequestInfo info) {
		// A Handler is created only on a thread with a Looper; otherwise handler stays null.
		if (Looper.myLooper() != null) {
			handler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					handleMessage(msg);
				};
			};
		}
		this.info = info;
		this.requestId = info != null ? info.requestId : null;
	}

	/**
	 * msg is unused, and executer is called directly on the calling thread.
	 */
	public void sendSuccessMessage(Message msg) {
		if (info != null && info.executer != null) {
			info.executer.onResponseSuccess(true, requestId);
		} 
	}

	public void sendFailMessage(Message msg) {
		if (info != null && info.executer != null) {
			info.executer.onResponseError(null, "", requestId);
		} 
	}

}
