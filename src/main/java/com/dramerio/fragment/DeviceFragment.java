/*
 * Shows the user's own devices and the devices shared with them as two switchable grids, each
 * backed by a local list that feeds a pull-to-refresh layout, a search box and an adapter. Data
 * comes from a DevicePresenter: this fragment asks it to refresh, and the results come back as
 * event-bus events whose handlers copy the new lists into the local ones and recompute the grid
 * columns. The tapped position is kept in curposition and also written to the cache under
 * "CURPOSITION", so that delete broadcasts and delayed single-cell redraws can find the affected
 * cell later. Tapping a cell opens a live player, a multi-channel preview or the settings screen,
 * depending on device type and the selected tab.
 */
package com.dramerio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.client.sdk.JDeviceBasic;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.DeviceAddAutoActivity;
import com.dramerio.activity.DeviceSettingActivity;
import com.dramerio.activity.NvrDeviceActivity;
import com.dramerio.activity.NvrFourChannelRealtimePreviewActivity;
import com.dramerio.activity.VideoPlayerActivity;
import com.dramerio.adapter.MyDeviceListAdapter;
import com.dramerio.adapter.listener.DeviceSettingListener;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.DeviceAndShareDeviceRefreshStateBean;
import com.dramerio.entity.DeviceBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.RDLARLanguage;
import com.dramerio.entity.RefreshListDeviceInfoBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DeviceDetailPresenter;
import com.dramerio.presenter.DevicePresenter;
import com.dramerio.xview.ClearEditText;
import com.dramerio.xview.xrefreshlistview.PullToRefreshLayout;
import com.dramerio.xview.xrefreshlistview.PullableGridView;

import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

public class DeviceFragment extends BaseFragment implements View.OnClickListener, DeviceSettingListener {
    /**
     * Intent extra key read by the player screen; it is set to true when the device's status is
     * nonzero.
     */
    public static final String IS_ONLINE = "is_online";

    private RelativeLayout myDeviceEmpty;
    private RelativeLayout shareDeviceEmpty;

    private Button btnMyDevice;
    private Button btnShareDevice;
    private TextView tvMainTitle;
    private LinearLayout layMainTab;

    private ImageView imgAddDevice;

    private MyDeviceListAdapter myDeviceListAdapter;
    private MyDeviceListAdapter shareDeviceListAdapter;

    private DeviceDetailPresenter deviceDetailPresenter;
    public PullableGridView deviceList;
    private RelativeLayout rel_mydevice_layout;
    private RelativeLayout rel_mysharedevice_layout;
    public PullableGridView sharedeviceList;
    private LinearLayout layout_device_search;
    private ImageView main_device_search;
    public ClearEditText et_device_search;
    private PullToRefreshLayout device_pullToRefreshLayout;
    private PullToRefreshLayout shareDevice_pullToRefreshLayout;
    private DevicePresenter devicePresenter;
    private TextView tv_search_cancel;
    private TextView tv_search_result;
    /**
     * Index of the last tapped or configured cell, -1 until one is chosen; every reader checks it
     * against the current list size first, because the lists can change after it is set.
     */
    private int curposition = -1;

    /**
     * These lists are handed to the adapters in initView and are always changed in place with
     * clear and addAll rather than reassigned.
     */
    private List<JDeviceBasic> myDeviceList = new ArrayList<JDeviceBasic>();
    private List<JDeviceBasic> myShareDeviceList = new ArrayList<JDeviceBasic>();
    /**
     * For example, 8 devices give 2 columns and 7 devices give 1.
     */
    public static final int MAX_NUM = 8;//达到该数量时显示两列

