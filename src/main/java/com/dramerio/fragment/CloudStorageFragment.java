/*
 * Screen that asks for the user's cloud service status and switches between a purchase layout and
 * an active-service layout. The request is sent in initData and its answer arrives later as a
 * CloundInfoBean event on the main thread, so the fragment registers with EventBus before
 * requesting and unregisters in onDestroy. The last successful iIsClound value is kept in isClound
 * and alone decides which layout is visible.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallanor.client.sdk.JCloudStorageInfo;
import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.PayActivity;
import com.dramerio.common.Utils;
import com.dramerio.entity.CloundInfoBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.CloundInfoPresenter;

import dramerio.lg.R;

public class CloudStorageFragment extends BaseFragment implements OnClickListener{
	private ImageView imgBack;
	private Button btn_buy_clound;
	LinearLayout lay_no_buy,lay_has_buy;
	CloundInfoPresenter cloundInfoPresenter;
	/**
	 * Stays 0 until a successful reply arrives; a failed reply leaves the previous value in place.
	 */
	private int isClound=0;
	public static CloudStorageFragment newInstance() {
        CloudStorageFragment fragment = new CloudStorageFragment();
        return fragment;
    }

	public CloudStorageFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_cloud_storage, container, false);
		// Registration precedes initData so a subscriber already exists when the reply event is
		// posted.
		EventBus.getDefault().register(this);
		initView();
		initData();
		return view;
	}

	/**
	 * 网络加载数据
	 */
	private void initData() {
        cloundInfoPresenter = new CloundInfoPresenter();
		cloundInfoPresenter.getCloundInfo();
		// The loading dialog can be closed by tapping outside; onEventMainThread dismisses it when
		// the reply arrives.
		showDialog(true);
	}
	private void initView() {
		imgBack = (ImageView) view.findViewById(R.id.imgBack);
		btn_buy_clound = (Button) view.findViewById(R.id.btn_buy_clound);
		lay_no_buy= (LinearLayout) view.findViewById(R.id.lay_no_buy);
		lay_has_buy= (LinearLayout) view.findViewById(R.id.lay_has_buy);
		imgBack.setOnClickListener(this);
		btn_buy_clound.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			getActivity().finish();
			break;
		case R.id.btn_buy_clound:
			// Opens PayActivity on top without finishing this screen, so Back returns here.
			getActivity().startActivity(new Intent(getActivity(),PayActivity.class));
			break;
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

	/**
	 * Always closes the dialog and shows the buy button first, even for a null bean, which changes
	 * no layout. A failure reports the error but still reaches the layout choice using the old
	 * isClound. Example: a success with iIsClound 1 shows lay_has_buy and logs the storage
	 * details; a success with 0, or a first failure, shows lay_no_buy.
	 */
	public void onEventMainThread(CloundInfoBean cloundInfoBean) {
		cancelDialog();
		btn_buy_clound.setVisibility(View.VISIBLE);
		if (cloundInfoBean!=null) {
			if (cloundInfoBean.isSuccess) {
				isClound = cloundInfoBean.iIsClound;
			} else {
                ((AbstractBaseActivity)activity).showErrorDetail(cloundInfoBean.errorCode, cloundInfoBean.errorString);
			}
			if (isClound > 0) {
				lay_no_buy.setVisibility(View.GONE);
				lay_has_buy.setVisibility(View.VISIBLE);
				JCloudStorageInfo c = cloundInfoBean.cloudStorageInfo;
				Utils.printLog("hb", "buy>>" + "StartTime=" + c.getStartTime() + "," + "EndTime=" + c.getEndTime() + "," + "DeviceAutoId=" + c.getDeviceAutoId() + "," + "ChannelId=" + c.getChannelId() + "," + "Cycle=" + c.getCycle() + "," +
						"IsCloud=" + c.getIsCloud() + "," + "UploadRate=" + c.getUploadRate());
			} else {
				lay_no_buy.setVisibility(View.VISIBLE);
				lay_has_buy.setVisibility(View.GONE);
			}
		}
	}


}
