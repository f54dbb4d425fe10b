/*
 * Shows and changes the cloud storage setting of one channel. onCreate builds the presenters,
 * registers for events and loads the rate options. A CloundInfoBean event then sets the switch,
 * the current upload rate and the retention days, and fills the rate list. Picking a rate in the
 * adapter calls deviceclound, which arms the save button; save sends the channel and rate to the
 * enable presenter. Turning the switch off by touch sends a close request, and both results return
 * as events handled on the main thread. The host must call setChannelNum, because both requests
 * are skipped while the channel is -1.
 */
package com.dramerio.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.adapter.NewRatesAdapter;
import com.dramerio.adapter.listener.DeviceCloundListener;
import com.dramerio.common.ToastUtil;
import com.dramerio.entity.CloseCloundBean;
import com.dramerio.entity.CloundInfoBean;
import com.dramerio.entity.EnableCloundBean;
import com.dramerio.entity.RateBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.CloseCloundPresenter;
import com.dramerio.presenter.EnableCloundPresenter;
import com.dramerio.presenter.VideoPresenter;
import com.dramerio.xview.SwitchView;

import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

public class DeviceCloundFragment extends BaseFragment implements View.OnClickListener, DeviceCloundListener, SwitchView.onChangeListener {
    private View view;
    private VideoPresenter videoPresenter;
    private List<RateBean> ratelist = new ArrayList<RateBean>();
    private ImageView imgback;
    private Button save_clound;
    private CloseCloundPresenter closeCloundPresenter;
    private EnableCloundPresenter enableCloundPresenter;
    ListView list;
    NewRatesAdapter newRatesAdapter;
    /**
     * A value of -1 means no rate has been picked, and save does nothing until deviceclound stores
     * one.
     */
    private int rate = -1;
    private int channelnum = -1;
    /**
     * A value above zero means cloud storage is on, as reported by the last info event.
     */
    private int isClound = 0;
    private int uploadRate = 0;
    TextView save;
    SwitchView switchview;
    RelativeLayout save_days_layout;
    private TextView clound_day;
    /**
     * Retention period in whole days; it stays 1 until an info event replaces it.
     */
    private int day = 1;
    private LinearLayout clound_title;

    public static DeviceCloundFragment newInstance() {
        DeviceCloundFragment deviceCloundFragment = new DeviceCloundFragment();
        return deviceCloundFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPresenter = new VideoPresenter();
        enableCloundPresenter = new EnableCloundPresenter();
        closeCloundPresenter = new CloseCloundPresenter();
        EventBus.getDefault().register(this);
        ratelist = videoPresenter.getRateList();
    }

