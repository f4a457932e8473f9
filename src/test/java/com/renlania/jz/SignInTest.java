/*
 * Drives LoginActivity against a BackendServer that is started before each test and stopped after
 * it. sendCode and tapLogin type into the fields, tap, and wait for either a toast or the screen
 * finishing, which is how each outcome is observed. One test signs in, then checks the stored user
 * and that a call needing a login goes through. Another checks the toasts for an empty phone, a
 * short phone and a wrong code. The last checks that the login guard opens LoginActivity when the
 * user is signed out.
 */
package com.renlania.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renlania.jz.night_store_activity.LoginActivity;
import com.renlania.jz.server.BackendServer;
import com.renlania.jz.util.UserShareUtil;
import com.renlania.jz.v1.entity.req.UpdateLocationReq;
import com.renlania.jz.v1.net.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in: SMS code on LoginActivity, its refusals, and the fallback from the one-click service. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The seed user whose saved name the first test expects to be 阿杰.
     */
    private static final String PHONE = "13800000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // UserShareUtil keeps the preferences of the first application it saw; each test has a new one
        ReflectionHelpers.setStaticField(UserShareUtil.class, "mPreferences", null);
        // Stored login data is cleared, so each test starts signed out.
        UserShareUtil.clear(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone, taps send code and waits for the server's answer. */
    private static void sendCode(LoginActivity login, String phone) {
        // Toasts are reset so that the wait below ends on this tap's toast, not on an earlier one.
        ShadowToast.reset();
        type(login, R.id.et_login_phone, phone);
        login.findViewById(R.id.tv_login_send_code).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
    }

    private static void tapLogin(LoginActivity login, String code) {
        ShadowToast.reset();
        type(login, R.id.et_login_code, code);
        login.findViewById(R.id.tv_login).performClick();
        // Success finishes the screen and a refusal shows a toast; either one ends the wait.
        Await.until(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void smsCodeSignsIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        sendCode(login, PHONE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Once a code has been sent, the send button stays disabled.
        assertFalse(login.findViewById(R.id.tv_login_send_code).isEnabled());

        tapLogin(login, BackendServer.lastSmsCode(PHONE));
        assertTrue(login.isFinishing());
        assertTrue(UserShareUtil.isLogin(login));
        assertEquals("阿杰", UserShareUtil.getUser(login).getName());
        assertEquals(PHONE, UserShareUtil.getUser(login).getPhone());

        // the saved token is the server's: a call that needs a login passes
        NetworkTest.Answer<Object> location = new NetworkTest.Answer<>();
        // Answer collects the HttpUtils callback. tokenRefresh being false and error being null
        // show the call was accepted with the saved token.
        HttpUtils.INSTANCE.updateLocation(new UpdateLocationReq("成都市", 30.6, 104.0), location);
        Await.until(() -> location.done);
        assertFalse(location.tokenRefresh);
        assertNull(location.error);

        // signed in, the login guard lets the caller on and opens nothing
        assertTrue(UserShareUtil.isLoginAndLogin(login));
        // Runs anything the guard posted to the main looper, then checks that no activity was
        // started.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusalsShowTheReasonAndKeepTheScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Login is tapped with no phone typed.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // A seven-digit number is refused, and the send button stays enabled.
        sendCode(login, "1380000");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        TextView send = login.findViewById(R.id.tv_login_send_code);
        assertTrue(send.isEnabled());

        // the button ignores a second tap within 500 ms (View.onClick's double-tap guard)
        Thread.sleep(600);
        sendCode(login, PHONE);
        String code = BackendServer.lastSmsCode(PHONE);
        // Picks a code that cannot match the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        tapLogin(login, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserShareUtil.isLogin(login));
    }

    @Test
    public void withoutOneClickServiceTheGuardOpensLoginActivity() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // When signed out, the guard returns false. The looper is idled so that its posted start
        // of LoginActivity has run.
        assertFalse(UserShareUtil.isLoginAndLogin(from));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the loading shown while the service was asked is gone
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }
}