    /**
     * Message codes for mHandler, one per list, posted 500 ms after a refresh-state event.
     */
    public final int RERESH_MY_device = 1;
    public final int RERESH_share_device = 2;
    /**
     * Handles the three actions added in registerBoradcastReceiver; it runs only between
     * onCreateView and onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // After an add, both grids are reloaded from the lists the presenter already holds; no
            // new fetch is requested here.
            if (intent.getAction().equals("ACTION_DEVICE_ADD")) {
                refreshMyDeviceAdapter(devicePresenter.getMyDeviceList());
                refreshShareDeviceAdapter(devicePresenter.getShareDeviceList());

            } else if (intent.getAction().equals("DELETE_DEVICE_SHARE")) {
                // A delete uses the index stored at tap time. A missing key yields -1, and the
                // bounds check turns that, or an index past the end, into a no-op: with 3 shared
                // devices a stored 3 removes nothing.
                curposition = bcacheManager.getIntValue("CURPOSITION", -1);
                if (curposition < myShareDeviceList.size() && curposition >= 0) {

                    myShareDeviceList.remove(curposition);
                    notifyDataSetChanged_myShareDevices();

                }
            } else if (intent.getAction().equals("DELETE_DEVICE_OWN")) {
                curposition = bcacheManager.getIntValue("CURPOSITION", -1);
                if (curposition < myDeviceList.size() && curposition >= 0) {
                    myDeviceList.remove(curposition);
                    notifyDataSetChanged_myDevices();

                }
            }

        }
    };

    public DeviceFragment() {
    }
    /**
     * The receiver is registered on the host activity and paired with the unregister in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ACTION_DEVICE_ADD");
        myIntentFilter.addAction("DELETE_DEVICE_SHARE");
        myIntentFilter.addAction("DELETE_DEVICE_OWN");
        activity.registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    public static DeviceFragment newInstance(String param1, String param2) {
        DeviceFragment fragment = new DeviceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData ends in the notify methods, which
        // use the grids and adapters that initView creates.
        view = inflater.inflate(R.layout.fragment_video, container, false);

        initView();
        initData();

        // Both the event-bus registration and the broadcast registration are undone in onDestroy.
        EventBus.getDefault().register(this);
        registerBoradcastReceiver();
        return view;
    }

    /**
     * A refresh flag makes the presenter reload both lists; an event without the flag is ignored.
     */
    public void onEventMainThread(RefreshListDeviceInfoBean refreshListDeviceInfoBean) {
        if (refreshListDeviceInfoBean != null && refreshListDeviceInfoBean.refresh) {
            devicePresenter.refreshAllDeviceList();
        }
    }

    /**
     * Opens the multi-channel preview for a type-2 device; isShare tells the preview which list
     * the device came from.
     */
    private void startFourChannelRealTimePlay(JDeviceBasic device, boolean isShare) {
        Intent intent = new Intent(activity, NvrFourChannelRealtimePreviewActivity.class);
        intent.putExtra("versionname", device.getVersion());
        intent.putExtra("channelnum", device.getChannelNum());
        intent.putExtra("issharedevice", isShare);
        intent.putExtra("isnvr", true);
        startActivity(intent);
    }


    /**
     * Reads version, name and channel count from myDeviceList at position, so position must index
     * the own-device list; the screen is started for a result through the host activity.
     */
    @Deprecated
    private void startNvrList(int position, JDeviceBasic device) {
        Intent intent = new Intent(getActivity(), NvrDeviceActivity.class);
        intent.putExtra("versionname", myDeviceList.get(position).getVersion());
        intent.putExtra("devicename", myDeviceList.get(position).getDeviceName());
        intent.putExtra("channelnum", myDeviceList.get(position).getChannelNum());
        intent.putExtra("channelnumber", device.getChannelNum());
        intent.putExtra("isnvr", true);
        activity.startActivityForResult(intent, 0x0b);
    }

