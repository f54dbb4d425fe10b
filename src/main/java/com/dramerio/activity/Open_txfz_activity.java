/*
 * Drives two flip switches from device events. On creation it registers with the event bus and
 * asks the presenter for the current rotation, and the reply sets both switches. Every user toggle
 * sends both switch states to the presenter, marked with which switch moved, and a failure event
 * undoes that one switch. The isQueryRotateing flag is raised around every programmatic setChecked
 * so those changes are not sent back as new requests.
 */
package com.dramerio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.dramerio.common.ToastUtil;
import com.dramerio.entity.DeviceSetSPOrCzRotateStateBean;
import com.dramerio.entity.DeviceTurnHorizontalOrVerticalBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DeviceDetailPresenter;
import com.dramerio.xview.UISwitchButton;

import dramerio.lg.R;

/**
 * Image flip of the current camera: horizontal (sp) and vertical (cz). The device's state comes
 * back as a DeviceTurnHorizontalOrVerticalBean; every change sends both states.
 */
public class Open_txfz_activity extends AbstractBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private UISwitchButton btn_open_spfz_switch, btn_open_czfz_switch;
    private DeviceDetailPresenter deviceDetailPresenter;
    private boolean isQueryRotateing = false;// true while a state is put on the switches, so nothing is sent

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_txfz);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_open_spfz_switch = (UISwitchButton) findViewById(R.id.btn_open_spfz_switch);
        btn_open_czfz_switch = (UISwitchButton) findViewById(R.id.btn_open_czfz_switch);
        btn_open_spfz_switch.setOnCheckedChangeListener(this);
        btn_open_czfz_switch.setOnCheckedChangeListener(this);
        // Registered before the query below so its reply has a listener; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        deviceDetailPresenter = new DeviceDetailPresenter();
        deviceDetailPresenter.queryDeviceRotateState();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(DeviceTurnHorizontalOrVerticalBean bean) {
        isQueryRotateing = true;
        // Only the exact string "1" checks a switch; any other value, null included, unchecks it.
        btn_open_spfz_switch.setChecked("1".equals(bean.mTurnH));
        btn_open_czfz_switch.setChecked("1".equals(bean.mTrunV));
        isQueryRotateing = false;
    }

    /**
     * A failed change puts the switch that was changed back.
     */
    public void onEventMainThread(DeviceSetSPOrCzRotateStateBean bean) {
        if (!bean.isSuccess) {
            ToastUtil.shortToast(this, getString(R.string.do_fail));
            isQueryRotateing = true;
            if (bean.isSpOrCz) {
                // Sets the switch to the opposite of spState: "1" unchecks it, and anything else
                // checks it.
                btn_open_spfz_switch.setChecked(!"1".equals(bean.spState));
            } else {
                btn_open_czfz_switch.setChecked(!"1".equals(bean.czState));
            }
            isQueryRotateing = false;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        if (!isQueryRotateing) {
            // The first argument is true when the horizontal switch moved, and both current states
            // go along, so each request carries the full pair; this fires once for each switch the
            // user flips.
            deviceDetailPresenter.setDeviceCzOrSpRotate(cb.getId() == R.id.btn_open_spfz_switch,
                    btn_open_spfz_switch.isChecked(), btn_open_czfz_switch.isChecked());
        }
    }
}
