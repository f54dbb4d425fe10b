/*
 * Extends ResponseHandler with a step that passes a message's play bean to the executer of its
 * request.
 */
package com.dramerio.network;

import android.os.Message;

import com.dramerio.entity.NvrFourChannelPlayBean;

/**
 * ResponseHandler of the four-channel quit: hands each quit channel (msg.obj) to the executer so
 * it can drop that tile's surface callback.
 */
public class NvrFourChannelResponseHandler extends ResponseHandler {

	/**
	 * Kept here as well so that removeSurfaceCallBack can reach the executer of the request this
	 * handler was made for.
	 */
	private RequestInfo info;

	public NvrFourChannelResponseHandler(RequestInfo info) {
		super(info);
		this.info = info;
	}

	/**
	 * Precondition: info.executer must implement NvrFourChannelResponseExcuter and msg.obj must be
	 * an NvrFourChannelPlayBean; otherwise the casts throw ClassCastException.
	 */
	public void removeSurfaceCallBack(Message msg) {
		((NvrFourChannelResponseExcuter) info.executer).removeSurfaceCallBack((NvrFourChannelPlayBean) msg.obj);
	}
}
