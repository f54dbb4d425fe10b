/*
 * Runs the email sign-up screen. The submit button checks the trimmed email and password locally,
 * shows a progress dialog and passes both values to RegisterPresenter.registerByEmail. The
 * server's answer comes back as a RegisterBean event, which closes the dialog and then either
 * finishes the host activity with a success toast or shows the error through the host, which must
 * be an AbstractBaseActivity. Event registration happens in initData during onCreateView and is
 * undone in onDestroy, so a result can only arrive between those two calls.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.RegisterClauseActivity;
import com.dramerio.common.RegHelper;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.Utils;
import com.dramerio.entity.RegisterBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.RegisterPresenter;

import dramerio.lg.R;

public class RegisterByEmailFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imgBack;
    private Button btnSubmit;
    private EditText etEmail;
    private EditText etPwd;

    private RegisterPresenter registerPresenter;

    public static RegisterByEmailFragment newInstance() {
        RegisterByEmailFragment fragment = new RegisterByEmailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_register_email, container, false);
        initView();
        initData();
        return view;
    }

    private void initView() {
        etPwd = (EditText) view.findViewById(R.id.etPwd);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        // The fragment itself handles clicks on the back image, the submit button and the rules
        // link, and onClick tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        TextView tvRegisterRule = (TextView) view.findViewById(R.id.tvRegisterRule);
        tvRegisterRule.setOnClickListener(this);
    }

    private void initData() {
        registerPresenter = new RegisterPresenter();
        // Registers without an isRegistered check; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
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
                    // The dialog opens only after the local checks pass, so invalid input never
                    // shows it, and onEventMainThread closes it.
                    showDialog(false);
                    submitRegisterInfo();
                }
                break;
            case R.id.tvRegisterRule:
                Intent intent = new Intent(getActivity(), RegisterClauseActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void back() {
        // Back closes the whole host activity, not just this fragment.
        activity.finish();
    }

    /**
     * 检查邮箱、密码是否是空
     * 和邮箱的合法性
     */
    private boolean checkRegisterInfo() {
        // The checks run in order and only the first failure shows a toast, so a blank email gives
        // error_16 even if the password is blank too. Because values are trimmed, whitespace alone
        // counts as empty. Only the email's format is checked; any password that is not blank
        // passes.
        boolean result = false;
        String str_etEmail = etEmail.getText().toString().trim();
        String str_etPwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(str_etEmail)) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_16));
        } else if (!RegHelper.isEmail(str_etEmail)) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_10));
        } else if (TextUtils.isEmpty(str_etPwd)) {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_3));
        } else {
            result = true;
        }

        return result;
    }

    private void submitRegisterInfo() {
        // Reads and trims the fields again, giving the same strings checkRegisterInfo accepted.
        registerPresenter.registerByEmail(etEmail.getText().toString().trim(), etPwd.getText().toString().trim());
    }

    public void onEventMainThread(RegisterBean bean) {
        // Closes the submit dialog whatever the outcome.
        cancelDialog();
        Utils.printLog("hb", "RegisterFragment--eventbus--post--用户邮箱注册状态：" + bean.isSuccess);
        if (!bean.isSuccess) {
            ((AbstractBaseActivity) activity).showErrorDetail(bean.errorCode, bean.errorMessage);
        } else {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_register_complete_4));
            getActivity().finish();
        }
    }
}
