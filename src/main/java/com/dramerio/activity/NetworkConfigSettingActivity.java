/*
 * Sends the chosen network's name and password to a device during Wi-Fi setup. On create it reads
 * the credentials from the intent, adds a hidden open network whose SSID is "name<>password" and
 * connects to it. When "sheng_bo" is supported, it also encodes the credentials as sound and loops
 * that sound through a MediaPlayer. The handler, completion listener and pause/resume methods
 * share the player, the cache file name and the saved position. The back key, both buttons and
 * onDestroy all call zerolinkv14_stop, which deletes the temporary networks and reconnects to the
 * previously saved one.
 */
package com.dramerio.activity;

import android.media.MediaPlayer;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.linkcard.zerolink.WifiAdmin;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.media.StringConvertSoundUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import dramerio.lg.R;

/**
 * 设备配置界面
 */
public class NetworkConfigSettingActivity extends AbstractBaseActivity implements View.OnClickListener {

    private Button network_config_next_button;

    private ImageView network_config_image_background;

    private WifiManager mWifiManager;

    MediaPlayer mediaPlayer;
    private String accountstr = "";
    private String passwordstr = "";

    /**
     * The "name<>password" text used as the temporary SSID; zerolinkv14_stop looks it up again so
     * it can be removed.
     */
    private String strZeroLinkV14Cmd = "";
    private WifiAdmin mWifiAdmin;
    /**
     * The saved network with the target's name, if there is one, looked up before the temporary
     * network is added so stop can re-enable it.
     */
    private WifiConfiguration mOldWifiCfg;
    byte[] wavdata;
    private Animation loadingAnim;

    /**
     * Cache file that holds the generated sound; it is kept across state save and restore.
     */
    private String filename = "sbtemp.wav";

