/*
 * Changes the logged-in user's password after local checks on the original, new and repeated
 * entries. The views are bound in onContentChanged, which setContentView triggers, so intView can
 * attach listeners right after it. A valid form is sent through ModifyPwdPresenter with the user
 * name from the cache, and the PwdBean reply arrives on EventBus. On success the login screen is
 * opened; on failure a non-empty error is shown and the dialog is cancelled. StatusBean events are
 * handed to login.
 */
package com.dramerio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.RegHelper;
import com.dramerio.common.UIHelper;
import com.dramerio.entity.PwdBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.ModifyPwdPresenter;

import dramerio.lg.R;

public class PersonChangePasswordActivity extends AbstractBaseActivity {
    EditText password;
    EditText repeat_password;
    EditText original_password;
    private Button complete_button;
    private String passwordString;
    private ModifyPwdPresenter modifyPwdPresenter;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs during setContentView, before intView uses these fields.
        password = (EditText) findViewById(R.id.person_change_password_password);
        repeat_password = (EditText) findViewById(R.id.person_change_password_repeat_password);
        complete_button = (Button) findViewById(R.id.person_change_password_button);
        original_password = (EditText) findViewById(R.id.person_change_password_original_password);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_change_password);
        intView();
        initData();
    }

    private void initData() {
        modifyPwdPresenter = new ModifyPwdPresenter();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(PwdBean pwdBean) {
        // On success LoginActivity is started; this screen is not finished and no dialog is
        // cancelled here.
        if (pwdBean.isSuccess) {
            Intent intent = new Intent(PersonChangePasswordActivity.this,
                    LoginActivity.class);
            startActivity(intent);
        } else {
            // An empty errormsg shows nothing and leaves any dialog open.
            if ("".equals(pwdBean.errormsg) == false) {
                showErrorDetail(pwdBean.errorCode, pwdBean.errormsg);
                cancelDialog();
            }
        }
    }


    private void intView() {
        // All three fields behave the same: the Done action hides the keyboard and is consumed,
        // and other actions return false for default handling.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hidesoftwindow(v);
                    handled = true;
                }
                return handled;
            }

        });
        repeat_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hidesoftwindow(v);
                    handled = true;

                }
                return handled;
            }

        });
        original_password
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            hidesoftwindow(v);
                            handled = true;
                        }
                        return handled;
                    }
                });

        complete_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All three entries are trimmed, so leading or trailing spaces are dropped before
                // checks and sending.
                passwordString = password.getText().toString().trim();
                String original_passwordString = original_password.getText()
                        .toString().trim();
                String repeat_passwordString = repeat_password.getText()
                        .toString().trim();
                String error = null;
                // The checks run in order and only the first failure is reported: original format,
                // then new format, then whether the repeat matches.
                if (!RegHelper.isPassword(original_passwordString)) {
                    error = getString(R.string.message_error_9);
                } else if (!RegHelper.isPassword(passwordString)) {
                    error = getString(R.string.message_error_6);
                } else if (!repeat_passwordString.equals(passwordString)) {
                    error = getString(R.string.message_error_7);
                }
                if (error == null) {
                    // The user name comes from the cache key loginUserName, defaulting to an empty
                    // string.
                    new CacheManager(PersonChangePasswordActivity.this);
                    modifyPwdPresenter.modifyPwd(CacheManager.getStringValue("loginUserName", ""), original_passwordString, passwordString);
                } else {
                    UIHelper.ToastMessage(PersonChangePasswordActivity.this,
                            error);

                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 关闭软键盘
    public void hidesoftwindow(View v) {
        // Hides the keyboard for the window holding the given view, with no flags.
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Status events are delegated to the base class's login handling.
     */
    public void onEventMainThread(StatusBean statusBean) {
        login(statusBean);
    }
}
