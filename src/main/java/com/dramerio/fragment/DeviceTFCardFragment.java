/*
 * Shows the state of a device's storage card and lets the user format it and set two recording
 * switches. onCreateView asks SDCardPresenter for the card state and schedules a draw from cached
 * values 500 ms later. The reply arrives through EventBus in onEventMainThread(SDCardInfoBean),
 * which draws the state, caches it and sets flag to 101 so the cached draw is skipped. Cache keys
 * are built as device_id + a Constant key + loginUserName, so each device and user pair has its
 * own values. Commands go through FormatSDCardPresenter, and each FormatSDCardBean reply triggers
 * a new query 3 s later through queryhandler.
 */
package com.dramerio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.CommonFunction;
import com.dramerio.common.Constant;
import com.dramerio.entity.FormatSDCardBean;
import com.dramerio.entity.SDCardInfoBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.FormatSDCardPresenter;
import com.dramerio.presenter.SDCardPresenter;
import com.dramerio.xview.UISwitchButton;
import com.dramerio.xview.storage.StorageView;

import java.text.DecimalFormat;

import dramerio.lg.R;

/**
 * Both switches share onCheckedChanged, told apart by view id; the View.OnClickListener method
 * does nothing, because the back and format rows use their own anonymous listeners.
 */
public class DeviceTFCardFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static DeviceTFCardFragment newInstance() {
        DeviceTFCardFragment deviceTFCardFragment = new DeviceTFCardFragment();
        return deviceTFCardFragment;
    }

    private TextView info, sdcard_state;
    private ImageView imgback;
    private UISwitchButton tf_switch;
    private UISwitchButton detect_switch;
    private Handler mhandler;
    /**
     * Holds 100 while the cached draw may still run and 101 once a network reply has been drawn;
     * only onEventMainThread(SDCardInfoBean) changes it.
     */
    private int flag = 100;
    private FormatSDCardPresenter formatSDCardPresenter;
    private CacheManager cacheManager;
    /**
     * True only while setSwitchCheck runs, so onCheckedChanged can tell a change made by code from
     * a user tap and send no command for it.
     */
    private boolean isInitData = false;
    /**
     * Same guard as isInitData, but for detect_switch during setDetectCheck.
     */
    private boolean detectInitData = false;
    private RelativeLayout layout;
    private TextView sdcard_detail, sdcard_title;
    private TextView formatcard;
    private SDCardPresenter sdCardPresenter;
    private RelativeLayout format_tf_card;
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The cached draw still pending would run on a detached fragment.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        cacheManager = new CacheManager(getActivity());
        // Registers before the query is sent, so the reply event already has a subscriber.
        EventBus.getDefault().register(this);
        formatSDCardPresenter = new FormatSDCardPresenter();
        sdCardPresenter = new SDCardPresenter();
        sdCardPresenter.querySDInfo();
        View view = inflater.inflate(R.layout.fragment_tfcard, container, false);
        tf_switch = (UISwitchButton) view.findViewById(R.id.tf_switch);
        tf_switch.setOnCheckedChangeListener(this);
        detect_switch = (UISwitchButton) view.findViewById(R.id.detect_switch);
        detect_switch.setOnCheckedChangeListener(this);
        info = (TextView) view.findViewById(R.id.text);
        imgback = (ImageView) view.findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        format_tf_card= (RelativeLayout) view.findViewById(R.id.format_tf_card);
        format_tf_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow();
            }
        });
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        sdcard_detail = (TextView) view.findViewById(R.id.sdcard_detail);
        sdcard_title = (TextView) view.findViewById(R.id.sdcard_title);
        formatcard = (TextView) view.findViewById(R.id.formatcard);
        sdcard_state = (TextView) view.findViewById(R.id.sdcard_state);
        // Draws the cached state unless network data has already been drawn (flag 101)
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (flag) {
                    case 100:
                        // Reads the last state code cached for this device and user; if nothing is
                        // cached the -1 default falls to the default branch and the no-card view
                        // is drawn.
                        int cachedValue = cacheManager.getIntValue(cacheManager.getStringValue("device_id", "")+ Constant.SDCARDVALUE +cacheManager.getStringValue("loginUserName", ""), -1);
                        // Turns the record switch on first; the state check below turns it off
                        // again when the cached switch state is neither the open value nor the
                        // detect value.
                        setSwitchCheck(true);
                        switch (cachedValue) {
                            case Constant.HARMEDSDCARD:
                                drawHarmCard();
                                // STOPREFRESH makes queryhandler close any progress dialog.
                                queryhandler.sendEmptyMessage(Constant.STOPREFRESH);
                                sdcard_state.setText(getActivity().getString(R.string.sdcarddamage));
                                break;
                            case Constant.NORMALCARD:
                                // Missing cached sizes come back as empty strings, which
                                // drawNormalCard turns into the no-card view.
                                drawNormalCard(cacheManager.getStringValue(cacheManager.getStringValue("device_id", "")+ Constant.SDCARDTOTALVALUE +cacheManager.getStringValue("loginUserName", ""), ""), cacheManager.getStringValue(cacheManager.getStringValue("device_id", "")+ Constant.SDCARDFREEVALUE +cacheManager.getStringValue("loginUserName", ""), ""));
                                queryhandler.sendEmptyMessage(Constant.STOPREFRESH);
                                sdcard_state.setText(getActivity().getString(R.string.sdcardfine));
                                break;
                            case Constant.NOSDCARD:
                                drawNoSDCard();
                                queryhandler.sendEmptyMessage(Constant.STOPREFRESH);
                                sdcard_state.setText(getActivity().getString(R.string.nosdcard));
                                break;
                            default:
                                drawNoSDCard();
                                queryhandler.sendEmptyMessage(Constant.STOPREFRESH);
                                sdcard_state.setText(getActivity().getString(R.string.nosdcard));
                                break;
                        }
                        String switchstate = cacheManager.getStringValue(cacheManager.getStringValue("device_id", "")+ Constant.SWITCHRECORD +cacheManager.getStringValue("loginUserName", ""), "");
                        // The detect value implies recording is on, so only a value that is
                        // neither turns both switches off; the open value leaves detect off and
                        // recording on.
                        if (!Constant.SDSWITCHRECORDOPEN.equals(switchstate) && !Constant.SDSWITCHDETECT.equals(switchstate)) {
                            Log.i("Hima", "本地数据开关没打开");
                            setSwitchCheck(false);
                            setDetectCheck(false);
                        } else {
                            Log.i("Hima", "本地数据开关打开了");
                            if (Constant.SDSWITCHDETECT.equals(switchstate)) {
                                setDetectCheck(true);
                            } else {
                                setDetectCheck(false);
                            }
                        }
                        break;
                    case 101:
                        Log.i("Hima", "网络数据已完成绘制，不需要本地绘制");
                        break;
                    default:
                        break;
                }
            }
        };
        // The message code is 100, but handleMessage switches on the flag field. A network reply
        // drawn within 500 ms therefore cancels this draw.
        mhandler.sendEmptyMessageDelayed(flag,500);
        return view;
    }

    private void popWindow() {
        CommonFunction.showPopUpWindow(getActivity(), getActivity().getWindow(),getActivity().getResources().getString(R.string.formatcard),
                getActivity().getResources().getString(R.string.suretoformat), getActivity().getResources().getString(R.string.sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sure();
                    }
                },
                getActivity().getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel();
                    }
                });
    }

    private void cancel() {
    }

    private void sure() {
        formatSDCardPresenter.formatSDCard(Constant.SDFORMATOPERATE,null);
        showDialog(false,getActivity().getResources().getString(R.string.formatting));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Receives the card query result. The value field is parsed with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException before anything is drawn or cached.
     */
    public void onEventMainThread(SDCardInfoBean sdCardInfoBean) {
        Log.i("Hima", "onEventMainThread方法");
        if (sdCardInfoBean != null && sdCardInfoBean.isSuccess) {
            int value = Integer.parseInt(sdCardInfoBean.value);
            switch (value) {
                case Constant.HARMEDSDCARD:
                    drawHarmCard();
                    queryhandler.sendEmptyMessage(Constant.STOPREFRESH);
                    sdcard_state.setText(getActivity().getString(R.string.sdcarddamage));
                    break;
                case Constant.UNUSUALSDCARD:
                    // Code 10 polls again every 3 s until another code arrives. It returns early,
                    // so nothing is cached, the switches stay unchanged, any dialog stays open and
                    // the pending cached draw still runs.
                    queryhandler.sendEmptyMessageDelayed(Constant.REFRESHSDCARDINFO,3000);
                    return;
                case Constant.NORMALCARD:
                    // Sizes are cached only for a normal card; other states leave the earlier size
                    // strings in place.
                    cacheManager.setStringValue(cacheManager.getStringValue("device_id", "")+ Constant.SDCARDTOTALVALUE +cacheManager.getStringValue("loginUserName", ""),sdCardInfoBean.total_v);
                    cacheManager.setStringValue(cacheManager.getStringValue("device_id", "")+ Constant.SDCARDFREEVALUE +cacheManager.getStringValue("loginUserName", ""),sdCardInfoBean.free_v);
                    drawNormalCard(sdCardInfoBean.total_v,sdCardInfoBean.free_v);
                    queryhandler.sendEmptyMessage(Constant.STOPREFRESH);
                    sdcard_state.setText(getActivity().getString(R.string.sdcardfine));
                    break;
                case Constant.NOSDCARD:
                    drawNoSDCard();
                    queryhandler.sendEmptyMessage(Constant.STOPREFRESH);
                    sdcard_state.setText(getActivity().getString(R.string.nosdcard));
                    break;
                // An unknown code draws nothing but still sets flag and is cached, so the next
                // cached draw shows it as no card through its default branch.
                default:
                    break;
            }
            // Set once a state is drawn (code 10 returned above), so the pending cached draw does
            // nothing.
            flag = 101;
            // These two cached values feed the cached draw on the next opening of the fragment.
            cacheManager.setIntValue(cacheManager.getStringValue("device_id", "")+ Constant.SDCARDVALUE +cacheManager.getStringValue("loginUserName", ""),value);
            cacheManager.setStringValue(cacheManager.getStringValue("device_id", "")+ Constant.SWITCHRECORD +cacheManager.getStringValue("loginUserName", ""),sdCardInfoBean.switch_record);
            // Uses the same mapping as the cached path, but here the record switch is set
            // explicitly in both branches.
            if (!Constant.SDSWITCHRECORDOPEN.equals(sdCardInfoBean.switch_record) && !Constant.SDSWITCHDETECT.equals(sdCardInfoBean.switch_record)) {
                Log.i("Hima", "网络端获取数据，开关没打开操作");
                setSwitchCheck(false);
                setDetectCheck(false);
            } else {
                Log.i("Hima", "网络端获取数据开关打开");
                if (Constant.SDSWITCHDETECT.equals(sdCardInfoBean.switch_record)) {
                    setDetectCheck(true);
                } else {
                    setDetectCheck(false);
                }
                setSwitchCheck(true);
            }
        }
    }

    /**
     * Draws the no-card graphic, makes the format row unclickable and hides the size line.
     */
    public void drawNoSDCard(){
        drawView(Constant.NOSDCARD,0);
        sdcard_title.setText(getString(R.string.NOSDCARD));
        format_tf_card.setClickable(false);
        formatcard.setTextColor(getActivity().getResources().getColor(R.color.gray));
        sdcard_detail.setVisibility(View.GONE);
    }
    /**
     * Each size string must end in one extra character, which substring drops before parsing. For
     * example, total "30436M" and free "10240M" give a used fraction of (30436-10240)/30436 ≈
     * 0.664, and the text shows 10 and 29.72 after dividing by 1024. A total of 0 gives a
     * non-finite ratio, not an exception.
     */
    public void drawNormalCard(String totalstr,String freestr){
        if (totalstr.length()==0 || freestr.length()==0){
            drawNoSDCard();
            return;
        }
        Float total = Float.parseFloat(totalstr.substring(0,totalstr.length()-1));
        Float free = Float.parseFloat(freestr.substring(0,freestr.length()-1));
        drawView(Constant.NORMALCARD,(total-free)/total);
        sdcard_title.setText(getString(R.string.NORMALCARD));
        // The "##.##" pattern prints up to two decimals and drops trailing zeros.
        sdcard_detail.setText(getString(R.string.useful)+
                new DecimalFormat("##.##").format(free/1024.0)+
                getString(R.string.GB) +"  "+
                getString(R.string.total)+ new DecimalFormat("##.##").format(total/1024.0)+
                getString(R.string.GB));
        sdcard_detail.setVisibility(View.VISIBLE);
        // The format row can be clicked only in the normal-card state; every other draw method
        // disables it.
        format_tf_card.setClickable(true);
        formatcard.setTextColor(getActivity().getResources().getColor(R.color.black));
    }
    /**
     * Draws the unusual-card state in the same disabled layout as the damaged and no-card states.
     */
    public void drawUnusualCard(){
        drawView(Constant.UNUSUALSDCARD,0);
        sdcard_title.setText(getString(R.string.UNUSUALSDCARD));
        format_tf_card.setClickable(false);
        formatcard.setTextColor(getActivity().getResources().getColor(R.color.gray));
        sdcard_detail.setVisibility(View.GONE);
    }
    public void drawHarmCard(){
        drawView(Constant.HARMEDSDCARD,0);
        sdcard_title.setText(getString(R.string.HARMEDSDCARD));
        format_tf_card.setClickable(false);
        formatcard.setTextColor(getActivity().getResources().getColor(R.color.gray));
        sdcard_detail.setVisibility(View.GONE);
    }
    /**
     * Both the format command and every switch command go through FormatSDCardPresenter, so any of
     * their replies triggers a fresh card query after 3 s.
     */
    public void onEventMainThread(FormatSDCardBean formatSDCardBean){
        queryhandler.sendEmptyMessageDelayed(Constant.REFRESHSDCARDINFO,3000);
    }

    /**
     * Handles the delayed re-query (REFRESHSDCARDINFO) and the closing of the progress dialog
     * opened by sure() (STOPREFRESH).
     */
    private Handler queryhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.REFRESHSDCARDINFO:
                    sdCardPresenter.querySDInfo();
                    break;
                case Constant.STOPREFRESH:
                    cancelDialog();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Replaces whatever is in layout with a new StorageView sized to the screen width. The used
     * value is the filled fraction (0 to 1) for a normal card and 0 for every other state.
     */
    public void drawView(int state,float used){
        layout.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        StorageView drawview = new StorageView(getActivity());
        drawview.setWidth(width, used, state);
        drawview.setMinimumHeight(500);
        drawview.setMinimumWidth(300);
        drawview.invalidate();
        layout.addView(drawview);
    }
    /**
     * Only user taps send commands, since the init flags are true during programmatic changes.
     * Turning recording off also clears detect through setDetectCheck, which sends nothing more.
     * Detect cannot be turned on while recording is off and is reverted without a command. Turning
     * detect off sends the record-open value, so recording stays on.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tf_switch:
                if (!isInitData) {
                    if (isChecked) {
                        Log.i("Hima", "开关开启方法");
                        formatSDCardPresenter.formatSDCard(Constant.SDSWITCHOPERATE, Constant.SDSWITCHRECORDOPEN);
                    } else {
                        Log.i("Hima", "开关关闭方法");
                        formatSDCardPresenter.formatSDCard(Constant.SDSWITCHOPERATE, Constant.SDSWITCHRECORDCLOSE);
                        setDetectCheck(false);
                    }
                }
                break;
            case R.id.detect_switch:
                if (!detectInitData) {
                    if (isChecked) {
                        if (!tf_switch.isChecked()){
                            setDetectCheck(false);
                        }else{
                            Log.i("Hima", "开关移动开启方法");
                            formatSDCardPresenter.formatSDCard(Constant.SDSWITCHOPERATE, Constant.SDSWITCHDETECT);
                        }
                    } else {
                        Log.i("Hima", "开关移动关闭方法");
                        formatSDCardPresenter.formatSDCard(Constant.SDSWITCHOPERATE, Constant.SDSWITCHRECORDOPEN);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The flag stays true only for the duration of setChecked, which relies on the listener firing
     * inside that call.
     */
    public void setDetectCheck(boolean check) {
        detectInitData = true;
        detect_switch.setChecked(check);
        detectInitData = false;
    }
    public void setSwitchCheck(boolean check) {
        isInitData = true;
        tf_switch.setChecked(check);
        isInitData = false;
    }
}
