// Stand-in for the cloud platform SDK's native libraries (see the class comment).
package com.tallanor.client.standin;

import com.tallanor.client.model.ModelError;
import com.tallanor.client.sdk.AYClientSDKCallBack;
import com.tallanor.client.sdk.AYClientSDKModel;
import com.tallanor.client.sdk.JAYSDKParam;
import com.tallanor.client.sdk.JAlarmSetting;
import com.tallanor.client.sdk.JCameraChannelInfo;
import com.tallanor.client.sdk.JChannelFullInfo;
import com.tallanor.client.sdk.JCloudStorageInfo;
import com.tallanor.client.sdk.JDeviceBasic;
import com.tallanor.client.sdk.JRateSetting;
import com.tallanor.client.sdk.JShareThird;
import com.tallanor.client.sdk.JUserInfo;

import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stand-in for the native libraries behind AYClientSDKModel (yuv, ijkffmpeg, ayc_player,
 * AYClient_SDK_Android): the cloud platform client, its accounts and devices, and the video
 * channels to the cameras and NVRs. Under Robolectric (robolectric.properties) this shadow
 * implements the native methods the app calls. The platform's state is kept in memory and built
 * from the calls; the devices that exist come from standin-devices.txt (StandInDevice).
 * A failure sets the code and text GetLastErrorCode and GetLastErrorDesc return. Asynchronous
 * replies (key frame, network speed, storage state, recording lists, device JSON answers) go to
 * the callback last given to SetCallBack, from a worker thread. Registration and reset codes are
 * "sent" to the phone or mailbox kept in sentCodes.
 * No fixed address: the share links use a reserved example domain.
 */
@Implements(AYClientSDKModel.class)
public class ShadowAYClientSDKModel {

	// platform error codes (the app shows the text)
	static final int ERR_USER_EXISTS = 3001;
	static final int ERR_NO_USER = 3002;
	static final int ERR_PASSWORD = 3003;
	static final int ERR_CODE = 3004;
	static final int ERR_NOT_LOGGED_IN = 3005;
	static final int ERR_DEVICE_BOUND = 3006;
	static final int ERR_NOT_YOURS = 3007;
	static final int ERR_OFFLINE = 3008;
	static final int ERR_NO_CLOUD = 3009;
	static final int ERR_NO_STORAGE = 3010;
	static final int ERR_GRANT_FULL = 3011;
	static final int ERR_CHANNEL = 3012;
	static final int ERR_ALREADY_ADDED = 3013;
	static final int ERR_NO_SETTING = 3014;
	static final int ERR_UNSUPPORTED = 3015;
	static final int ERR_TOKEN = AYClientSDKCallBack.MessageNum.AY_TOKEN_INVALID;

	/** Users one channel of a device may be granted to. */
	static final int MAX_GRANT = 5;
	static final String SHARE_BASE = "https://share.example.com/live/";

	private static final Object LOCK = new Object();
	private static ScheduledExecutorService worker;

	private static class Account {
		String name, password, nick;
		long registered, updated;
		int id;
	}

	/** An open video channel (ControlCameraChannel 1 until 0x1000). */
	private static class Session {
		StandInDevice dev;
		int channel, rate;
		Object surface;
		int mode;				// 0 opened, 1 live, 2 playback
		boolean paused, audio;
		long playTime;			// playback position (epoch s)
		long talkBytes;
		OutputStream record;
		ScheduledFuture<?> ticker;
	}

	private static Map<String, StandInDevice> devices;
	private static Map<String, Account> accounts;
	private static Map<String, String> regCodes, resetCodes, tokens;
	private static Map<String, Session> sessions;
	private static Map<String, String[]> shares;
	/** The codes the platform sent, by phone number or e-mail address. */
	public static Map<String, String> sentCodes;
	private static Account user;
	private static AYClientSDKCallBack callback;
	private static int errorCode;
	private static String errorDesc;
	private static int alarmSeq;
	private static String oemKey, language, apSsid;
	private static final Random random = new Random();

	static {
		reset();
	}

