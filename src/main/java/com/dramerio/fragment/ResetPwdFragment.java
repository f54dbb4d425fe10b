/*
 * Drives a password reset in two steps: the user enters a phone number or email address and
 * requests a verification code, then submits a new password with that code. Clicks check the
 * input, show a dialog and call one of two presenters. Results come back as EventBus events
 * handled in the two onEventMainThread methods, which close the dialog and then either start the
 * 60-second countdown or finish the activity. The countdown runs on waitSMSHandler and toggles the
 * code button, the phone field and the submit button. Views are bound in initView before initData
 * registers for events, because the event handlers use those views.
 */
package com.dramerio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.common.RegHelper;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.Utils;
import com.dramerio.entity.GetResetPwdCodeBean;
import com.dramerio.entity.ResetPwdBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.GetResetPwdCodePresenter;
import com.dramerio.presenter.ResetPwdPresenter;

import dramerio.lg.R;

public class ResetPwdFragment extends BaseFragment implements View.OnClickListener {
	private ImageView imgBack;
	
	private Button btnSubmitPhone;
	private Button btnGetCode ;
	private EditText etPwd,etPhone,etAuthCode;
	
	private ResetPwdPresenter resetPwdPresenter;
	private GetResetPwdCodePresenter getResetPwdCodePresenter;
	 //等待短信验证码
    private int waitTime = WAIT_INT;
    private static final int WAIT_INT =  60;
    /**
     * Each message takes one second off the countdown. Trace: the first tick arrives one second
     * after a successful code request, so 60 becomes 59 and the button shows 59 followed by the
     * suffix. The button counts down to 0, and the 61st tick sees -1, resets to 60 and re-enables
     * the button.
     */
    private Handler waitSMSHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);

    		waitTime--;
    		if (waitTime<0) {
    			waitTime = WAIT_INT;
				btnGetCode.setEnabled(true);			
				// The countdown is over: the number or address may be corrected for a new code.
				etPhone.setEnabled(true);
				btnGetCode.setText(getString(R.string.message_forget_password_validate_5));
    		} else {
    			btnGetCode.setEnabled(false);
    			// During the countdown the phone field is locked, so the code that was sent stays
    			// tied to that number or address. The end of the countdown unlocks it again.
    			etPhone.setEnabled(false);
    			// Submit starts disabled in initView and is first enabled by this tick, so a new
    			// password can only be sent after a code request succeeded. Nothing in this class
    			// disables it again.
    			btnSubmitPhone.setEnabled(true);
    			btnGetCode.setText(waitTime+getString(R.string.message_register_validate_5));
    			// The handler reposts itself to keep the countdown going; onDestroy drops any
    			// pending tick.
    			waitSMSHandler.sendEmptyMessageDelayed(0, 1000);
    		}			
    	}
    };
	public static ResetPwdFragment newInstance(String param1, String param2) {
		ResetPwdFragment fragment = new ResetPwdFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_reset_pwd, container,
				false);

		initView();
		initData();
		return view;
	}


	private void initView() {
		imgBack = (ImageView) view.findViewById(R.id.imgBack);			
		imgBack.setOnClickListener(this);
		
		etPwd = (EditText) view.findViewById(R.id.etPwd);	
		etPhone = (EditText) view.findViewById(R.id.etPhone);	
		etAuthCode = (EditText) view.findViewById(R.id.etAuthCode);		
		btnSubmitPhone = (Button) view.findViewById(R.id.btnSubmit);
		btnGetCode = (Button) view.findViewById(R.id.btnGetCode);
		btnSubmitPhone.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		// Both buttons start off. The text watcher turns on the code button once the phone field
		// has non-blank text, and the countdown turns on submit.
		btnSubmitPhone.setEnabled(false);
		btnGetCode.setEnabled(false);
		etPhone.addTextChangedListener(new EditChangedListener()); 
	}
	 /**
	  * Enables the code button only while the phone field holds something other than whitespace.
	  */
	 class EditChangedListener implements TextWatcher {

	     private CharSequence temp;
	       

	     @Override

	     public void beforeTextChanged(CharSequence s, int start, int count,

	             int after) {

	         temp = s;
	      
				Utils.printLog("hb", "beforeTextChanged："+s);
				if (s==null||"".equals(s.toString().trim())) {
					btnGetCode.setEnabled(false);
				} else {
					btnGetCode.setEnabled(true);
				}
			

	     }

	         @Override

	     public void onTextChanged(CharSequence s, int start, int before,

	             int count) {

	         temp = s;
				Utils.printLog("hb", "onTextChanged："+s);

	     }

	         @Override

	     public void afterTextChanged(Editable s) {
	    	 	temp = s;
				Utils.printLog("hb", "afterTextChanged："+s);
				// afterTextChanged is the last callback, so its check decides the final state.
				// Deleting a lone "a" makes beforeTextChanged see "a" and enable the button, then
				// this call sees "" and disables it.
				if (s==null||"".equals(s.toString().trim())) {
					btnGetCode.setEnabled(false);
				} else {
					btnGetCode.setEnabled(true);
				}
	     }       
	 }




	private void initData() {
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		getResetPwdCodePresenter = new GetResetPwdCodePresenter();		
		resetPwdPresenter = new ResetPwdPresenter();	
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Removes queued countdown ticks so none runs against the views after destruction.
		waitSMSHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			back();
			break;
		case R.id.btnSubmit:
			// The dialog opened here is closed by cancelDialog in the matching onEventMainThread
			// handler.
			if (checkRegisterInfo()) {
				showDialog(false);
				submitResetPassInfo();
			}
			break;
		case R.id.btnGetCode:
			if (checkPhoneInfo()) {
				showDialog(false);
				getResetPwdCode();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * The trimmed text must be non-empty and match the cellphone or email pattern, and each
	 * failure shows its own toast. Returns true only when both checks pass.
	 */
	private boolean checkPhoneInfo() {
		boolean result = false;
		String str_etPhone = etPhone.getText().toString().trim();
		
		if(TextUtils.isEmpty(str_etPhone)){
			ToastUtil.shortToast(getActivity(), getString(R.string.message_error_20));
		} else if (!RegHelper.isCellphone(str_etPhone) && !RegHelper.isEmail(str_etPhone)) {
			ToastUtil.shortToast(getActivity(), getString(R.string.message_error_19));
		} else {
			result = true;
		}
		return result;
	}
	/**
	 * A phone or address that fails checkPhoneInfo stops here (submitResetPassInfo would send
	 * nothing and leave the dialog open); otherwise the password and code must be non-blank.
	 */
	private boolean checkRegisterInfo() {
		boolean result = false;		
		if (!checkPhoneInfo()) return result;
		String str_etPwd = etPwd.getText().toString().trim();	
		String str_etAuthCode = etAuthCode.getText().toString().trim();	
		
		 if(TextUtils.isEmpty(str_etPwd)){
			ToastUtil.shortToast(getActivity(), getString(R.string.message_error_3));
		} else if(TextUtils.isEmpty(str_etAuthCode)){
			ToastUtil.shortToast(getActivity(), getString(R.string.message_error_18));
		} else{
			result = true;
		}		
		return result;
	}

	/**
	 * The phone pattern is tested first, so text that matches both patterns is sent as "phone".
	 */
	private void getResetPwdCode() {
		String str_etPhone = etPhone.getText().toString().trim();
		if (RegHelper.isCellphone(str_etPhone)) {
			getResetPwdCodePresenter.getResetPwdCode(etPhone
					.getText().toString(), "phone");
		} else if (RegHelper.isEmail(str_etPhone)) {
			getResetPwdCodePresenter.getResetPwdCode(etPhone
					.getText().toString(), "email");
		}
	}

	private void back() {
		activity.finish();

	}

	/**
	 * On success the countdown starts with its first tick one second later. On failure no tick is
	 * posted, so the code button stays enabled for a retry.
	 */
	public void onEventMainThread(GetResetPwdCodeBean bean) {
		cancelDialog();

		Utils.printLog("hb", "RegisterFragment--eventbus--post--获取找回密码验证码状态："
				+ bean.isSuccess);
		if(bean.isSuccess){
			ToastUtil.shortToast(getActivity(), getString(R.string.message_forget_password_validate_6));
			waitSMSHandler.sendEmptyMessageDelayed(0, 1000);		
		}else{
			((AbstractBaseActivity) activity).showErrorDetail(
					bean.errorCode, bean.errorMessage);
		}

	}

	public void onEventMainThread(ResetPwdBean bean) {
		cancelDialog();

		Utils.printLog("hb", "RegisterFragment--eventbus--post--用户找回密码状态："
				+ bean.isSuccess);
		if(bean.isSuccess){
			ToastUtil.shortToast(getActivity(), getString(R.string.message_forget_password_validate_7));
			// A successful reset closes the whole host activity, not just this fragment.
			getActivity().finish();
		}else{
			((AbstractBaseActivity) activity).showErrorDetail(
					bean.errorCode, bean.errorMessage);
		}
	}

	/**
	 * Uses the same phone-first rule as getResetPwdCode to choose between the two reset calls, and
	 * sends all three values trimmed.
	 */
	private void submitResetPassInfo() {
		 String str_etPhone = etPhone.getText().toString().trim();
		 if(RegHelper.isCellphone(str_etPhone)){
			 resetPwdPresenter.resetPwd(etPhone.getText().toString().trim(), etPwd
						.getText().toString().trim(), etAuthCode
						.getText().toString().trim());
		 }else if(RegHelper.isEmail(str_etPhone)){
			 resetPwdPresenter.resetPwdByEmail(etPhone.getText().toString().trim(), etPwd
						.getText().toString().trim(), etAuthCode
						.getText().toString().trim());
		 }
	}

}
