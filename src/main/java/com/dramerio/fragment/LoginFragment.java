/*
 * Runs the login screen: it fills the username from CacheManager, checks the input when the login
 * button is tapped, then calls showDialog and passes the credentials to a UserPresenter. The
 * result comes back later as a UserBean event through EventBus, which onEventMainThread handles by
 * closing the dialog and then either caching the username and opening MainActivity or asking the
 * host activity for its error view. The subscription is registered while the view is created and
 * removed in onDestroy. The register and forgot-password links each open their own activity with
 * the same transition animation.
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
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.MainActivity;
import com.dramerio.activity.RegisterActivity;
import com.dramerio.activity.ResetPwdActivity;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.Constant;
import com.dramerio.common.RegHelper;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.UserBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.fragment.viewinterface.IUserView;
import com.dramerio.presenter.UserPresenter;

import dramerio.lg.R;

public class LoginFragment extends BaseFragment implements IUserView, View.OnClickListener {


    private EditText edtUserName;

    private EditText edtUserPwd;

    private TextView tvRegister;

    private TextView tvForgetPassword;

    private Button btnLogin;

    private UserPresenter presenter;

    /**
     * Both parameters are ignored, and the fragment is returned without an arguments bundle.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in the shared view field, because initView looks up every
        // widget from it.
        view = inflater.inflate(R.layout.activity_login, container, false);
        initView();
        // Registration comes after initView because the event handler reads edtUserName, so the
        // widgets must exist before any event can arrive.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the fragment leaves the screen.
        hideSoftInput();
    }

    /**
     * The dialog is closed whatever the outcome; a null event takes the failure branch, the same
     * as a UserBean with isLoginSuccess false.
     */
    public void onEventMainThread(UserBean event) {
        cancelDialog();
        CacheManager mcache = new CacheManager(getActivity());
        Utils.printLog("hb", "eventbus--rece--event:" + (event != null ? event.isLoginSuccess : false));
        if (event != null && event.isLoginSuccess) {

            // The username is read from the field when the event arrives, not taken from the login
            // call.
            CacheManager.setStringValue("loginUserName", edtUserName.getText().toString()
                    .trim());
            // The password is not kept: an empty value also clears one an earlier login stored.
            CacheManager.setStringValue("loginPassword", "");
            // The trimmed username is also kept in the global Constant.userlogname for use by
            // other code.
            Constant.userlogname = edtUserName.getText().toString()
                    .trim();

            gotoMain();


        } else {
            ((AbstractBaseActivity) activity).showErrorDetail();

        }
    }

    private void loginFail() {

    }


    private void gotoMain() {
        // JPush is started with the application context before the main screen opens.
        JPushInterface.init(getActivity().getApplicationContext());
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity receives Constant.GETUSERINFO under the "ISGETUSERINFO" extra.
        intent.putExtra("ISGETUSERINFO", Constant.GETUSERINFO);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onDestroy() {
        // This pairs with the register call in initData; otherwise EventBus would keep a reference
        // to this fragment after it is destroyed.
        EventBus.getDefault().unregister(LoginFragment.this);
        super.onDestroy();
    }

    private void initView() {
        ImageView iv = (ImageView)view.findViewById(R.id.imgLoginlog);
        iv.setBackgroundResource(UIHelper.getApp_logo(getActivity().getApplicationContext()));

        this.edtUserName = (EditText) view.findViewById(R.id.edtUserName);
        this.edtUserPwd = (EditText) view.findViewById(R.id.edtUserPwd);

        CacheManager mcache = new CacheManager(getActivity());
        // Both fields default to empty when nothing is cached; because a successful login stores
        // an empty password, the password field normally starts blank.
        this.edtUserName.setText(CacheManager.getStringValue("loginUserName", ""));
        this.edtUserPwd.setText(CacheManager.getStringValue("loginPassword", ""));

        this.tvRegister = (TextView) view.findViewById(R.id.tvRegister);
        this.tvRegister.setOnClickListener(this);
        this.tvForgetPassword = (TextView) view.findViewById(R.id.tvForgetPassword);
        this.tvForgetPassword.setOnClickListener(this);
        this.btnLogin = (Button) view.findViewById(R.id.btnLogin);
        this.btnLogin.setOnClickListener(this);
    }

    private void initData() {
        presenter = new UserPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                if (checkLoginInfo(this.edtUserName.getText().toString()
                        .trim(), this.edtUserPwd.getText().toString().trim())) {
                    // Both values are trimmed the same way as in the check, so the presenter gets
                    // exactly what was validated.
                    login(this.edtUserName.getText().toString().trim(), this.edtUserPwd
                            .getText().toString().trim());
                }

                break;
            case R.id.tvRegister:
                register();
                break;
            case R.id.tvForgetPassword:
                resetPwd();
                break;
            default:
                break;
        }
    }


    private void register() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void resetPwd() {
        Intent intent = new Intent(activity,
                ResetPwdActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Returns true only when neither value is empty and the username passes RegHelper.isCellphone
     * or RegHelper.isEmail. For example, "abc" with any password shows message_error_21 and
     * returns false, and an empty password shows the long toast. The password's content is not
     * checked beyond being non-empty.
     */
    private boolean checkLoginInfo(String userName, String userPwd) {
        boolean b = false;
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
            // 提示登录用户名和密码是不能为空
            Toast.makeText(activity,
                    this.getResources().getText(R.string.login_check_fail_txt),
                    Toast.LENGTH_LONG).show();
        } else if (RegHelper.isCellphone(userName)
                || RegHelper.isEmail(userName)) {
            b = true;
        } else {
            ToastUtil.shortToast(getActivity(), getString(R.string.message_error_21));
        }
        return b;
    }

    private void login(String userName, String userPwd) {
        // The dialog opened here is closed by cancelDialog in onEventMainThread on both success
        // and failure.
        showDialog(false);
        presenter.login(userName, userPwd);
    }

    @Override
    public void setUserInfo(UserBean userBean) {
    }

}
