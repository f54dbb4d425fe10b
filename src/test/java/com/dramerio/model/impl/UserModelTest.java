/*
 * Registers an account through ClientModel, then logs in through UserModel twice: once with the
 * right password and once with a wrong one. This instance must be registered on EventBus before
 * login is called. Each login clears the last bean and starts the request, then idles the main
 * looper until the bean arrives.
 */
package com.dramerio.model.impl;

import android.os.Looper;

import com.dramerio.entity.UserBean;
import com.dramerio.eventbus.EventBus;
import com.tallanor.client.model.ClientModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A login sent through the model runs RequestAPI off the UI thread, and the UserBean it fills
 * reaches the screen's onEventMainThread on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    private UserBean received;
    private Thread receivedOn;

    /**
     * Receives the posted UserBean and records the thread, so that login can assert delivery on
     * the main thread.
     */
    public void onEventMainThread(UserBean bean) {
        received = bean;
        receivedOn = Thread.currentThread();
    }

    private UserBean login(String name, String pwd) throws InterruptedException {
        // Cleared so that a bean left over from the previous login cannot end the wait.
        received = null;
        new UserModel().login(name, pwd);
        // Polls up to 500 times with 10 ms sleeps, about five seconds; idling the main looper runs
        // any delivery queued on it.
        for (int i = 0; i < 500 && received == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Looper.getMainLooper().getThread(), receivedOn);
        return received;
    }

    @Test
    public void loginReportsTheOutcomeThroughEventBus() throws Exception {
        assertTrue(ClientModel.getClientModel().RegisterEmail("viewer@mail.example.org", "abc123"));
        EventBus.getDefault().register(this);
        try {
            UserBean bean = login("viewer@mail.example.org", "abc123");
            assertTrue(bean.isLoginSuccess);
            assertEquals(0, bean.errorCode);

            bean = login("viewer@mail.example.org", "wrong1");
            assertFalse(bean.isLoginSuccess);
            assertNotEquals(0, bean.errorCode);
            assertFalse(bean.errorMessage.isEmpty());
        } finally {
            // Unregistered in finally so that a failed assertion does not leave this instance on
            // the shared default bus.
            EventBus.getDefault().unregister(this);
        }
    }
}
