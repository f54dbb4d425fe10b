/*
 * Starts and stops live playback for a whole list of NVR channel beans in one call.
 */
package com.dramerio.model;

import com.dramerio.entity.NvrFourChannelPlayBean;

import java.util.List;

public interface INvrFourChannelRealTimePlayModel {
	public void livePlay(List<NvrFourChannelPlayBean> lists);

	public void quitPlay(List<NvrFourChannelPlayBean> lists);
}
