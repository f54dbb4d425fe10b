/*
 * Groups the views and connection values one playback tile needs, keyed by channelIndex; it only
 * holds references and has no logic.
 */
package com.dramerio.entity;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class NvrFourChannelPlayBean {
    public SurfaceView surfaceView;
    public String deviceSn;
    public String token;
    public  int rate;
    public int channelIndex;
    public ProgressBar progressBar;
    public ImageView imgOffline;
    public ImageView imageView;
    public boolean isOnLine;
}
