/*
 * Runs the phone sign-up screen in two round trips. Typing a phone number enables the code button;
 * pressing it checks the number, shows a progress dialog and asks GetRegisterAuthCodePresenter for
 * a code of type "phone". A successful GetRegisterAuthCodeBean starts the waitSMSHandler
 * countdown, which locks the phone field and the code button and enables submit. Submit then sends
 * the phone, password and code to RegisterPresenter, and the RegisterBean result either finishes
 * the host activity or shows the error. Both results arrive as events between the registration in
 * initData and the unregister in onDestroy, and the host must be an AbstractBaseActivity to show
 * errors.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.RegisterByEmailActivity;
import com.dramerio.activity.RegisterClauseActivity;
import com.dramerio.common.RegHelper;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.Utils;
import com.dramerio.entity.GetRegisterAuthCodeBean;
import com.dramerio.entity.RegisterBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.GetRegisterAuthCodePresenter;
import com.dramerio.presenter.RegisterPresenter;

import dramerio.lg.R;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvRegisterRule;
    private Button btnSubmit;
    private Button btnGetCode;
    private EditText etAuthCode;
    private EditText etPhone;
    private EditText etPwd;
    private TextView tvEmailRegister;

    private RegisterPresenter registerPresenter;
    private GetRegisterAuthCodePresenter getRegisterAuthCodePresenter;
    /**
     * Number of countdown ticks; ticks are posted 1000 ms apart, so the whole countdown takes
     * about one minute.
     */
    private static final int WAIT_INT = 60;
    /**
     * Shared across ticks; because it returns to 60 when a countdown ends, each later successful
     * code request counts down from 60 again.
     */
    private int waitTime = WAIT_INT;
    /**
     * Each message lowers waitTime and reposts itself until waitTime drops below 0. From 60, the
     * button reads 59 down to 0 over about 60 seconds. The next tick resets waitTime to 60 and
     * re-enables the button and the phone field.
     */
    private Handler waitSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitTime--;
            if (waitTime < 0) {
                waitTime = WAIT_INT;
                // Re-enables the button without checking the phone text; the phone field was
                // locked during the countdown, so it still holds the number the code was sent to.
                btnGetCode.setEnabled(true);
                etPhone.setEnabled(true);
                btnGetCode.setText(getString(R.string.message_forget_password_validate_5));
            } else {
                btnGetCode.setEnabled(false);
                etPhone.setEnabled(false);
                // Submit is first enabled here, on the first tick after a code was sent, and
                // nothing in this class disables it again.
                btnSubmit.setEnabled(true);
                btnGetCode.setText(waitTime + getString(R.string.message_register_validate_5));
                // Reposting keeps the chain going; it stops only through the waitTime < 0 branch
                // or removeCallbacksAndMessages in onDestroy.
                waitSMSHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_register_phone, container, false);

        initView();
        initData();
        return view;
    }

    private void initView() {
        etPwd = (EditText) view.findViewById(R.id.etPwd);
        etAuthCode = (EditText) view.findViewById(R.id.etAuthCode);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        btnGetCode = (Button) view.findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(this);
        tvRegisterRule = (TextView) view.findViewById(R.id.tvRegisterRule);
        tvRegisterRule.setOnClickListener(this);
        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        tvEmailRegister = (TextView) view.findViewById(R.id.tvEmailRegister);
        tvEmailRegister.setOnClickListener(this);

        // Both buttons start disabled: the code button waits for the text watcher to see a phone
        // number that is not blank, and submit waits for the countdown.
        btnSubmit.setEnabled(false);
        btnGetCode.setEnabled(false);
        etPhone.addTextChangedListener(new EditChangedListener());
    }

    private void initData() {
        registerPresenter = new RegisterPresenter();
        getRegisterAuthCodePresenter = new GetRegisterAuthCodePresenter();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending ticks so that no queued message runs after destruction, where getString on
        // a detached fragment would throw IllegalStateException.
        waitSMSHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                back();
                break;
            case R.id.btnSubmit:
                if (checkRegisterInfo()) {
                    showDialog(false);
                    submitRegisterInfo();
                }
                break;
            case R.id.tvRegisterRule:
                Intent intent = new Intent(getActivity(), RegisterClauseActivity.class);
                startActivity(intent);
                break;
            case R.id.btnGetCode:
                // The dialog opens only for a number that passes checkPhoneInfo; onEventMainThread
                // for GetRegisterAuthCodeBean closes it.
                if (checkPhoneInfo()) {
                    showDialog(false);
                    getRetisterCode();
                }
                break;
            case R.id.tvEmailRegister:
                Intent intentRe = new Intent(activity, RegisterByEmailActivity.class);
                startActivity(intentRe);
                // Opens the email sign-up screen with a custom transition; this activity is not
                // finished, so it stays open underneath.
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            default:
                break;
        }
    }

    private void back() {
        activity.finish();
    }

    /**
     * 检查手机号码的合法性
     */
    private boolean checkPhoneInfo() {
        boolean result = false;
        String str_etPhone = etPhone.getText().toString().trim();

        // A blank number after trimming gives error_16, and a number RegHelper.isCellphone rejects
        // gives error_19; only one toast is shown.
        if (TextUtils.isEmpty(str_etPhone)) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_16));
        } else if (!RegHelper.isCellphone(str_etPhone)) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_19));
        } else {
            result = true;
        }

        return result;
    }


    /**
     * 检查手机号码、验证码、密码是否是空
     * 和手机号码的合法性
     */
    private boolean checkRegisterInfo() {
        boolean result = false;
        checkPhoneInfo();
        String str_etPwd = etPwd.getText().toString().trim();
        String str_etAuthCode = etAuthCode.getText().toString().trim();
        // The password is checked before the code, so with both blank only the password message
        // error_3 appears.
        if (TextUtils.isEmpty(str_etPwd)) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_3));
        } else if (TextUtils.isEmpty(str_etAuthCode)) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_18));
        } else {
            result = true;
        }

        return result;
    }

    private void submitRegisterInfo() {
        registerPresenter.register(etPhone.getText().toString().trim(), etPwd.getText().toString().trim(), etAuthCode.getText().toString().trim());
    }

    private void getRetisterCode() {
        // Sends the trimmed number, the same string checkPhoneInfo accepted.
        getRegisterAuthCodePresenter.getRegisterCode(etPhone.getText().toString().trim(), "phone");
    }

    public void onEventMainThread(GetRegisterAuthCodeBean bean) {
        cancelDialog();
        Utils.printLog("hb", "RegisterFragment--eventbus--post--获取注册验证码状态：" + bean.isSuccess);
        ToastUtil.shortToast(getActivity(), "" + bean.isSuccess);
        if (bean.isSuccess) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_forget_password_validate_6));
            // The first tick fires after one second and shows 59, so the countdown starts only
            // once the server confirms the code was sent. A failure leaves the code button enabled
            // for another try.
            waitSMSHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            ((AbstractBaseActivity) activity).showErrorDetail(bean.errorCode, bean.errorMessage);
        }
    }

    public void onEventMainThread(RegisterBean bean) {
        // Closes the dialog opened by submit before showing either outcome.
        cancelDialog();
        Utils.printLog("hb", "RegisterFragment--eventbus--post--用户注册状态：" + bean.isSuccess);
        if (!bean.isSuccess) {
            ((AbstractBaseActivity) activity).showErrorDetail(bean.errorCode, bean.errorMessage);
        } else {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_register_complete_4));
            getActivity().finish();
        }
    }

    /**
     * Keeps the code button in step with the phone text. beforeTextChanged sees the old text,
     * afterTextChanged sees the new text, and the after call comes last, so the final state
     * follows the new text. Typing the first digit into an empty field disables and then enables
     * the button; deleting the last digit enables and then disables it.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
            Utils.printLog("hb", "beforeTextChanged：" + s);
            if (s == null || "".equals(s.toString().trim())) {
                btnGetCode.setEnabled(false);
            } else {
                btnGetCode.setEnabled(true);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            Utils.printLog("hb", "onTextChanged：" + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            temp = s;
            Utils.printLog("hb", "afterTextChanged：" + s);
            // While the countdown has the phone field disabled, no edits arrive, so this cannot
            // re-enable the code button early.
            if (s == null || "".equals(s.toString().trim())) {
                btnGetCode.setEnabled(false);
            } else {
                btnGetCode.setEnabled(true);
            }
        }
    }
}
