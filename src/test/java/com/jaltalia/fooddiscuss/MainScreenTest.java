/*
 * Checks the main screen's bottom tabs and back key with no one logged in, and that closing the
 * screen before the topic request is answered does not crash. Dialogs and started screens are read
 * through Robolectric shadows instead of being shown or run.
 */
package com.jaltalia.fooddiscuss;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import com.jaltalia.fooddiscuss.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    @Test
    public void publishTabAsksLoggedOutUserToLogInAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the requests made at start-up answer before the tabs are checked.
        settle(500);
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        assertEquals(3, tabHost.getTabWidget().getTabCount());
        assertNotNull(withText(tabHost.getTabWidget(), "首页"));

        // Tab 1 needs a login: the tab host falls back to tab 0 and a dialog offers the login
        // screen instead.
        tabHost.setCurrentTab(1);
        frame();
        assertEquals(0, tabHost.getCurrentTab());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "温馨提示"));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Only a second back press within the app's window finishes the screen; the first only
        // shows a toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingBeforeTheTopicsArriveDoesNotCrash() {
        // Holding the server's monitor keeps it from answering during the whole create-to-destroy
        // sequence.
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Gives the held answer time to reach the destroyed screen; the test passes if nothing
        // throws.
        settle(1500);
    }
}
