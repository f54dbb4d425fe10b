/*
 * Hosts the app's four-tab home screen and its push-message wiring. Checking a radio button runs
 * onCheckedChanged. In one fragment transaction it creates or shows the fragment for that tab's
 * tag and hides the others, so each tab's fragment is built once and then reused. onCreate
 * registers MyReceiver to toggle a red badge button and schedules the push bind and the push
 * on/off switch one second later. It may also start a user-info fetch through UIhandler that
 * retries every second until it gets a result. onResume switches to the message tab once when the
 * cached "messageContext" flag is set.
 */
package com.dramerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.tallanor.client.sdk.JUserInfo;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.CommonFunction;
import com.dramerio.common.ConfigHelper;
import com.dramerio.common.Constant;
import com.dramerio.common.Utils;
import com.dramerio.fragment.BaseFragment;
import com.dramerio.fragment.DeviceFragment;
import com.dramerio.fragment.MessageFragment;
import com.dramerio.fragment.PersonFragment;
import com.dramerio.fragment.SquareFragment;
import com.dramerio.jpush.UHttpClient;
import com.dramerio.presenter.UserInfoPresenter;

import dramerio.lg.R;

public class MainActivity extends AbstractBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private final String SELECT_VIDEO_TAG = "video";
    private final String SELECT_SQUARE_TAG = "square";
    private final String SELECT_MESSAGE_TAG = "message";
    private final String SELECT_ME_TAG = "me";

    /**
     * hideFragment walks this array, so any tab tag missing from it would never be hidden; it must
     * list the same four tags that addFragment and onCheckedChanged handle.
     */
    private final String[] Tabs = new String[]{SELECT_VIDEO_TAG, SELECT_SQUARE_TAG, SELECT_MESSAGE_TAG, SELECT_ME_TAG};

    private RadioGroup radioGroupTab;
    private RadioButton radVideo;
    private RadioButton radSquare;
    private RadioButton radMessage;
    private RadioButton radMe;
    private UserInfoPresenter uipresenter;
    private int Limit = 0;
    /**
     * Public and overwritten by UIhandler on every fetch attempt, including with null when the
     * fetch returns nothing.
     */
    public JUserInfo personalInfo = null;

    private CacheManager mcachemanager;
    //JPush
    private BroadcastReceiver broadcastreciver;
    /**
     * Red badge that MyReceiver shows for new push messages; it is hidden again when the message
     * tab is selected.
     */
    private Button buttonred;
    String registrationID;
    String meta_data_key;
    /**
     * Appended to the package name to form the broadcast action MyReceiver listens for, so a
     * sender must build the same string to reach this activity.
     */
    public static final String MainActivityRecever = ".MainActivity.MyReceiver";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView checks the video tab, which fires onCheckedChanged and adds the first fragment
        // before the receiver and cache are set up.
        initView();
        initJPushReceiver();
        mcachemanager = new CacheManager(this);
        // The intent extra becomes the message code. Only 1 starts the user-info fetch; a missing
        // extra gives 0, which UIhandler has no case for and ignores.
        UIhandler.sendEmptyMessage(getIntent().getIntExtra("ISGETUSERINFO", 0));
    }

    /**
     * 消息绑定和按钮初始化
     */
    private void initJPushReceiver() {
        buttonred = (Button) findViewById(R.id.bt);
        broadcastreciver = new MyReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(this.getPackageName() + MainActivityRecever);
        // Registered here and unregistered in onDestroy, so the badge reacts to broadcasts only
        // while this activity exists.
        registerReceiver(broadcastreciver, intentfilter); // 注册 Receiver
        requestBind();
    }

    /**
     * 发送绑定请求
     */
    private void requestBind() {
        // Waits one second on the main thread before reading the registration ID and app key. The
        // network bind is then handed to a new thread so the HTTP request does not run on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                registrationID = JPushInterface.getRegistrationID(getApplicationContext());
                ApplicationInfo appInfo = null;
                meta_data_key = null;
                try {
                    appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                } catch (Exception e) {
                }
                // If the package info lookup throws, appInfo stays null, the key stays null and no
                // bind request is sent.
                if (appInfo != null)
                    meta_data_key = appInfo.metaData.getString("JPUSH_APPKEY");

                if (null != meta_data_key) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.printLog("hb==jpush", "消息绑定：" + registrationID + "==" + meta_data_key);
                            CacheManager mcachemanager = new CacheManager(MainActivity.this);
                            // The bind identifies the user by the cached "loginUserName", or by an
                            // empty string when nothing is stored.
                            String userPhone = mcachemanager.getStringValue("loginUserName", "");
                            String result = new UHttpClient(MainActivity.this).requestBind(registrationID, userPhone, meta_data_key);
                            Utils.printLog("hb==jpush", "消息绑定：" + result);
                        }
                    }).start();
                }

                // A positive "message" value in the "tallanor" preferences turns push off. Zero or
                // below initialises and resumes it. This runs whether or not the bind was sent.
                int message = ConfigHelper.getSharePreInt(MainActivity.this, "tallanor", "message");
                if (message <= 0) {
                    JPushInterface.init(getApplicationContext());
                    JPushInterface.resumePush(getApplicationContext());
                } else
                    JPushInterface.stopPush(getApplicationContext());
            }
        }, 1000);
    }

    /**
     * 初始化view
     */
    private void initView() {
        radioGroupTab = (RadioGroup) findViewById(R.id.device_tabs);
        radioGroupTab.setOnCheckedChangeListener(this);
        radVideo = (RadioButton) findViewById(R.id.radioVideo);
        radSquare = (RadioButton) findViewById(R.id.radioSquare);
        radMessage = (RadioButton) findViewById(R.id.radioMessage);
        radMe = (RadioButton) findViewById(R.id.radioMe);
        radVideo.setChecked(true);
    }

    /**
     * 当前需要添加的fragment
     *
     * @param ft               事务
     * @param currentSelectTag 选中键
     */
    private void addFragment(FragmentTransaction ft, String currentSelectTag) {
        // A known tag reuses its fragment and only shows it if hidden. An unknown tag builds the
        // matching fragment, adds it under that tag and puts the transaction on the back stack.
        // Example: the first tap on the message tab creates MessageFragment; a later tap finds it
        // by tag and shows it again.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(currentSelectTag);
        if (fragment == null) {
            if (currentSelectTag.equals(SELECT_VIDEO_TAG)) {
                fragment = new DeviceFragment();
            } else if (currentSelectTag.equals(SELECT_SQUARE_TAG)) {
                fragment = new SquareFragment();
            } else if (currentSelectTag.equals(SELECT_MESSAGE_TAG)) {
                fragment = new MessageFragment();
            } else if (currentSelectTag.equals(SELECT_ME_TAG)) {
                fragment = new PersonFragment();
            }
            ft.add(R.id.fragment_content, fragment, currentSelectTag); // 第一次初始化
            ft.addToBackStack(currentSelectTag);
        } else {
            if (fragment.isHidden()) {
                ft.show(fragment);
            }
        }
    }

    /**
     * 隐藏fragment
     *
     * @param ft               事务
     * @param currentSelectTag 选中键
     */
    private void hideFragment(FragmentTransaction ft, String currentSelectTag) {
        // Hides the other tabs not yet hidden in the same transaction as the add or show, so only
        // one tab is visible after commit.
        for (int i = 0; i < Tabs.length; i++) {
            if (Tabs[i].equals(currentSelectTag) == false) {
                BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(Tabs[i]);
                // Fragments that are already hidden are skipped, so the transaction carries no
                // redundant hide operations.
                if (fragment != null && !fragment.isHidden()) {
                    ft.hide(fragment);
                }
            }
        }
    }

    /**
     * Brings the four radio buttons in line with the chosen tag; an empty or unknown tag leaves
     * them unchanged. Selecting the message tab also hides the red badge.
     */
    private void setCurrentSelect(String currentSelect) {
        if (TextUtils.isEmpty(currentSelect) == false) {
            if (currentSelect.equals(SELECT_VIDEO_TAG)) {
                radVideo.setChecked(true);
                radSquare.setChecked(false);
                radMessage.setChecked(false);
                radMe.setChecked(false);
            } else if (currentSelect.equals(SELECT_SQUARE_TAG)) {
                radSquare.setChecked(true);
                radMe.setChecked(false);
                radMessage.setChecked(false);
                radVideo.setChecked(false);
            } else if (currentSelect.equals(SELECT_MESSAGE_TAG)) {
                radMessage.setChecked(true);
                radVideo.setChecked(false);
                radSquare.setChecked(false);
                radMe.setChecked(false);
                if (null != buttonred) {
                    buttonred.setVisibility(View.GONE);
                }
            } else if (currentSelect.equals(SELECT_ME_TAG)) {
                radMe.setChecked(true);
                radVideo.setChecked(false);
                radSquare.setChecked(false);
                radMessage.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Runs for every check change, including the ones made in code by initView and
        // initIsClickPushMessage.
        FragmentTransaction ft = fm.beginTransaction();
        // An id outside the four buttons falls back to the video tab.
        String currentSelectTag = SELECT_VIDEO_TAG;
        switch (checkedId) {
            case R.id.radioVideo:
                currentSelectTag = SELECT_VIDEO_TAG;
                break;
            case R.id.radioSquare:
                currentSelectTag = SELECT_SQUARE_TAG;
                break;
            case R.id.radioMessage:
                currentSelectTag = SELECT_MESSAGE_TAG;
                break;
            case R.id.radioMe:
                currentSelectTag = SELECT_ME_TAG;
                break;
        }
        // The add or show comes first and hideFragment skips the selected tag, so the selected tab
        // is never hidden by the same commit.
        addFragment(ft, currentSelectTag);
        hideFragment(ft, currentSelectTag);
        setCurrentSelect(currentSelectTag);
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int nKeyCode = event.getKeyCode();
            // Back is consumed and replaced by an exit confirmation. Only the Exit button calls
            // AppExit; Cancel gets no listener. Returning true keeps the default back handling
            // from finishing the activity.
            if (nKeyCode == KeyEvent.KEYCODE_BACK) {
                CommonFunction.ShowDialogWithFinishAndAction(MainActivity.this, getString(R.string.exit_app), getString(R.string.Exit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getAppManager().AppExit(MainActivity.this);
                    }
                }, getString(R.string.Cancel), null);
                handled = true;
            } else {
                // Other keys and non-down actions keep the superclass behaviour.
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initIsClickPushMessage();
    }

    /**
     * 判断点击推送过来点击状态
     */
    private void initIsClickPushMessage() {
        // The "messageContext" flag is read once per resume and then reset to false, so a push tap
        // switches tabs on that resume only. Checking radMessage runs onCheckedChanged, which also
        // hides the badge.
        CacheManager mcachemanager = new CacheManager(context);
        boolean isClickPushMessage = mcachemanager.getBooleanValue("messageContext", false);
        if (isClickPushMessage) {
            radMessage.setChecked(true);
        }
        mcachemanager.setBooleanValue("messageContext", false);// 清空点击推送状态
    }

    public void onEvent() {

    }

    // 获取用户信息，未取到时每秒重试
    private Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    uipresenter = new UserInfoPresenter();
                    // The fetch runs on the thread that owns this handler, each time message 1
                    // arrives.
                    personalInfo = uipresenter.getUserInfo();
                    // On success each field goes both to CacheManager under its own key and to
                    // Constant.userinfo. Otherwise message 1 is posted again after 1000 ms, so
                    // with no result the fetch repeats every second until onDestroy removes it.
                    if (null != personalInfo && Limit < 2) {
                        CacheManager mcachemanager = new CacheManager(MainActivity.this);
                        mcachemanager.setStringValue("useremail", personalInfo.getEmail());
                        mcachemanager.setStringValue("userhead", personalInfo.getHead());
                        mcachemanager.setStringValue("userupdatetime", personalInfo.getLastUpdateTime());
                        mcachemanager.setStringValue("useremobile", personalInfo.getMobile());
                        mcachemanager.setStringValue("usernickname", personalInfo.getNickName());
                        mcachemanager.setStringValue("userrealname", personalInfo.getRealName());
                        mcachemanager.setStringValue("userregistertime", personalInfo.getRegisterTime());
                        mcachemanager.setStringValue("usersourceip", personalInfo.getSourceIp());

                        Constant.userinfo.setUserEmail(personalInfo.getEmail());
                        Constant.userinfo.setUserRealname(personalInfo.getRealName());
                        Constant.userinfo.setUserRegistertime(personalInfo.getRegisterTime());
                        Constant.userinfo.setUserNickname(personalInfo.getNickName());
                        Constant.userinfo.setUserSourceip(personalInfo.getSourceIp());
                        Constant.userinfo.setUserMobile(personalInfo.getMobile());
                        Constant.userinfo.setUserHead(personalInfo.getHead());
                        Constant.userinfo.setUserLastupdatetime(personalInfo.getLastUpdateTime());
                        // Drops any message 1 still queued so no extra fetch runs after a success.
                        UIhandler.removeMessages(1);
                    } else {
                        UIhandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 一个广播
     *
     * @class：MyReceiver
     */
    public class MyReceiver extends BroadcastReceiver {
        /**
         * A receiver registered with registerReceiver and no handler runs on the main thread, so
         * it can change buttonred directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // mypushflag true shows the badge unless the message tab is already open.
            // False or missing hides the badge.
            boolean isReceive = intent.getExtras().getBoolean("mypushflag", false);
            if (isReceive) {
                if (radMessage.isChecked() == false) {
                    buttonred.setVisibility(View.VISIBLE);
                }
            } else {
                buttonred.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initJPushReceiver; without it the receiver would outlive
        // the activity.
        unregisterReceiver(broadcastreciver);
        // Drops any user-info retry still pending.
        UIhandler.removeMessages(1);
    }
}