	/** A fresh platform: the devices as the data file gives them, no accounts (tests start here). */
	public static void reset() {
		synchronized (LOCK) {
			if (sessions != null)
				for (Session s : sessions.values())
					quit(s);
			devices = StandInDevice.load(System.currentTimeMillis());
			accounts = new HashMap<String, Account>();
			regCodes = new HashMap<String, String>();
			resetCodes = new HashMap<String, String>();
			tokens = new HashMap<String, String>();
			sessions = new HashMap<String, Session>();
			shares = new HashMap<String, String[]>();
			sentCodes = new HashMap<String, String>();
			user = null;
			callback = null;
			alarmSeq = 0;
			ok();
		}
	}

	// ---------------------------------------------------------------- helpers

	private static boolean ok() {
		errorCode = 0;
		errorDesc = "";
		return true;
	}

	private static boolean fail(int code, String desc) {
		errorCode = code;
		errorDesc = desc;
		return false;
	}

	private static boolean loggedIn() {
		return user != null || fail(ERR_NOT_LOGGED_IN, "Please log in first");
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	/** Writes a field of an object the app reads through getters only, as the native side does. */
	static void set(Object o, String field, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(field);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(field, e);
		}
	}

	static Object get(Object o, String field) {
		try {
			Field f = o.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(field, e);
		}
	}