    /**
     * A null event is ignored. On failure the fields keep their earlier values (0, 0 and 1 at
     * first), and the UI below is still drawn from them. With those first values the switch shows
     * off and the not-opened notice appears. Integer division truncates: iCycle 604800 gives 7
     * days, and 100000 gives 1.
     */
    public void onEventMainThread(CloundInfoBean cloundInfoBean) {
        if (cloundInfoBean != null) {
            if (cloundInfoBean.isSuccess) {
                isClound = cloundInfoBean.iIsClound;
                uploadRate = cloundInfoBean.iUpLoadRate;
                // storage cycle is given in seconds, shown in days
                day = cloundInfoBean.iCycle / 86400;
            } else {
                ((AbstractBaseActivity) activity).showErrorDetail(cloundInfoBean.errorCode, cloundInfoBean.errorString);
            }
            switchview.setInitChanges(isClound > 0);
            if (isClound > 0) {
                // The adapter gets this fragment as its listener and uploadRate as its flag, so
                // the rate stored on the server is the one marked.
                newRatesAdapter = new NewRatesAdapter(getActivity(), ratelist, this);
                newRatesAdapter.setFlag(uploadRate);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(newRatesAdapter);
                list.setVisibility(View.VISIBLE);
                save_days_layout.setVisibility(View.VISIBLE);
                clound_day.setText(day + getActivity().getResources().getString(R.string.day));

                TextView tv = new TextView(getActivity());
                // llp is the same object passed to setLayoutParams, so setting margins afterwards
                // still indents the title by 36 pixels.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(llp);
                llp.setMargins(36, 0, 0, 0);
                tv.setText(getResources().getString(R.string.message_device_setting_10));
                tv.setTextSize(17);
                clound_title.addView(tv);
            } else {
                // When cloud storage is off, only a centred notice is added to the title area.
                TextView tv = new TextView(getActivity());
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(llp);
                tv.setText(getResources().getString(R.string.didnotopenthisservice));
                tv.setTextSize(17);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                clound_title.addView(tv);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_cloud_save, container, false);
        save = (TextView) view.findViewById(R.id.header_save);
        clound_day = (TextView) view.findViewById(R.id.clound_day);
        list = (ListView) view.findViewById(R.id.cloud_list);
        list.setClickable(false);
        save_clound = (Button) view.findViewById(R.id.save_clound);
        // Here "selected" marks save as having nothing new to send. deviceclound clears it when
        // the rate changes, and a successful enable sets it again.
        save_clound.setSelected(true);
        save_clound.setOnClickListener(this);
        save_days_layout = (RelativeLayout) view.findViewById(R.id.save_days_layout);
        imgback = (ImageView) view.findViewById(R.id.imgback);
        clound_title = (LinearLayout) view.findViewById(R.id.clound_title);
        imgback.setOnClickListener(this);
        switchview = (SwitchView) view.findViewById(R.id.device_detail_clound);
        switchview.setOnChanged(this);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a successful enable, save stays selected and unclickable until a different rate is
     * picked.
     */
    public void onEventMainThread(EnableCloundBean enableCloundBean) {
        if (enableCloundBean.isSuccess) {
            ToastUtil.shortToast(getActivity(), getResources().getString(R.string.openedclound));
            save_clound.setSelected(true);
            save_clound.setClickable(false);
        } else {
            ((AbstractBaseActivity) activity).showErrorDetail(enableCloundBean.errorCode, enableCloundBean.errorMsg);
        }
    }

    public void onEventMainThread(CloseCloundBean closeCloundBean) {
        if (closeCloundBean.isSuccess) {
            ToastUtil.shortToast(getActivity(), getResources().getString(R.string.closedclound));
        } else {
            ((AbstractBaseActivity) activity).showErrorDetail(closeCloundBean.errorCode, closeCloundBean.errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgback:
                getActivity().onBackPressed();
                break;
            case R.id.save_clound:
                // Both values must be set: rate comes from the adapter callback and channelnum
                // from setChannelNum.
                if (rate >= 0 && channelnum >= 0)
                    enableCloundPresenter.enableClound(channelnum, rate);
                break;
            default:
                break;
        }
    }

    public void setChannelNum(int channelnum) {
        this.channelnum = channelnum;
    }

    /**
     * The adapter calls this when a rate is picked. Picking the same rate again changes nothing,
     * while a different rate makes save clickable.
     */
    @Override
    public void deviceclound(int rate) {
        if(this.rate != rate){
            this.rate = rate;
            save_clound.setSelected(false);
            save_clound.setClickable(true);
        }
    }

    /**
     * Turning the switch on rebuilds the list from the server's uploadRate, so an earlier unsaved
     * pick is not shown as marked, though the rate field still holds it.
     */
    @Override
    public void OnChanged(SwitchView switchView, boolean checkState, boolean touched) {
        if (checkState) {
            newRatesAdapter = new NewRatesAdapter(getActivity(), ratelist, this);
            newRatesAdapter.setFlag(uploadRate);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(newRatesAdapter);
            list.setVisibility(View.VISIBLE);
            save_days_layout.setVisibility(View.VISIBLE);
            save_clound.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.GONE);
            save_clound.setVisibility(View.GONE);
            save_days_layout.setVisibility(View.GONE);
            // Only a user touch sends the close request; a change with touched false just hides
            // the controls.
            if (channelnum >= 0&&touched)
                closeCloundPresenter.closeClound(channelnum);
            // This resets save, so turning the switch back on lets the user save without picking a
            // new rate.
            save_clound.setSelected(false);
            save_clound.setClickable(true);
        }
    }
}
