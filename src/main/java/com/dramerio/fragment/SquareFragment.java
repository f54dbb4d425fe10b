/*
 * Shows a grid of square devices loaded through SquareDevicePresenter, with pull-to-refresh and a
 * tap-to-retry empty view. A query result arrives as a SquareDeviceBean event. On success the
 * fragment waits one second on mHandler, then copies the presenter's list into squareList and
 * notifies the adapter. On failure it ends the refresh animation with a failure code. Tapping an
 * item opens SquareVideoPlayerActivity and remembers the position, so that a later
 * SquareDeviceRefreshStateBean event can redraw just that cell.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.SquareVideoPlayerActivity;
import com.dramerio.adapter.DeviceSquareGridViewAdapter;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.SquareDeviceBean;
import com.dramerio.entity.SquareDeviceRefreshStateBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DevicePresenter;
import com.dramerio.presenter.SquareDevicePresenter;
import com.dramerio.xview.xrefreshlistview.PullToRefreshCanPullUpLayout;

import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

public class SquareFragment extends BaseFragment {
	private RelativeLayout empty_square_layout;
	PullToRefreshCanPullUpLayout pullToRefreshLayout;
	GridView gridView;	
	private TextView tv_main_title;
	private SquareDevicePresenter squarePresenter;
	private DevicePresenter devicePresenter;
	/**
	 * -1 means no item has been opened yet; the bounds check in the refresh-state handler rejects
	 * it.
	 */
	private int currentPostion=-1;
	private final int REFRESH_LIST = 1;
	List<JDeviceBasic> squareList = new ArrayList<JDeviceBasic>();	
	private DeviceSquareGridViewAdapter adapter;
	/**
	 * The default of 4 is replaced in onCreateView before the first query is sent.
	 */
	int group = 4;
	int type= 0;
	int page = 0;//页索引
	int pageSize = 50;//页大小
	/**
	 * Chooses whether a result ends the pull-down animation (refreshFinish) or the pull-up
	 * animation (loadmoreFinish).
	 */
	boolean isRefreshFlag = true;//true:下拉刷新;false:加载更多

	public static SquareFragment newInstance(String param1, String param2) {
		SquareFragment fragment = new SquareFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_square, container,
				false);	  
		group = UIHelper.getApp_square_group(getActivity().getApplicationContext());
		initview();
		initData();
		return view;

	}

	private void initData() {
		squarePresenter = new SquareDevicePresenter();
		devicePresenter = new DevicePresenter();
		EventBus.getDefault().register(this);
		// The dialog is closed on both paths: directly on failure, and in mHandler on success.
		showDialog(true);
		refreshList();
	}	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void onEventMainThread(SquareDeviceBean bean) {
		if(!bean.isSuccess){
			cancelDialog();
			((AbstractBaseActivity) activity).showErrorDetail(bean.errorCode, bean.errorMessage);
			if (isRefreshFlag) {
				pullToRefreshLayout.refreshFinish(1);
			} else {
				pullToRefreshLayout.loadmoreFinish(1);
			}
			((AbstractBaseActivity) activity).showErrorDetail();
		} else {
			// The bean's contents are not read on success. The list is pulled from the presenter
			// after a one-second delay.
			mHandler.sendEmptyMessageDelayed(REFRESH_LIST, 1000);
		}
	}
	
	public void onEventMainThread(SquareDeviceRefreshStateBean square) {
		if (square==null) {
			return;
		}
		if (square.refresh) {	
			Utils.printLog("hb","square==onEventMainThread==refresh=====");
			// The position is checked against the current list size, because a refresh may have
			// shortened the list since the item was opened.
			if (currentPostion>=0 && currentPostion<squareList.size()) {				
				updateSingleRow(gridView, currentPostion);	
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
				// The dialog and the animation are finished before the list is checked, so they
				// end even when the result is empty.
				cancelDialog();
				if (isRefreshFlag) {
					pullToRefreshLayout.refreshFinish(0);
				} else {
					pullToRefreshLayout.loadmoreFinish(0);

				}
				List<JDeviceBasic> list =  squarePresenter.getSquareDeviceList();
				// A null or empty result keeps the items already shown. squareList is cleared and
				// refilled in place rather than reassigned, because it is the list handed to the
				// adapter.
				if (list != null && !list.isEmpty()) {
					squareList.clear();
					Utils.printLog("hb","查询广场列表：长度："+list.size());
					squareList.addAll(list);	
					adapter.notifyDataSetChanged();
				}				
				
				break;
		
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void initview() {	
		tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);		
		tv_main_title.setText(getActivity().getResources().getString(R.string.message_main_1)
				+ getActivity().getResources().getString(R.string.message_main_2));
		pullToRefreshLayout = (PullToRefreshCanPullUpLayout) view.findViewById(R.id.refresh_view);
		pullToRefreshLayout.setOnRefreshListener(new SquareRefreshListener());
		gridView = (GridView) view.findViewById(R.id.content_view);
		empty_square_layout = (RelativeLayout) view.findViewById(R.id.empty_square_layout);
		empty_square_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(true);
				refreshList();
			}
		});
		adapter = new DeviceSquareGridViewAdapter(getActivity(), squareList);
		gridView.setAdapter(adapter);	
		// While the adapter is empty the grid is hidden and the retry layout is shown; tapping
		// that layout runs a fresh refresh.
		gridView.setEmptyView(empty_square_layout);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//播放广场视频
				 
				devicePresenter.setCurrentPayerVideoIndex(2, position);	
				Intent intent = new Intent(activity,SquareVideoPlayerActivity.class);				
				// The tapped device's name goes to the player as the "devicename" extra, and the
				// position is kept so the cell can be redrawn on return.
				intent.putExtra("devicename", squareList.get(position).getDeviceName());
				currentPostion = position;
				startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
			}
			
		});
	
	}
	
	/**
	 * 更新单个gridview item（仅当其处于可见范围内）
	 * @param gridView
	 * @param index
	 */
	private void updateSingleRow(GridView gridView, int index) {    
		    // Only visible cells are rebound, because off-screen cells are rebuilt when they
		    // scroll into view. The child index is relative to the first visible position: with
		    // positions 8 to 15 on screen, index 10 is child 2. Passing that child to getView as
		    // the convert view rebinds it in place.
		    if (gridView != null) {    
		        int start = gridView.getFirstVisiblePosition();    
		        int lastVisible = gridView.getLastVisiblePosition();
		        for (int i = start; i <= lastVisible; i++) {
		        	if (index == i) {
		        		 View v = gridView.getChildAt(i - start);
		        		adapter.getView(i, v, gridView);
		        		break;
		        	}
		        }   
		    }    
		}  
	

	public class SquareRefreshListener implements PullToRefreshCanPullUpLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshCanPullUpLayout pullToRefreshLayout) {
			refreshList();
		}

		@Override
		public void onLoadMore(PullToRefreshCanPullUpLayout pullToRefreshLayout) {
			// Pull-up ends at once with code 0 and sends no query, so the grid keeps the list from
			// the last refresh.
			pullToRefreshLayout.loadmoreFinish(0);
		}
	}
	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// A refresh always restarts at page 0 and marks the result as a pull-down, so
		// refreshFinish ends the animation.
		isRefreshFlag = true;
		page = 0;
		squarePresenter.QueryVideoSquareDeviceList(group,type,page,pageSize);
	}

	/**
	 * 加载更多
	 */
	private void loadList() {
		// Advances to the next page of pageSize items and marks the result as a pull-up.
		isRefreshFlag = false;
		page++;
		squarePresenter.QueryVideoSquareDeviceList(group,type,page,pageSize);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
