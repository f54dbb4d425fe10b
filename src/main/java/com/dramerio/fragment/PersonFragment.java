/*
 * Builds the account settings page: when the view is created it fills in the title, the nickname
 * and a push-notification switch, and in onActivityCreated it wires each settings row to open
 * another screen, start feedback, or confirm and request logout. The switch state lives in the
 * "tallanor" shared preferences under "message": the switch writes 0 for on and 1 for off, and
 * toggling it also starts or stops JPush. The logout request goes through LogoutPresenter, and its
 * outcome arrives later as an event that either exits the app or shows the error. The nickname is
 * read from the shared Constant.userinfo both at creation and after the nickname editor returns.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tallanor.client.sdk.JUserInfo;
import com.dramerio.activity.AboutUsActivity;
import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.DeviceAddAutoActivity;
import com.dramerio.activity.LanguageActivity;
import com.dramerio.activity.PersonChangeNickNameActivity;
import com.dramerio.activity.PersonChangePasswordActivity;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.CommonFunction;
import com.dramerio.common.ConfigHelper;
import com.dramerio.common.Constant;
import com.dramerio.entity.LogoutBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.LogoutPresenter;
import com.dramerio.presenter.UserInfoPresenter;
import com.dramerio.xview.UISwitchButton;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;

import dramerio.lg.R;

/**
 * Settings screen for the logged-in user. It registers with EventBus in onCreateView (once: a
 * rebuilt view finds it registered) and unregisters in onDestroy, and it receives the logout
 * result as a LogoutBean.
 */
public class PersonFragment extends BaseFragment {

    /**
     * Log tag used only when reading the nickname throws.
     */
    private String TAG = "_PersonFragment";

    UserInfoPresenter uipresenter;
    public LogoutPresenter logoutPresenter;

    RelativeLayout version_layout;
    RelativeLayout changePassword;
    RelativeLayout person_language;
    RelativeLayout person_network_config;
    RelativeLayout person_feedback;
    RelativeLayout account;
    private Button userLogout;
    private JUserInfo personalInfo;
    private FeedbackAgent agent;

    private TextView tv_main_title;
    TextView userName;
    TextView nickname_name;
    TextView app_version;
    private UISwitchButton wiperSwitch1;


    /**
     * Both parameters are ignored, and the fragment is created without arguments.
     */
    public static PersonFragment newInstance(String param1, String param2) {
        PersonFragment fragment = new PersonFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_person, container, false);
        tv_main_title= (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(getActivity().getResources().getString(R.string.message_main_4));
        version_layout = (RelativeLayout) view.findViewById(R.id.version_layout);
        changePassword = (RelativeLayout) view.findViewById(R.id.person_change_password);
        person_language = (RelativeLayout) view.findViewById(R.id.person_language);
        person_network_config = (RelativeLayout) view.findViewById(R.id.person_network_config);
        person_feedback = (RelativeLayout) view.findViewById(R.id.person_feedback);
        account = (RelativeLayout) view.findViewById(R.id.account_layout);
        userLogout = (Button) view.findViewById(R.id.person_logout);
        nickname_name=(TextView) view.findViewById(R.id.nickname_name);
        //用户名要根据获取到的数据进行设置
        try
        {
            // Constant.userinfo is shared state set elsewhere; if it is null the call throws, and
            // the catch below logs it instead of crashing, leaving the layout's own text in place.
            // A null nickname shows two spaces rather than an empty field.
            nickname_name.setText(Constant.userinfo.getUserNickname()!=null?Constant.userinfo.getUserNickname():"  ");
        }catch (Exception e)
        {
            Log.i(TAG,"数据丢失，点击昵称奔溃问题。");
        }
        wiperSwitch1= (UISwitchButton) view.findViewById(R.id.wiperSwitch1);
        // initData creates logoutPresenter here, so it already exists when the logout button wired
        // in onActivityCreated calls Logout.
        initData();
        initSwitchButton();
        return  view;
    }
    private void initSwitchButton()
    {
        // Zero or any lower value turns the switch on, and any positive value turns it off, which
        // matches the 0 and 1 the listener writes.
        int messageItem= ConfigHelper.getSharePreInt(getActivity(),"tallanor","message");
        if(messageItem <=0) {
           wiperSwitch1.setChecked(true);
        }
        else {
           wiperSwitch1.setChecked(false);
        }
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // neither writes the preference back nor calls JPush.
        this.wiperSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    wiperSwitch1.setChecked(true);
                    // On: store 0, then init and resume JPush with the application context.
                    ConfigHelper.putSharePre(getActivity(),"tallanor","message",0);
                    JPushInterface.init(getActivity().getApplicationContext());
                    JPushInterface.resumePush(getActivity().getApplicationContext());
                } else {
                    wiperSwitch1.setChecked(false);
                    // Off: store 1 and stop JPush; initSwitchButton reads this value back as off
                    // the next time the view is built.
                    ConfigHelper.putSharePre(getActivity(),"tallanor","message",1);
                    JPushInterface.stopPush(getActivity().getApplicationContext());
                }
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The row views were looked up in onCreateView, which runs before onActivityCreated, so
        // every field used here is already set.
        version_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        person_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LanguageActivity.class);
                startActivity(intent);
            }
        });

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonChangeNickNameActivity.class);
                // Started for a result so onActivityResult can refresh the nickname label when it
                // sees the request code Constant.personnickname.
                startActivityForResult(intent, Constant.personnickname);
            }
        });

        person_network_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeviceAddAutoActivity.class);
                // The cached flag is set to true before the launch, so it is already true when
                // DeviceAddAutoActivity starts.
                CacheManager.setBooleanValue("isNetworkConf", true);
                startActivity(intent);
            }
        });
        person_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the feedback library's Res helper at dramerio.lg, the package of the
                // generated R class, which differs from the com.dramerio code package.
                Res.setPackageName(R.class.getPackage().getName());
                // A new local agent is made on each click, with audio feedback turned off before
                // the feedback screen opens.
                FeedbackAgent agent = new FeedbackAgent(getActivity());
                agent.closeAudioFeedback();
                agent.startFeedbackActivity();
            }
        });
        userLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation dialog; only the Exit button runs Logout, and Cancel passes
                // no action.
                CommonFunction.ShowDialogWithFinishAndAction(getActivity(), getString(R.string.exit_app), getString(R.string.Exit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logout();
                    }
                }, getString(R.string.Cancel), null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the label is refreshed from Constant.userinfo however the
        // nickname screen was closed.
        switch (requestCode) {
            case Constant.personnickname:
                try
                {
                    nickname_name.setText(Constant.userinfo.getUserNickname());
                }catch (Exception e)
                {
                    Log.i(TAG, "数据丢失，点击昵称奔溃问题。");
                }
                break;
        }
    }

    /**
     * Only sends the request; the result comes back through onEventMainThread.
     */
    public void Logout() {
        logoutPresenter.Logout();
    }

    private void initData() {
        // A new presenter is made each time the view is built.
        logoutPresenter = new LogoutPresenter();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(LogoutBean logoutBean) {
        // On success AppManager exits the app, starting from this fragment's activity.
        if (logoutBean.isSuccess) {
            AppManager.getAppManager().AppExit(getActivity());
        } else {
            // An empty error message skips both the error display and cancelDialog, so nothing is
            // shown in that case. The host activity must be an AbstractBaseActivity for the cast
            // below.
            if (!"".equals(logoutBean.errormsg)) {
                ((AbstractBaseActivity) activity).showErrorDetail(logoutBean.errorCode, logoutBean.errormsg);
                cancelDialog();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
