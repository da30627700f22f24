/*
 * Tests the Mine tab and the screens reached from it against the test server: logged-out guards,
 * the member summary, profile editing, follow lists and a member's page. Each action goes through
 * views and is then checked by waiting until the server's lists (members, follows, news, userKeys,
 * files) have changed and the screen shows the new value. Screens a click starts are not run:
 * opens() checks the started intent, and a test builds the target from that intent when it needs
 * to drive it. Pager pages are reached through the adapter's fragments, and views are found by
 * type.
 */
package com.jaltalia.fooddiscuss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.jaltalia.fooddiscuss.activity.*;
import com.jaltalia.fooddiscuss.stubserver.StubServer;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {

    @Test
    public void loggedOutMineOffersLoginAndGuardsEntries() {
        MainActivity main = mainOnMine();
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
        assertTrue(texts(main).contains("未登录，点击登录"));
        opens(main, main.findViewById(R.id.fl_unlogin), LoginActivity.class);
        // Each of these entries starts nothing for a logged-out user and shows the login dialog
        // instead.
        for (int id : new int[]{R.id.tv_auth, R.id.ll_message, R.id.ll_his, R.id.ll_collection, R.id.ll_feedback}) {
            main.findViewById(id).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertNotNull(withText(dialogView(), "您还未登录?"));
        }
        opens(main, withText(dialogView(), "登录"), LoginActivity.class);
        // Settings opens without a login.
        opens(main, main.findViewById(R.id.ll_set), SettingActivity.class);
    }

    @Test
    public void loggedInMineShowsMemberRefreshesOnReturnAndOpensEachEntry() {
        logIn("13800000001", "123456");
        MainActivity main = mainOnMine();
        waitFor("member", () -> withText(main.getWindow().getDecorView(), "美食家老王") != null);
        assertEquals(View.GONE, main.findViewById(R.id.fl_unlogin).getVisibility());
        // The four counters in the order counts() reads them; the second is member 1's single
        // follow.
        assertEquals(Arrays.asList("5", "1", "2", "118"), counts(main));
        assertBadge(main.findViewById(R.id.iv_type), R.mipmap.icon_description_green_vip);
        waitFor("avatar", () -> ((ImageView) main.findViewById(R.id.iv_photo)).getDrawable() instanceof RoundedBitmapDrawable);

        // member() returns the server's own object, so these edits and the new follow change what
        // the server sends next.
        member(1).fluentPut("men_nick", "老王").put("men_type", 2);
        server.follows.add(new JSONObject().fluentPut("fromuid", 1).fluentPut("touid", 3));
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        // Leaving the Mine tab and returning to it makes the screen reload the member, which shows
        // the second follow.
        tabHost.setCurrentTab(0);
        frame();
        tabHost.setCurrentTab(2);
        waitFor("refresh", () -> {
            TextView name = main.findViewById(R.id.tv_name); // null while the tab's fragment is being re-attached
            return name != null && "老王".contentEquals(name.getText());
        });
        assertEquals(Arrays.asList("5", "2", "2", "118"), counts(main));
        assertBadge(main.findViewById(R.id.iv_type), R.mipmap.icon_description_orange_vip);

        int[] entries = {R.id.rl_info, R.id.tv_attention, R.id.tv_fans_count, R.id.tv_auth, R.id.ll_message, R.id.ll_his,
                R.id.ll_collection, R.id.ll_feedback, R.id.ll_set};
        Class<?>[] screens = {EditInfoActivity.class, AttentionPersonActivity.class, AttentionPersonActivity.class,
                AuthActivity.class, MyPublishListActivity.class, MyHistoryListActivity.class, CollectionListActivity.class,
                FeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent next = opens(main, main.findViewById(entries[i]), screens[i]);
            // Entries 1 and 2 open the same screen on its following list (index 0) and its fans
            // list (index 1), both for member 1.
            if (i == 1 || i == 2) {
                assertLists(next, i - 1, 1);
            }
        }
    }

    @Test
    public void editProfileStoresEachFieldOnTheServer() throws Exception {
        logIn("13800000001", "123456");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        assertTrue(texts(edit).containsAll(Arrays.asList("美食家老王", "主厨", "13800000001", "二十年家常菜老手", "男",
                "1980-05-12", "上海市")));

        String[][] fields = {{"men_nick", "厨神老王"}, {"men_user_post", "行政总厨"}, {"men_summary", "爱做饭"}};
        int[][] rows = {{R.id.ll_name, R.id.tv_name}, {R.id.ll_position, R.id.tv_position}, {R.id.ll_pro, R.id.tv_pro}};
        // A save with an empty box leaves the dialog open; only after text is entered does it
        // close and store the field.
        for (int i = 0; i < rows.length; i++) {
            edit.findViewById(rows[i][0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.bt_sure).performClick();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.et_info)).setText(fields[i][1]);
            dialog.findViewById(R.id.bt_sure).performClick();
            assertFalse(dialog.isShowing());
            assertSaved(edit, rows[i][1], fields[i][0], fields[i][1]);
        }

        edit.findViewById(R.id.ll_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 1 of the sex list stores the second option.
        sex.getListView().performItemClick(null, 1, 1);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSaved(edit, R.id.tv_sex, "men_sex", "女");

        edit.findViewById(R.id.ll_birthday).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(date.getWindow().getDecorView(), NumberPicker.class);
        // The wheels are year, month and day in that order; the stored birthday is built from the
        // three picked values.
        pick(wheels.get(0), 1990);
        pick(wheels.get(1), 6);
        pick(wheels.get(2), 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSaved(edit, R.id.tv_birthday, "men_birthday", "1990-06-15");

        // Address wheels need addressData, which is filled from city.json after the screen opens,
        // so this waits for it by reflection.
        waitFor("city.json", () -> !((List<?>) ReflectionHelpers.getField(edit, "addressData")).isEmpty());
        edit.findViewById(R.id.ll_address).performClick();
        AlertDialog address = (AlertDialog) ShadowDialog.getLatestDialog();
        wheels = find(address.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(Arrays.asList("江苏省", "浙江省", "山东省", "广东省", "四川省"), Arrays.asList(wheels.get(0).getDisplayedValues()));
        // Picking index 1 on the province wheel and then on the city wheel refills the district
        // wheel; the city name is what gets stored.
        pick(wheels.get(0), 1);
        pick(wheels.get(1), 1);
        assertEquals(Arrays.asList("海曙区", "鄞州区"), Arrays.asList(wheels.get(2).getDisplayedValues()));
        pick(wheels.get(2), 1);
        address.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSaved(edit, R.id.tv_address, "men_region", "宁波市");

        // One image in the public pictures folder gives the picker grid an item at position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(getClass().getResourceAsStream("/seed4.png"), new File(pictures, "avatar.png").toPath());
        Intent pick = opens(edit, edit.findViewById(R.id.ll_photo), ImageGridActivity.class);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        find(grid.getWindow().getDecorView(), GridView.class).get(0).performItemClick(null, 0, 0);
        // Hands the picker's result back to the edit screen, as the system would on return.
        shadowOf(edit).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        waitFor("avatar upload", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = member(1).getString("men_img");
        // The stored avatar URL points under the server's upload path, and the file name at its
        // end keys the uploaded bytes.
        assertTrue(url, url.startsWith(StubServer.HOST + "/upload/up"));
        assertTrue(server.files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void followingAndFansListsUnfollowAndOpenPerson() {
        logIn("13800000001", "123456");
        // Index 0 with uid 1 opens member 1's own lists, where each followed member can be
        // unfollowed.
        AttentionPersonActivity own = attention(0, 1);
        assertTrue(texts(own).containsAll(Arrays.asList("我的关注", "我的粉丝")));
        View following = page(own, 0);
        View fans = page(own, 1);
        waitFor("lists", () -> withText(following, "甜品控小李") != null && withText(fans, "吃货小张") != null);
        failedRefreshEnds(following.findViewById(R.id.rotate_header_list_view_frame));
        RecyclerView.ViewHolder row = row(following, 0);
        // Own following rows carry a 取消关注 button; fans rows have none.
        assertEquals(Arrays.asList("甜品控小李", "甜品店店长", "粉丝数：2", "取消关注"), texts(row.itemView));
        assertBadge(row.itemView.findViewById(R.id.iv_type), R.mipmap.icon_description_orange_vip);
        assertEquals(Arrays.asList("吃货小张", "学生", "粉丝数：0"), texts(row(fans, 1).itemView));
        // A member without a type gets an invisible badge.
        assertEquals(View.INVISIBLE, row(fans, 1).itemView.findViewById(R.id.iv_type).getVisibility());

        // A row click opens that member's page, with the id passed as "mendId".
        assertEquals(3, opens(own, row(fans, 1).itemView, PersonInfoActivity.class).getIntExtra("mendId", 0));
        withText(row.itemView, "取消关注").performClick();
        waitFor("unfollow", () -> withText(following, "甜品控小李") == null);
        assertEquals("成功取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(follows(1, 2));

        // Another member's lists use the TA titles and offer no unfollow button.
        AttentionPersonActivity other = attention(0, 3);
        assertTrue(texts(other).containsAll(Arrays.asList("TA的关注", "TA的粉丝")));
        View theirs = page(other, 0);
        waitFor("their following", () -> withText(theirs, "美食家老王") != null);
        assertNull(withText(theirs, "取消关注"));
    }

    @Test
    public void personPageShowsProfileTogglesFollowAndListsPosts() {
        // Eight older copies of post 8 raise member 1's posts to 13, more than the 10 a page
        // holds.
        for (int i = 0; i < 8; i++) {
            // older articles of member 1 (copies of post 8), so that 全部 and 文章 take two pages
            server.news.add(server.news.get(7).clone().fluentPut("new_id", 100 + i).fluentPut("new_createdata", "2026-10-0" + i));
        }
        // Logs in as member 3, who follows member 1, so the page opens with 已关注.
        logIn("13800000003", "123456");
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent().putExtra("mendId", 1)).setup().get();
        waitFor("profile", () -> withText(person.getWindow().getDecorView(), "美食家老王") != null);
        assertTrue(texts(person).containsAll(Arrays.asList("认证：个人认证", "位置：上海市", "简介：二十年家常菜老手", "已认证",
                "已关注", "全部", "文章", "视频")));
        // The first counter, 13, matches the posts listed under 全部.
        assertEquals(Arrays.asList("13", "1", "2", "190"), counts(person));

        person.findViewById(R.id.tv_zan).performClick();
        // The likes dialog splits its message over several text views.
        assertEquals(Arrays.asList("美食家老王", "共获得 ", "190", " 个赞", "知道了"), texts(dialogView()));
        withText(dialogView(), "知道了").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TextView toggle = person.findViewById(R.id.tv_guanzhu);
        toggle.performClick();
        waitFor("unfollow", () -> "关注".contentEquals(toggle.getText()));
        assertFalse(follows(3, 1));
        toggle.performClick();
        waitFor("follow", () -> "已关注".contentEquals(toggle.getText()));
        assertTrue(follows(3, 1));

        View all = page(person, 0);
        View articles = page(person, 1);
        waitFor("posts", () -> count(all) == 10 && count(articles) == 10);
        RecyclerView list = find(all, RecyclerView.class).get(0);
        // a next page the server fails can be asked for again
        server.failing = true;
        list.scrollBy(0, 2000);
        waitFor("failed page", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        server.failing = false;
        list.scrollBy(0, -500);
        // Each pass scrolls down and lets the next page arrive; up to 20 passes are allowed to
        // reach all 13 posts.
        for (int i = 0; i < 20 && count(all) < 13; i++) {
            list.scrollBy(0, 2000);
            settle(50);
        }
        assertEquals(13, count(all));
        list.scrollToPosition(0);
        frame();
        // Row 0 of 全部 is the member's newest post, 11.
        assertEquals(11, opens(person, row(all, 0).itemView, NewsDetailActivity.class).getIntExtra("new_id", 0));
        ((ViewPager) person.findViewById(R.id.pager)).setCurrentItem(2);
        View videos = page(person, 2);
        waitFor("videos", () -> count(videos) == 1);
        assertEquals(5, opens(person, row(videos, 0).itemView, NewsDetailActivity.class).getIntExtra("new_id", 0));

        assertLists(opens(person, person.findViewById(R.id.tv_attention_count), AttentionPersonActivity.class), 0, 1);
        assertLists(opens(person, person.findViewById(R.id.tv_fans), AttentionPersonActivity.class), 1, 1);
    }

    /**
     * The update dialog shown at start-up is dismissed before switching to tab 2, the Mine tab.
     */
    private MainActivity mainOnMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("update check", () -> ShadowDialog.getLatestDialog() != null && withText(dialogView(), "新版更新") != null);
        ShadowDialog.getLatestDialog().dismiss();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        frame();
        return main;
    }

    private static AttentionPersonActivity attention(int index, int uid) {
        Intent intent = new Intent().putExtra("index", index).putExtra("uid", uid);
        return Robolectric.buildActivity(AttentionPersonActivity.class, intent).setup().get();
    }

    /**
     * Takes the fragment the adapter's getItem returns; its view is null until that page has been
     * created.
     */
    private static View page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static RecyclerView.ViewHolder row(View page, int position) {
        return find(page, RecyclerView.class).get(0).findViewHolderForAdapterPosition(position);
    }

    /**
     * An adapter of 11 items whose last has a negative view type gives 10; an empty adapter gives
     * 0.
     */
    private static int count(View page) {
        RecyclerView.Adapter<?> adapter = find(page, RecyclerView.class).get(0).getAdapter();
        int n = adapter.getItemCount();
        return n > 0 && adapter.getItemViewType(n - 1) < 0 ? n - 1 : n; // the paging footer not counted
    }

    private static List<String> counts(Activity screen) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_gongxian, R.id.tv_attention_count, R.id.tv_fans_count, R.id.tv_zan_count}) {
            out.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * The badge must be visible and drawn from exactly this mipmap resource.
     */
    private static void assertBadge(ImageView badge, int icon) {
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(icon, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    /**
     * Pops the next started intent, so each call sees only what this click started, and fails
     * naming the expected screen if nothing started.
     */
    private static Intent opens(Activity from, View view, Class<?> screen) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Missing extras read as -1, which fails against any expected index or uid.
     */
    private static void assertLists(Intent lists, int index, int uid) {
        assertEquals(Arrays.asList(index, uid), Arrays.asList(lists.getIntExtra("index", -1), lists.getIntExtra("uid", -1)));
    }

    /**
     * Waits for the server value first, then the toast; resetting the toast keeps the next field's
     * wait from matching this one.
     */
    private void assertSaved(Activity edit, int label, String column, String value) {
        waitFor(column, () -> value.equals(member(1).getString(column)));
        waitFor("编辑成功", () -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        assertEquals(value, ((TextView) edit.findViewById(label)).getText().toString());
    }

    /**
     * get() throws if no member has the id.
     */
    private JSONObject member(int id) {
        return server.members.stream().filter(m -> m.getIntValue("men_id") == id).findFirst().get();
    }

    private boolean follows(int from, int to) {
        return server.follows.stream().anyMatch(f -> f.getIntValue("fromuid") == from && f.getIntValue("touid") == to);
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Turns a picker wheel to value as a swipe does: the value changes and the wheel's listener hears of it. */
    private static void pick(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
        if (listener != null) {
            listener.onValueChange(wheel, old, value);
        }
    }

    /**
     * Depth-first in child order; once a view matches, its children are not searched.
     */
    private static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