	/** Device of a JDeviceBasic the current user owns (ownerOnly) or may watch. */
	private static StandInDevice access(JDeviceBasic dev, boolean ownerOnly) {
		if (!loggedIn())
			return null;
		StandInDevice d = dev == null || dev.getDeviceSN() == null ? null : devices.get(dev.getDeviceSN());
		if (d == null) {
			fail(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
			return null;
		}
		boolean mine = user.name.equals(d.owner);
		if (mine || !ownerOnly && (d.grantUsers.contains(user.name) || d.isPublic))
			return d;
		fail(ERR_NOT_YOURS, "The device is not in your list");
		return null;
	}

	private static int ownerOf(StandInDevice d) {
		if (user != null && user.name.equals(d.owner))
			return 0;
		return user != null && d.grantUsers.contains(user.name) ? 1 : 2;
	}

	/** Writes the device record the app reads into a JDeviceBasic. */
	private static void fill(JDeviceBasic o, StandInDevice d, int owner) {
		set(o, "iChannelNum", d.channelNum());
		set(o, "iDeviceTypeId", d.type);
		set(o, "iDeviceStatus", d.online() ? 1 : 0);
		set(o, "iDeviceOwner", owner);
		set(o, "strAddTime", d.addTime == 0 ? null : time(d.addTime));
		set(o, "strDeviceAutoId", d.autoId);
		set(o, "strDeviceSN", d.sn);
		set(o, "strVersion", d.version);
		set(o, "channel_mask", d.mask);
		set(o, "device_name", d.name);
		set(o, "model_name", d.model);
		JRateSetting[] rates = new JRateSetting[d.rateNames.length];
		for (int i = 0; i < rates.length; i++) {
			rates[i] = new JRateSetting();
			set(rates[i], "strRateName", d.rateNames[i]);
			set(rates[i], "iRateValue", d.rateValues[i]);
		}
		set(o, "rate_count", rates.length);
		set(o, "rates", rates);
		set(o, "iGrantState", d.grantState);
		set(o, "iAlarmState", d.alarmState);
		set(o, "iLiveSwitch", d.liveSwitch);
		set(o, "iHorizontalRotationState", d.pan ? 1 : 0);
		set(o, "iVerticalRotationState", d.tilt ? 1 : 0);
		set(o, "iZoomState", d.zoom ? 1 : 0);
		set(o, "iSharedControllerSwitch", d.sharedController);
		set(o, "iSharedPantiltSwitch", d.sharedPantilt);
		set(o, "iSharedIntercomSwitch", d.sharedIntercom);
	}

	private static String token(StandInDevice d) {
		String t = tokens.get(d.sn);
		if (t == null) {
			t = UUID.randomUUID().toString().replace("-", "");
			tokens.put(d.sn, t);
		}
		return t;
	}

	// ---------------------------------------------------------------- callbacks

	private interface Reply {
		void to(AYClientSDKCallBack cb);
	}

	private static ScheduledExecutorService worker() {
		if (worker == null)
			worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "standin-sdk");
					t.setDaemon(true);
					return t;
				}
			});
		return worker;
	}

	/** Delivers to the callback registered when the reply goes out. */
	private static void post(final Reply reply) {
		worker().execute(new Runnable() {
			public void run() {
				AYClientSDKCallBack cb;
				synchronized (LOCK) {
					cb = callback;
				}
				if (cb != null)
					reply.to(cb);
			}
		});
	}

	private static void playState(final Session s, final int state, final String msg) {
		final String sn = s.dev.sn;
		final int ch = s.channel, rate = s.rate;
		post(new Reply() {
			public void to(AYClientSDKCallBack cb) {
				cb.OnPlaystateChange(sn, ch, rate, state, msg);
			}
		});
	}

	/** Video flows on a live or playback channel that is not paused, and live not in privacy mode. */
	private static boolean flowing(Session s) {
		return s.mode != 0 && !s.paused && !(s.mode == 1 && s.dev.liveSwitch == 1);
	}

	/**
	 * (Re)starts the video after a change: the storage state, the key frame, then once a second
	 * the network speed (and a frame into the recording file, if one is open). A live channel of a
	 * device in privacy mode gets the privacy state instead.
	 */
	private static void refresh(final Session s) {
		halt(s);
		if (!flowing(s)) {
			if (s.mode == 1 && !s.paused)
				playState(s, AYClientSDKCallBack.MessageNum.AY_SESSION_PRIVATE_MODE_OPEN, "");
			return;
		}
		playState(s, s.dev.storageTotal > 0 ? AYClientSDKCallBack.MessageNum.AY_SESSION_HAS_TFCARD_YES
				: AYClientSDKCallBack.MessageNum.AY_SESSION_HAS_TFCARD_NO, "");
		playState(s, AYClientSDKCallBack.MessageNum.AY_SESSION_RECV_KEY_FRAME, "");
		s.ticker = worker().scheduleAtFixedRate(new Runnable() {
			public void run() {
				synchronized (LOCK) {
					if (s.ticker == null)
						return;
					if (s.mode == 2)
						s.playTime++;
					writeFrame(s);
					playState(s, AYClientSDKCallBack.MessageNum.AY_NET_STAT,
							s.dev.rateKbps[s.dev.rateIndex(s.rate)] / 8 + "KB/s");
				}
			}
		}, 1, 1, TimeUnit.SECONDS);
	}

	private static void halt(Session s) {
		if (s.ticker != null)
			s.ticker.cancel(false);
		s.ticker = null;
	}

	private static void writeFrame(Session s) {
		if (s.record == null)
			return;
		try {
			ImageIO.write(s.dev.frame(s.channel, frameTime(s)), "jpg", s.record);
		} catch (IOException e) {
			s.record = null;
		}
	}

	private static long frameTime(Session s) {
		return s.mode == 2 ? s.playTime : System.currentTimeMillis() / 1000;
	}

	// ---------------------------------------------------------------- setup

	@Implementation
	protected void SetCallBack(AYClientSDKCallBack cb) {
		synchronized (LOCK) {
			callback = cb;
		}
	}

	@Implementation
	protected void SetOemKey(String key) {
		synchronized (LOCK) {
			oemKey = key;
			ok();
		}
	}

	@Implementation
	protected void SetLanguage(String lang) {
		synchronized (LOCK) {
			language = lang;
			ok();
		}
	}

	@Implementation
	protected int GetLastErrorCode() {
		synchronized (LOCK) {
			return errorCode;
		}
	}

	@Implementation
	protected String GetLastErrorDesc() {
		synchronized (LOCK) {
			return errorDesc;
		}
	}

	// ---------------------------------------------------------------- accounts

	@Implementation
	protected boolean RequestRegCode(String phone, int mode) {
		synchronized (LOCK) {
			if (empty(phone))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			if (mode == 1 && accounts.containsKey(phone))
				return fail(ERR_USER_EXISTS, "The account already exists");
			if (mode == 2 && !accounts.containsKey(phone))
				return fail(ERR_NO_USER, "The account does not exist");
			if (mode != 1 && mode != 2)
				return fail(ModelError.iRequestRegCode_Mode, ModelError.strRequestRegCode_Mode);
			String code = String.format("%06d", random.nextInt(1000000));
			(mode == 1 ? regCodes : resetCodes).put(phone, code);
			sentCodes.put(phone, code);
			return ok();
		}
	}

	/**
	 * A phone number needs the code sent to it. An e-mail address for which no code was asked
	 * registers at once (the platform mails an activation link instead).
	 */
	@Implementation
	protected boolean Register(String name, String password, String code) {
		synchronized (LOCK) {
			if (empty(name) || empty(password))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			if (accounts.containsKey(name))
				return fail(ERR_USER_EXISTS, "The account already exists");
			String sent = regCodes.get(name);
			if (sent == null ? !name.contains("@") : !sent.equals(code))
				return fail(ERR_CODE, "Wrong verification code");
			regCodes.remove(name);
			Account a = new Account();
			a.name = name;
			a.password = password;
			a.nick = name;
			a.registered = a.updated = System.currentTimeMillis();
			a.id = 10000 + accounts.size() + 1;
			accounts.put(name, a);
			return ok();
		}
	}

	/** Called as (user, new password, code sent for a reset). */
	@Implementation
	protected boolean RetrieveAccount(String name, String password, String code) {
		synchronized (LOCK) {
			Account a = name == null ? null : accounts.get(name);
			if (a == null)
				return fail(ERR_NO_USER, "The account does not exist");
			if (empty(password))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			if (code == null || !code.equals(resetCodes.get(name)))
				return fail(ERR_CODE, "Wrong verification code");
			resetCodes.remove(name);
			a.password = password;
			a.updated = System.currentTimeMillis();
			return ok();
		}
	}

	@Implementation
	protected boolean Login(String name, String password) {
		synchronized (LOCK) {
			Account a = name == null ? null : accounts.get(name);
			if (a == null)
				return fail(ERR_NO_USER, "The account does not exist");
			if (!a.password.equals(password))
				return fail(ERR_PASSWORD, "Wrong password");
			closeSessions();
			user = a;
			return ok();
		}
	}

	@Implementation
	protected boolean Logout() {
		synchronized (LOCK) {
			if (!loggedIn())
				return false;
			closeSessions();
			user = null;
			return ok();
		}
	}

	private static void closeSessions() {
		for (Session s : sessions.values())
			quit(s);
		sessions.clear();
		tokens.clear();
	}

	@Implementation
	protected boolean UserConfig(int config, JAYSDKParam p) {
		synchronized (LOCK) {
			if (!loggedIn())
				return false;
			if (config == 1 && !empty(p.strPara1)) {
				user.nick = p.strPara1;
			} else if (config == 2 && !empty(p.strPara2)) {
				if (!user.password.equals(p.strPara1))
					return fail(ERR_PASSWORD, "Wrong password");
				user.password = p.strPara2;
			} else {
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			}
			user.updated = System.currentTimeMillis();
			return ok();
		}
	}

	@Implementation
	protected boolean GetUserInfo(JUserInfo out) {
		synchronized (LOCK) {
			if (!loggedIn())
				return false;
			boolean mail = user.name.contains("@");
			set(out, "strNickName", user.nick);
			set(out, "strUserId", String.valueOf(user.id));
			set(out, "strEmail", mail ? user.name : null);
			set(out, "strMobile", mail ? null : user.name);
			set(out, "strRegisterTime", time(user.registered));
			set(out, "strLastUpdateTime", time(user.updated));
			set(out, "strSourceIp", InetAddress.getLoopbackAddress().getHostAddress());
			return ok();
		}
	}

	// ---------------------------------------------------------------- devices

	@Implementation
	protected boolean QueryDeviceList(ArrayList<JDeviceBasic> my, ArrayList<JDeviceBasic> other) {
		synchronized (LOCK) {
			if (!loggedIn())
				return false;
			for (StandInDevice d : devices.values()) {
				int owner = ownerOf(d);
				if (owner == 2)
					continue;
				JDeviceBasic o = new JDeviceBasic();
				fill(o, d, owner);
				(owner == 0 ? my : other).add(o);
			}
			return ok();
		}
	}

	/**
	 * A free device becomes the user's. A device another account holds is added as shared only
	 * while its owner has granting on and a grant place is free.
	 */
	@Implementation
	protected boolean AddDevice(String sn, String name, JDeviceBasic out) {
		synchronized (LOCK) {
			if (!loggedIn())
				return false;
			if (empty(sn))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			StandInDevice d = devices.get(sn);
			if (d == null)
				return fail(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
			if (user.name.equals(d.owner) || d.grantUsers.contains(user.name))
				return fail(ERR_ALREADY_ADDED, "The device is already in your list");
			if (d.owner == null) {
				d.owner = user.name;
				d.name = empty(name) ? d.model : name;
				d.addTime = System.currentTimeMillis();
			} else if (d.grantState != 1) {
				return fail(ERR_DEVICE_BOUND, "The device is bound to another account");
			} else if (d.grantUsers.size() >= MAX_GRANT) {
				return fail(ERR_GRANT_FULL, "The device is shared with too many users");
			} else {
				d.grantUsers.add(user.name);
			}
			fill(out, d, ownerOf(d));
			return ok();
		}
	}

	/** The owner unbinds the device (its grants and schedules go); a shared user drops it. */
	@Implementation
	protected boolean RemoveDevice(JDeviceBasic dev) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, false);
			if (d == null)
				return false;
			if (user.name.equals(d.owner)) {
				d.owner = null;
				d.name = d.model;
				d.addTime = 0;
				d.grantState = 0;
				d.grantUsers.clear();
				d.alarms.clear();
			} else if (!d.grantUsers.remove(user.name)) {
				return fail(ERR_NOT_YOURS, "The device is not in your list");
			}
			return ok();
		}
	}

	@Implementation
	protected boolean QueryDeviceDetailInfo(JDeviceBasic dev, ArrayList<JChannelFullInfo> out) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, false);
			if (d == null)
				return false;
			fill(dev, d, dev.getDeviceOwner());
			set(dev, "strToken", token(d));
			long now = System.currentTimeMillis() / 1000;
			for (int i = 1; i <= d.channelNum(); i++) {
				JChannelFullInfo c = new JChannelFullInfo();
				set(c, "iChannelId", i);
				set(c, "strChannelName", d.channelNames[i - 1]);
				set(c, "iMaxGrantNum", MAX_GRANT);
				set(c, "strCloudStartTime", String.valueOf(d.cloudDays > 0 ? d.cloudStart / 1000 : 0));
				set(c, "strCloudEndTime", String.valueOf(d.cloudDays > 0 ? d.cloudEndTime(now * 1000) / 1000 : 0));
				out.add(c);
			}
			return ok();
		}
	}

	/** Called as (group, sort: 1 newest first, page, page size, out). */
	@Implementation
	protected boolean QueryVideoSquareDeviceList(int group, int sort, int page, int size, ArrayList<JDeviceBasic> out) {
		synchronized (LOCK) {
			ArrayList<StandInDevice> list = new ArrayList<StandInDevice>();
			for (StandInDevice d : devices.values())
				if (d.isPublic && d.squareGroup == group)
					list.add(d);
			if (sort == 1)
				Collections.sort(list, new Comparator<StandInDevice>() {
					public int compare(StandInDevice a, StandInDevice b) {
						return Long.compare(b.publicSince, a.publicSince);
					}
				});
			for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
				JDeviceBasic o = new JDeviceBasic();
				fill(o, list.get(i), 2);
				out.add(o);
			}
			return ok();
		}
	}

	@Implementation
	protected boolean QueryVideoSquareDeviceDetailInfo(int squareId, int deviceId, JDeviceBasic dev) {
		synchronized (LOCK) {
			StandInDevice d = dev.getDeviceSN() == null ? null : devices.get(dev.getDeviceSN());
			if (d == null || !d.isPublic)
				return fail(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
			fill(dev, d, 2);
			set(dev, "strToken", token(d));
			return ok();
		}
	}

	@Implementation
	protected boolean CheckDeviceOnline(String sn) {
		synchronized (LOCK) {
			StandInDevice d = sn == null ? null : devices.get(sn);
			if (d == null)
				return fail(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
			return d.online() ? ok() : fail(ERR_OFFLINE, "The device is offline");
		}
	}

	/** The camera in AP mode takes the Wi-Fi it is to join. */
	@Implementation
	protected boolean ConfigDeviceNetInfo_APMode(String ssid, String pwd, String ip, String mask, String gw, String dns1, String dns2) {
		synchronized (LOCK) {
			if (empty(ssid))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			apSsid = ssid;
			return ok();
		}
	}

	@Implementation
	protected boolean DeviceConfig(JDeviceBasic dev, int config, JAYSDKParam p) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, true);
			if (d == null)
				return false;
			switch (config) {
			case 1:
				if (empty(p.strPara1))
					return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
				d.name = p.strPara1;
				break;
			case 2:
				if (p.iPara1 < 1 || p.iPara1 > d.channelNum())
					return fail(ERR_CHANNEL, "No such channel");
				d.channelNames[p.iPara1 - 1] = p.strPara2;
				break;
			case 3: case 4:
				d.grantState = config == 3 ? 1 : 0;
				if (config == 4)
					d.grantUsers.clear();
				break;
			case 5: case 6:
				d.isPublic = config == 5;
				d.publicSince = System.currentTimeMillis();
				break;
			case 7:
				if (d.cloudDays == 0)
					return fail(ERR_NO_CLOUD, "No cloud storage service for this device");
				d.cloudOn = true;
				d.cloudRate = p.iPara2;
				d.cloudStart = System.currentTimeMillis();
				break;
			case 8:
				d.cloudEnd = d.cloudEndTime(System.currentTimeMillis());
				d.cloudOn = false;
				break;
			case 9: case 10:
				d.alarmState = config == 9 ? 1 : 0;
				break;
			case 11: case 12:
				d.liveSwitch = config == 11 ? 1 : 0;
				for (Session s : sessions.values())
					if (s.dev == d && s.mode == 1)
						refresh(s);
				break;
			case 13: case 14:
				d.sharedController = config == 13 ? 1 : 0;
				break;
			case 15: case 16:
				d.sharedPantilt = config == 15 ? 1 : 0;
				break;
			case 17: case 18:
				d.sharedIntercom = config == 17 ? 1 : 0;
				break;
			default:
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			}
			fill(dev, d, 0);
			return ok();
		}
	}

	@Implementation
	protected boolean CloudStorage(JDeviceBasic dev, JCloudStorageInfo out) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, false);
			if (d == null)
				return false;
			long now = System.currentTimeMillis();
			set(out, "iIsCloud", d.cloudOn ? 1 : 0);
			set(out, "iUploadRate", d.cloudRate);
			set(out, "iCycle", d.cloudDays * 86400);
			set(out, "strStartTime", d.cloudDays > 0 ? time(d.cloudStart) : null);
			set(out, "strEndTime", d.cloudDays > 0 ? time(d.cloudEndTime(now)) : null);
			set(out, "iChannelId", 1);
			set(out, "strDeviceAutoId", d.autoId);
			return ok();
		}
	}

	@Implementation
	protected boolean GetGrantUsers(JDeviceBasic dev, ArrayList<String> out) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, true);
			if (d == null)
				return false;
			out.addAll(d.grantUsers);
			return ok();
		}
	}

	@Implementation
	protected boolean AddAlarmSetting(JDeviceBasic dev, JAlarmSetting s) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, true);
			if (d == null)
				return false;
			if (empty(s.getStartTime()) || empty(s.getEndTime()))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			if (s.getChannelId() < 1 || s.getChannelId() > d.channelNum())
				return fail(ERR_CHANNEL, "No such channel");
			d.alarms.add(copy(s, String.valueOf(++alarmSeq)));
			return ok();
		}
	}

	private static JAlarmSetting copy(JAlarmSetting s, String setId) {
		JAlarmSetting c = new JAlarmSetting();
		c.setSetId(setId);
		c.setStartTime(s.getStartTime());
		c.setEndTime(s.getEndTime());
		c.setChannelId(s.getChannelId());
		c.setInterval(s.getInterval());
		c.setDeviceAutoId((String) get(s, "strDeviceAutoId"));
		return c;
	}

	@Implementation
	protected boolean GetAlarmSettings(JDeviceBasic dev, ArrayList<JAlarmSetting> out) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, true);
			if (d == null)
				return false;
			for (JAlarmSetting s : d.alarms)
				out.add(copy(s, s.getSetId()));
			return ok();
		}
	}

	@Implementation
	protected boolean RemoveAlarmSetting(JDeviceBasic dev, JAlarmSetting s) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, true);
			if (d == null)
				return false;
			for (Iterator<JAlarmSetting> it = d.alarms.iterator(); it.hasNext();) {
				JAlarmSetting a = it.next();
				if (a.getSetId().equals(s.getSetId()) && a.getChannelId() == s.getChannelId()) {
					it.remove();
					return ok();
				}
			}
			return fail(ERR_NO_SETTING, "No such alarm setting");
		}
	}

	/** A link to watch the channel, valid for the given hours, with an optional password. */
	@Implementation
	protected boolean ShareThirdPlatform(String platform, JDeviceBasic dev, int channel, int rate, int hours, String pwd, JShareThird out) {
		synchronized (LOCK) {
			StandInDevice d = access(dev, false);
			if (d == null)
				return false;
			String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			shares.put(id, new String[] {d.sn, String.valueOf(channel), String.valueOf(rate),
					String.valueOf(System.currentTimeMillis() + hours * 3600000L), pwd, platform});
			set(out, "strUrl", SHARE_BASE + id);
			return ok();
		}
	}

	// ---------------------------------------------------------------- video channels

	private static Session session(JCameraChannelInfo c) {
		Session s = c == null ? null : sessions.get(key(c));
		if (s == null)
			fail(ModelError.iNotStart, ModelError.strNotStart);
		return s;
	}

	private static String key(JCameraChannelInfo c) {
		return c.getDeviceId() + "/" + get(c, "iChannelIdx") + "/" + get(c, "iUploadRate");
	}

	private static void quit(Session s) {
		halt(s);
		stopRecord(s);
	}

	private static void stopRecord(Session s) {
		if (s.record != null) {
			try {
				s.record.close();
			} catch (IOException e) {
				// the file keeps what was written
			}
			s.record = null;
		}
	}

	@Implementation
	protected boolean ControlCameraChannel(JCameraChannelInfo c, int cmd, JAYSDKParam p) {
		synchronized (LOCK) {
			if (c == null || p == null)
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			if (cmd == 1)
				return open(c, p);
			final Session s = session(c);
			if (s == null)
				return false;
			switch (cmd) {
			case 2:
				s.mode = 1;
				refresh(s);
				break;
			case 3:
				if (p.iPara3 == 1 && s.dev.storageTotal == 0)
					return fail(ERR_NO_STORAGE, "No SD card");
				if (p.iPara3 == 0 && !s.dev.cloudOn)
					return fail(ERR_NO_CLOUD, "No cloud storage service for this device");
				s.mode = 2;
				s.playTime = p.iPara1;
				refresh(s);
				break;
			case 4:
				s.mode = 0;
				refresh(s);
				break;
			case 5:
				if (p.iPara1 == 8 || p.iPara1 == 9)
					s.audio = p.iPara1 == 8;
				else if (!s.dev.move(p.iPara1, p.iPara2))
					return fail(ERR_UNSUPPORTED, "The device does not support this");
				break;
			case 6:
				if (p.data_pata == null || p.iPara2 <= 0 || p.iPara2 > p.data_pata.length)
					return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
				s.talkBytes += p.iPara2;
				break;
			case 7:
				return command(s, p);
			case 9:
				return history(s, p);
			case 0x1000:
				quit(s);
				sessions.remove(key(c));
				break;
			case 0x2001:
				s.surface = p.sf;
				refresh(s);
				break;
			case 0x2002:
				s.surface = null;
				halt(s);
				break;
			case 0x2003: case 0x2004:
				s.paused = cmd == 0x2003;
				refresh(s);
				break;
			default:
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			}
			return ok();
		}
	}

	/** Opens a channel: the token from the device details, a channel that is online, a known rate. */
	private static boolean open(JCameraChannelInfo c, JAYSDKParam p) {
		StandInDevice d = c.getDeviceId() == null ? null : devices.get(c.getDeviceId());
		if (d == null)
			return fail(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
		if (p.strPara1 == null || !p.strPara1.equals(tokens.get(d.sn)))
			return fail(ERR_TOKEN, "Token invalid");
		int channel = (Integer) get(c, "iChannelIdx");
		int rate = (Integer) get(c, "iUploadRate");
		if (channel < 1 || channel > d.channelNum())
			return fail(ERR_CHANNEL, "No such channel");
		if (d.rateIndex(rate) < 0)
			return fail(ModelError.iChanageRateOverRange, ModelError.strChanageRateOverRange);
		if (!d.channelOnline(channel))
			return fail(ERR_OFFLINE, "The device is offline");
		Session old = sessions.get(key(c));
		if (old != null)
			quit(old);
		Session s = new Session();
		s.dev = d;
		s.channel = channel;
		s.rate = rate;
		s.surface = p.sf;
		sessions.put(key(c), s);
		return ok();
	}

	/** A JSON command to the device; its answer comes back through OnRecvOEMData. */
	private static boolean command(Session s, JAYSDKParam p) {
		if (p.data_pata == null || p.iPara2 <= 0 || p.iPara2 > p.data_pata.length)
			return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
		final JSONObject answer;
		try {
			JSONObject cmd = new JSONObject(new String(p.data_pata, 0, p.iPara2, Charset.forName("UTF-8")));
			answer = s.dev.answer(cmd, System.currentTimeMillis());
		} catch (Exception e) {
			return fail(ModelError.iNotJson, ModelError.strNotJson);
		}
		if (answer != null) {
			final byte[] data = answer.toString().getBytes(Charset.forName("UTF-8"));
			post(new Reply() {
				public void to(AYClientSDKCallBack cb) {
					cb.OnRecvOEMData(data, data.length);
				}
			});
		}
		return ok();
	}

	/** The recordings between iPara1 and iPara2 come back through OnNvrHistoryList. */
	private static boolean history(Session s, JAYSDKParam p) {
		if (p.iPara2 < p.iPara1)
			return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
		final int[][] segs = s.dev.history(p.iPara1, p.iPara2, System.currentTimeMillis() / 1000);
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(p.iPara1 * 1000L);
		final int year = from.get(Calendar.YEAR), month = from.get(Calendar.MONTH) + 1;
		final String sn = s.dev.sn;
		final int ch = s.channel;
		post(new Reply() {
			public void to(AYClientSDKCallBack cb) {
				cb.OnNvrHistoryList(sn, ch, year, month, segs[0], segs[1]);
			}
		});
		return ok();
	}

	@Implementation
	protected boolean GetScreenShot(JCameraChannelInfo c, String path) {
		synchronized (LOCK) {
			Session s = session(c);
			if (s == null)
				return false;
			if (!flowing(s))
				return fail(ModelError.iNotStart, ModelError.strNotStart);
			if (empty(path))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			try {
				if (!ImageIO.write(s.dev.frame(s.channel, frameTime(s)), "jpg", new File(path)))
					return fail(ModelError.iFilePathError, ModelError.strFilePathError);
			} catch (IOException e) {
				return fail(ModelError.iFilePathError, ModelError.strFilePathError);
			}
			return ok();
		}
	}

	/** Writes the channel's video to the file as a run of JPEG frames, one a second. */
	@Implementation
	protected boolean StartRecord(JCameraChannelInfo c, String path) {
		synchronized (LOCK) {
			Session s = session(c);
			if (s == null)
				return false;
			if (!flowing(s))
				return fail(ModelError.iNotStart, ModelError.strNotStart);
			if (empty(path))
				return fail(ModelError.iParameIsNull, ModelError.strParameIsNull);
			stopRecord(s);
			try {
				s.record = new FileOutputStream(path);
			} catch (IOException e) {
				return fail(ModelError.iFilePathError, ModelError.strFilePathError);
			}
			writeFrame(s);
			return ok();
		}
	}

	@Implementation
	protected boolean StopRecord(JCameraChannelInfo c) {
		synchronized (LOCK) {
			Session s = session(c);
			if (s == null)
				return false;
			if (s.record == null)
				return fail(ModelError.iNotStart, ModelError.strNotStart);
			stopRecord(s);
			return ok();
		}
	}
}
