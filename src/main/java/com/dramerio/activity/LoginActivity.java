/*
 * The fragment goes straight into the window content area with no layout of its own. The receiver
 * is registered in onCreate and removed in onDestroy, so it only reacts while the activity exists.
 */
package com.dramerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.tallanor.client.model.SDKError;
import com.dramerio.common.Utils;
import com.dramerio.fragment.LoginFragment;

/**
 * Hosts LoginFragment and, while alive, listens for "com.dramerio.exception" broadcasts so an SDK
 * error triggers a fresh login.
 */
public class LoginActivity extends AbstractBaseActivity {

    private LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        unRegisterReceiver();
        super.onDestroy();
    }

    private void init() {
        loginFragment = LoginFragment.newInstance("","");
        // fm is inherited from the base class; replace puts the fragment into
        // android.R.id.content.
        fm.beginTransaction().replace(android.R.id.content,loginFragment).commit();
    }

    private BroadcastReceiver exceptionReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(!TextUtils.isEmpty(action)){
                // Checked again even though the filter lists only this action.
                if(action.equals("com.dramerio.exception")){
                    handleSDKException(intent);
                }
            }
        }
    };

    private void handleSDKException(Intent intent) {
        if(intent!=null){
            // A missing code reads as 0. Only NULL_POINT_EXCEPTION starts a new login; other codes
            // are ignored.
            int ERROR_CODE=intent.getIntExtra("errorCode",0);
            switch (ERROR_CODE){
                // SDK调用异常
                case SDKError.NULL_POINT_EXCEPTION:
                    Utils.printLog("hb","SDK抛出异常,需要重新登录!");
                    login();
                    break;
            }
        }
    }

    private void registerReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.dramerio.exception");
        registerReceiver(exceptionReceiver,intentFilter);
    }

    private void unRegisterReceiver(){
        if(exceptionReceiver!=null)
            unregisterReceiver(exceptionReceiver);
    }
}
