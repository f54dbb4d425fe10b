/*
 * Lets the user rename a device. The field is filled from the name passed to setName, and the add
 * button checks that the name is 1 to 20 characters before handing it to the presenter. The
 * outcome arrives as a SetDeviceNameBean event on the main thread. On success the screen closes
 * and a RefreshDeviceNameBean carrying the new name is posted for other subscribers. The fragment
 * joins the event bus in onCreateView and leaves it in onDestroy.
 */
package com.dramerio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.common.ToastUtil;
import com.dramerio.entity.RefreshDeviceNameBean;
import com.dramerio.entity.SetDeviceNameBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.SetDeviceNamePresenter;

import dramerio.lg.R;

public class DeviceChangeNameFragment extends BaseFragment {
    private View view;
    private EditText device_change_name_rename;
    private Button device_change_name_add;
    private ImageView backimg;
    private String devicename;
    SetDeviceNamePresenter setDeviceNamePresenter;
    private String newname;

    public static DeviceChangeNameFragment newInstance() {
        DeviceChangeNameFragment fragment = new DeviceChangeNameFragment();
        return fragment;
    }

    /**
     * Call this before onCreateView, because the stored name is copied into the text field only
     * when the view is built.
     */
    public void setName(String name) {
        devicename = name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event bus finds this subscriber by its name and parameter type. A failed result whose
     * message is empty shows nothing to the user.
     */
    public void onEventMainThread(SetDeviceNameBean setDeviceNameBean) {
        if (setDeviceNameBean.isSuccess) {
            getActivity().onBackPressed();
            RefreshDeviceName();
        } else {
            if (!TextUtils.isEmpty(setDeviceNameBean.errormsg)) {
                ((AbstractBaseActivity) activity).showErrorDetail(setDeviceNameBean.errorCode, setDeviceNameBean.errormsg);
            }
        }

    }

    /**
     * Posts the text that passed validation in the last click, so this relies on newname having
     * been set by that click.
     */
    public void RefreshDeviceName() {
        RefreshDeviceNameBean refreshDeviceNameBean = new RefreshDeviceNameBean();
        refreshDeviceNameBean.newDeviceName = newname;
        EventBus.getDefault().post(refreshDeviceNameBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_device_change_name, container, false);
        device_change_name_rename = (EditText) view.findViewById(R.id.device_change_name_rename);
        device_change_name_rename.setText(devicename);
        device_change_name_add = (Button) view.findViewById(R.id.device_change_name_add);
        backimg = (ImageView) view.findViewById(R.id.backimg);
        device_change_name_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newname = device_change_name_rename.getText().toString();
                // Empty input is stopped here with a toast; for example "" has length 0 and never
                // reaches the presenter.
                if (newname.length() <= 0) {
                    ToastUtil.shortToast(getActivity(), getActivity().getString(R.string.message_device_change_name_2));
                    return;
                }
                // Length counts UTF-16 chars, so a 21-character name is refused while exactly 20
                // is sent.
                if (newname.length() > 20) {
                    ToastUtil.shortToast(getActivity(), getActivity().getString(R.string.message_device_change_name_3));
                    return;
                }
                setDeviceNamePresenter.setDeviceName(newname);
            }
        });

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The click listener reads this field only at click time, so assigning it after the
        // listener is attached still gives clicks a presenter.
        setDeviceNamePresenter = new SetDeviceNamePresenter();
        // Presenter results reach onEventMainThread only after this registration.
        EventBus.getDefault().register(this);
        return view;
    }

}
