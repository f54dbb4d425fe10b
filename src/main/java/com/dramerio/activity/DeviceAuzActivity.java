/*
 * Shows one device's sharing (grant) settings: a main switch that turns sharing on or off for a
 * channel, two sub-switches that let grantees use talkback and control the camera, the grant limit
 * and count, and a collapsible list of granted users. Starting data comes from intent extras. Each
 * switch flip the user makes sends a presenter request. The result returns as a bean to one of the
 * onEventMainThread handlers, which shows a toast or an error and, on failure, puts the switch
 * back. Leaving by the back arrow or the back key returns the grant state and a result code to the
 * caller; the code is 100 once sharing was turned on or off.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.adapter.GrantUserAdapter;
import com.dramerio.common.AppManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.entity.CloseGrantBean;
import com.dramerio.entity.CloseShareTalkbackBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.DisableCloudControlBean;
import com.dramerio.entity.EnableCloudControlBean;
import com.dramerio.entity.EnableGrantBean;
import com.dramerio.entity.OpenShareTalkbackBean;
import com.dramerio.entity.SharedCameraControlBean;
import com.dramerio.entity.SharedTalkbackBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.CloseGrantPresenter;
import com.dramerio.presenter.CloudControlPresenter;
import com.dramerio.presenter.DeviceDetailPresenter;
import com.dramerio.presenter.EnableGrantPresenter;
import com.dramerio.presenter.ShareTalkbackRightPresenter;
import com.dramerio.presenter.SharedCameraControlPresenter;
import com.dramerio.presenter.SharedTalkbackPresenter;
import com.dramerio.xview.SwitchView;

import java.util.ArrayList;

import dramerio.lg.R;

public class DeviceAuzActivity extends AbstractBaseActivity implements SwitchView.onChangeListener, View.OnClickListener {
    private String TAG = "_DeviceAuzActivity";
    private SwitchView switchView;//授权设备
    private SwitchView talk_switch;//允许授权设备对讲
    private SwitchView camera_switch;//允许授权设备遥控摄像头


    //授权相关API
    private int ImaxShareNum;
    /**
     * Shared count from the "ishared" extra, or -1 when the extra is missing; it is only read by
     * initView.
     */
    private int ISharedNum;
    /**
     * Channel sent with every enable and close grant request; it is 0 when the "issharechannelnum"
     * extra is absent.
     */
    private int channelNum;
    private TextView auz_size;
    private TextView auz_max_size;
    private EnableGrantPresenter enableGrantPresenter;
    private CloseGrantPresenter closeGrantPresenter;
    private DeviceDetailPresenter deviceDetailPresenter;
    private ImageView imgback;
    /**
     * A value above 0 means sharing is on. The enable and close handlers set it to 1 or 0, and it
     * is returned to the caller under "grantstate".
     */
    private int grantstate;
    private ListView auz_list;
    /**
     * Replaced in initData by the "grantlist" extra before initView builds the adapter from it.
     */
    private ArrayList<String> userlist = new ArrayList<>();
    private SharedTalkbackPresenter sharedTalkbackPresenter;
    private SharedCameraControlPresenter sharedCameraControlPresenter;
    private CloudControlPresenter cloudControlPresenter;
    private ShareTalkbackRightPresenter shareTalkbackRightPresenter;
    private LinearLayout grant_num;
    private RelativeLayout triangle_btn;
    /**
     * Stays 99 unless an enable or close grant succeeds, which sets it to ChangeCode (100); both
     * exit paths pass it to setResult.
     */
    private int ResultCode = 99;
    private static final int ChangeCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs onContentChanged, which binds every view field. initData then reads
        // the extras and initView fills the views, so this order must hold or initView would use
        // unbound views or unread values.
        setContentView(R.layout.activity_device_share);
        initData();
        initView();
        // The main switch starts from the passed grant state. With sharing off, the limit and
        // count row is hidden.
        if (grantstate > 0) {
            switchView.setInitChanges(true);
        } else {
            switchView.setInitChanges(false);
            grant_num.setVisibility(View.GONE);
        }

        // The back arrow returns grantstate and ResultCode the same way the back key does in
        // onKeyDown.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceAuzActivity.this, MainActivity.class);
                intent.putExtra("grantstate", grantstate);
                setResult(ResultCode, intent);
                AppManager.getAppManager().finishActivity(DeviceAuzActivity.this);
            }
        });


    }


    /**
     * On success the device details are fetched again so the limit and count can be refreshed. Any
     * failure turns the switch back off, and shows its message if it has one.
     */
    public void onEventMainThread(EnableGrantBean enableGrantBean) {
        Log.i("Hima", "enableGrantBean.isSuccess = " + enableGrantBean.isSuccess);
        if (enableGrantBean.isSuccess) {
            deviceDetailPresenter.getDeviceDetailInfo();
            // These are set on success whatever the refetch later reports, so leaving the screen
            // now returns grantstate 1 with code 100.
            grantstate = 1;
            ResultCode = ChangeCode;

        } else {
            showErrorDetail(enableGrantBean.errorCode, enableGrantBean.errormsg);
            switchView.setInitChanges(false);
        }
    }

    /**
     * The limit comes from the bean, but the shared count is written as 0 rather than read from
     * it. A failure leaves the switch showing the grant state.
     */
    public void onEventMainThread(DeviceInfoBean deviceInfoBean) {
        Log.i("Hima", "deviceInfoBean.isSuccess = " + deviceInfoBean.isSuccess);
        if (deviceInfoBean.isSuccess) {
            auz_max_size.setText(deviceInfoBean.iMaxGrantNum + getResources().getString(R.string.authize_people));
            auz_size.setText("0" + getResources().getString(R.string.authize_people));
            grant_num.setVisibility(View.VISIBLE);
            ToastUtil.shortToast(this, getResources().getString(R.string.message_device_grant_1));
        } else if (!TextUtils.isEmpty(deviceInfoBean.errormsg)) {
            showErrorDetail(deviceInfoBean.errorCode, deviceInfoBean.errormsg);
            // Example: if an enable has just succeeded, grantstate is 1 and the switch stays on;
            // otherwise it keeps the state passed in.
            switchView.setInitChanges(grantstate > 0);
        }
    }


    /**
     * On success the grant state and user list are cleared and the list and count row are hidden.
     * Any failure turns the switch back on, and shows its message if it has one.
     */
    public void onEventMainThread(CloseGrantBean closeGrantBean) {
        Log.i("Hima", "closeGrantBean.isSuccess = " + closeGrantBean.isSuccess);
        if (closeGrantBean.isSuccess) {
            ToastUtil.shortToast(this, getResources().getString(R.string.message_device_grant_2));
            grantstate = 0;
            userlist = null;
            ResultCode = ChangeCode;
            auz_list.setVisibility(View.GONE);
            grant_num.setVisibility(View.GONE);
            // Keeps the arrow in step with the list that was just hidden.
            triangle_btn.setSelected(false);
        } else {
            showErrorDetail(closeGrantBean.errorCode, closeGrantBean.errormsg);
            switchView.setInitChanges(true);
        }
    }


    /**
     * First step of the query chain started in initData. Any isOpened above 0 turns the talkback
     * switch on; then the camera-control state is requested.
     */
    public void onEventMainThread(SharedTalkbackBean sharedTalkbackBean) {
        int abletalk = sharedTalkbackBean.isOpened;
        Log.i("Hima", "abletalk = " + abletalk);
        if (abletalk > 0) {
            talk_switch.setInitChanges(true);
        } else {
            talk_switch.setInitChanges(false);
        }
        sharedCameraControlPresenter.getSharedCameraControl();//条件允许再去调用下一子开关接口
    }

    /**
     * Last step of that chain: isOpened above 0 turns the camera switch on, and 0 or below turns
     * it off.
     */
    public void onEventMainThread(SharedCameraControlBean sharedCameraControlBean) {
        int ablecontrol = sharedCameraControlBean.isOpened;
        Log.i("Hima", "ablecontrol = " + ablecontrol);
        if (ablecontrol > 0) {
            camera_switch.setInitChanges(true);
        } else {
            camera_switch.setInitChanges(false);
        }
    }

    /**
     * Missing extras show up here; for example, with no "ishare" extra the limit reads "-1"
     * followed by the people suffix.
     */
    private void initView() {
        auz_max_size.setText(ImaxShareNum + getResources().getString(R.string.authize_people));
        auz_size.setText(ISharedNum + getResources().getString(R.string.authize_people));
        GrantUserAdapter grantUserAdapter = new GrantUserAdapter(this, userlist);
        auz_list.setAdapter(grantUserAdapter);

    }

    /**
     * Registration comes before the talkback query below, so the reply handlers are in place when
     * the answers arrive; onDestroy undoes it.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        // 授权设备相关

        ImaxShareNum = this.getIntent().getIntExtra("ishare", -1);
        ISharedNum = this.getIntent().getIntExtra("ishared", -1);
        channelNum = this.getIntent().getIntExtra("issharechannelnum", 0);//设备被同享的频道
        grantstate = this.getIntent().getIntExtra("grantstate", 0);
        userlist = this.getIntent().getStringArrayListExtra("grantlist");


        enableGrantPresenter = new EnableGrantPresenter();
        closeGrantPresenter = new CloseGrantPresenter();
        deviceDetailPresenter = new DeviceDetailPresenter();
        sharedTalkbackPresenter = new SharedTalkbackPresenter();
        // Starts the talkback-then-camera chain that continues in the SharedTalkbackBean handler.
        sharedTalkbackPresenter.getSharedTalkback();
        sharedCameraControlPresenter = new SharedCameraControlPresenter();
        cloudControlPresenter = new CloudControlPresenter();
        shareTalkbackRightPresenter = new ShareTalkbackRightPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        switchView = (SwitchView) findViewById(R.id.device_detail_is_share);
        talk_switch = (SwitchView) findViewById(R.id.talk_back_switch);
        camera_switch = (SwitchView) findViewById(R.id.camera_control_switch);
        triangle_btn = (RelativeLayout) findViewById(R.id.triangle_btn);
        switchView.setOnChanged(this);
        talk_switch.setOnChanged(this);
        camera_switch.setOnChanged(this);
        triangle_btn.setOnClickListener(this);
        auz_size = (TextView) findViewById(R.id.auz_size);
        auz_max_size = (TextView) findViewById(R.id.auz_max_size);
        imgback = (ImageView) findViewById(R.id.imgback);
        auz_list = (ListView) findViewById(R.id.auz_list);
        grant_num = (LinearLayout) findViewById(R.id.grant_num);
        // The arrow's selected state starts out matching the list's visibility in the layout;
        // onClick keeps the two in step afterwards.
        triangle_btn.setSelected(auz_list.getVisibility()==View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is handled. It sets the same result as the back arrow and finishes
        // through AppManager, and the event is still passed to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent(DeviceAuzActivity.this, MainActivity.class);
                intent.putExtra("grantstate", grantstate);
                setResult(ResultCode, intent);
                AppManager.getAppManager().finishActivity(this);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * UI刷新事件
     *
     * @param statusBean
     */
    public void onEventMainThread(StatusBean statusBean) {
        // Status updates go straight to the base class login.
        login(statusBean);
    }


    @Override
    public void OnChanged(SwitchView view, boolean checkState, boolean is_user_change) {
        switch (view.getId()) {
            case R.id.device_detail_is_share:
                if (is_user_change) {
                    if (checkState == true) {
                        enableGrantPresenter.openGrant(channelNum);
                    } else {
                        closeGrantPresenter.CloseGrant(channelNum);
                    }
                }
                break;

            case R.id.talk_back_switch:
                if (is_user_change) {
                    if (checkState == true) {
                        shareTalkbackRightPresenter.openShareTalkbackRight();
                    } else {
                        shareTalkbackRightPresenter.closeShareTalkbackRight();
                    }
                }
                break;

            case R.id.camera_control_switch:
                if (is_user_change) {
                    if (checkState == true) {
                        cloudControlPresenter.openCloudControl();
                    } else {
                        cloudControlPresenter.closeCloudControl();
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * Like the grant handlers, the talkback and camera handlers revert the switch on any failure,
     * whether or not there is a message. Success only shows a toast.
     */
    public void onEventMainThread(EnableCloudControlBean enableCloudControlBean) {
        Log.i("Hima", "enableCloudControlBean.isSuccess = " + enableCloudControlBean.isSuccess);
        if (enableCloudControlBean.isSuccess) {
            ToastUtil.shortToast(this, getResources().getString(R.string.opencloudsuc));
        } else {
            camera_switch.setInitChanges(false);
            showErrorDetail();
        }
    }

    public void onEventMainThread(DisableCloudControlBean disableCloudControlBean) {
        Log.i("Hima", "disableCloudControlBean.isSuccess = " + disableCloudControlBean.isSuccess);
        if (disableCloudControlBean.isSuccess) {
            ToastUtil.shortToast(this, getResources().getString(R.string.closecloudsuc));
        } else {
            camera_switch.setInitChanges(true);
            showErrorDetail();
        }
    }

    public void onEventMainThread(OpenShareTalkbackBean openShareTalkbackBean) {
        Log.i("Hima", "openShareTalkbackBean.isSuccess = " + openShareTalkbackBean.isSuccess);
        if (openShareTalkbackBean.isSuccess) {

            ToastUtil.shortToast(this, getResources().getString(R.string.opentalksuc));
        } else {
            talk_switch.setInitChanges(false);
            showErrorDetail();
        }
    }

    public void onEventMainThread(CloseShareTalkbackBean closeShareTalkbackBean) {
        Log.i("Hima", "closeShareTalkbackBean.isSuccess = " + closeShareTalkbackBean.isSuccess);
        if (closeShareTalkbackBean.isSuccess) {
            ToastUtil.shortToast(this, getResources().getString(R.string.closetalksuc));
        } else {
            talk_switch.setInitChanges(true);
            showErrorDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.triangle_btn:
                if (auz_list.getVisibility() == View.VISIBLE) {
                    triangle_btn.setSelected(false);
                    auz_list.setVisibility(View.GONE);
                } else {
                    triangle_btn.setSelected(true);
                    auz_list.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
