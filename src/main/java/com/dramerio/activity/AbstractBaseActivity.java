/*
 * Base activity for the app's screens. onCreate applies the saved language before super.onCreate,
 * registers the screen with AppManager, creates the fragment manager and a CacheManager, and
 * configures the shared ClientModel. The lifecycle hooks forward pause and resume to JPush and
 * Umeng analytics. Resume and configuration changes apply the language again. Subclasses also get
 * progress dialog helpers, back-key handling that pops fragments first, and error and login
 * helpers that turn SDK error codes into toasts or a jump to LoginActivity.
 */
package com.dramerio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.AYClientSDKCallBack;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.Constant;
import com.dramerio.common.LocalHelper;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.StatusBean;
import com.dramerio.xview.xdialog.DialogProgress;
import com.umeng.analytics.MobclickAgent;

import dramerio.lg.R;

/**
 * Base for every screen. It applies the language, registers with AppManager, and gives the shared
 * ClientModel the application context and the OEM key.
 */
public class AbstractBaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate and null before that.
     */
    public Context context = null;
    public static final String INTENT_PARAMETER_TYPE = "TYPE";
    public static final String INTENT_PARAMETER_DATA = "DATA";
    /**
     * Holds the most recently created progress dialog. cancelDialog acts only on this one.
     */
    protected DialogProgress dialogProgress;
    public CacheManager mcacheManager;
    public FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate so that resources loaded during creation
        // use the chosen locale.
        initLanguage();
        super.onCreate(savedInstanceState);
        context = this;
        // Must be called before any setContentView. Subclasses call setContentView only after
        // super.onCreate returns, which keeps this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Added here and taken out in onDestroy through finishActivityNoFinish.
        AppManager.getAppManager().addActivity(this);
        fm = getSupportFragmentManager();
        mcacheManager = new CacheManager(this);
        String oem_key = UIHelper.getApp_oem_key(getApplicationContext());
        // ClientModel is a singleton that outlives every screen, so it gets the application context
        // (it only sends broadcasts with it), not this activity. The OEM key is set again each time.
        ClientModel.getClientModel().SetContext(getApplicationContext());
        Utils.printLog("dd", "当前手机型号：" + android.os.Build.MODEL);
        ClientModel.getClientModel().SetOemKey(oem_key);
        // Each model string listed below sets the ClientModel blacklist flag to 1, and every other
        // model sets it to 0. The flag is written again each time any screen is created.
        switch (android.os.Build.MODEL) {
            case "HM 2":
            case "HM NOTE 1S":
            case "HM 2LTE-CT":
            case "Redmi Note 3":
            case "MX5":
            case "MEIZU MX5":
                ClientModel.getClientModel().setBlackList(1);
                break;
            default:
                ClientModel.getClientModel().setBlackList(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that is still showing, so it is not left attached to a
        // window that is going away.
        cancelDialog();
        AppManager.getAppManager().finishActivityNoFinish(this);
        // Requests a collection after each destroy. It is requested again on every pause.
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(AbstractBaseActivity.this);
        MobclickAgent.onPause(AbstractBaseActivity.this);
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(AbstractBaseActivity.this);
        MobclickAgent.onResume(AbstractBaseActivity.this);
        initLanguage();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when no dialog was ever created or when it is already hidden.
     */
    public void cancelDialog() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    /**
     * Each call makes a new DialogProgress and overwrites dialogProgress. The text is the
     * localized loading string.
     */
    public void showDialog(boolean isOnTouch) {
        dialogProgress = new DialogProgress(this);
        dialogProgress.setMsg(getResources().getString(R.string.loading));
        // true lets a touch outside the dialog dismiss it; false keeps the dialog until
        // cancelDialog is called.
        setDialogIsOnTouch(isOnTouch);
        dialogProgress.show();
    }

    /**
     * Same as the other showDialog, but with text supplied by the caller.
     */
    public void showDialog(boolean isOnTouch, String msg) {
        dialogProgress = new DialogProgress(this);
        dialogProgress.setMsg(msg);
        setDialogIsOnTouch(isOnTouch);
        dialogProgress.show();
    }

    private void setDialogIsOnTouch(boolean isOnTouch) {
        if (dialogProgress != null) {
            dialogProgress.setCanceledOnTouchOutside(isOnTouch);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On key-down of back, one fragment back-stack entry is popped if any exist; otherwise the
        // screen finishes. Returning true stops the default back handling. For example, with two
        // entries the first back press pops one and the screen stays.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_BACK:
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Error code 6 shows net_work_is_bad. AY_ACCESS_REPLACE shows login_out_fail and opens the
     * login screen. Any other code shows the message given, or nothing when that message is null
     * or empty.
     */
    public void showErrorDetail(int errorCode, String errorMessage) {
        Utils.printLog("hb", "baseActivity===showMyErrorDetail" + errorCode + "=" + errorMessage);
        if (6 == errorCode) {
            showMessage(getString(R.string.net_work_is_bad));
        } else if (AYClientSDKCallBack.MessageNum.AY_ACCESS_REPLACE == errorCode) {
            showMessage(getString(R.string.login_out_fail));
            login();
        } else {
            if (errorMessage == null || "".equals(errorMessage)) {
                return;
            }
            showMessage(errorMessage);
        }
    }

    /**
     * Uses the last error code and description stored on the shared ClientModel, so it reflects
     * whichever SDK call failed most recently.
     */
    public void showErrorDetail() {
        ClientModel clientModel = ClientModel.getClientModel();
        int errorCode = clientModel.mLastErrorCode;
        String errorMessage = clientModel.mLastErrorDesc;
        showErrorDetail(errorCode, errorMessage);
    }

    /**
     * Only an invalid token or a replaced login leads to a message and the login screen. Any other
     * errorCode does nothing.
     */
    public void login(StatusBean statusBean) {
        Utils.printLog("hb", "baseActivity==login==StatusBean" + statusBean.errorCode);
        if (Constant.TOKEN_INVALID == statusBean.errorCode) {
            showMessage(getString(R.string.login_token_fail));
            login();
        } else if (AYClientSDKCallBack.MessageNum.AY_ACCESS_REPLACE == statusBean.errorCode) {
            showMessage(getString(R.string.login_out_fail));
            login();
        }
    }

    /**
     * Starts LoginActivity on top of this screen without finishing it.
     */
    public void login() {
        Intent intent = new Intent(AbstractBaseActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so neither produces a toast.
     */
    public void showMessage(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.shortToast(getApplicationContext(), errorMessage);
        }
    }

    /**
     * UIHelper.isEnglish picks en_US. Every other setting falls back to zh_CN.
     */
    public void initLanguage() {
        //初始化Language
        if (UIHelper.isEnglish(getApplicationContext())) {
            LocalHelper.changeAppLanguage(getResources(), "en_US");
        } else {
            LocalHelper.changeAppLanguage(getResources(), "zh_CN");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initLanguage();
    }
}
