/*
 * Edits the user's nickname, prefilled from Constant.userinfo, by sending it through
 * NickNamePresenter and waiting for a NickBean result on EventBus. On success the new name goes
 * into the in-memory user info and the cache, the result code Constant.personnickname is set, and
 * the screen closes through AppManager; on failure a non-empty error is shown. A progress dialog
 * is shown when the request is sent and cancelled on either outcome.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.Constant;
import com.dramerio.entity.NickBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.fragment.PersonFragment;
import com.dramerio.presenter.NickNamePresenter;

import dramerio.lg.R;

public class PersonChangeNickNameActivity extends AbstractBaseActivity{
	private String TAG="_PersonChangeNickNameActivity";
	private Button addButton;
	private EditText rename;
	String nickname;
	private NickNamePresenter nickNamePresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_change_nick_name);	
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Registers on EventBus before any request can be sent, so the reply is not missed.
		initData();
		// Any exception while reading the nickname leaves it null, and the field is then shown
		// empty.
		try {
			nickname=Constant.userinfo.getUserNickname();
		}catch (Exception e){

		}
		
		rename.setText(TextUtils.isEmpty(nickname)?"":nickname);
		addButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Empty input is ignored: no request is sent and no dialog is shown.
				if (!TextUtils.isEmpty(rename.getText().toString())){
					nickNamePresenter.resetNickName(rename.getText().toString());
					showDialog(false);
				}
			}
		});
	}
	
	private void initData(){
		nickNamePresenter=new NickNamePresenter();	
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void onEventMainThread(NickBean nickBean) {
		if(nickBean.isSuccess){
			Constant.userinfo.setUserNickname(nickBean.nickName);
             // The CacheManager instance is created before the static setter is called.
             new CacheManager(PersonChangeNickNameActivity.this);
             CacheManager.setStringValue("usernickname",nickBean.nickName);
			Intent intent=new Intent(this,PersonFragment.class);
			setResult(Constant.personnickname, intent);
			cancelDialog();
			AppManager.getAppManager().finishActivity(this);
		}else{
			// An empty errormsg shows nothing, but the dialog is cancelled either way.
			if("".equals(nickBean.errormsg)==false){
				showErrorDetail(nickBean.errorCode,nickBean.errormsg);	
			}
			cancelDialog();
		}
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// setContentView triggers onContentChanged, so these fields are set before onCreate uses
		// them.
		addButton=(Button) findViewById(R.id.person_change_nickname_add);
		rename = (EditText) findViewById(R.id.person_change_nickname_rename);
	}

	public void onEventMainThread(StatusBean statusBean) {
		login(statusBean);
	}
}