    private void initView() {

        btnMyDevice = (Button) view.findViewById(R.id.btn_home_mydevice);
        btnShareDevice = (Button) view.findViewById(R.id.btn_home_mysharedevice);

        et_device_search = (ClearEditText) view.findViewById(R.id.et_device_search);
        tv_search_cancel = (TextView) view.findViewById(R.id.tv_search_cancel);
        // The watcher filters the list on every keystroke, so the search box drives the visible
        // grid directly.
        et_device_search.addTextChangedListener(new MyTextWatcher());
        tv_search_cancel.setOnClickListener(this);

        myDeviceEmpty = (RelativeLayout) view.findViewById(R.id.myDeviceEmpty);
        rel_mydevice_layout = (RelativeLayout) view.findViewById(R.id.rel_mydevice_layout);
        rel_mysharedevice_layout = (RelativeLayout) view.findViewById(R.id.rel_mysharedevice_layout);
        shareDeviceEmpty = (RelativeLayout) view.findViewById(R.id.shareDeviceEmpty);
        imgAddDevice = (ImageView) view.findViewById(R.id.main_device_add);
        main_device_search = (ImageView) view.findViewById(R.id.main_device_search);
        layout_device_search = (LinearLayout) view.findViewById(R.id.layout_device_search);
        tv_search_result = (TextView) view.findViewById(R.id.tv_search_result);

        layMainTab = (LinearLayout) view.findViewById(R.id.lay_main_tab);
        tvMainTitle = (TextView) view.findViewById(R.id.tv_main_title);

        device_pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.device_refresh_view);
        shareDevice_pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.sharedevice_refresh_view);

        deviceList = (PullableGridView) view.findViewById(R.id.deviceList);
        sharedeviceList = (PullableGridView) view.findViewById(R.id.sharedeviceList);
        // The header shows the tab bar instead of a plain title, and the own-device tab starts
        // selected with its grid visible. onClick, DeviceSetting and the text watcher all choose
        // which list to act on from these selected states.
        tvMainTitle.setVisibility(View.GONE);
        layMainTab.setVisibility(View.VISIBLE);

        imgAddDevice.setVisibility(View.VISIBLE);
        main_device_search.setVisibility(View.VISIBLE);

        btnMyDevice.setSelected(true);
        btnShareDevice.setSelected(false);

        rel_mydevice_layout.setVisibility(View.VISIBLE);
        rel_mysharedevice_layout.setVisibility(View.GONE);
        device_pullToRefreshLayout.setOnRefreshListener(new DeviceRefreshListener());
        shareDevice_pullToRefreshLayout.setOnRefreshListener(new ShareDeviceRefreshListener());

        imgAddDevice.setOnClickListener(this);
        btnMyDevice.setOnClickListener(this);
        btnShareDevice.setOnClickListener(this);
        myDeviceEmpty.setOnClickListener(this);
        shareDeviceEmpty.setOnClickListener(this);
        main_device_search.setOnClickListener(this);

        //初始化adapter
        myDeviceListAdapter = new MyDeviceListAdapter(myDeviceList, activity, this);
        // Each grid gets its own adapter over its own list. Its empty view is shown while that
        // list is empty, and image loading pauses while the grid scrolls or flings.
        deviceList.setAdapter(myDeviceListAdapter);
        deviceList.setEmptyView(myDeviceEmpty);
        deviceList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        shareDeviceListAdapter = new MyDeviceListAdapter(myShareDeviceList, activity, this);
        sharedeviceList.setAdapter(shareDeviceListAdapter);
        sharedeviceList.setEmptyView(shareDeviceEmpty);
        sharedeviceList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before any check, so a later delete broadcast or delayed
                // redraw targets this cell even when the tap ends in a toast.
                curposition = position;
                bcacheManager.setIntValue("CURPOSITION", curposition);
                if (myDeviceList == null || myDeviceList.size() == 0) {
                    ToastUtil.shortToast(activity, getResources().getString(R.string.device_is_null));

                    return;
                }
                JDeviceBasic device = myDeviceList.get(position);
                // A device with type id 2 goes down the multi-channel path, and only if it has a
                // serial number. Any other type goes to playerVidep, which checks the serial
                // itself.
                if (2 == device.getDeviceTypeId()) {
                    if (TextUtils.isEmpty(device.getDeviceSN())) {
                        Toast.makeText(activity,R.string.sn_is_null,Toast.LENGTH_SHORT).show();
                    } else {
                        // Slot 0 marks the own-device list in the presenter. The detail request is
                        // sent before the next screen opens.
                        devicePresenter.setCurrentPayerVideoSN(0, device.getDeviceSN());
                        deviceDetailPresenter.getDeviceDetailInfo();
                        // When UIHelper.isLgApp is true, the channel list opens instead of the
                        // four-channel preview.
                        if (UIHelper.isLgApp(activity)) {
                            startNvrList(position, device);
                        } else {
                            startFourChannelRealTimePlay(device, false);
                        }
                        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                } else {
                    playerVidep(position);
                }

            }
        });

        sharedeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                curposition = position;
                bcacheManager.setIntValue("CURPOSITION", curposition);

                if (myShareDeviceList == null || myShareDeviceList.size() == 0) {
                    ToastUtil.shortToast(activity, getResources().getString(R.string.device_is_null));

                    return;
                }
                JDeviceBasic device = myShareDeviceList.get(position);
                if (2 == device.getDeviceTypeId()) {
                    if (TextUtils.isEmpty(device.getDeviceSN())) {
                        Toast.makeText(activity,R.string.sn_is_null,Toast.LENGTH_SHORT).show();
                    } else {
                        // Slot 1 marks the shared list. A shared multi-channel device always opens
                        // the preview and never the channel list.
                        devicePresenter.setCurrentPayerVideoSN(1, device.getDeviceSN());
                        deviceDetailPresenter.getDeviceDetailInfo();
                        startFourChannelRealTimePlay(device, true);
                    }
                } else {
                    playerShareVidep(position);
                }

            }
        });

    }

    /**
     * Same extras as startNvrList, but read from the shared list and marked as shared; the open
     * transition is applied here as well.
     */
    private void showNvrDeviceChannel(int position,JDeviceBasic device) {
        Intent intent = new Intent(getActivity(), NvrDeviceActivity.class);
        intent.putExtra("versionname", myShareDeviceList.get(position).getVersion());
        intent.putExtra("devicename", myShareDeviceList.get(position).getDeviceName());
        intent.putExtra("channelnum", myShareDeviceList.get(position).getChannelNum());
        intent.putExtra("issharedevice", true);
        intent.putExtra("channelnumber", device.getChannelNum());
        activity.startActivityForResult(intent, 0x0b);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }




    /**
     * The presenters are created here, after the views exist. The grids are then filled from
     * whatever lists the presenter already holds.
     */
    private void initData() {
        devicePresenter = new DevicePresenter();
        deviceDetailPresenter = new DeviceDetailPresenter();

        delayedInitList();
    }

    private void delayedInitList() {
        initDeviceList();
        initShareDeviceList();
    }


    /**
     * Undoes both registrations made in onCreateView before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        activity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * If the presenter has no devices, the local list is left as it is, which is empty on first
     * creation. The notify still runs, so the column count is set either way.
     */
    private void initDeviceList() {
        if (!deviceListIsEmpty()) {
            myDeviceList.clear();
            myDeviceList.addAll(devicePresenter.getMyDeviceList());
        }
        notifyDataSetChanged_myDevices();

    }

    private void notifyDataRefresh() {
        if (myDeviceListAdapter != null) {
            Utils.printLog("hb", "刷新我的设备列表");
            notifyDataSetChanged_myDevices();

        }

        if (shareDeviceListAdapter != null) {
            Utils.printLog("hb", "刷新共享设备列表");

            notifyDataSetChanged_myShareDevices();

        }
    }

    private void initShareDeviceList() {
        if (!shareDeviceListIsEmpty()) {
            myShareDeviceList.clear();
            myShareDeviceList.addAll(devicePresenter.getShareDeviceList());
        }
        notifyDataSetChanged_myShareDevices();

    }


    /**
     * True when the presenter returns null or an empty list. The init methods use it to keep the
     * local list instead of filling it with nothing.
     */
    private boolean deviceListIsEmpty() {
        return devicePresenter.getMyDeviceList() == null || devicePresenter.getMyDeviceList().size() == 0;
    }

    private boolean shareDeviceListIsEmpty() {
        return devicePresenter.getShareDeviceList() == null || devicePresenter.getShareDeviceList().size() == 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This only asks the presenter to refresh. Nothing here touches the grid; it changes when a
     * result event is handled.
     */
    public void refreshMyDeviceList() {
        devicePresenter.refreshMyDeviceList();
    }

    public void refreshShareDeviceList() {
        devicePresenter.refreshShareDeviceList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_device_add:
                Intent intent = new Intent(getActivity(), DeviceAddAutoActivity.class);
                // Clears the "isNetworkConf" flag before the add flow starts.
                bcacheManager.setBooleanValue("isNetworkConf", false);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            // Tapping an empty view shows a dialog and asks for a reload, but only while the
            // search bar is hidden. During a search an empty grid means no matches, and no reload
            // is started. The dialog is closed by cancelDialog in the DeviceBean handler.
            case R.id.myDeviceEmpty:
                disappear(getActivity().getApplicationContext());
                if (layout_device_search.getVisibility() == View.GONE) {
                    showDialog(true);
                    refreshMyDeviceList();
                }

                break;
            case R.id.shareDeviceEmpty:
                disappear(getActivity().getApplicationContext());
                if (layout_device_search.getVisibility() == View.GONE) {
                    showDialog(true);
                    refreshShareDeviceList();
                }

                break;
            // Switching tabs runs the current search text against the newly shown list. Both tabs
            // stay filtered by the same query, and the result label is rewritten with the new
            // tab's count.
            case R.id.btn_home_mydevice:
                btnMyDevice.setSelected(true);
                btnShareDevice.setSelected(false);
                rel_mydevice_layout.setVisibility(View.VISIBLE);
                rel_mysharedevice_layout.setVisibility(View.GONE);
                disappear(getActivity().getApplicationContext());

                getSearchMyDeviceList(et_device_search.getText().toString());
                break;

            case R.id.btn_home_mysharedevice:
                btnMyDevice.setSelected(false);
                btnShareDevice.setSelected(true);
                rel_mydevice_layout.setVisibility(View.GONE);
                rel_mysharedevice_layout.setVisibility(View.VISIBLE);
                disappear(getActivity().getApplicationContext());

                getSearchMyShareDeviceList(et_device_search.getText().toString());
                break;
            case R.id.tv_search_cancel:
                disappear(getActivity().getApplicationContext());

                hind_layout_search();
                break;
            // The search icon toggles the bar; closing it through hind_layout_search also clears
            // the query.
            case R.id.main_device_search:
                disappear(getActivity().getApplicationContext());

                if (layout_device_search.getVisibility()==View.VISIBLE){
                    hind_layout_search();
                }else {
                    layout_device_search.setVisibility(View.VISIBLE);
                }

                break;

        }
    }

    /**
     * Setting the text to empty fires MyTextWatcher, which filters the selected tab with an empty
     * query and hides the result label; only then is the bar hidden.
     */
    private void hind_layout_search() {
        et_device_search.setText("");
        layout_device_search.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * If both flags are set, the own-device redraw wins; each event schedules at most one redraw
     * of the cell at curposition, 500 ms later.
     */
    public void onEventMainThread(DeviceAndShareDeviceRefreshStateBean device) {
        if (device != null) {
            if (device.mydevicerefresh) {
                //刷新我的设备
                mHandler.sendEmptyMessageDelayed(RERESH_MY_device, 500);

            } else if (device.sharedevicerefresh) {
                //刷新共享设备
                mHandler.sendEmptyMessageDelayed(RERESH_share_device, 500);

            }
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. Each
     * message redraws only the cell at curposition, and only if that index still fits the matching
     * list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RERESH_MY_device:
                    if (curposition >= 0 && curposition < myDeviceList.size()) {
                        updateSingleRow(deviceList, curposition, myDeviceListAdapter);

                    }
                    break;
                case RERESH_share_device:
                    if (curposition >= 0 && curposition < myShareDeviceList.size()) {
                        updateSingleRow(sharedeviceList, curposition, shareDeviceListAdapter);

                    }
                    break;

            }
            super.handleMessage(msg);
        }

    };

    /**
     * Converts an adapter position to a child view. Children are numbered from the first visible
     * position, so with first visible 4 and position 6 the child is getChildAt(2). Calling getView
     * with that child as convertView rebinds it in place without a full notify. A position outside
     * the visible range leaves the grid untouched.
     */
    private void updateSingleRow(GridView gridView, int position, MyDeviceListAdapter adapter) {

        if (gridView != null) {
            int start = gridView.getFirstVisiblePosition();
            int last = gridView.getLastVisiblePosition();
            for (int i = start; i <= last; i++) {
                if (position == i) {
                    View view = gridView.getChildAt(i - start);
                    Utils.printLog("hb===refrush==position", position + "");
                    adapter.getView(i, view, gridView);
                    gridView.requestFocus();
                    gridView.scrollTo(gridView.getScrollX(), gridView.getScrollY());
                    return;
                }
            }
        }
    }


    /**
     * Any nonzero status counts as online. Without a serial number only a toast is shown and
     * nothing opens. Otherwise the serial goes into presenter slot 0 and details are requested
     * before the player starts.
     */
    private void playerVidep(int index) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("deviceName", myDeviceList.get(index).getDeviceName());
        if (myDeviceList.get(index).getDeviceStatus() != 0) {
            intent.putExtra(IS_ONLINE, true);
        } else {
            intent.putExtra(IS_ONLINE, false);
        }
        if (TextUtils.isEmpty(myDeviceList.get(index).getDeviceSN())) {
            Toast.makeText(activity,R.string.sn_is_null,Toast.LENGTH_SHORT).show();

        } else {
            devicePresenter.setCurrentPayerVideoSN(0, myDeviceList.get(index).getDeviceSN());
            deviceDetailPresenter.getDeviceDetailInfo();
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        }
    }

    /**
     * Same flow as playerVidep for the shared list. Slot 1 and the "issharedevice" extra tell the
     * player that the device is shared.
     */
    private void playerShareVidep(int index) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("deviceName", myShareDeviceList.get(index).getDeviceName());
        if (myShareDeviceList.get(index).getDeviceStatus() != 0) {
            intent.putExtra(IS_ONLINE, true);
        } else {
            intent.putExtra(IS_ONLINE, false);
        }
        intent.putExtra("issharedevice", true);
        if (TextUtils.isEmpty(myShareDeviceList.get(index).getDeviceSN())) {
            Toast.makeText(activity,R.string.sn_is_null,Toast.LENGTH_SHORT).show();

        } else {

            devicePresenter.setCurrentPayerVideoSN(1, myShareDeviceList.get(index).getDeviceSN());
            deviceDetailPresenter.getDeviceDetailInfo();

            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        }
    }

    /**
     * Only a failed detail request is acted on, through showErrorDetail; a successful one is just
     * logged.
     */
    public void onEventMainThread(DeviceInfoBean deviceInfoBean) {
        Utils.printLog("lb", "devicefragment==deviceinfo==" + deviceInfoBean.isSuccess);
        if (!deviceInfoBean.isSuccess) {
            showErrorDetail();
        }
    }

    /**
     * A null list keeps the current contents but still recomputes columns and notifies. Nothing
     * happens before the adapter exists.
     */
    public void refreshMyDeviceAdapter(List<JDeviceBasic> deviceList) {
        if (myDeviceListAdapter != null) {
            if (deviceList != null) {
                myDeviceList.clear();
                myDeviceList.addAll(deviceList);
            }
            notifyDataSetChanged_myDevices();
        }
    }

    public void refreshShareDeviceAdapter(List<JDeviceBasic> deviceList) {
        if (shareDeviceListAdapter != null) {
            if (deviceList != null) {
                myShareDeviceList.clear();
                myShareDeviceList.addAll(deviceList);
            }
            notifyDataSetChanged_myShareDevices();
        }
    }

    /**
     * Chooses the column count from the list size and then redraws through the adapter; for
     * example, 8 own devices give 2 columns.
     */
    public void notifyDataSetChanged_myDevices() {
        if (!myDeviceList.isEmpty() && myDeviceList.size() >= MAX_NUM) {
            deviceList.setNumColumns(2);
        } else {
            deviceList.setNumColumns(1);
        }
        myDeviceListAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged_myShareDevices() {
        if (!myShareDeviceList.isEmpty() && myShareDeviceList.size() >= MAX_NUM) {
            sharedeviceList.setNumColumns(2);
        } else {
            sharedeviceList.setNumColumns(1);
        }
        shareDeviceListAdapter.notifyDataSetChanged();
    }


    /**
     * The dialog is closed for every event, success or not. In both branches the
     * isRefreshMyDeviceSuccess and isRefreshShareDeviceSuccess flags choose which pull layout to
     * finish, with 0 on success and 1 on failure. isReFreshAllDevice is checked on its own, so it
     * can reload both lists after a single-list update in the same event.
     */
    public void onEventMainThread(DeviceBean deviceBean) {
        cancelDialog();
        if (deviceBean != null) {
            if (deviceBean.isSuccess) {

                if (deviceBean.isRefreshMyDeviceSuccess) {
                    device_pullToRefreshLayout.refreshFinish(0);
                    refreshMyDeviceAdapter(deviceBean.myDeviceList);
                } else if (deviceBean.isRefreshShareDeviceSuccess) {
                    shareDevice_pullToRefreshLayout.refreshFinish(0);
                    refreshShareDeviceAdapter(deviceBean.myShareDeviceList);
                }
                if (deviceBean.isReFreshAllDevice) {
                    refreshMyDeviceAdapter(deviceBean.myDeviceList);
                    refreshShareDeviceAdapter(deviceBean.myShareDeviceList);
                }

            } else {
                if (deviceBean.isRefreshMyDeviceSuccess) {
                    device_pullToRefreshLayout.refreshFinish(1);
                } else if (deviceBean.isRefreshShareDeviceSuccess) {
                    shareDevice_pullToRefreshLayout.refreshFinish(1);
                }
                ((AbstractBaseActivity) activity).showErrorDetail();
            }
        }

    }

    /**
     * The selected tab decides which list position indexes and which presenter slot is set: 0 for
     * own devices, 1 for shared. The device serial is stored in the cache under "device_id", and
     * type-2 devices add the "isnvr" extra. If neither tab is selected, the settings screen opens
     * with no device extras.
     */
    @Override
    public void DeviceSetting(int position) {
        curposition=position;
        bcacheManager.setIntValue("CURPOSITION", curposition);
        Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
        if (btnMyDevice.isSelected()) {
            devicePresenter.setCurrentPayerVideoIndex(0, position);
            intent.putExtra("versionname", myDeviceList.get(position).getVersion());
            intent.putExtra("devicename", myDeviceList.get(position).getDeviceName());
            intent.putExtra("channelnum", myDeviceList.get(position).getChannelNum());
            new CacheManager(getActivity()).setStringValue("device_id", myDeviceList.get(position).getDeviceSN());
            if (2 == myDeviceList.get(position).getDeviceTypeId()) {
                intent.putExtra("isnvr", true);

            }
        } else if (btnShareDevice.isSelected()) {
            devicePresenter.setCurrentPayerVideoIndex(1, position);
            intent.putExtra("versionname", myShareDeviceList.get(position).getVersion());
            intent.putExtra("devicename", myShareDeviceList.get(position).getDeviceName());
            intent.putExtra("channelnum", myShareDeviceList.get(position).getChannelNum());
            intent.putExtra("issharedevice", true);
            new CacheManager(getActivity()).setStringValue("device_id", myShareDeviceList.get(position).getDeviceSN());
            if (2 == myShareDeviceList.get(position).getDeviceTypeId()) {
                intent.putExtra("isnvr", true);

            }
        }

        startActivity(intent);

    }

    /**
     * While the search bar is visible, a pull finishes at once with code 0 and nothing is
     * reloaded; otherwise the presenter is asked for the own-device list.
     */
    public class DeviceRefreshListener implements PullToRefreshLayout.OnRefreshListener {


        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (layout_device_search.getVisibility() == View.VISIBLE) {
                device_pullToRefreshLayout.refreshFinish(0);

            } else {
                refreshMyDeviceList();

            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * Same rule as DeviceRefreshListener, applied to the shared list and its pull layout.
     */
    public class ShareDeviceRefreshListener implements PullToRefreshLayout.OnRefreshListener {


        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            if (layout_device_search.getVisibility() == View.VISIBLE) {
                shareDevice_pullToRefreshLayout.refreshFinish(0);

            } else {
                refreshShareDeviceList();

            }

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * Replaces the local list with the presenter's matches for name. For a nonempty name the label
     * shows the match count between two string resources, so 3 matches read search_result1 + "3" +
     * search_result2. An empty name hides the label.
     */
    private void getSearchMyDeviceList(String name) {
        if (myDeviceList != null) {
            myDeviceList.clear();
            myDeviceList.addAll(devicePresenter.getSearchMyDeviceList(name));
        }
        notifyDataSetChanged_myDevices();

        if (!TextUtils.isEmpty(name)) {
            tv_search_result.setVisibility(View.VISIBLE);
            tv_search_result.setText(getString(R.string.search_result1) + myDeviceList.size() + getString(R.string.search_result2));
        } else {
            tv_search_result.setVisibility(View.GONE);
        }
    }


    /**
     * Shared-list counterpart of getSearchMyDeviceList; it writes its count to the same result
     * label.
     */
    private void getSearchMyShareDeviceList(String name) {
        if (myShareDeviceList != null) {
            myShareDeviceList.clear();
            myShareDeviceList.addAll(devicePresenter.getSearchMyShareDeviceList(name));
        }
        notifyDataSetChanged_myShareDevices();

        if (!TextUtils.isEmpty(name)) {
            tv_search_result.setVisibility(View.VISIBLE);
            tv_search_result.setText(getString(R.string.search_result1) + myShareDeviceList.size() + getString(R.string.search_result2));

        } else {
            tv_search_result.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard only when the input method is active and the activity has a focused view.
     * The context is used only to reach the input-method service.
     */
    public void disappear(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (null != getActivity().getCurrentFocus())
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * onTextChanged toggles the clear icon and filters the selected tab with the trimmed text, so
     * "  cam " searches "cam". The other two callbacks only log.
     */
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("hb", "beforeTextChanged:" + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (et_device_search.isFocusable()) {
                et_device_search.setClearIconVisible(s.length() > 0);
            }
            Log.i("hb", "onTextChanged:" + s.toString());
            if (btnMyDevice.isSelected()) {
                getSearchMyDeviceList(s.toString().trim());
            } else if (btnShareDevice.isSelected()) {
                getSearchMyShareDeviceList(s.toString().trim());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("hb", "afterTextChanged:" + s.toString());
        }

    }

    /**
     * After a language change, own devices are reloaded at once and shared devices 500 ms later,
     * on a Handler bound to the calling thread.
     */
    public void onEventMainThread(RDLARLanguage rdlarLanguage) {

        refreshMyDeviceList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                refreshShareDeviceList();
            }
        }, 500);

    }


}