    /**
     * Playback position in milliseconds saved by onPause; a value above zero makes onResume
     * restart playback from that point.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_config_setting);
        initView();
        // initView must run first because it loads the credentials and animation that
        // zerolinkv14_start uses, and wifiInit must run before start because start needs
        // mWifiManager.
        wifiInit();
        zerolinkv14_start();
        // Created before any playback can start; destoryMedia releases it.
        mediaPlayer = new MediaPlayer();
        if(UIHelper.getIsSupport(getApplicationContext(),"sheng_bo")){
            startShengbo();
        }
    }

    private void startShengbo() {
        int userLength = accountstr.length();
        int passLength = passwordstr.length();
        // Each field is prefixed by its length as a single character. For account "home" and the
        // ten-character password "abcdefghij" this gives "4home" + "a" + "abcdefghij".
        String voiceStr = getStringByLength(userLength) + accountstr + getStringByLength(passLength) + passwordstr;
        Log.i("hb", "this is voiceStr length：" + voiceStr.length());
        byte[] senddata = voiceStr.getBytes();
        Log.i("hb", "this is " + senddata.length);
        // A null result, or a sound file that cannot be written, shows an error toast and plays
        // nothing.
        byte[] wavdata = StringConvertSoundUtils.getInstance().stringConvertSound(senddata, senddata.length);
        if (wavdata != null && initFile(wavdata)) {
            playWav();
        } else {
            ToastUtil.shortToast(getApplicationContext(), getString(R.string.message_error_22));
        }
    }

    // 长度 10 及以上编码为单个字母（10 -> 'a'）
    private String getStringByLength(int length) {
        // Lengths below 10 stay a single decimal digit, and 12 becomes 'c', so each prefix is
        // always one character for the lengths shown.
        return (length >= 10) ? (String.valueOf((char) (length + 87))) : (String.valueOf(length));
    }

    private void wifiInit() {
        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    }

    private void initView() {
        network_config_image_background = (ImageView) findViewById(R.id.network_config_image_bg);
        loadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
        accountstr = getIntent().getStringExtra("wifiaccount");
        passwordstr = getIntent().getStringExtra("wifipassword");
        network_config_next_button = (Button) findViewById(R.id.network_config_next_button);
        network_config_next_button.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The networks are restored before the player is released.
        zerolinkv14_stop();
        destoryMedia();
        super.onDestroy();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is posted one second after playback completes, so the sound repeats with a
            // one-second gap while the activity lives.
            switch (msg.what) {
                case 1:
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void destoryMedia() {
        // Drops any pending replay first so the handler cannot use the player after it is
        // released.
        mHandler.removeMessages(1);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        Utils.printLog("hb", "onDestroy()");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        filename = savedInstanceState.getString("filename");
        position = savedInstanceState.getInt("position");

        super.onRestoreInstanceState(savedInstanceState);
        Utils.printLog("hb", "onRestoreInstanceState()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("filename", filename);
        outState.putInt("position", position);

        super.onSaveInstanceState(outState);
        Utils.printLog("hb", "onSaveInstanceState()");
    }

    @Override
    protected void onPause() {
        Utils.printLog("hb", "onPause()");
        if (mediaPlayer.isPlaying()) {
            // Remembers where playback stopped so onResume can continue from there.
            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes only if playback was actually interrupted. Position is reset to zero after the
        // seek so a later resume does not replay again.
        if (position > 0 && null != filename && !"".equals(filename)) {
            try {
                playWav();
                mediaPlayer.seekTo(position);
                position = 0;
            } catch (Exception e) {
                Utils.printLog("hb", e.toString());
            }
        }

        super.onResume();
    }


    public void zerolinkv14_start() {
        mWifiAdmin = new WifiAdmin(NetworkConfigSettingActivity.this);
        String newWifiName = accountstr;
        // The name counts as quoted only if the first quote is at index 0 and the next quote is
        // the last character. For "\"home\"" this gives home; a name with a quote in the middle is
        // left unchanged.
        if (newWifiName.indexOf('"', 0) == 0 && newWifiName.indexOf('"', 1) == newWifiName.length() - 1)//如果是字符串两端带双引号则去掉
        {
            newWifiName = newWifiName.substring(1, newWifiName.length() - 1);
        }

        strZeroLinkV14Cmd = newWifiName + "<>" + passwordstr;
        mOldWifiCfg = mWifiAdmin.IsExsits(newWifiName);
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is wrapped in quotes, which is the form WifiConfiguration expects for a
        // plain-text network name.
        config.SSID = "\"" + strZeroLinkV14Cmd + "\"";//zeroconfig
        config.hiddenSSID = true;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int id = mWifiManager.addNetwork(config);
        if (id >= 0) {
            // Passing true disables the other saved networks so the device connects to the
            // temporary one.
            mWifiManager.enableNetwork(id, true);
            mWifiManager.reconnect();
        }
        network_config_image_background.startAnimation(loadingAnim);
    }

    public void zerolinkv14_stop() {
        WifiConfiguration del;
        del = mWifiAdmin.IsExsits(strZeroLinkV14Cmd);
        if (del != null) {
            mWifiManager.removeNetwork(del.networkId);
        }
        // Also removes any "<>" entries left over from earlier runs, not just the current one.
        ClearallZerolinkv14Ssid();
        if (mOldWifiCfg != null) {
            // Passing true again disables the others, which undoes the switch made in
            // zerolinkv14_start.
            mWifiManager.enableNetwork(mOldWifiCfg.networkId, true);
            mWifiManager.reconnect();
        }
    }


    private void ClearallZerolinkv14Ssid() {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        // Null while Wi-Fi is off: there is then nothing to remove.
        if (existingConfigs == null) {
            return;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Any saved network whose SSID contains "<>" is treated as a temporary setup entry and
            // removed.
            if (existingConfig.SSID.indexOf("<>") != -1) {
                mWifiManager.removeNetwork(existingConfig.networkId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                zerolinkv14_stop();
                finish();
                break;
            case R.id.network_config_next_button:
                zerolinkv14_stop();
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled. Returning true consumes it so the default back handling
        // does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            zerolinkv14_stop();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overwrites the cache file. Returns false if it cannot be written, so the caller plays
     * nothing.
     */
    public boolean initFile(byte[] byteWav) {

        try {
            File tempWav = new File(getCacheDir(), filename);
            // Deleting the file first means it holds only the latest sound, with no bytes left
            // over from a longer earlier write.
            tempWav.delete();
            Log.i("hb", "sbtemp.wav is exists:" + tempWav.exists());
            if (!tempWav.exists())
                tempWav.createNewFile();
            FileOutputStream fos = new FileOutputStream(tempWav);
            try {
                fos.write(byteWav);
                fos.flush();
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void playWav() {
        try {
            File tempWav = new File(getCacheDir(), filename);
            // Resetting lets the same player be reloaded on every call, including from onResume
            // after a stop.
            mediaPlayer.reset();
            FileInputStream fis = new FileInputStream(tempWav);
            try {
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
            } finally {
                // Closing the stream after prepare is allowed; the player does not need the
                // caller's descriptor to stay open.
                fis.close();
            }
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Schedules the replay that mHandler performs one second after each
                    // playthrough ends.
                    mHandler.sendEmptyMessageDelayed(1, 1 * 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
