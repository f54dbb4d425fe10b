/*
 * Checks cloud storage, TF card and alarm schedule jobs for the device selected on a
 * DevicePresenter. ownDevices signs in and adds the listed serials before any job runs. Each test
 * then selects a serial with setCurrentPayerVideoSN, because the service presenters take no serial
 * themselves. Some jobs produce two beans in order, and the tests await them one after the other.
 */
package com.dramerio.presenter;

import com.dramerio.entity.AlarmSettingBean;
import com.dramerio.entity.CloseCloundBean;
import com.dramerio.entity.CloundInfoBean;
import com.dramerio.entity.DeviceAddBean;
import com.dramerio.entity.EnableCloundBean;
import com.dramerio.entity.FormatSDCardBean;
import com.dramerio.entity.SDCardInfoBean;
import com.tallanor.client.sdk.JAlarmSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cloud storage, the TF card and motion-alarm schedules of the current device, as the cloud,
 * TF-card and motion-alarm screens call them, answered by the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicePresenterTest {

    private final EventCatcher screen = new EventCatcher();

    @After
    public void tearDown() {
        screen.stop();
    }

    /**
     * Each serial is also used as its device name, and every add must succeed before the presenter
     * is returned.
     */
    private DevicePresenter ownDevices(String phone, String... sns) {
        screen.signIn(phone, "secret1");
        for (String sn : sns) {
            new DeviceAddPresenter().deviceAdd(sn, sn);
            assertTrue(screen.await(DeviceAddBean.class).isSuccess);
        }
        return new DevicePresenter();
    }

    @Test
    public void enableAndCloseCloudStorage() {
        DevicePresenter devices = ownDevices("13800000021", "C1A0000001", "C1A0000002");
        devices.setCurrentPayerVideoSN(0, "C1A0000001");
        new CloundInfoPresenter().getCloundInfo();
        CloundInfoBean info = screen.await(CloundInfoBean.class);
        assertTrue(info.isSuccess);
        assertEquals(1, info.iIsClound);
        // The cycle is in seconds: 7 × 86400 = 604800, seven days.
        assertEquals(7 * 86400, info.iCycle);

        new CloseCloundPresenter().closeClound(1);
        assertTrue(screen.await(CloseCloundBean.class).isSuccess);
        // A fresh info request is needed to see iIsClound drop to 0 after closing.
        new CloundInfoPresenter().getCloundInfo();
        assertEquals(0, screen.await(CloundInfoBean.class).iIsClound);
        // The second argument, 1, comes back as iUpLoadRate 1 in the next info bean.
        new EnableCloundPresenter().enableClound(1, 1);
        assertTrue(screen.await(EnableCloundBean.class).isSuccess);
        new CloundInfoPresenter().getCloundInfo();
        info = screen.await(CloundInfoBean.class);
        assertEquals(1, info.iIsClound);
        assertEquals(1, info.iUpLoadRate);

        // a camera without a storage plan refuses, and says why
        devices.setCurrentPayerVideoSN(0, "C1A0000002");
        // The second camera refuses, with a nonzero errorCode and a reason in errorMsg.
        new EnableCloundPresenter().enableClound(1, 0);
        EnableCloundBean refused = screen.await(EnableCloundBean.class);
        assertFalse(refused.isSuccess);
        assertNotEquals(0, refused.errorCode);
        assertFalse(refused.errorMsg.isEmpty());
    }

    @Test
    public void queryAndFormatTfCard() {
        DevicePresenter devices = ownDevices("13800000022", "C1A0000001", "C1A0000003");
        devices.setCurrentPayerVideoSN(0, "C1A0000001");
        new SDCardPresenter().querySDInfo();
        SDCardInfoBean card = screen.await(SDCardInfoBean.class);
        assertTrue(card.isSuccess);
        assertEquals("20", card.value);
        assertEquals("15200M", card.total_v);
        assertEquals("9800M", card.free_v);

        // Formatting produces a FormatSDCardBean followed by an SDCardInfoBean; the first is
        // awaited only to get to the second.
        new FormatSDCardPresenter().formatSDCard("1000", null);
        screen.await(FormatSDCardBean.class);
        card = screen.await(SDCardInfoBean.class);
        // After the format, value falls from "20" to "10" and the free space equals the total of
        // 15200M.
        assertEquals("10", card.value);
        assertEquals("15200M", card.free_v);

        // The second argument here comes back as switch_record "0" in the following info bean.
        new FormatSDCardPresenter().formatSDCard("1001", "0");
        screen.await(FormatSDCardBean.class);
        assertEquals("0", screen.await(SDCardInfoBean.class).switch_record);

        devices.setCurrentPayerVideoSN(0, "C1A0000003");
        new SDCardPresenter().querySDInfo();
        // Card state is kept per serial: the other camera reports "30".
        assertEquals("30", screen.await(SDCardInfoBean.class).value);
    }

    @Test
    public void addListAndRemoveAlarmSchedule() {
        DevicePresenter devices = ownDevices("13800000023", "C1A0000001");
        devices.setCurrentPayerVideoSN(0, "C1A0000001");
        JAlarmSettingPresenter alarms = new JAlarmSettingPresenter();
        JAlarmSetting setting = new JAlarmSetting();
        setting.setChannelId(1);
        // Start and end times are passed as strings and must come back unchanged through
        // getAllAlarmSetting.
        setting.setStartTime("30600");
        setting.setEndTime("36000");
        alarms.addJAlarmSetting(setting);
        AlarmSettingBean added = screen.await(AlarmSettingBean.class);
        assertTrue(added.isAddssuccess);
        // The add bean raises only the add flag; the list flag stays down until getAlarmList runs.
        assertFalse(added.isListSuccess);

        alarms.getAlarmList();
        assertTrue(screen.await(AlarmSettingBean.class).isListSuccess);
        // Returns the schedules loaded by the getAlarmList call just awaited.
        List<JAlarmSetting> list = alarms.getAllAlarmSetting();
        assertEquals(1, list.size());
        assertEquals("30600", list.get(0).getStartTime());

        alarms.remove(list.get(0));
        assertTrue(screen.await(AlarmSettingBean.class).isDelSsuccess);
        alarms.getAlarmList();
        // The list bean is awaited and dropped so that the reload has finished before the list is
        // read.
        screen.await(AlarmSettingBean.class);
        assertTrue(alarms.getAllAlarmSetting().isEmpty());

        // deleting it again fails with every flag down and the platform's code
        alarms.remove(list.get(0));
        AlarmSettingBean failed = screen.await(AlarmSettingBean.class);
        assertFalse(failed.isDelSsuccess || failed.isAddssuccess || failed.isListSuccess);
        assertNotEquals(0, failed.errorCode);
    }
}
