/*
 * Turns the raw response text of push-message requests into result beans: bind info with an unread
 * count, a read-status update, a message list, and a single message's detail. Each parser first
 * asks isCheckRequestResult to classify the text, and that method uses isCheckStrEmpty. Only state
 * 0, ordinary data, is parsed with org.json; every other state leaves the result null. A
 * JSONException is printed and turned into a null result, so callers get null for blank text, a
 * marker string, malformed JSON or a missing key alike. All methods are static and share no state.
 */
package com.dramerio.jpush.json;

import com.dramerio.jpush.bean.UBindBean;
import com.dramerio.jpush.bean.UDetailBean;
import com.dramerio.jpush.bean.UMessageBean;
import com.dramerio.jpush.bean.UMessageListBean;
import com.dramerio.jpush.bean.UUpdateReadStatusBean;
import com.dramerio.jpush.constant.HConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析推送消息
 */
public class UPushJsonParse {

    /**
     * Needs code, message and data.unread_msg_count, because getInt, getString and getJSONObject
     * throw on a missing key. State 2 has an empty case, and state 3 has no case, so both return
     * the initial null.
     */
    public static final UBindBean jsonParseBind(String result) {
        UBindBean uBindBean = null;
        switch (isCheckRequestResult(result)) {
            case 1://无数据
                uBindBean = null;
                break;
            case 2:

                break;
            case 0://有数据
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The bean is created before its fields are read; a missing key drops it
                    // below, so a failed parse returns null rather than a partly filled bean.
                    uBindBean = new UBindBean();

                    uBindBean.setCode(jsonObject.getInt("code"));
                    uBindBean.setMessage(jsonObject.getString("message"));

                    // Here data must be a JSON object, whereas the message-list response carries
                    // an array under the same key.
                    JSONObject object = jsonObject.getJSONObject("data");
                    uBindBean.setUnread_msg_count(object.getInt("unread_msg_count"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    uBindBean = null;
                }
                break;
        }
        return uBindBean;
    }

    /**
     * 检测字符串是否为空
     */
    public static final boolean isCheckStrEmpty(String str) {
        // Whitespace-only text also counts as empty, since trim leaves length 0; for example "  "
        // gives true. The length check comes before the trim, so empty text returns early without
        // trimming.
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    /**
     * 检测请求结果
     */
    public static final int isCheckRequestResult(String result) {
        // Checks run in order and the first match wins. Because the blank check comes first, null
        // or whitespace-only text gives 1 and never reaches the marker comparisons, which ignore
        // letter case.
        int requestState = 0;// 0.正常数据 1.无数据 2.主机异常 3.请求超时
        if (isCheckStrEmpty(result)) {
            requestState = 1;
        } else if (HConstant.SOCKET_HOST_EXCEPTION.equalsIgnoreCase(result)) {
            requestState = 2;
        } else if (HConstant.SOCKET_TIMEOUT_EXCEPTION.equalsIgnoreCase(result)) {
            requestState = 3;
        } else {
            requestState = 0;
        }
        return requestState;
    }

    /**
     * 解析更新消息是否已读状态
     */
    public static final UUpdateReadStatusBean jsonParseReadStatus(String result) {
        // Uses the same state handling as jsonParseBind: only state 0 builds a bean, and states 1,
        // 2 and 3 return null.
        UUpdateReadStatusBean uUpdateReadStatusBean = null;
        switch (isCheckRequestResult(result)) {
            case 1:
                uUpdateReadStatusBean = null;
                break;
            case 2:

                break;
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    uUpdateReadStatusBean = new UUpdateReadStatusBean();

                    uUpdateReadStatusBean.setCode(jsonObject.getInt("code"));
                    uUpdateReadStatusBean.setMessage(jsonObject.getString("message"));
                    // data is read as a string here, while the other parsers read it as an object
                    // or an array.
                    uUpdateReadStatusBean.setData(jsonObject.getString("data"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    uUpdateReadStatusBean = null;
                }
                break;
        }
        return uUpdateReadStatusBean;
    }

    /**
     * 解析推送消息
     */
    public static final UMessageListBean jsonParseMessageList(String result) {
        // Needs code, message and a data array. Item keys are read only when present, so an item
        // with missing keys still yields a bean.
        UMessageListBean uMessageListBean = null;
        switch (isCheckRequestResult(result)) {
            case 1:
                uMessageListBean = null;
                break;
            case 2:

                break;
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    uMessageListBean = new UMessageListBean();

                    uMessageListBean.setCode(jsonObject.getInt("code"));
                    uMessageListBean.setMessage(jsonObject.getString("message"));

                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // An empty data array returns null at once and drops the code and message
                    // already read, so an empty list gives the same null as a failed parse.
                    if(dataArray.length() == 0) return null;
                    ArrayList<UMessageBean> uMessageBeans = new ArrayList<UMessageBean>();
                    for (int i=0;i<dataArray.length();i++){

                        UMessageBean uMessageBean = new UMessageBean();
                        // Every element of data must be an object; one non-object element throws
                        // and nulls the whole result.
                        JSONObject dataObject = dataArray.getJSONObject(i);

                        // A missing key leaves that field at UMessageBean's initial value. For
                        // example, with two items where the second lacks msg_url, both beans are
                        // added and only the second has msg_url unset.
                        if(dataObject.has("id")) uMessageBean.setMsg_id(dataObject.getString("id"));
                        if(dataObject.has("msg_title")) uMessageBean.setMsg_title(dataObject.getString("msg_title"));
                        if(dataObject.has("msg_type")) uMessageBean.setMsg_type(dataObject.getString("msg_type"));
                        if(dataObject.has("send_time")) uMessageBean.setSend_time(dataObject.getString("send_time"));
                        if(dataObject.has("msg_content")) uMessageBean.setMsg_content(dataObject.getString("msg_content"));
                        if(dataObject.has("msg_url")) uMessageBean.setMsg_url(dataObject.getString("msg_url"));
                        if(dataObject.has("msg_p_url")) uMessageBean.setMsg_p_url(dataObject.getString("msg_p_url"));
                        if(dataObject.has("j_msg_id")) uMessageBean.setJ_msg_id(dataObject.getString("j_msg_id"));
                        if(dataObject.has("send_target")) uMessageBean.setSend_target(dataObject.getString("send_target"));

                        uMessageBeans.add(uMessageBean);
                    }
                    // The list is attached only after every item has been read.
                    uMessageListBean.setuMessageBeans(uMessageBeans);

                } catch (JSONException e) {
                    e.printStackTrace();
                    uMessageListBean = null;
                }
                break;
        }
        return uMessageListBean;
    }

    /**
     * 解析推送消息详情
     */
    public static final UDetailBean jsonParseDetail(String result) {
        // Reads one data object and fills a UMessageBean with eleven fields, including if_push and
        // status, which the list parser does not read.
        UDetailBean uDetailBean = null;
        UMessageBean uMessageBean = null;
        switch (isCheckRequestResult(result)) {
            case 1:
                uDetailBean = null;
                break;
            case 2:

                break;
            case 0:
                // Both beans exist before parsing; text that is not JSON or lacks a key returns
                // null from the catch below.
                uDetailBean = new UDetailBean();
                uMessageBean = new UMessageBean();
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    uDetailBean.setCode(jsonObject.getInt("code"));
                    uDetailBean.setMessage(jsonObject.getString("message"));

                    // The same key holds an array in the list response; an array here makes
                    // getJSONObject throw, and the method returns null.
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    // Every field is required. The first missing key stops the rest from being
                    // set, and the catch below drops the partly filled beans.
                    uMessageBean.setMsg_id(dataObject.getString("id"));
                    uMessageBean.setMsg_title(dataObject.getString("msg_title"));
                    uMessageBean.setMsg_type(dataObject.getString("msg_type"));
                    uMessageBean.setSend_time(dataObject.getString("send_time"));
                    uMessageBean.setMsg_content(dataObject.getString("msg_content"));
                    uMessageBean.setMsg_url(dataObject.getString("msg_url"));
                    uMessageBean.setMsg_p_url(dataObject.getString("msg_p_url"));
                    uMessageBean.setSend_target(dataObject.getString("send_target"));
                    uMessageBean.setIf_push(dataObject.getString("if_push"));
                    uMessageBean.setJ_msg_id(dataObject.getString("j_msg_id"));
                    uMessageBean.setStatus(dataObject.getString("status"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning here skips setuMessageBean and the final return, so the partly
                    // filled beans never reach the caller.
                    return null;
                }
                // Reached only when every field was parsed.
                uDetailBean.setuMessageBean(uMessageBean);
                break;
        }
        return uDetailBean;
    }

}
