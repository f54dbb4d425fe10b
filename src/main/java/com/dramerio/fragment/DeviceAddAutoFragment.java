/*
 * Reads the typed serial number, rejects an empty one with a toast, and then branches on
 * isNetworkConf, which newInstance fixes when the fragment is made. Both branches pass the SN on:
 * one stores it in the cache before the power-prompt activity replaces this one, and the other
 * hands it to the next fragment.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dramerio.activity.NetworkConfigPowerActivity;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.Utils;

import dramerio.lg.R;

/**
 * First step of adding a camera or setting up its Wi-Fi again: the user gives the serial number.
 * isNetworkConf true (Wi-Fi only): the SN becomes "device_id" and the power prompt opens.
 * false (new device): DeviceAddFragment names and adds it, then goes on to the power prompt.
 */
public class DeviceAddAutoFragment extends BaseFragment implements OnClickListener {
	private EditText device_add_auto_sn;
	/**
	 * Set once in newInstance and read only when Next is tapped.
	 */
	private boolean isNetworkConf;

	/**
	 * Create the fragment through this factory so that isNetworkConf is set before the fragment is
	 * shown.
	 */
	public static DeviceAddAutoFragment newInstance(boolean isNetworkConf) {
		DeviceAddAutoFragment fragment = new DeviceAddAutoFragment();
		fragment.isNetworkConf = isNetworkConf;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to container, because the fragment manager adds the returned
		// view itself.
		view = inflater.inflate(R.layout.fragment_device_add_auto, container, false);
		device_add_auto_sn = (EditText) view.findViewById(R.id.device_add_auto_sn);
		view.findViewById(R.id.tv_back).setOnClickListener(this);
		view.findViewById(R.id.device_add_auto_next).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			// Back closes the whole hosting activity, not just this fragment.
			activity.finish();
			break;
		case R.id.device_add_auto_next:
			// Trimmed, so an entry made only of spaces counts as empty.
			String sn = device_add_auto_sn.getText().toString().trim();
			if (TextUtils.isEmpty(sn)) {
				// An empty SN only shows a toast; nothing is stored and nothing opens.
				ToastUtil.shortToast(getActivity(), getString(R.string.message_device_add_hm_3));
				return;
			}
			if (isNetworkConf) {
				// The CacheManager is built and then dropped, and the SN is stored through the
				// static setter under the key device_id.
				new CacheManager(getActivity());
				CacheManager.setStringValue("device_id", sn);
				// This screen is finished before the power prompt starts, so Back from the prompt
				// does not come back here.
				AppManager.getAppManager().finishActivity(getActivity());
				startActivity(new Intent(getActivity(), NetworkConfigPowerActivity.class));
			} else {
				// Passes the trimmed SN to DeviceAddFragment.newInstance and shows that fragment
				// in android.R.id.content in place of this one.
				Utils.hideAndAddFragment(getFragmentManager(), this, DeviceAddFragment.newInstance(sn),
						android.R.id.content, null, true);
			}
			break;
		}
	}
}
