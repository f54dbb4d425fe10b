/*
 * Sends the push-message service requests as HTTP GETs and hands back the raw response body. Each
 * business method builds a parameter map, lets addOemkeyAndLang add the account token and
 * language, gets its endpoint from UrlConstant and passes both to doGetHttp. doGetHttp joins the
 * map into a query string, connects with the shared connect timeout and reads the body only on
 * status 200. Every failure path yields null, so callers must treat null as no data.
 */
package com.dramerio.jpush;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.os.StrictMode;

import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.jpush.constant.HConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class UHttpClient {
	private final String TAG = "UHttpClient";

	private final int HTTP_SOCKET_TIMEOUT = 30;

	private Context context = null;

	/**
	 * Single shared client, created lazily by instance(); later calls keep the Context from the
	 * first call.
	 */
	private static UHttpClient mUHttpService = null;

	public UHttpClient(Context context) {
		super();
		this.context = context;
	}

	public static UHttpClient instance(Context context) {
		if (mUHttpService == null) {
			mUHttpService = new UHttpClient(context);
		}
		return mUHttpService;
	}

	
	/**
	 * True for null, empty or whitespace-only text; for example "  " trims to length 0 and counts
	 * as empty.
	 */
	public static final boolean isCheckStrEmpty(String str) {
		return (null == str || 0 == str.length() || 0 == str.trim().length()) ? true
				: false;
	}

	/**
	 * HttpUrlConnection--Get请求
	 * 
	 * @param url
	 * @param paramMaps
	 */
	public String doGetHttp(String url, HashMap<String, String> paramMaps) {

		// A blank URL or a missing map returns null before any network work starts.
		if (isCheckStrEmpty(url) || null == paramMaps) return null;

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		StringBuilder sbUrl = new StringBuilder();

		// 根据url+"?"+参数名+"=" +参数值+"&"+参数名+"=" +参数值的格式要求拼接字符串
		sbUrl.append(url + "?");

		// HashMap iteration order is unspecified, so parameter order in the URL may vary. Every
		// pair ends with '&', so url "u" with {a=1} becomes "u?a=1&", and a null value is written
		// as the text "null".
		Set<String> mSet = paramMaps.keySet();

		for (String name : mSet) {
			String value = paramMaps.get(name);
			sbUrl.append(name + "=" + value + "&");
		}

		String requestUrl = sbUrl.toString();
		Utils.printLog("hb", "requestUrl："+ requestUrl);

		HttpURLConnection mConn = null;
		BufferedReader br = null;

		String CHARSET = "UTF-8";

		String BOUNDARY = UUID.randomUUID().toString();

		try {

			URL mUrl = new URL(requestUrl);

			mConn = (HttpURLConnection) mUrl.openConnection();

			mConn.setDoInput(true);
			mConn.setDoOutput(false);
			mConn.setUseCaches(true);
			mConn.setRequestMethod("GET");
			// TIME_OUT_VALUE is in milliseconds, so the connect step waits at most 30 s.
			mConn.setConnectTimeout(HConstant.TIME_OUT_VALUE);

			mConn.setRequestProperty("connection", "keep-alive");

			mConn.setRequestProperty("Charsert", CHARSET);

			// 获取服务器响应码
			int code = mConn.getResponseCode();

			 Utils.printLog("hb", "请求消息列表返回状态码：" + code);

			// Any status other than 200 skips the body and falls through to the final return null.
			if (code == HttpURLConnection.HTTP_OK) {

				br = new BufferedReader(new InputStreamReader(mConn.getInputStream()));
				StringBuilder mBuilder = new StringBuilder();
				int charRead;
				// Reads one char at a time until end of stream. No charset is given to the reader,
				// so the platform default is used to decode.
				while ((charRead = br.read()) != -1) {
					mBuilder.append((char) charRead);
				}
				// 返回值为String时

				String result = mBuilder.toString();
				 Utils.printLog("hb", "请求消息列表返回值：" + result);

				br.close();
				return result;
			}

		} catch (NetworkOnMainThreadException e) {
			// Each failure is only printed; once the finally block has run, the method returns
			// null.
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block runs on every path, including the early return of the result, so
			// the reader and connection are always released.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (mConn != null) {
				mConn.disconnect();
			}
		}
		return null;

	}
	
	
	/**
	 * 添加 oemkey 和语言方式
	 * @param paramsMaps
	 */
	public void addOemkeyAndLang(HashMap<String, String> paramsMaps) {
		if (null == paramsMaps) {
			return;
		}

		String oem_key = UIHelper.getApp_oem_key(context);

		// The token and the language are added together, and only when the OEM key is non-empty;
		// otherwise the request carries neither. The language is "en" when UIHelper reports
		// English and "chs" otherwise.
		if (null != oem_key && !"".equals(oem_key)) {
			paramsMaps.put("account_token", oem_key);

			if (UIHelper.isEnglish(context)) {
				paramsMaps.put("lang", "en");
			} else {
				paramsMaps.put("lang", "chs");
			}
		}
	}

	
	// ------------------------------------------
	// 业务方法 （请求数据接口）
	// ------------------------------------------

	/**
	 * 注册并绑定服务
	 * 
	 * @param register_id
	 * @param user_id
	 * @param app_id
	 * @return
	 */
	public final String requestBind(String register_id, String user_id, String app_id) {

		// Returns the body unparsed, or null on failure.
		HashMap<String, String> paramsMaps = new HashMap<String, String>();
		paramsMaps.put("register_id", register_id);
		paramsMaps.put("user_id", user_id);
		paramsMaps.put("app_id", app_id);

		// 添加 oemkey 和语言方式
		addOemkeyAndLang(paramsMaps);

		String result = doGetHttp(UrlConstant.getUrlBind(), paramsMaps);
		return result;
	}


	/**
	 * 消息更改为已读   
	 * 
	 * @param msg_id
	 * @param user_id
	 * @param app_id
	 * @return
	 */
	public final String requestMessageUpdateReadStatus(String msg_id, String user_id,
			String app_id) {

		// Follows the same flow as requestBind, with msg_id in place of register_id.
		HashMap<String, String> paramsMaps = new HashMap<String, String>();
		paramsMaps.put("msg_id", msg_id);
		paramsMaps.put("user_id", user_id);
		paramsMaps.put("app_id", app_id);

		// 添加 oemkey 和语言方式
		addOemkeyAndLang(paramsMaps);

		String result = doGetHttp(UrlConstant.getUrlUpdateReadStatus(), paramsMaps);
		return result;
	}

	
	/**
	 * 删除消息
	 * 
	 * @param msg_id
	 * @param user_id
	 * @param app_id
	 * @return
	 */
	public final String requestMessageDel(String msg_id, String user_id, String app_id) {

		HashMap<String, String> paramsMaps = new HashMap<String, String>();
		paramsMaps.put("msg_id", msg_id);
		paramsMaps.put("user_id", user_id);
		paramsMaps.put("app_id", app_id);

		// 添加 oemkey 和语言方式
		addOemkeyAndLang(paramsMaps);

		String result = doGetHttp(UrlConstant.getUrlDelMessage(), paramsMaps);
		return result;
	}
	
	
	/**
	 * 消息列表请求
	 * 
	 * @param user_id
	 * @param app_id
	 * @return
	 */
	public final String requestMessageList(String user_id, String app_id) {

		// No msg_id is sent here; only the user and the app identify the list.
		HashMap<String, String> paramsMaps = new HashMap<String, String>();
		paramsMaps.put("user_id", user_id);
		paramsMaps.put("app_id", app_id);
		
		// 添加 oemkey 和语言方式
		addOemkeyAndLang(paramsMaps);

		String result = doGetHttp(UrlConstant.getUrlList(), paramsMaps);
		return result;
	}
	
	
	/**
	 * 消息详情
	 * 
	 * @param msg_id
	 * @param app_id
	 * @return
	 */
	public final String requestMessageDetail(String msg_id, String app_id) {

		// Sends no user_id, only msg_id and app_id plus the token and language.
		HashMap<String, String> paramsMaps = new HashMap<String, String>();
		paramsMaps.put("msg_id", msg_id);
		paramsMaps.put("app_id", app_id);

		// 添加 oemkey 和语言方式
		addOemkeyAndLang(paramsMaps);

		String result = doGetHttp(UrlConstant.getUrlDetail(), paramsMaps);
		return result;
	}


}
