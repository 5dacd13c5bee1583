/*
 * Drives the account screens by tapping through them, with a fresh backend started before each
 * test and stopped after it. choice launches the app and follows the splash. register and login
 * fill the fields and press submit, and awaitStarted and awaitToast wait for results that arrive
 * once the backend answers. Results are read from started intents, the latest toast, the stored
 * userId and Strings received over EventBus. Verification codes are read from the server's
 * smsCodes map.
 */
package com.galdenix.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galdenix.fitness.Backend;
import com.galdenix.fitness.R;
import com.galdenix.fitness.Screens;
import com.galdenix.fitness.server.BackendServer;
import com.galdenix.fitness.util.SharedPreferencesHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sign-up, log-in and password reset against the backend stand-in (seeded with 13800000001 / secret1). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;
    /**
     * Strings received while this instance is registered on the default EventBus. Only the
     * LoginActivity test registers it, so the list stays empty in every other test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Peeking waits without using up the recorded start. The get then removes it, so a later peek
     * only sees a newer start.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Only the most recent toast counts, so a toast followed by another one no longer
        // satisfies the wait.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity choice() throws Exception {
        Activity splash = Screens.launch();
        // The same six-second idle as the start command, so the splash has recorded its next
        // activity before Screens.next reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return Screens.next(splash);
    }

    private Activity register(String phone, String password) throws Exception {
        Activity choice = choice();
        choice.findViewById(R.id.register).performClick();
        Activity register = Screens.next(choice);
        type(register, R.id.registerPhoneEt, phone);
        register.findViewById(R.id.registerVercodeTv).performClick();
        // The code field can only be filled after the server has stored a code for this phone.
        Backend.await(() -> server.smsCodes.containsKey(phone));
        type(register, R.id.register_verification_code_et, server.smsCodes.get(phone));
        type(register, R.id.registerPasswordEt, password);
        // Returns without waiting. Callers wait for whatever the submit leads to.
        register.findViewById(R.id.goRegisterBtn).performClick();
        return register;
    }

    /**
     * Works on a login screen that is already started and returns it, so the same screen can take
     * a second attempt.
     */
    private Activity login(Activity login, String phone, String password) {
        type(login, R.id.phoneEt, phone);
        type(login, R.id.passwordEt, password);
        login.findViewById(R.id.do_login).performClick();
        return login;
    }

    @Test
    public void registerLandsHomeLoggedInThenLogInOnAFreshInstall() throws Exception {
        Activity register = register("13900000002", "abc123");
        Intent home = awaitStarted(register);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing userId fail this check.
        assertEquals(4, SharedPreferencesHelp.get("userId", -1));

        // Clearing UserInfo leaves no stored account, so the next launch takes the log-in path.
        // commit writes before the launch reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().clear().commit();
        Activity choice = choice();
        choice.findViewById(R.id.login).performClick();
        Activity login = login(Screens.next(choice), "13900000002", "abc123");
        home = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags: home replaces the whole task, so back cannot return to the
        // login screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertEquals(4, SharedPreferencesHelp.get("userId", -1));
    }

    @Test
    public void registerRefusesATakenPhoneAndAWrongCode() throws Exception {
        Activity choice = choice();
        choice.findViewById(R.id.register).performClick();
        Activity register = Screens.next(choice);
        type(register, R.id.registerPhoneEt, "13800000001");
        register.findViewById(R.id.registerVercodeTv).performClick();
        // A phone that is already taken is refused at the send-code step.
        awaitToast("该手机号已注册");

        type(register, R.id.registerPhoneEt, "13900000003");
        register.findViewById(R.id.registerVercodeTv).performClick();
        Backend.await(() -> server.smsCodes.containsKey("13900000003"));
        awaitToast("验证码已发送");
        // Picks a code that differs from the stored one: 000000, or 111111 when 000000 is the
        // stored code.
        type(register, R.id.register_verification_code_et, "000000".equals(server.smsCodes.get("13900000003")) ? "111111" : "000000");
        type(register, R.id.registerPasswordEt, "abc123");
        register.findViewById(R.id.goRegisterBtn).performClick();
        awaitToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void loginFromAScreenThatAskedGoesBackWithRequestData() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // Built from an empty intent, the login screen must finish itself on success and post
            // exactly one requestData event.
            Activity login = login(Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get(), "13800000001", "secret1");
            Backend.await(login::isFinishing);
            assertEquals("[requestData]", events.toString());
            assertEquals(1, SharedPreferencesHelp.get("userId", -1));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void loginRefusesAWrongOrShortPassword() throws Exception {
        Activity login = login(Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get(), "13800000001", "secret");
        // The wrong password is refused by the server, hence the wait. The three-character
        // password below is checked with no wait, so it is refused before any request is sent.
        awaitToast("密码错误");
        login(login, "13800000001", "abc");
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(-1, SharedPreferencesHelp.get("userId", -1));
    }

    @Test
    public void forgotPasswordSetsANewOneToLogInWith() throws Exception {
        Intent start = new Intent().putExtra("isClear", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        login.findViewById(R.id.forgetPassTv).performClick();
        // The intent is kept so receiveResult can match the result to this request. Peeking leaves
        // the start in place for Screens.next below.
        Intent forgetIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        // Its back icon closes it.
        Activity closed = Screens.start(forgetIntent);
        closed.findViewById(R.id.forget_back_iv).performClick();
        assertTrue(closed.isFinishing());
        Activity forget = Screens.next(login);

        type(forget, R.id.forgetPhoneEt, "13800000001");
        // A refused character is taken back out of the field it was typed in.
        ((EditText) forget.findViewById(R.id.forgetPhoneEt)).append("#");
        assertEquals("13800000001", ((EditText) forget.findViewById(R.id.forgetPhoneEt)).getText().toString());
        forget.findViewById(R.id.verification_code_tv).performClick();
        Backend.await(() -> server.smsCodes.containsKey("13800000001"));
        type(forget, R.id.forget_verification_Et, server.smsCodes.get("13800000001"));
        type(forget, R.id.forgetPasswordEt, "newpass1");
        forget.findViewById(R.id.forgeOkBtn).performClick();
        Backend.await(forget::isFinishing);
        // Resetting a password does not log the user in.
        assertEquals(-1, SharedPreferencesHelp.get("userId", -1));

        // Hands the reset screen's result to the login screen, which fills phoneEt with the phone
        // used for the reset.
        shadowOf(login).receiveResult(forgetIntent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.phoneEt)).getText().toString());
        login(login, "13800000001", "newpass1");
        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        // No code may remain in smsCodes after the reset and the log-in.
        assertTrue(server.smsCodes.isEmpty());
    }
}
