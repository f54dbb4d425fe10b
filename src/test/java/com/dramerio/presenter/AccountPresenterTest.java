/*
 * Walks account flows end to end through the presenters: each step starts a job and reads its
 * outcome bean from screen. Codes sent by the platform are read back from
 * ShadowAYClientSDKModel.sentCodes, keyed by the phone number or address they went to. Accounts
 * persist across calls within a test, so each step builds on the ones before it.
 */
package com.dramerio.presenter;

import com.dramerio.entity.GetRegisterAuthCodeBean;
import com.dramerio.entity.GetResetPwdCodeBean;
import com.dramerio.entity.LanguageBean;
import com.dramerio.entity.LogoutBean;
import com.dramerio.entity.NickBean;
import com.dramerio.entity.PwdBean;
import com.dramerio.entity.RegisterBean;
import com.dramerio.entity.ResetPwdBean;
import com.dramerio.entity.UserBean;
import com.tallanor.client.standin.ShadowAYClientSDKModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The account jobs as the login, register, reset, nickname, password, language and logout screens
 * call them, answered by the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {

    /**
     * screen.await takes a bean type and returns the outcome bean that the test then asserts on.
     */
    private final EventCatcher screen = new EventCatcher();

    @After
    public void tearDown() {
        screen.stop();
    }

    @Test
    public void registerWithCodeAndLogIn() {
        // a wrong code is refused, with the platform's reason in the bean
        new GetRegisterAuthCodePresenter().getRegisterCode("13800000001", "phone");
        assertTrue(screen.await(GetRegisterAuthCodeBean.class).isSuccess);
        // The code sent to this number; it is needed to build a code that is surely wrong.
        String code = ShadowAYClientSDKModel.sentCodes.get("13800000001");
        // If the sent code is 000000 the test uses 111111, otherwise 000000, so the code given
        // never matches.
        new RegisterPresenter().register("13800000001", "secret1", code.equals("000000") ? "111111" : "000000");
        RegisterBean refused = screen.await(RegisterBean.class);
        assertFalse(refused.isSuccess);
        assertNotEquals(0, refused.errorCode);
        assertFalse(refused.errorMessage.isEmpty());

        new RegisterPresenter().register("13800000001", "secret1", code);
        assertTrue(screen.await(RegisterBean.class).isSuccess);
        // A wrong password on the new account must fail with a nonzero errorCode before the right
        // one is tried.
        new UserPresenter(null).login("13800000001", "wrong1");
        UserBean failed = screen.await(UserBean.class);
        assertFalse(failed.isLoginSuccess);
        assertNotEquals(0, failed.errorCode);
        new UserPresenter(null).login("13800000001", "secret1");
        assertTrue(screen.await(UserBean.class).isLoginSuccess);

        // an account that exists cannot ask for a register code again
        new GetRegisterAuthCodePresenter().getRegisterCode("13800000001", "phone");
        assertFalse(screen.await(GetRegisterAuthCodeBean.class).isSuccess);
    }

    @Test
    public void resetForgottenPasswordByPhoneAndByEmail() {
        // signIn sets up the account whose password is then reset with the code sent to its
        // number.
        screen.signIn("13800000002", "old-pass");
        new GetResetPwdCodePresenter().getResetPwdCode("13800000002", "phone");
        assertTrue(screen.await(GetResetPwdCodeBean.class).isSuccess);
        new ResetPwdPresenter().resetPwd("13800000002", "new-pass", ShadowAYClientSDKModel.sentCodes.get("13800000002"));
        assertTrue(screen.await(ResetPwdBean.class).isSuccess);
        // Logging in with the new password shows the reset changed the password the account checks
        // against.
        new UserPresenter(null).login("13800000002", "new-pass");
        assertTrue(screen.await(UserBean.class).isLoginSuccess);

        // The email account is registered without a code, then reset with a code sent to the
        // address.
        new RegisterPresenter().registerByEmail("cam.user@mail.example.com", "mail-pass");
        assertTrue(screen.await(RegisterBean.class).isSuccess);
        new GetResetPwdCodePresenter().getResetPwdCode("cam.user@mail.example.com", "email");
        assertTrue(screen.await(GetResetPwdCodeBean.class).isSuccess);
        new ResetPwdPresenter().resetPwdByEmail("cam.user@mail.example.com", "mail-pass2",
                ShadowAYClientSDKModel.sentCodes.get("cam.user@mail.example.com"));
        assertTrue(screen.await(ResetPwdBean.class).isSuccess);
        new UserPresenter(null).login("cam.user@mail.example.com", "mail-pass2");
        assertTrue(screen.await(UserBean.class).isLoginSuccess);
    }

    @Test
    public void changeNicknamePasswordLanguageThenLogOut() {
        screen.signIn("13800000003", "first-pass");
        new NickNamePresenter().resetNickName("Front door");
        NickBean nick = screen.await(NickBean.class);
        assertTrue(nick.isSuccess);
        // The nickname is read back from UserInfoPresenter right after the bean, so the stored
        // user info must already hold the change.
        assertEquals("Front door", new UserInfoPresenter().getUserInfo().getNickName());

        new ModifyPwdPresenter().modifyPwd("13800000003", "not-the-pass", "second-pass");
        PwdBean refused = screen.await(PwdBean.class);
        assertFalse(refused.isSuccess);
        // The refusal carries its reason in errormsg, a field spelled differently from the other
        // beans' errorMessage.
        assertFalse(refused.errormsg.isEmpty());
        new ModifyPwdPresenter().modifyPwd("13800000003", "first-pass", "second-pass");
        assertTrue(screen.await(PwdBean.class).isSuccess);

        new LanguagePresenter().setLanguage("en");
        LanguageBean language = screen.await(LanguageBean.class);
        assertTrue(language.isSuccess);
        assertEquals("en", language.languagetype);

        new LogoutPresenter().Logout();
        assertTrue(screen.await(LogoutBean.class).isSuccess);
        // Logging in after logout with second-pass shows the password change outlived the session.
        new UserPresenter(null).login("13800000003", "second-pass");
        assertTrue(screen.await(UserBean.class).isLoginSuccess);
    }
}
