/*
 * Opens a real PersonChangeNickNameActivity, then feeds status codes straight into a new
 * AccountModel's OnStatusMsg and reads, through the activity's shadow, which screen each code
 * started.
 */
package com.dramerio.presenter;

import android.content.Intent;

import com.dramerio.activity.LoginActivity;
import com.dramerio.activity.PersonChangeNickNameActivity;
import com.dramerio.model.impl.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The status codes the SDK reports to the models: an invalid token (401) or a login from
 * elsewhere (120073) sends the open screen to the login screen; other codes leave it be.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLostTest {

    @Test
    public void invalidTokenOrReplacedLoginOpensLogin() {
        ActivityController<PersonChangeNickNameActivity> controller =
                Robolectric.buildActivity(PersonChangeNickNameActivity.class).setup();
        ShadowActivity screen = shadowOf(controller.get());
        // the SDK reports to the model that last took its callback
        AccountModel sink = new AccountModel();

        // A code other than 401 or 120073 must start nothing, which also leaves the
        // started-activity queue empty for the loop.
        sink.OnStatusMsg(5, "network");
        assertNull(screen.getNextStartedActivity());
        for (int code : new int[] {401, 120073}) {
            sink.OnStatusMsg(code, "");
            // Taking the next started intent also removes it, so each pass sees only the intent
            // its own code caused; if none was started, next is null and the following line fails
            // with a NullPointerException.
            Intent next = screen.getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        controller.destroy();
    }
}
