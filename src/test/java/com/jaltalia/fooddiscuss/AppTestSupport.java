package com.jaltalia.fooddiscuss;

import android.app.Activity;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalia.fooddiscuss.activity.LoginActivity;
import com.jaltalia.fooddiscuss.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the Robolectric tests and the start command: runs the stand-in server for each test, points the JVM
 * at it, and drives the main looper frame by frame (pull-to-refresh animations never let idle() return).
 */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.pointJvmHere();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // screens a test leaves open stay registered with EventBus in this JVM: later logins must not reach them
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in through LoginActivity with phone and password, as a user does; returns the (finished) screen. */
    public static LoginActivity logIn(String mobile, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.bt_sure).performClick();
        waitFor("login", login::isFinishing);
        return login;
    }

    /** With the server failing, a pull-to-refresh of the screen's list ends (its spinner stops and closes). */
    public void failedRefreshEnds(PtrFrameLayout ptr) {
        server.failing = true;
        ShadowToast.reset();
        ptr.autoRefresh();
        waitFor("failed refresh to end", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()) && !ptr.isRefreshing());
        server.failing = false;
        for (int i = 0; i < 80; i++) {
            frame(); // the header's second-long close, which would keep a later idle() from returning
        }
    }

    /** Runs the main looper for about one frame of clock time. */
    public static void frame() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Runs frames while real time passes (network answers arrive meanwhile), for the given milliseconds. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            frame();
            sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs frames until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            frame();
            sleep(5);
        }
        frame();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the shown TextViews (buttons and edit boxes included) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown view under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
