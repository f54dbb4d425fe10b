package com.tallanor.client.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.dramerio.entity.NvrBean;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.model.impl.BaseModel;
import com.dramerio.model.impl.VideoPlayerModel;
import com.tallanor.client.sdk.JDeviceBasic;
import com.tallanor.client.sdk.JRateSetting;
import com.tallanor.client.standin.ShadowAYClientSDKModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ClientModelTest {
	/**
	 * The tests treat this field and the model Platform.login returns as one object, so
	 * getClientModel must hand back the same instance each time.
	 */
	private final ClientModel cm = ClientModel.getClientModel();
	private Platform platform;

	@Before
	public void freshPlatform() {
		platform = new Platform();
		// PlayShow is also reached through getInstance, so play state left by an earlier test is
		// cleared here.
		PlayShow.getInstance().resetPlayModel();
	}

	@After
	public void unsubscribe() {
		platform.close();
	}

	@Test
	public void registerNeedsTheSentCodeAndLoginThePassword() {
		assertTrue(cm.GetRegistRegCode("13800000001"));
		String code = ShadowAYClientSDKModel.sentCodes.get("13800000001");
		// Picks a code certain to differ from the sent one: 000001 if the sent code is 000000,
		// otherwise 000000.
		assertFalse(cm.Register("13800000001", "pw1", code.equals("000000") ? "000001" : "000000"));
		assertEquals("Wrong verification code", cm.mLastErrorDesc);
		assertTrue(cm.Register("13800000001", "pw1", code));
		// An email account is made without any code.
		assertTrue(cm.RegisterEmail("ann@mail.test", "pw2"));

		assertFalse(cm.Login("13800000001", "bad"));
		assertEquals("Wrong password", cm.mLastErrorDesc);
		assertTrue(cm.getMyDeviceList().isEmpty());
		assertTrue(cm.Login("ann@mail.test", "pw2"));
		assertEquals(0, cm.mLastErrorCode);
	}

	@Test
	public void resetPasswordNicknameAndProfile() {
		Platform.login("13800000002", "old");
		assertTrue(cm.SetNickName("Ann"));
		assertFalse(cm.ChangePassword("wrong", "new"));
		assertTrue(cm.GetUserInfo());
		assertEquals("Ann", cm.mUserInfo.getNickName());
		assertEquals("13800000002", cm.mUserInfo.getMobile());

		// Recovery runs while logged out. A code is requested, the wrong code x is refused, and
		// the sent code sets the new password; after that the old password no longer logs in.
		assertTrue(cm.Logout());
		assertTrue(cm.GetChangeWordRegCode("13800000002"));
		assertFalse(cm.RetrieveAccount("13800000002", "new", "x"));
		assertTrue(cm.RetrieveAccount("13800000002", "new",
				ShadowAYClientSDKModel.sentCodes.get("13800000002")));
		assertFalse(cm.Login("13800000002", "old"));
		assertTrue(cm.Login("13800000002", "new"));
	}

	@Test
	public void addListShareAndRemoveDevices() {
		Platform.login("13800000003", "pw");
		assertFalse(cm.AddDevice("NOSUCHSERIAL", "x"));
		assertEquals(ModelError.iDeviceSNNoFound, cm.mLastErrorCode);
		assertTrue(cm.AddDevice("C1A0000001", "Door"));
		assertTrue(cm.QueryDeviceList());
		JDeviceBasic door = cm.getMyDeviceList().get(0);
		assertEquals("Door", door.getDeviceName());
		assertEquals(1, door.getDeviceStatus());
		assertEquals("HD", door.getRates()[0].getRateName());

		// another account: refused while the owner has not granted, shared once granted
		Platform.login("13800000004", "pw");
		assertFalse(cm.AddDevice("C1A0000001", null));
		assertEquals("The device is bound to another account", cm.mLastErrorDesc);
		cm.Login("13800000003", "pw");
		// Granting acts on the current device, so the owner selects it first.
		assertTrue(cm.SetCurDevice(0, "C1A0000001"));
		assertTrue(cm.EnableGrant(1));
		cm.Login("13800000004", "pw");
		assertTrue(cm.AddDevice("C1A0000001", null));
		assertEquals("Door", cm.getShareDeviceList().get(0).getDeviceName());

		cm.Login("13800000003", "pw");
		assertTrue(cm.SetCurDevice(0, "C1A0000001"));
		// GetGrantUsers fills the list that getGrantUsers returns; the other account is its first
		// entry.
		assertTrue(cm.GetGrantUsers());
		assertEquals("13800000004", cm.getGrantUsers().get(0));
		// Removing the owner's device also ends the share, as the other account's empty share list
		// shows.
		assertTrue(cm.RemoveDevice());
		assertTrue(cm.getMyDeviceList().isEmpty());
		cm.Login("13800000004", "pw");
		assertTrue(cm.getShareDeviceList().isEmpty());
	}

	@Test
	public void liveStartsOnKeyFrameThenScreenshot() throws Exception {
		// Made only for its side effect: the model built last takes the SDK's callbacks, and its
		// posts are what platform.next reads.
		new VideoPlayerModel();
		Platform.current(Platform.login("13800000005", "pw"), "C1A0000001");
		assertTrue(cm.LiveAndPlay_ChangeRate(1, 0));
		// The key-frame bean reports channel 1, the first argument given to
		// LiveAndPlay_ChangeRate.
		PlayVideoCallbackBean key = platform.next(PlayVideoCallbackBean.class);
		assertTrue(key.isReceKeyFrame);
		assertEquals(1, key.channelIndex);
		assertFalse(cm.getChannelFullInfo().isEmpty());
		// the volume leaves the channel open: the history query does not reopen it
		cm.SetSoundVolume(0);
		assertTrue(cm.QueryNVRHistory(0, 3600));

		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots/C1A00000011.jpg");
		assertTrue(cm.GetScreenShot(shot.getPath()));
		assertTrue(shot.length() > 0);
		assertTrue(cm.Quit());
		// After Quit nothing is playing, so pausing fails with iNotStart.
		assertFalse(cm.PausePlay());
		assertEquals(ModelError.iNotStart, cm.mLastErrorCode);
	}

	@Test
	public void nvrHistoryListsTheRecordedHours() throws Exception {
		new VideoPlayerModel();
		Platform.current(Platform.login("13800000006", "pw"), "N4A0000001");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		// Midnight yesterday in epoch seconds; the query covers the three hours, 3 * 3600 s, that
		// follow.
		int from = (int) (day.getTimeInMillis() / 1000);
		assertTrue(cm.QueryNVRHistory(from, from + 3 * 3600));
		NvrBean h = platform.next(NvrBean.class);
		// One recorded span, matching the queried range exactly at both ends.
		assertEquals(from, h.startTimeArr[0]);
		assertEquals(from + 3 * 3600, h.endTimeArr[0]);
	}

	@Test
	public void nvrTilesPlayThroughPlayShow() throws Exception {
		// Built, like the VideoPlayerModel in other tests, so that a model takes the SDK's
		// callbacks.
		new BaseModel();
		Platform.current(Platform.login("13800000007", "pw"), "N4A0000001");
		assertTrue(cm.QueryDeviceDetailInfo());
		JDeviceBasic nvr = cm.mCurDevice;
		// history of a channel not started yet opens it without a view
		assertTrue(PlayShow.getInstance().queryHistory(nvr.getDeviceSN(), 1, 0, 3600, nvr.getToken()));
		SurfaceView tile = new SurfaceView(RuntimeEnvironment.getApplication());
		assertTrue(PlayShow.getInstance().livePlay(nvr.getDeviceSN(), 2, 1, tile, nvr.getToken()));
		// The first video bean is for channel 2, the tile just started.
		assertEquals(2, platform.next(PlayVideoCallbackBean.class).channelIndex);
		assertEquals(nvr.getDeviceSN(), PlayShow.getInstance().getCurDeviceSN());
		assertTrue(PlayShow.getInstance().activePlayer(nvr.getDeviceSN(), 2, 1, tile));
		// channel 3 of the mask 1101 is offline
		assertFalse(PlayShow.getInstance().livePlay(nvr.getDeviceSN(), 3, 1, tile, nvr.getToken()));
		assertTrue(PlayShow.getInstance().quitPlay(nvr.getDeviceSN(), 2, 1, tile));
	}

	@Test
	public void playShowReportsSuccess() throws Exception {
		new BaseModel();
		Platform.current(Platform.login("13800000008", "pw"), "C1A0000001");
		assertTrue(cm.QueryDeviceDetailInfo());
		String sn = cm.mCurDevice.getDeviceSN();
		PlayShow ps = PlayShow.getInstance();
		SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
		assertTrue(ps.livePlay(sn, 1, 0, view, cm.mCurDevice.getToken()));
		// The video bean is awaited so that the player is running before the camera-move, talk,
		// screenshot and record calls.
		platform.next(PlayVideoCallbackBean.class);
		assertTrue(ps.moveUpCamera(sn, 1, 0, 1));
		assertTrue(ps.speakCamera(sn, 1, 0, new byte[160], 160));
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "playshow");
		assertTrue(ps.getScreenShotPlayer(sn, 1, 0, new File(dir, "a.jpg").getPath()));
		assertTrue(ps.startRecordPlayer(sn, 1, 0, new File(dir, "a.ay4").getPath()));
		assertTrue(ps.quitPlay(sn, 1, 0, view));
	}

	@Test
	public void channelMaskIsTheDevicesOwn() throws Exception {
		Platform.current(Platform.login("13800000009", "pw"), "N4A0000001");
		// The second device is added and made current, so mCurDevice is C1A0000001, whose mask is
		// 1.
		Platform.current(cm, "C1A0000001");
		assertEquals("1", cm.mCurDevice.getChannelMask());
		// a listed device without a mask: all offline, for its own four channels
		JDeviceBasic nvr = cm.getMyDeviceList().get(0).getDeviceSN().equals("N4A0000001")
				? cm.getMyDeviceList().get(0) : cm.getMyDeviceList().get(1);
		Field mask = JDeviceBasic.class.getDeclaredField("channel_mask");
		mask.setAccessible(true);
		// The NVR is found by serial because it may be first or second in the list, and its mask
		// field is nulled through reflection.
		mask.set(nvr, null);
		// With no mask, getChannelMask gives one 0 per channel, four for this NVR.
		assertEquals("0000", nvr.getChannelMask());
	}

	@Test
	public void deviceWithoutRatesFailsWithAnError() throws Exception {
		Platform.current(Platform.login("13800000010", "pw"), "C1A0000001");
		cm.SetContext(RuntimeEnvironment.getApplication());
		Field rates = JDeviceBasic.class.getDeclaredField("rates");
		rates.setAccessible(true);
		rates.set(cm.mCurDevice, null);
		assertFalse(cm.LiveAndPlay());
		assertEquals(ModelError.iCurDeviceRatesNullPoint, cm.mLastErrorCode);
		// An empty rates array is refused with the same code as null rates, here by
		// QueryNVRHistory.
		rates.set(cm.mCurDevice, new JRateSetting[0]);
		assertFalse(cm.QueryNVRHistory(0, 3600));
		assertEquals(ModelError.iCurDeviceRatesNullPoint, cm.mLastErrorCode);
	}
}
