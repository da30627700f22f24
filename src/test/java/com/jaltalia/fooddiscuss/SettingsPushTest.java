/*
 * Checks the settings screen, the update flow, push handling, several list screens, and that every
 * manifest activity starts. The update tests run the main looper by hand while the download runs,
 * so every progress notification can be seen. Push tests send broadcasts to the app context and
 * read the started intent from the application shadow. Because each `getNextStartedActivity`
 * consumes one intent, a later null check proves that no further screen was started.
 */
package com.jaltalia.fooddiscuss;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jaltalia.fooddiscuss.activity.ContractListActivity;
import com.jaltalia.fooddiscuss.activity.HistoryListActivity;
import com.jaltalia.fooddiscuss.activity.MessageListActivity;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;
import com.jaltalia.fooddiscuss.activity.SettingActivity;
import com.jaltalia.fooddiscuss.activity.TopicListActivity;
import com.jaltalia.fooddiscuss.activity.WebViewActivity;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.jpush.MyReceiver;
import com.jaltalia.fooddiscuss.model.FollowPersonBean;
import com.jaltalia.fooddiscuss.model.TopicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPushTest extends AppTestSupport {

    /**
     * Action prefix shared by the push broadcasts built by `push`.
     */
    private static final String PUSH = "cn.jpush.android.intent.";

    @Test
    public void settingsShowVersionClearCacheAndAbout() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());

        setting.findViewById(R.id.ll_clear).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.ll_about).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertNotNull(withText(web.getWindow().getDecorView(), "关于我们"));
        // The web view must load the about page from the API host. The same address is then
        // fetched directly to confirm the server really serves that page.
        assertEquals(API.URL_HTTP + "/html/aboutus.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream page = new URL(API.URL_HTTP + "/html/aboutus.html").openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>关于我们</h3>"));
        }
    }

    @Test
    public void checkUpdateDownloadsTheApkWithNotificationAndOpensInstaller() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_update).performClick();
        MaterialDialog dialog = waitForUpdateDialog();

        // Confirming the dialog starts the download whose progress notifications are tracked
        // below.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                setting.getSystemService(Context.NOTIFICATION_SERVICE));
        // run the main looper one task at a time, so each state of the progress notification is seen
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop gives up 15 seconds from now. It ends as soon as any activity start is queued,
        // which here is the installer.
        long end = System.currentTimeMillis() + 15000;
        // Starts below 0 so that a first notification at 0 % is still recorded.
        int highest = -1;
        while (shadowOf(setting).peekNextStartedActivity() == null) {
            assertTrue("timed out waiting for the installer", System.currentTimeMillis() < end);
            // When the looper has nothing to run, the download may still be working on another
            // thread, so the loop sleeps briefly instead of failing.
            if (looper.isIdle()) {
                Thread.sleep(5);
                continue;
            }
            // Running one task and then reading the notifications catches each progress step
            // before a later update replaces it.
            looper.runOneTask();
            for (Notification n : notifications.getAllNotifications()) {
                assertEquals(R.mipmap.icon, n.getSmallIcon().getResId());
                highest = Math.max(highest, n.extras.getInt(Notification.EXTRA_PROGRESS));
            }
        }
        // The progress must have reached 100 before the installer opened.
        assertEquals(100, highest);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("food_app.apk", apk.getName());
        // The saved file must match the served APK byte for byte.
        assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
        // The progress notification is gone once the installer is started.
        assertEquals(0, notifications.size());
    }

    @Test
    public void startUpChecksVersionAndNotNewerVersionShowsNoDialog() {
        // The first launch uses the server's default version, which is newer, so the update dialog
        // appears and is dismissed.
        Robolectric.buildActivity(MainActivity.class).setup();
        MaterialDialog dialog = waitForUpdateDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());

        // Versions equal to the app's, older, shorter, or with a non-numeric part must all be
        // treated as not newer.
        for (String version : new String[]{"1.0.0", "0.9.9", "1.0", "1.0.x"}) {
            server.version.put("app_ver_vno", version);
            // The dialog shown before this round; if it is still the latest afterwards, no new
            // dialog opened.
            Dialog before = ShadowDialog.getLatestDialog();
            MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            setting.findViewById(R.id.ll_update).performClick();
            // Both screens must have handled the answer first, or a missing dialog could only mean
            // the answer had not arrived yet.
            waitFor("version answers", () -> answered(started) && answered(setting));
            assertTrue(version, ShadowDialog.getLatestDialog() == before);
        }
    }

    /** The version check's answer was handled: both screens make their ApkDownLoad (field load) only then. */
    private static boolean answered(Activity activity) {
        try {
            // `getDeclaredField` looks only at the concrete class, so `load` must be declared on
            // each activity itself; a missing field fails the test.
            java.lang.reflect.Field load = activity.getClass().getDeclaredField("load");
            load.setAccessible(true);
            return load.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pushRegistrationSavesIdAndOpenedNotificationOpensThePost() {
        Context app = RuntimeEnvironment.getApplication();
        Intent registration = push("REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-4711");
        // The manifest must declare exactly one receiver for the registration broadcast.
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(registration, 0);
        assertEquals(1, declared.size());
        assertEquals(MyReceiver.class.getName(), declared.get(0).activityInfo.name);
        app.sendBroadcast(registration);
        frame();
        assertEquals("reg-4711", MainApp.theApp.mSharedPreferencesUtil.getJpushId());

        // Type 1 opens the post detail, with `newsid` passed on as the `new_id` extra.
        app.sendBroadcast(opened("{\"type\":1,\"newsid\":3}"));
        frame();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("new_id", 0));
        // A screen started from a receiver's non-activity context needs `FLAG_ACTIVITY_NEW_TASK`.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.sendBroadcast(opened("{\"type\":2,\"newsid\":3}"));
        frame();
        // The earlier intent was consumed, so null here means type 2 started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void malformedPushIsIgnored() {
        Context app = RuntimeEnvironment.getApplication();
        // Both invalid JSON and an opened push with no extra at all must be dropped without
        // starting a screen or throwing.
        app.sendBroadcast(opened("{type:1,newsid"));
        app.sendBroadcast(push("NOTIFICATION_OPENED"));
        frame();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent push(String action) {
        // The category is the app's package name, which the receiver's filter is expected to
        // match.
        return new Intent(PUSH + action).addCategory(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static Intent opened(String extra) {
        return push("NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void messageAndTopicListsShowTheirRowsAndReturnTheTopic() {
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        frame();
        // Six message rows, each showing the system-message label.
        assertEquals(6, Collections.frequency(texts(messages), "系统消息"));

        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        waitFor("topics", () -> texts(topics).contains("饮品"));
        assertTrue(texts(topics).containsAll(Arrays.asList("家常菜", "烘焙甜点", "地方小吃", "饮品")));
        clickRow(topics, "烘焙甜点");
        // Tapping a topic returns it with RESULT_OK and finishes the list; id 2 is the clicked
        // topic's id in the server data.
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        TopicBean topic = (TopicBean) shadowOf(topics).getResultIntent().getSerializableExtra("topic");
        assertEquals(2, topic.getTcla_id());
        assertTrue(topics.isFinishing());
    }

    @Test
    public void contractListShowsFansFiltersByNicknameAndReturnsThePerson() {
        logIn("13800000001", "123456");
        ContractListActivity contracts = Robolectric.buildActivity(ContractListActivity.class).setup().get();
        waitFor("fans", () -> texts(contracts).contains("吃货小张") && texts(contracts).contains("甜品控小李"));
        failedRefreshEnds(contracts.findViewById(R.id.rotate_header_list_view_frame));
        EditText search = contracts.findViewById(R.id.et_search);
        search.setText("小张");
        // The search key action is what triggers the nickname filter; setting the text alone does
        // not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("filtered", () -> !texts(contracts).contains("甜品控小李"));
        assertTrue(texts(contracts).contains("吃货小张"));
        clickRow(contracts, "吃货小张");
        assertEquals(Activity.RESULT_OK, shadowOf(contracts).getResultCode());
        FollowPersonBean user = (FollowPersonBean) shadowOf(contracts).getResultIntent().getSerializableExtra("user");
        assertEquals("吃货小张", user.getMen_nick());
    }

    @Test
    public void historyListShowsTheViewedPost() {
        logIn("13800000001", "123456");
        Intent view = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("new_id", 3);
        Robolectric.buildActivity(NewsDetailActivity.class, view).setup();
        // Opening a post as a logged-in user records an entry of type 2, which the history list
        // then shows.
        waitFor("history saved", () -> server.colls.stream().anyMatch(c -> c.getIntValue("type") == 2));
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        waitFor("history", () -> texts(history).contains("清蒸鲈鱼只要十分钟"));
    }

    @Test
    public void everyDeclaredActivityOpensFromAPlainIntent() throws Exception {
        logIn("13800000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> opened = new ArrayList<>();
        for (ActivityInfo info : declared) {
            // `asSubclass` throws if a declared activity class is not an Activity.
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, new Intent(app, cls)).setup().get();
            // Each screen must have set up its content view after `setup()`.
            assertNotNull(info.name, activity.findViewById(android.R.id.content));
            opened.add(cls.getSimpleName());
        }
        // Gives the screens' pending server answers time to arrive and render before the test
        // ends.
        settle(1000);  // the screens' server answers arrive and are shown
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("MessageListActivity", "HistoryListActivity",
                "TopicListActivity", "ContractListActivity", "SettingActivity")));
    }

    /** Taps the list row that shows text (the row's own view, as the finger would). */
    private static void clickRow(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // `findContainingItemView` climbs to the row's item view, so the tap goes to the row's own
        // listener.
        list.findContainingItemView(withText(list, text)).performClick();
    }

    private static MaterialDialog waitForUpdateDialog() {
        // The dialog must be both a MaterialDialog and currently showing; a dismissed earlier one
        // does not count.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "新版更新"));
        return dialog;
    }
}
