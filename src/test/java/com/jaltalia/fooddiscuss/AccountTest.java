/*
 * Robolectric tests that drive the account screens end to end against the server object from
 * AppTestSupport. They cover registration with an SMS code, password login, SMS login, password
 * reset and logout. Each test builds real activities, types into their fields and clicks buttons,
 * then waits for the asynchronous answers. It then checks toasts, dialogs, started intents, the
 * app's stored user, and the members and codes the server recorded. sendCode is the shared step
 * that requests a code and reads it back from the server; attemptLogin opens a login screen and
 * submits without waiting.
 */
package com.jaltalia.fooddiscuss;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltalia.fooddiscuss.activity.ForgetActivity;
import com.jaltalia.fooddiscuss.activity.LoginActivity;
import com.jaltalia.fooddiscuss.activity.PersonInfoActivity;
import com.jaltalia.fooddiscuss.activity.RegisterActivity;
import com.jaltalia.fooddiscuss.activity.SettingActivity;
import com.jaltalia.fooddiscuss.activity.WebViewActivity;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.model.MessageEvent;
import com.jaltalia.fooddiscuss.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /** Records the EventBus events the login screen posts. */
    public static class Events {
        /**
         * Codes are kept in the order they were posted; the login test expects exactly one entry,
         * 700.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            codes.add(event.getCode());
        }
    }

    /**
     * Registration: the code button counts down and re-enables, the agreement link opens the
     * hosted page, and submitting creates a member whose profile shows no "null" text.
     */
    @Test
    public void registerWithSmsCodeCreatesMemberAndLinksAgreement() throws IOException {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView codeButton = reg.findViewById(R.id.tv_code);
        String code = sendCode(reg, "13900000009");
        assertEquals("剩余60秒", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());
        // 61 one-second ticks, each followed by a frame, carry the clock past the 60-second
        // countdown so the button returns to its idle label.
        for (int i = 0; i < 61; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            frame();
        }
        assertEquals("发送验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        reg.findViewById(R.id.tv_xieyi).performClick();
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(API.URL_HTTP + "/html/xieyi.html", page);
        // The page is opened with java.net, so it must actually be served at that URL, not just
        // handed to the WebView.
        assertTrue(fetch(page).contains("<title>用户协议</title>"));

        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, "abc123");
        ((CheckBox) reg.findViewById(R.id.cb_xieyi)).setChecked(true);
        reg.findViewById(R.id.bt_sure).performClick();
        waitFor("register", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The newest member is the last entry in the server's list.
        JSONObject member = server.members.get(server.members.size() - 1);
        assertEquals("13900000009", member.getString("men_acount"));
        assertEquals("abc123", member.getString("men_pwd"));

        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent().putExtra("mendId", member.getIntValue("men_id"))).setup().get();
        // The expected nickname ends with the phone's last four digits, 0009 from 13900000009.
        waitFor("profile", () -> withText(person.getWindow().getDecorView(), "用户0009") != null);
        // The collected texts are passed as the failure message, so a failure shows which label
        // contains null.
        assertFalse(texts(person).toString(), texts(person).stream().anyMatch(t -> t.contains("null")));
    }

    /**
     * Each click fills one more field and checks the next prompt in order: phone, password, code,
     * agreement. Tapping the code button first also asks for the phone.
     */
    @Test
    public void registerPromptsForEachMissingFieldAndRejectsWrongCode() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int members = server.members.size();
        reg.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phone, "13900000008");
        reg.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_pwd, "abc123");
        reg.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_code, "000000");
        reg.findViewById(R.id.bt_sure).performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        // a request shows the progress dialog before it goes out: none was shown, nothing was sent
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // No code was ever requested for this number, so the server holds none.
        assertNull(server.smsCode("13900000008"));

        ((CheckBox) reg.findViewById(R.id.cb_xieyi)).setChecked(true);
        reg.findViewById(R.id.bt_sure).performClick();
        // The server rejects 000000, and two toasts appear. The test waits until 注册失败 is the
        // latest, then looks back for the server's 验证码错误 with showedToast.
        waitFor("register answer", () -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(reg.isFinishing());
        // The member count is unchanged from the start of the test, so no member was created.
        assertEquals(members, server.members.size());
    }

    @Test
    public void passwordLoginFromMineSavesMemberThatSurvivesRestart() {
        Events events = new Events();
        // The subscriber is registered only for this test and unregistered in finally, so events
        // from other tests do not pile up in it.
        EventBus.getDefault().register(events);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
            // Tab 2 is the page where fl_unlogin and tv_name are looked up.
            tabHost.setCurrentTab(2);
            settle(300);
            View unlogged = main.findViewById(R.id.fl_unlogin);
            assertEquals(View.VISIBLE, unlogged.getVisibility());
            unlogged.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            type(login, R.id.et_phone, "13800000001");
            type(login, R.id.et_pwd, "123456");
            login.findViewById(R.id.bt_sure).performClick();
            waitFor("login", login::isFinishing);

            assertEquals(1, MainApp.theApp.userId);
            assertEquals(List.of(700), events.codes);
            // Login was opened from the 我的 tab, so finishing it starts nothing; in the logout test
            // the exitflag extra makes it start MainActivity instead.
            assertNull(shadowOf(login).getNextStartedActivity());
            MainApp app = MainApp.theApp;
            assertEquals(1, new SharedPreferencesUtil(app).getLoginInfo().getMen_id());
            // Clears the in-memory user and runs onCreate again to show that the login is restored
            // from SharedPreferences, as on a restart.
            app.user = null;
            app.userId = 0;
            app.onCreate();
            assertEquals(1, app.userId);
            assertEquals("美食家老王", app.user.getMen_nick());

            // Pausing and resuming lets the page refresh and show the saved member.
            controller.pause().resume();
            TextView name = main.findViewById(R.id.tv_name);
            waitFor("我的 shows the member", () -> "美食家老王".equals(name.getText().toString()));
            assertEquals(View.GONE, unlogged.getVisibility());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * A wrong password leaves the user logged out with nothing saved. With the server stopped, the
     * request ends in the network-error toast and the progress dialog is closed.
     */
    @Test
    public void loginPromptsRejectsWrongPasswordAndSurvivesNetworkError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        login.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Validation failures return before any request, so no progress dialog was ever shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        type(login, R.id.et_pwd, "wrong");
        login.findViewById(R.id.bt_sure).performClick();
        waitFor("login answer", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(0, MainApp.theApp.userId);
        assertNull(MainApp.theApp.mSharedPreferencesUtil.getLoginInfo());

        // With the server stopped, the call fails in onFailure, which HttpUtils maps to errno "-1"
        // and the network-error text.
        server.stop();
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.bt_sure).performClick();
        waitFor("network error", () -> "网络错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertEquals(0, MainApp.theApp.userId);
    }

    /**
     * The toggle flips its label and swaps the ll_msg and ll_pwd panels, then an SMS code logs in
     * member 2.
     */
    @Test
    public void smsLoginSwitchesFormAndLogsInWithCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView toggle = login.findViewById(R.id.tv_msg_login);
        assertEquals("短信验证登录", toggle.getText().toString());
        toggle.performClick();
        assertEquals("密码登录", toggle.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_msg).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd).getVisibility());

        // sending the code fails: the progress dialog closes and the button can be tapped again
        server.failing = true;
        type(login, R.id.et_phone, "13800000002");
        login.findViewById(R.id.tv_code).performClick();
        // HttpUtils.fail toasts the server's msg, so the server's failure text becomes the latest
        // toast.
        waitFor("failed send", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reset before the real send so the second request succeeds.
        server.failing = false;
        String code = sendCode(login, "13800000002");
        type(login, R.id.et_code, code);
        login.findViewById(R.id.bt_sure).performClick();
        waitFor("sms login", login::isFinishing);
        assertEquals(2, MainApp.theApp.userId);
        assertEquals(2, MainApp.theApp.mSharedPreferencesUtil.getLoginInfo().getMen_id());
    }

    /**
     * After the reset, 123456 is refused for 13800000003 and 654321 logs in as member 3.
     */
    @Test
    public void forgottenPasswordReplacesTheOldOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
        String code = sendCode(forget, "13800000003");
        type(forget, R.id.et_code, code);
        type(forget, R.id.et_pwd, "654321");
        forget.findViewById(R.id.bt_sure).performClick();
        waitFor("new password", forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // attemptLogin returns without waiting, so the waitFor below sees the refusal.
        LoginActivity old = attemptLogin("13800000003", "123456");
        waitFor("old password refused", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        logIn("13800000003", "654321");
        assertEquals(3, MainApp.theApp.userId);
    }

    /**
     * Logging out clears the saved login, finishes both the main and settings screens, and starts
     * LoginActivity with exitflag set.
     */
    @Test
    public void logoutFromSettingsReturnsToLoginAndClosesMainScreen() {
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With nobody logged in, the settings screen hides bt_sure as INVISIBLE.
        assertEquals(View.INVISIBLE, loggedOut.findViewById(R.id.bt_sure).getVisibility());

        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        frame();
        main.findViewById(R.id.ll_set).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        TextView logout = withText(settings.getWindow().getDecorView(), "退出登录");
        assertNotNull(logout);
        logout.performClick();

        assertNull(new SharedPreferencesUtil(MainApp.theApp).getLoginInfo());
        assertEquals(0, MainApp.theApp.userId);
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With exitflag set, a successful login starts MainActivity again, which the last
        // assertion checks.
        assertTrue(next.getBooleanExtra("exitflag", false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.bt_sure).performClick();
        waitFor("login", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the phone, taps 发送验证码 and waits for the countdown; returns the server's code. */
    private String sendCode(Activity screen, String mobile) {
        type(screen, R.id.et_phone, mobile);
        TextView button = screen.findViewById(R.id.tv_code);
        button.performClick();
        // The label switches to its countdown form only after the server answers, so waiting on it
        // also waits for the code to exist on the server.
        waitFor("sms code", () -> button.getText().toString().startsWith("剩余"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.smsCode(mobile));
        // Returns the code the server stored for this number; the caller types it into the code
        // field.
        return server.smsCode(mobile);
    }

    /**
     * Submits without waiting for the answer, so the caller can check either outcome.
     */
    private static LoginActivity attemptLogin(String mobile, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.bt_sure).performClick();
        return login;
    }

    private static String fetch(String url) throws IOException {
        // Reads the whole response body as UTF-8; openStream throws IOException if the page cannot
        // be fetched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Expects the view with this id to be an EditText; the cast fails otherwise.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
