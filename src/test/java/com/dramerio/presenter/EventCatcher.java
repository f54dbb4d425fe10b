package com.dramerio.presenter;

import android.os.Environment;
import android.os.Looper;

import com.dramerio.eventbus.EventBus;
import com.tallanor.client.standin.ShadowAYClientSDKModel;

import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stands where a screen stands: registered on EventBus, it takes the beans delivered to
 * onEventMainThread. Also signs a new account in through the presenters, as the register and
 * login screens do.
 */
public class EventCatcher {

    /**
     * Copy-on-write, so await can remove a bean while walking the list, and a delivery from
     * another thread can add one meanwhile, without a ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    public EventCatcher() {
        // a fresh platform for each test: no accounts, every device unbound
        ShadowAYClientSDKModel.reset();
        // screens left open by earlier tests draw their lists from the SD card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(Object event) {
        events.add(event);
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The next bean of the type delivered on the main thread, waiting up to five seconds.
     */
    public <T> T await(Class<T> type) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            // Runs the main-thread work queued so far, which is where onEventMainThread deliveries
            // wait.
            shadowOf(Looper.getMainLooper()).idle();
            for (Object e : events) {
                if (type.isInstance(e)) {
                    // Removing the bean means a second await for the same type waits for a later
                    // delivery instead of returning this one again.
                    events.remove(e);
                    return type.cast(e);
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("no " + type.getSimpleName() + " delivered");
        // Not reached: fail throws an AssertionError.
        return null;
    }

    /**
     * Registers phone with the code the platform sends it, then logs in.
     */
    public void signIn(String phone, String pwd) {
        new GetRegisterAuthCodePresenter().getRegisterCode(phone, "phone");
        assertTrue(await(com.dramerio.entity.GetRegisterAuthCodeBean.class).isSuccess);
        new RegisterPresenter().register(phone, pwd, ShadowAYClientSDKModel.sentCodes.get(phone));
        assertTrue(await(com.dramerio.entity.RegisterBean.class).isSuccess);
        new UserPresenter(null).login(phone, pwd);
        assertTrue(await(com.dramerio.entity.UserBean.class).isLoginSuccess);
    }
}
