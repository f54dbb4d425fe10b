/*
 * Adds to the request callbacks a hook that NvrFourChannelResponseHandler calls with the play bean
 * of a quit channel.
 */
package com.dramerio.network;

import com.dramerio.entity.NvrFourChannelPlayBean;

/**
 * Executer of the four-channel NVR preview, which also drops a tile's surface callback when that
 * channel is quit.
 */
public interface NvrFourChannelResponseExcuter extends ResponseExecuter {
	void removeSurfaceCallBack(NvrFourChannelPlayBean playBean);
}
