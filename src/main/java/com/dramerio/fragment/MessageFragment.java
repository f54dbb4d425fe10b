/*
 * Shows the logged-in user's push messages in an expandable list grouped by send-time day, and
 * lets the user select and delete them. A list request goes through mHandler: message 10003 starts
 * a RequestMsgLists thread that fetches the server list, stores messages not yet in the local
 * database and posts 10004, whose handler reloads localArrayList from the database and rebuilds
 * expandArrayList and groupTitle through listToexpandable. Selection lives in the checked map
 * shared with the adapter, keyed by flat position across all groups. A confirmed delete removes
 * each chosen row from the database on its own thread and sends the collected ids to the server.
 * On code 0 it drops the rows from localArrayList before 10005 regroups the list.
 */
package com.dramerio.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.activity.MessageInfoActivity;
import com.dramerio.adapter.MessageExpandAdapter;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.CommonFunction;
import com.dramerio.common.ToastUtil;
import com.dramerio.jpush.HConfig;
import com.dramerio.jpush.UHttpClient;
import com.dramerio.jpush.bean.UMessageBean;
import com.dramerio.jpush.bean.UMessageListBean;
import com.dramerio.jpush.databases.UDbUtils;
import com.dramerio.jpush.json.UPushJsonParse;
import com.dramerio.xview.xrefreshlistview.PullToRefreshLayout;
import com.dramerio.xview.xrefreshlistview.PullableExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dramerio.lg.R;

