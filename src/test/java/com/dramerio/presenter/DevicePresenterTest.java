/*
 * Exercises the device presenters for one account at a time, reading each job's result bean from
 * screen. A DevicePresenter holds the device lists and the current device. setCurrentPayerVideoSN
 * or setCurrentPayerVideoIndex must be called before presenters that take no serial, such as
 * renaming, removing and granting rights, because those act on the selected device. The same
 * DevicePresenter keeps working after another account signs in, and its lists then reflect that
 * account.
 */
package com.dramerio.presenter;

import com.dramerio.entity.CloseGrantBean;
import com.dramerio.entity.DeviceAddBean;
import com.dramerio.entity.DeviceBean;
import com.dramerio.entity.DeviceOnlineBean;
import com.dramerio.entity.DisableCloudControlBean;
import com.dramerio.entity.EnableCloudControlBean;
import com.dramerio.entity.EnableGrantBean;
import com.dramerio.entity.OpenShareTalkbackBean;
import com.dramerio.entity.RemoveDeviceBean;
import com.dramerio.entity.SetDeviceNameBean;
import com.dramerio.entity.SharedCameraControlBean;
import com.dramerio.entity.SharedTalkbackBean;
import com.dramerio.entity.SquareDeviceBean;
import com.dramerio.entity.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding, finding, renaming, sharing and removing devices as the device list, add, settings and
 * share-permission screens call them, answered by the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePresenterTest {

    private final EventCatcher screen = new EventCatcher();

    @After
    public void tearDown() {
        screen.stop();
    }

    @Test
    public void addRenameAndRemoveDevice() {
        screen.signIn("13800000011", "secret1");
        DevicePresenter devices = new DevicePresenter();
        // An unknown serial must be refused with a nonzero errorCode.
        new DeviceAddPresenter().deviceAdd("Porch", "NOSUCHSN");
        DeviceAddBean unknown = screen.await(DeviceAddBean.class);
        assertFalse(unknown.isSuccess);
        assertNotEquals(0, unknown.errorCode);

        new DeviceAddPresenter().deviceAdd("Porch", "C1A0000001");
        assertTrue(screen.await(DeviceAddBean.class).isSuccess);
        new DeviceAddPresenter().deviceAdd("NVR", "N4A0000001");
        assertTrue(screen.await(DeviceAddBean.class).isSuccess);
        // The lowercase query "porch" finds the device named "Porch", so the search ignores case;
        // the NVR does not match.
        assertEquals(1, devices.getSearchMyDeviceList("porch").size());

        devices.setCurrentPayerVideoSN(0, "C1A0000001");
        // No serial is passed: the new name goes to the device selected just above.
        new SetDeviceNamePresenter().setDeviceName("Garage");
        assertTrue(screen.await(SetDeviceNameBean.class).isSuccess);
        devices.refreshAllDeviceList();
        DeviceBean list = screen.await(DeviceBean.class);
        assertTrue(list.isSuccess);
        // The refreshed list holds both devices, and the renamed camera is now found under
        // "garage".
        assertEquals(2, list.myDeviceList.size());
        assertEquals(1, devices.getSearchMyDeviceList("garage").size());

        devices.setCurrentPayerVideoSN(0, "N4A0000001");
        // "1101" is the mask expected while this NVR is the current device.
        assertEquals("1101", devices.getChannelMask());
        new RemoveDevicePresenter().removeDevice();
        assertTrue(screen.await(RemoveDeviceBean.class).isSuccess);
        // The refreshed list keeps only the camera, so removeDevice acted on the selected NVR.
        devices.refreshMyDeviceList();
        assertEquals(1, screen.await(DeviceBean.class).myDeviceList.size());
        assertEquals("C1A0000001", devices.getMyDeviceList().get(0).getDeviceSN());
    }

    @Test
    public void checkWhetherConfiguredCameraIsOnline() {
        // No sign-in is done first. The bean echoes the serial in deviceid, and the second serial
        // must be reported as not online.
        new DeviceOnlinePresenter().CheckDeviceOnline("C1A0000001");
        DeviceOnlineBean online = screen.await(DeviceOnlineBean.class);
        assertEquals("C1A0000001", online.deviceid);
        assertTrue(online.isSuccess);
        new DeviceOnlinePresenter().CheckDeviceOnline("C1A0000004");
        assertFalse(screen.await(DeviceOnlineBean.class).isSuccess);
    }

    @Test
    public void shareDeviceWithTalkbackAndPanTiltRights() {
        screen.signIn("13800000012", "owner-pass");
        new DeviceAddPresenter().deviceAdd("Shop", "C1A0000002");
        assertTrue(screen.await(DeviceAddBean.class).isSuccess);
        DevicePresenter devices = new DevicePresenter();
        // Selects by position instead of serial; the shop camera is this account's only device, at
        // index 0.
        devices.setCurrentPayerVideoIndex(0, 0);
        new EnableGrantPresenter().openGrant(1);
        assertTrue(screen.await(EnableGrantBean.class).isSuccess);
        new ShareTalkbackRightPresenter().openShareTalkbackRight();
        assertTrue(screen.await(OpenShareTalkbackBean.class).isSuccess);
        new CloudControlPresenter().openCloudControl();
        assertTrue(screen.await(EnableCloudControlBean.class).isSuccess);
        new SharedTalkbackPresenter().getSharedTalkback();
        // isOpened is an int flag: 1 here after talkback sharing was opened, and 0 below for
        // camera control after cloud control was closed.
        assertEquals(1, screen.await(SharedTalkbackBean.class).isOpened);
        new CloudControlPresenter().closeCloudControl();
        assertTrue(screen.await(DisableCloudControlBean.class).isSuccess);
        new SharedCameraControlPresenter().getSharedCameraControl();
        assertEquals(0, screen.await(SharedCameraControlBean.class).isOpened);

        screen.signIn("13800000013", "guest-pass");
        // The guest adds the owner's serial with an empty name, and it is then counted in
        // getShareDeviceList.
        new DeviceAddPresenter().deviceAdd("", "C1A0000002");
        assertTrue(screen.await(DeviceAddBean.class).isSuccess);
        assertEquals(1, devices.getShareDeviceList().size());

        // The owner logs back in and selects the serial again before CloseGrant, because closing
        // acts on the current device.
        new UserPresenter(null).login("13800000012", "owner-pass");
        assertTrue(screen.await(UserBean.class).isLoginSuccess);
        devices.setCurrentPayerVideoSN(0, "C1A0000002");
        new CloseGrantPresenter().CloseGrant(1);
        assertTrue(screen.await(CloseGrantBean.class).isSuccess);
        new UserPresenter(null).login("13800000013", "guest-pass");
        assertTrue(screen.await(UserBean.class).isLoginSuccess);
        // Once the grant is closed, the guest's shared list is empty after the next login.
        assertTrue(devices.getShareDeviceList().isEmpty());
    }

    @Test
    public void squarePagesAdvance() {
        SquareDevicePresenter square = new SquareDevicePresenter();
        // Only the third argument changes between the two queries. The second answer holds one
        // device that differs from the first answer's first device, so that argument moves through
        // pages.
        square.QueryVideoSquareDeviceList(4, 0, 0, 1);
        assertTrue(screen.await(SquareDeviceBean.class).isSuccess);
        String first = square.getSquareDeviceList().get(0).getDeviceSN();
        square.QueryVideoSquareDeviceList(4, 0, 1, 1);
        assertTrue(screen.await(SquareDeviceBean.class).isSuccess);
        assertEquals(1, square.getSquareDeviceList().size());
        assertNotEquals(first, square.getSquareDeviceList().get(0).getDeviceSN());
    }
}
