/*
 * Shows one push message passed in through intent extras and lets the user delete it. initData
 * fills the views, loads the picture when a usable URL is given, and marks the message read both
 * locally and on the server. Deleting returns to the caller with result code 1 and the extras
 * "delflag" and "position" so the caller can update its list. System messages get a local update
 * only; other messages are deleted both locally and on the server.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.jpush.UHttpClient;
import com.dramerio.jpush.databases.UDbUtils;

import dramerio.lg.R;

public class MessageInfoActivity extends AbstractBaseActivity implements View.OnClickListener {

    TextView tvPlistMsgDetailsTitle, tvPlistMsgDetailsContent,tvPlistMsgDetailsUrl;
    Button btnPlistMsgDetailsDel, btnPlistMsgDetailsDelShare;
    ImageView ivPlistMsgDetailsPhoto, img_back;

    DisplayImageOptions options;
    String Msg_title, Msg_content, Msg_id, Msg_url, Msg_p_url, Msg_type, J_msg_id, meta_data_key;
    /**
     * Index of the message in the caller's list; it stays -1 when the extra is absent and is sent
     * back unchanged on delete.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msginfo);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        position = getIntent().getIntExtra("position", -1);
        Msg_title = getIntent().getStringExtra("Msg_title");
        Msg_type = getIntent().getStringExtra("Msg_type");
        Msg_id = getIntent().getStringExtra("Msg_id");
        J_msg_id = getIntent().getStringExtra("J_msg_id");
        Msg_content = getIntent().getStringExtra("Msg_content");
        Msg_url = getIntent().getStringExtra("Msg_url");
        Msg_p_url = getIntent().getStringExtra("Msg_p_url");
        meta_data_key = getIntent().getStringExtra("meta_data_key");
        tvPlistMsgDetailsTitle.setText(Msg_title);
        tvPlistMsgDetailsContent.setText(Msg_content);
        tvPlistMsgDetailsUrl.setText(Msg_url);
        // Skips the image load for a null URL, an empty URL or the literal text "null".
        if (null != Msg_p_url && !"".equals(Msg_p_url) && !"null".equals(Msg_p_url)) {
            ImageLoader.getInstance().displayImage(Msg_p_url, ivPlistMsgDetailsPhoto, options);
        }
        // Opening a message marks it read, in the local table and on the server.
        new UDbUtils(getApplicationContext()).updateMessageListsByIsRead(Msg_id, "1");
        final String userPhone = new CacheManager(this).getStringValue("loginUserName", "");
        // The server update runs on its own thread to keep the network call off the UI thread. It
        // uses Msg_id, whereas the server delete below uses J_msg_id.
        new Thread() {
            @Override
            public void run() {
                new UHttpClient(MessageInfoActivity.this).requestMessageUpdateReadStatus(Msg_id, userPhone, meta_data_key);
            }
        }.start();
    }

    /**
     * 初始化元素
     */
    private void initView() {
        tvPlistMsgDetailsTitle = (TextView) findViewById(R.id.tvPlistMsgDetailsTitle);
        tvPlistMsgDetailsContent = (TextView) findViewById(R.id.tvPlistMsgDetailsContent);
        tvPlistMsgDetailsUrl = (TextView) findViewById(R.id.tvPlistMsgDetailsUrl);
        btnPlistMsgDetailsDel = (Button) findViewById(R.id.btnPlistMsgDetailsDel);
        btnPlistMsgDetailsDelShare = (Button) findViewById(R.id.btnPlistMsgDetailsDelShare);
        ivPlistMsgDetailsPhoto = (ImageView) findViewById(R.id.ivPlistMsgDetailsPhoto);
        btnPlistMsgDetailsDelShare.setOnClickListener(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        btnPlistMsgDetailsDel.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // The same placeholder appears while loading, for an empty URI and on failure; loaded
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_image2)
                .showImageForEmptyUri(R.mipmap.default_image2)
                .showImageOnFail(R.mipmap.default_image2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btnPlistMsgDetailsDel://删除
                boolean flag;
                // A message counts as a system message when its title is the literal "系统消息" or its
                // type is "1". For those only the local update call runs, with no server request.
                if ("系统消息".equals(Msg_title) || "1".equals(Msg_type)) {
                    flag = new UDbUtils(getApplicationContext()).updateXiTongMessageListsByExtend3(Msg_id);
                } else {
                    //删除
                    CacheManager mcachemanager = new CacheManager(this);
                    String userPhone = mcachemanager.getStringValue("loginUserName", "");
                    // The server delete runs in the background with J_msg_id, while the local
                    // delete uses Msg_id; flag reflects only the local result.
                    new RequestMsgDelThread(J_msg_id, userPhone, meta_data_key).start();
                    flag = new UDbUtils(getApplicationContext()).delMessageListsByMsgId(Msg_id);
                }
                Intent intent = new Intent();
                intent.putExtra("delflag", flag);
                intent.putExtra("position", position);
                // The caller gets result code 1 whether or not the local change succeeded; delflag
                // tells it which.
                setResult(1, intent);
                finish();
                break;
            case R.id.btnPlistMsgDetailsDelShare://转发
                ToastUtil.shortToast(getApplicationContext(), getString(R.string.zbzc));
                break;
        }
    }

    @SuppressWarnings("unused")
    public class RequestMsgDelThread extends Thread {
        public String user_id;
        public String msg_id;
        public String app_id;

        public RequestMsgDelThread(String msg_id, String user_id, String app_id) {
            super();
            this.msg_id = msg_id;
            this.user_id = user_id;
            this.app_id = app_id;

        }

        @Override
        public void run() {
            super.run();
            new UHttpClient(MessageInfoActivity.this).requestMessageDel(msg_id, user_id, app_id);
        }
    }
}
