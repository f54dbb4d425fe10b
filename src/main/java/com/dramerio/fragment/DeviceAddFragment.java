/*
 * Screen for adding a device by serial number and name, optionally opened with a fixed serial that
 * pre-fills and locks the serial field. Tapping add validates both fields, shows a non-cancelable
 * dialog and asks DeviceAddPresenter to add the device; the outcome returns as a DeviceAddBean
 * event on the main thread. On success it broadcasts ACTION_DEVICE_ADD and routes either to the
 * power prompt screen or to the main screen, depending on whether the given serial appears in the
 * shared presenter's device list.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.DeviceAddAutoActivity;
import com.dramerio.activity.MainActivity;
import com.dramerio.activity.NetworkConfigPowerActivity;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.Utils;
import com.dramerio.entity.DeviceAddBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DeviceAddPresenter;
import com.dramerio.presenter.DevicePresenter;

import java.util.List;

import dramerio.lg.R;

public class DeviceAddFragment extends BaseFragment implements OnClickListener {
	private EditText device_add_hm_sn;
	private EditText device_add_name_rename;
	private Button device_add_hm_add;
	private TextView device_add_auto;
	private TextView tv_back,header_back_text;
	private DeviceAddPresenter deviceAddPresenter;
	private static DevicePresenter devicePresenter = new DevicePresenter();
	/**
	 * Null or empty when no serial was supplied; then the serial field stays editable and routing
	 * always ends at the main screen.
	 */
	private String  deviceid;
    public static DeviceAddFragment newInstance(String deviceid) {
        DeviceAddFragment fragment = new DeviceAddFragment();
        fragment.deviceid=deviceid;
        // Kept in the arguments too, so a fragment the system rebuilds (rotation, process restore)
        // through the empty constructor gets it back in onCreate.
        Bundle args = new Bundle();
        args.putString("deviceid", deviceid);
        fragment.setArguments(args);
        // devicePresenter is static, so each newInstance call replaces the one instance shared by
        // every fragment; onEventMainThread reads it (set when the class loads, for a rebuilt one).
        devicePresenter = new DevicePresenter();
        return fragment;
    }

	public DeviceAddFragment() {
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set by newInstance; a fragment made only with the empty constructor
		// has none, and this call would fail.
		deviceid = getArguments().getString("deviceid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_device_add, container, false);
		initView();
		initData();
		return view;
	}
	
	private void initView() {
		device_add_hm_sn = (EditText) view.findViewById(R.id.device_add_hm_sn);
        device_add_name_rename = (EditText) view.findViewById(R.id.device_add_name_rename);
		device_add_hm_add = (Button) view.findViewById(R.id.device_add_hm_add);
		device_add_auto = (TextView) view.findViewById(R.id.device_add_auto);
		tv_back = (TextView) view.findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		// With a supplied serial the field is filled and disabled, so the typed serial and
		// deviceid are the same value.
		if(deviceid!=null&&!"".equals(deviceid)){
			device_add_hm_sn.setText(deviceid);
			device_add_hm_sn.setEnabled(false);
		}
		
		device_add_auto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host activity is finished first; its context is still usable to build and
				// start the next activity in the same handler.
				getActivity().finish();
				Intent intent = new Intent(getActivity(), DeviceAddAutoActivity.class);
				startActivity(intent);
			}
		});
		device_add_hm_add.setOnClickListener(this);
	}

	private void initData() {
		deviceAddPresenter = new DeviceAddPresenter();
        // Subscribes here and unsubscribes in onDestroy before super, so add results are only
        // delivered while the fragment exists.
        EventBus.getDefault().register(this);
	}

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	@Override
	public void onPause() {
		super.onPause();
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
		case R.id.tv_back:
			back();
			break;
		case R.id.device_add_hm_add:
			// Both values are trimmed, so input of only spaces counts as empty. The serial is
			// checked before the name, and each missing value shows its own toast and stops
			// without sending a request.
			String str_sn = device_add_hm_sn.getText().toString().trim();
			String str_name = device_add_name_rename.getText().toString().trim();
			if(TextUtils.isEmpty(str_sn)){
				ToastUtil.shortToast(getActivity(), getString(R.string.message_device_add_hm_3));
                return;
			}
			if(TextUtils.isEmpty(str_name)){
				ToastUtil.shortToast(getActivity(), getString(R.string.message_device_add_hm_4));
				return;
			}
			// Passing false keeps the dialog open on outside taps until the reply event dismisses
			// it.
			showDialog(false);
			deviceAddPresenter.deviceAdd(str_name,str_sn);
			break;
		}
	}

	private void back() {
        activity.finish();
	}


	/**
	 * On failure the error code and message go to the host's error display and the screen stays
	 * open. On success the device list is scanned for a serial equal to deviceid: with deviceid
	 * "A1" and a list holding "A1", the power prompt opens and the method returns; with no match,
	 * or a null deviceid, it falls through to toMain.
	 */
	public void onEventMainThread(DeviceAddBean bean) {
		cancelDialog();
		Utils.printLog("hb", "RegisterFragment--eventbus--post--状态："+bean.isSuccess);
		if (bean.isSuccess) {
			ToastUtil.shortToast(getActivity(),getString(R.string.message_device_add_name_1));
			Intent mIntent = new Intent("ACTION_DEVICE_ADD");
			getActivity().sendBroadcast(mIntent);
			List<JDeviceBasic>list=devicePresenter.getMyDeviceList();
			for (int i=0;i<list.size();i++){
				if(deviceid != null && deviceid.equals(list.get(i).getDeviceSN())){
					toNetconfPower();
					return;
				}
			}
            toMain();
		} else {
			((AbstractBaseActivity)activity).showErrorDetail(bean.errorCode, bean.errorMessage);
		}
	}

	/**跳到主界面*/
	public void toMain() {
		// Starts MainActivity without finishing this screen.
		Intent intent = new Intent(getActivity(), MainActivity.class);
		startActivity(intent);

	}
	/**跳到设备共电提示界面*/
	public void toNetconfPower() {
		// The new CacheManager instance is not kept; it is built from the activity before
		// device_id is written through the static setter.
		new CacheManager(getActivity());
		CacheManager.setStringValue("device_id", deviceid);
		//结束掉自己
		AppManager.getAppManager().finishActivity(getActivity());
		Intent intent=new Intent(getActivity(),NetworkConfigPowerActivity.class);
		// The next screen receives the value DeviceAddFragment under the ISCOMEFROM key to
		// identify where it was opened from.
		intent.putExtra("ISCOMEFROM", "DeviceAddFragment");
		startActivity(intent);
	}
}