public class MessageFragment extends BaseFragment {
    /**
     * Last list-request thread started by the 10003 handler; each request replaces the reference.
     */
    private Thread ListThread = null;
    private UDbUtils mDbUtils = null;
    /**
     * Flat message list in database order; its indexes are the "position" values used by checked,
     * mposition and onActivityResult.
     */
    ArrayList<UMessageBean> localArrayList = new ArrayList<UMessageBean>();
    private RelativeLayout empty_message_layout;
    private TextView tv_main_title;
    private TextView msg_edit, msg_delete, msg_cancel, checkall;
    private RelativeLayout check_allNdel;
    private PullableExpandableListView messageList;
    MessageExpandAdapter messageExpandAdapter;
    private PullToRefreshLayout message_pullToRefreshLayout;
    /**
     * One inner list per day group, index-aligned with groupTitle; listToexpandable clears and
     * refills both.
     */
    private ArrayList<ArrayList<UMessageBean>> expandArrayList = new ArrayList<ArrayList<UMessageBean>>();
    private ArrayList<String> groupTitle = new ArrayList<String>();
    /**
     * Database helper for deletes, created by the first DeleLocalThread.
     */
    private UDbUtils mudbutils;

    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    public MessageFragment() {
        expandArrayList = new ArrayList<ArrayList<UMessageBean>>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_message, container, false);
        initFile();
        initViews(view);
        return view;
    }

    /**
     * Points HConfig at database and journal files named after the cached loginUserName, so each
     * login keeps its own message store; onCreateView calls this before initViews creates
     * mDbUtils.
     */
    private void initFile() {
        new CacheManager(getActivity());
        String userPhone = CacheManager.getStringValue("loginUserName", "");
        HConfig.DB_NAME = "/upush_msg_" + userPhone + ".db";
        HConfig.DB_JOURR = "/upush_msg_" + userPhone + ".db-journal";

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 初始化view
     */
    private void initViews(View view) {
        mDbUtils = new UDbUtils(getActivity());
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(getActivity().getResources().getString(R.string.message_main_3));
        msg_edit = (TextView) view.findViewById(R.id.message_edt);
        msg_cancel = (TextView) view.findViewById(R.id.message_cancel);
        msg_delete = (TextView) view.findViewById(R.id.message_delete);
        checkall = (TextView) view.findViewById(R.id.checkall);
        check_allNdel = (RelativeLayout) view.findViewById(R.id.check_allNdel);
        msg_edit.setVisibility(View.VISIBLE);
        // Enters selection mode: hides Edit, shows the select-all/delete bar and Cancel, resets
        // the select-all label and makes the adapter draw checkboxes.
        msg_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg_edit.setVisibility(View.GONE);
                check_allNdel.setVisibility(View.VISIBLE);
                msg_cancel.setVisibility(View.VISIBLE);
                checkall.setText(getResources().getString(R.string.checkall));
                if (messageExpandAdapter != null) {
                    messageExpandAdapter.setCheckboxVisible(true);
                    messageExpandAdapter.notifyDataSetChanged();
                }

            }
        });
        checkall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The label doubles as the state: while it reads the select-all text, this branch
               // selects every row and flips the label to deselect-all; otherwise all checks are
               // cleared.
               if(checkall.getText().equals(getResources().getString(R.string.checkall))){
                   checkall.setText(getResources().getString(R.string.deselectall));
                   if(checked!=null){
                       checked.clear();
                   }
                   // Walks the groups in order with a running flat counter, so each key equals the
                   // row's index in localArrayList and each value is "group,child,position", e.g.
                   // the second row of a group that follows a 3-row group is key 4 with value
                   // "1,1,4".
                   int group = expandArrayList.size();
                   int position = 0;
                   for(int i=0;i<group;i++){
                       int childsize = expandArrayList.get(i).size();
                       for(int j=0;j<childsize;j++){
                           if(checked.get(position)==null){
                               checked.put(position, i+","+j+","+position);
                               Log.i("Tomas  fragment","position = "+position+" groupPosition = "+i+" childPosition = "+j);
                           }
                           else{
                               checked.remove(position);
                           }
                           position++;
                       }
                   }
                   // The adapter was given this same map in initViews; setChecked hands it over
                   // again after the change.
                   messageExpandAdapter.setChecked(checked);
               }
               else{
                   checkall.setText(getResources().getString(R.string.checkall));
                   checked.clear();
                   messageExpandAdapter.setChecked(checked);
               }

            }
        });
        msg_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh list of flat positions for this delete; the dialog's confirm
                // handler fills it.
                orderlist = new ArrayList<Integer>();
                if (messageExpandAdapter != null) {
                    final Map<Integer, String> checked = messageExpandAdapter.getChecked();
                    // With nothing selected only a toast is shown and no dialog opens.
                    if (checked.size() == 0) {
                        ToastUtil.shortToast(getActivity(), getActivity().getResources().getString(R.string.NoChoosedTips).toString());
                    } else {
                        CommonFunction.ShowDialogWithFinishAndAction(getActivity(), getString(R.string.delete_message),
                                getString(R.string.sure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Shows the progress dialog; cancelDialog in
                                        // RequestMsgDelThread or the 10006 handler closes it.
                                        showDialog(false,getActivity().getResources().getString(R.string.deletmsg));
                                        // Collects the third field, the flat position, of every
                                        // selected value; a value that does not split into three
                                        // parts ends the handler before any deletion starts.
                                        for (Map.Entry<Integer, String> entry : checked.entrySet()) {
                                            String[] s = entry.getValue().split(",");
                                            if(s.length!=3){
                                                return ;
                                            }
                                            orderlist.add(Integer.parseInt(s[2]));
                                        }
                                        // Sorts the positions in descending order by swapping
                                        // larger values forward, e.g. [2,5,3] becomes [5,2,3] and
                                        // then [5,3,2]. RequestMsgDelThread removes from
                                        // localArrayList in the order of mposition, and removing
                                        // index 5 before index 2 keeps index 2 pointing at the
                                        // same message.
                                        for(int i=0;i<orderlist.size();i++){
                                            for(int j=i;j<orderlist.size();j++){
                                                if(orderlist.get(i)<orderlist.get(j)){
                                                    temp = orderlist.get(j);
                                                    orderlist.set(j,orderlist.get(i));
                                                    orderlist.set(i,temp);
                                                }
                                            }
                                        }
                                        // For each position from high to low, DeleteMsg appends
                                        // the message's J_msg_id and starts its database delete,
                                        // and the position is appended to mposition, e.g.
                                        // ",5,3,2". The group and child indexes still match
                                        // expandArrayList because it is only rebuilt after the
                                        // server reply.
                                        for(int n=0;n<orderlist.size();n++){
                                            if(checked.get(orderlist.get(n))==null){
                                                return ;
                                            }
                                            String[] s = checked.get(orderlist.get(n)).split(",");
                                            DeleteMsg(Integer.parseInt(s[0]),Integer.parseInt(s[1]));
                                            mposition += ","+s[2];
                                        }
                                        // Sends all collected J_msg_id values in one server
                                        // request, then leaves selection mode; the list itself
                                        // changes only when the reply arrives.
                                        DeleWeb();
                                        messageExpandAdapter.setCheckboxVisible(false);
                                        messageExpandAdapter.ClearChecked();
                                        check_allNdel.setVisibility(View.GONE);
                                        msg_cancel.setVisibility(View.GONE);
                                        msg_edit.setVisibility(View.VISIBLE);
                                    }
                                }, getString(R.string.Cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel in the dialog discards the selection and returns
                                        // to normal mode without deleting anything.
                                        check_allNdel.setVisibility(View.GONE);
                                        msg_cancel.setVisibility(View.GONE);
                                        msg_edit.setVisibility(View.VISIBLE);
                                        if (messageExpandAdapter != null) {
                                            messageExpandAdapter.setCheckboxVisible(false);
                                            messageExpandAdapter.ClearChecked();
                                            messageExpandAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                        );
                    }
                }

            }
        });

        // Leaves selection mode and drops all checks, the same reset the dialog's cancel performs.
        msg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_allNdel.setVisibility(View.GONE);
                msg_cancel.setVisibility(View.GONE);
                msg_edit.setVisibility(View.VISIBLE);
                if (messageExpandAdapter != null) {
                    messageExpandAdapter.setCheckboxVisible(false);
                    messageExpandAdapter.ClearChecked();
                    messageExpandAdapter.notifyDataSetChanged();
                }
            }
        });

        messageList = (PullableExpandableListView) view.findViewById(R.id.messageListview);
        message_pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.device_refresh_view);


        empty_message_layout = (RelativeLayout) view.findViewById(R.id.empty_message_layout);
        messageList.setDividerHeight(0);
        // The adapter gets the checked map and the group lists before the first load, so both
        // start empty until 10004 fills them.
        messageExpandAdapter = new MessageExpandAdapter(getActivity());
        messageExpandAdapter.setChecked(checked);
        messageExpandAdapter.upDateList(expandArrayList, groupTitle);
        messageList.setAdapter(messageExpandAdapter);
        messageList.setEmptyView(empty_message_layout);
        // Tapping the empty view retries the request with the progress dialog.
        empty_message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpMyPost(true);
            }
        });
        // Initial load on view creation, with a dialog; pull-to-refresh uses the same path without
        // one.
        httpMyPost(true);

        message_pullToRefreshLayout.setOnRefreshListener(new MessageRefreshListener());
        messageList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), MessageInfoActivity.class);

                // Converts the group/child pair to a flat index by adding the sizes of all earlier
                // groups, e.g. groups of 3 and 2 with group 1, child 1 give 3 + 1 = 4. This index
                // comes back in onActivityResult and is removed from localArrayList.
                UMessageBean bean = expandArrayList.get(groupPosition).get(childPosition);
                int position = 0;
                for (int i = 0; i < groupPosition; i++) {
                    position += expandArrayList.get(i).size();
                }
                position = position + childPosition;

                intent.putExtra("position", position);
                intent.putExtra("Msg_title", bean.getMsg_title());
                intent.putExtra("Msg_type", bean.getMsg_type());
                intent.putExtra("Msg_id", bean.getMsg_id());
                intent.putExtra("J_msg_id", bean.getJ_msg_id());
                intent.putExtra("Msg_content", bean.getMsg_content());
                intent.putExtra("Msg_url", bean.getMsg_url());
                intent.putExtra("Msg_p_url", bean.getMsg_p_url());
                // meta_data_key is the app key read by RequestMsgLists; it is null until a list
                // request has read it.
                intent.putExtra("meta_data_key", meta_data_key);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                return true;
            }
        });

        messageList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups cannot be collapsed; loadDbData
                // expands all of them.
                return true;
            }
        });
    }


    /**
     * Only posts 10003 to mHandler; the handler then starts the worker thread, so the caller never
     * waits on the network.
     */
    public void httpMyPost(boolean isShowDialog) {
        if (isShowDialog) {
            showDialog(true);
        }

        mHandler.sendEmptyMessage(MSG_AIPCONTANTS_QUER_DEVICEDATALIST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen reports a delete with result code 1 and delflag true; the returned
        // flat position is removed and the groups are rebuilt. A position of -1 means none was
        // sent.
        if (requestCode == 1 && resultCode == 1) {
            boolean delflag = data.getBooleanExtra("delflag", false);
            if (delflag) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    localArrayList.remove(position);
                    listToexpandable();
                    messageExpandAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Runs on mHandler after each list request. A null or empty database result leaves the current
     * list and groups untouched; otherwise the flat list is replaced, regrouped, every group
     * expanded, and a broadcast is sent.
     */
    public void loadDbData() {
        ArrayList<UMessageBean> dbArrayList = mDbUtils.queryMessageLists();
        if (dbArrayList == null || dbArrayList.size() == 0) {

        } else {
            localArrayList.clear();
            localArrayList.addAll(dbArrayList);
            listToexpandable();
            for (int i = 0; i < messageExpandAdapter.getGroupCount(); i++) {
                messageList.expandGroup(i);
            }
            messageList.setGroupIndicator(null);
            messageExpandAdapter.notifyDataSetChanged();
            Intent broadcase = new Intent();
            // The action name is built from the package name, so it matches a receiver registered
            // under the same package. The flag "mypushflag" is sent as false.
            // activity (kept from onAttach) and not getActivity(), which is null once the screen
            // has gone before the list request ended.
            broadcase.setAction(activity.getPackageName() + ".MainActivity.MyReceiver");
            Bundle mybundle = new Bundle();
            mybundle.putBoolean("mypushflag", false);
            broadcase.putExtras(mybundle);
            activity.sendBroadcast(broadcase);
        }
    }

    /**
     * Groups consecutive messages whose send time shares its first ten characters. A new prefix
     * closes the running list as a group titled with the previous prefix and starts another, e.g.
     * prefixes A, A, B give groups [m0, m1] and [m2] titled A and B. Only neighbours merge, so one
     * prefix split by another yields two groups. Each send time must have at least ten characters
     * or substring throws.
     */
    public void listToexpandable() {
        String tempstring = "";
        ArrayList<UMessageBean> list = null;
        expandArrayList.clear();
        groupTitle.clear();
        for (int i = 0; i < localArrayList.size(); i++) {
            if ((tempstring != null) && (localArrayList.get(i).getSend_time().toString().substring(0, 10).equals(tempstring))) {
                UMessageBean uMessageBean = new UMessageBean();
                uMessageBean = localArrayList.get(i);
                list.add(uMessageBean);

            } else {
                // list is null only for the first message, so no empty group is added then.
                if (list != null) {
                    ArrayList<UMessageBean> templist = new ArrayList<UMessageBean>();
                    templist = list;
                    expandArrayList.add(templist);
                    list = new ArrayList<UMessageBean>();
                    groupTitle.add(tempstring);
                } else {
                    list = new ArrayList<UMessageBean>();
                }
                UMessageBean uMessageBean = new UMessageBean();
                uMessageBean = localArrayList.get(i);

                list.add(uMessageBean);
                tempstring = localArrayList.get(i).getSend_time().toString().substring(0, 10);

            }

        }
        // add the last day's group
        if (list != null && !list.isEmpty()) {
            expandArrayList.add(list);
            groupTitle.add(tempstring);
        }

        // Passes the rebuilt lists to the adapter; callers still call notifyDataSetChanged
        // themselves.
        messageExpandAdapter.upDateList(expandArrayList, groupTitle);
    }

    /**
     * Worker that syncs the server list into the local database. It reads the JPUSH_APPKEY
     * meta-data from the manifest; without it, or when the reply does not parse, it reports false.
     * Each server message whose Msg_id is not already stored is added, so repeated refreshes do
     * not duplicate rows. The failure checks and the success path all end in sendHandlerMsg.
     */
    private class RequestMsgLists extends Thread {

        @Override
        public void run() {
            ApplicationInfo appInfo = null;
            // Reset first so a failed lookup leaves the key null rather than a value from an
            // earlier request.
            meta_data_key = null;
            try {
                appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception e) {
            }
            if (appInfo != null) {
                meta_data_key = appInfo.metaData.getString("JPUSH_APPKEY");
            }
            if (meta_data_key != null) {
                new CacheManager(getActivity());
                String userPhone = CacheManager.getStringValue("loginUserName", "");
                UHttpClient tUHttpClient = new UHttpClient(getActivity());
                String listResult = tUHttpClient.requestMessageList(userPhone, meta_data_key);
                UMessageListBean mListBean = UPushJsonParse.jsonParseMessageList(listResult);
                if (mListBean == null) {
                    sendHandlerMsg(false);
                } else {
                    ArrayList<UMessageBean> netAttayList = mListBean.getuMessageBeans();
                    if (netAttayList == null || netAttayList.isEmpty()) {

                    } else {
                        int size = netAttayList.size();
                        for (int i = 0; i < size; i++) {
                            UMessageBean tempBean = netAttayList.get(i);
                            UMessageBean mBean = mDbUtils.queryMessageByMsgId(tempBean.getMsg_id());
                            if (mBean == null) {
                                mDbUtils.addMessageLists(tempBean);
                            }
                        }
                    }
                    sendHandlerMsg(true);
                }
            } else {
                sendHandlerMsg(false);
            }
        }
    }

    /**
     * 10003 starts the list thread and 10004 reloads from the database after it ends; 10005 and
     * 10006 report the server delete result.
     */
    private static final int MSG_AIPCONTANTS_QUER_DEVICEDATALIST = 10003;
    private static final int MSG_AIPCONTANTS_QUER_DEVICEDATA_FINISH = 10004;
    /**
     * Created with no looper argument, so it runs on the thread that constructs the fragment; the
     * worker threads post here so adapter and view updates happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AIPCONTANTS_QUER_DEVICEDATALIST:
                    ListThread = new RequestMsgLists();
                    ListThread.start();
                    break;
                case MSG_AIPCONTANTS_QUER_DEVICEDATA_FINISH:
                    // Stops the pull-to-refresh animation whether the request succeeded or not,
                    // then reloads from the database.
                    message_pullToRefreshLayout.refreshFinish(0);
                    loadDbData();
                    break;
                case 10005:
                    // Server delete succeeded: localArrayList was already trimmed on the worker
                    // thread, so the accumulators are cleared and the groups rebuilt from it.
                    J_msg_id = "";
                    mposition = "";
                    listToexpandable();
                    messageExpandAdapter.notifyDataSetChanged();
                    break;
                // Sent when the server delete fails or its reply can't be read: the dialog closes,
                // the ids and positions are dropped so the next delete starts empty, and the list
                // keeps the messages the server still holds.
                case 10006:
                    cancelDialog();
                    J_msg_id = "";
                    mposition = "";
                    ToastUtil.shortToast(activity, activity.getString(R.string.do_fail));
                    break;
            }
        }
    };

    /**
     * Posts 10004 and closes the progress dialog; the result flag travels in msg.obj.
     */
    private void sendHandlerMsg(boolean result) {
        android.os.Message msg = new android.os.Message();
        msg.obj = result;
        msg.what = MSG_AIPCONTANTS_QUER_DEVICEDATA_FINISH;
        mHandler.sendMessage(msg);
        cancelDialog();
    }

    /**
     * Pulling down reloads without a dialog; load-more does nothing.
     */
    public class MessageRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            httpMyPost(false);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * Flat positions chosen for the current delete, sorted high to low before use.
     */
    private List<Integer> orderlist;
    private int temp = -1;
    /**
     * J_msg_id and mposition are comma-prefixed accumulators, e.g. ",a,b" and ",5,2", built by one
     * delete and reset by 10005 or 10006.
     */
    private String J_msg_id = "";
    private String mposition = "";
    /**
     * Looks the message up by group and child and ignores out-of-range indexes. Otherwise it
     * appends the J_msg_id for the server request and deletes the Msg_id from the local database
     * on a new thread, so the local row is removed whatever the server later replies.
     */
    private void DeleteMsg(int groupPosition,int childPosition) {
        if(expandArrayList.size()<=groupPosition || expandArrayList.get(groupPosition).size()<=childPosition){
            return ;
        }
        UMessageBean bean = expandArrayList.get(groupPosition).get(childPosition);
        J_msg_id += "," + bean.getJ_msg_id();
        String Msg_id = bean.getMsg_id();
        DeleLocalThread mdelethread = new DeleLocalThread(Msg_id);
        mdelethread.start();
    }
    /**
     * Selection map shared with the adapter: flat position to "group,child,position".
     */
    private Map<Integer, String> checked = new HashMap<Integer, String>();

    /**
     * Starts the server delete with the collected J_msg_id list, the cached login name as user and
     * the app key from the last list request.
     */
    public void DeleWeb() {
        new CacheManager(getActivity());
        String userPhone = CacheManager.getStringValue("loginUserName", "");
        RequestMsgDelThread msg_info_thread = new RequestMsgDelThread(J_msg_id, userPhone, meta_data_key);
        msg_info_thread.start();
    }

    /**
     * Deletes one row by Msg_id off the calling thread; the constructor runs on the caller's
     * thread and creates mudbutils once.
     */
    public class DeleLocalThread extends Thread {

        String msg_id;

        public DeleLocalThread(String msg_id) {
            this.msg_id = msg_id;
            if (mudbutils == null) {
                mudbutils = new UDbUtils(getActivity());
            }
        }

        @Override
        public void run() {
            super.run();
            mudbutils.delMessageListsByMsgId(this.msg_id);
        }
    }

    /**
     * Sends the delete request and reads the "code" field of the JSON reply.
     */
    public class RequestMsgDelThread extends Thread {
        public String msg_id, user_id, app_id;

        public RequestMsgDelThread(String msg_id, String user_id, String app_id) {
            this.msg_id = msg_id;
            this.user_id = user_id;
            this.app_id = app_id;
        }

        @Override
        public void run() {
            super.run();
            UHttpClient tUHttpClient = new UHttpClient(getActivity());
            String result = tUHttpClient.requestMessageDel(msg_id, user_id, app_id);
            try {
                JSONObject resultj = new JSONObject(result);
                // A code not stored as an Integer fails the cast and lands in the catch, which
                // posts 10006.
                int code = (Integer) resultj.get("code");
                // Only a response code of 0 updates the in-memory list and posts 10005. Any other
                // code, or a reply that can't be read, leaves localArrayList as it was and posts
                // 10006.
                if (code == 0) {
                    cancelDialog();
                    // Splitting ",5,2" gives "", "5" and "2", so the loop starts at 1 to skip the
                    // empty first part; positions are removed in the descending order they were
                    // added.
                    String[] ss = mposition.split(",");
                    for (int i = 1; i < ss.length; i++) {
                        int msg_position = Integer.parseInt(ss[i]);
                        localArrayList.remove(msg_position);
                    }
                    mHandler.sendEmptyMessage(10005);
                } else {
                    mHandler.sendEmptyMessage(10006);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(10006);
            }
        }

    }
    /**
     * App key read from the manifest by RequestMsgLists and reused for the detail screen and the
     * server delete.
     */
    String meta_data_key;
    String registrationID;

}
