/*
 * Robolectric tests of the post detail screen against the shared test server. They cover showing a
 * post and recording the visit, likes, follows, collections, comments and replies, report and
 * share, a post that does not load, and actions taken while logged out. open builds the activity
 * with the extras the lists pass and waits for the title, a time line with its "|" and related
 * posts, so assertions start on a loaded page. Effects are checked in the server's news, colls,
 * follows and comments lists through post and stored, and collect seeds a type-1 collection before
 * a screen opens.
 */
package com.jaltalia.fooddiscuss;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jaltalia.fooddiscuss.activity.FeedbackActivity;
import com.jaltalia.fooddiscuss.activity.LoginActivity;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;
import com.jaltalia.fooddiscuss.common.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest extends AppTestSupport {

    /** Opens a post as the lists do (new_id, cla_id, uid) and waits until its title, author and related posts show. */
    private NewsDetailActivity open(Intent intent) {
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The wait needs the time line to hold "|", the separator before the author's position,
        // and at least one related post laid out.
        waitFor("post", () -> text(a, R.id.tv_new_title).length() > 0 && text(a, R.id.tv_time).contains("|")
                && ((RecyclerView) a.findViewById(R.id.rv_news)).getChildCount() > 0);
        return a;
    }

    private NewsDetailActivity open(int newId, int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("new_id", newId);
        // Every post opened this way gets cla_id 1, the topic whose related posts are listed.
        intent.putExtra("cla_id", 1);
        intent.putExtra("uid", uid);
        return open(intent);
    }

    private static String text(NewsDetailActivity a, int id) {
        TextView v = a.findViewById(id);
        // A missing view reads as an empty string, so the waitFor conditions don't throw.
        return v == null ? "" : v.getText().toString();
    }

    private static int icon(NewsDetailActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private JSONObject post(int id) {
        // Throws if no post has this id.
        return server.news.stream().filter(n -> n.getIntValue("new_id") == id).findFirst().get();
    }

    /** Whether the server list holds an entry with these key / value pairs. */
    private static boolean stored(List<JSONObject> list, Object... pairs) {
        return list.stream().anyMatch(o -> {
            for (int i = 0; i < pairs.length; i += 2) {
                // pairs alternate a key and an Integer, and each value is compared as an int.
                if (o.getIntValue((String) pairs[i]) != (Integer) pairs[i + 1]) {
                    return false;
                }
            }
            return true;
        });
    }

    private void collect(int uid, int newId) {
        JSONObject c = new JSONObject();
        c.put("uid", uid);
        c.put("new_id", newId);
        c.put("type", 1);
        // Type 1 is a collection, as opposed to the type-2 visit rows.
        server.colls.add(c);
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void openingAPostShowsItAndRecordsTheVisit() {
        logIn("13800000003", "123456");
        // Member 3 collects post 1 beforehand, so the collection icon shows selected once the page
        // opens.
        collect(3, 1);
        // The click count is read before opening so the rise can be checked.
        int clicks = post(1).getIntValue("new_data_click");
        NewsDetailActivity a = open(1, 1);
        waitFor("comments", () -> a.findViewById(R.id.tv_comment_count).getVisibility() == View.VISIBLE);

        assertEquals("红烧肉的家常做法", text(a, R.id.tv_new_title));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data
                .contains("五花肉切块焯水，小火炒糖色"));
        assertEquals("美食家老王", text(a, R.id.tv_author));
        assertEquals(R.mipmap.icon_description_green_vip, icon(a, R.id.iv_type));
        assertEquals("2026-11-20 09:00  |  主厨", text(a, R.id.tv_time));
        assertEquals("取消", text(a, R.id.bt_guanzhu));
        assertEquals(R.mipmap.icon_details_collection_selected, icon(a, R.id.iv_collection));
        // related posts of topic 1, newest first; comments newest first, the reply under its comment
        String shown = String.join("/", texts(a));
        // Related posts show author, time and count in that order, joined by "/" as texts() is
        // joined here.
        assertTrue(shown, shown.contains("相关推荐/宫保鸡丁/美食家老王/2026-11-30 11:00/90/蒜蓉西兰花/吃货小张/2026-11-29 07:30/15/糖醋排骨"));
        assertTrue(shown, shown.contains("评论/甜品控小李/回复/糖色怎么炒才不苦？/2026-11-20 13:00/美食家老王：/小火慢炒，冒小泡就下肉。/"
                + "吃货小张/回复/看起来好香！"));
        assertEquals("2", text(a, R.id.tv_comment_count));
        // rises (a detail screen left open by another test in this JVM may also reload it on a login)
        assertTrue(post(1).getIntValue("new_data_click") > clicks);
        // The visit is stored as a type-2 row for member 3.
        assertTrue(stored(server.colls, "uid", 3, "new_id", 1, "type", 2));

        RecyclerView related = a.findViewById(R.id.rv_news);
        // Child 2 is the third related post, which is id 9.
        related.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(9, next.getIntExtra("new_id", 0));
        NewsDetailActivity other = open(next);
        assertEquals("糖醋排骨", text(other, R.id.tv_new_title));
        assertEquals("甜品控小李", text(other, R.id.tv_author));
        assertEquals(R.mipmap.icon_description_orange_vip, icon(other, R.id.iv_type));
    }

    @Test
    public void likeRaisesThePostsAndTheAuthorsLikes() {
        logIn("13800000003", "123456");
        NewsDetailActivity a = open(1, 1);
        // Likes summed over all of author 1's posts before the like.
        int authorLikes = server.news.stream().filter(n -> n.getIntValue("new_push_uid") == 1)
                .mapToInt(n -> n.getIntValue("new_data_dz")).sum();

        a.findViewById(R.id.tv_zan).performClick();
        waitFor("like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Post 1 goes from 30, the count the logged-out test keeps, to 31.
        assertEquals(31, post(1).getIntValue("new_data_dz"));
        // The author's total rises by exactly the one like.
        assertEquals(authorLikes + 1, server.news.stream().filter(n -> n.getIntValue("new_push_uid") == 1)
                .mapToInt(n -> n.getIntValue("new_data_dz")).sum());
    }

    @Test
    public void followAndUnfollowTheAuthor() {
        logIn("13800000001", "123456");
        NewsDetailActivity a = open(3, 3);
        // Author 3 has no type icon, and member 1 does not follow them yet.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_type).getVisibility());
        assertEquals("关注", text(a, R.id.bt_guanzhu));

        a.findViewById(R.id.bt_guanzhu).performClick();
        waitFor("follow", () -> "取消".equals(text(a, R.id.bt_guanzhu)));
        assertTrue(stored(server.follows, "fromuid", 1, "touid", 3));

        a.findViewById(R.id.bt_guanzhu).performClick();
        waitFor("unfollow", () -> "关注".equals(text(a, R.id.bt_guanzhu)));
        assertFalse(stored(server.follows, "fromuid", 1, "touid", 3));
    }

    @Test
    public void collectAndUncollectThePost() {
        logIn("13800000003", "123456");
        NewsDetailActivity a = open(2, 2);
        assertEquals(R.mipmap.icon_details_collection, icon(a, R.id.iv_collection));

        a.findViewById(R.id.iv_collection).performClick();
        waitFor("collect", () -> icon(a, R.id.iv_collection) == R.mipmap.icon_details_collection_selected);
        assertTrue(stored(server.colls, "uid", 3, "new_id", 2, "type", 1));

        a.findViewById(R.id.iv_collection).performClick();
        waitFor("uncollect", () -> icon(a, R.id.iv_collection) == R.mipmap.icon_details_collection);
        assertFalse(stored(server.colls, "uid", 3, "new_id", 2, "type", 1));
    }

    private void publish(String content) {
        // Types into the latest dialog's content field and presses its publish button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(content);
        dialog.findViewById(R.id.tv_publish).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void commentAndReply() {
        logIn("13800000003", "123456");
        NewsDetailActivity a = open(1, 1);
        waitFor("comments", () -> "2".equals(text(a, R.id.tv_comment_count)));

        // the bottom bar's 写评论 (each comment row has a tv_reply 回复 too)
        withText(a.getWindow().getDecorView(), "写评论...").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty content is refused with a prompt, and the dialog stays open.
        publish("");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // posting fails: the progress dialog closes, the comment can be written and sent again
        server.failing = true;
        publish("收藏了，周末试试");
        waitFor("failed post", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog here is the progress dialog, closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.failing = false;
        // A fresh comment dialog is opened for the retry.
        withText(a.getWindow().getDecorView(), "写评论...").performClick();
        dialog = ShadowDialog.getLatestDialog();
        publish("收藏了，周末试试");
        waitFor("comment", () -> "3".equals(text(a, R.id.tv_comment_count)));
        assertFalse(dialog.isShowing());
        // com_part_comid 0 marks a top-level comment; the reply below carries its parent's com_id.
        assertTrue(stored(server.comments, "com_news_id", 1, "com_part_comid", 0, "com_uid", 3));
        String shown = String.join("/", texts(a));
        // The new comment is listed first, right under the 评论 heading.
        assertTrue(shown, shown.contains("评论/吃货小张/回复/收藏了，周末试试/"));

        // 回复 of the comment 糖色怎么炒才不苦？ (com_id 2)
        View row = (View) withText(a.getWindow().getDecorView(), "糖色怎么炒才不苦？").getParent();
        withText(row, "回复").performClick();
        // The reply uses a new dialog, not the comment dialog from before.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        publish("谢谢，学到了");
        waitFor("reply", () -> String.join("/", texts(a)).contains("小火慢炒，冒小泡就下肉。/吃货小张：/谢谢，学到了"));
        assertTrue(stored(server.comments, "com_news_id", 1, "com_part_comid", 2, "com_uid", 3));
        // A reply leaves the comment count at 3.
        assertEquals("3", text(a, R.id.tv_comment_count));
    }

    @Test
    public void reportShareAndJumpToComments() throws Exception {
        logIn("13800000003", "123456");
        NewsDetailActivity a = open(1, 1);
        waitFor("comments", () -> "2".equals(text(a, R.id.tv_comment_count)));

        a.findViewById(R.id.tv_jubao).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), report.getComponent().getClassName());
        // The report screen is built from the intent, to check that it starts.
        Robolectric.buildActivity(FeedbackActivity.class, report).setup();

        a.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("红烧肉的家常做法", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String link = API.URL_HTTP + "/html/news.aspx?new_id=1";
        // The shared text is the app slogan, a newline, then the link.
        assertEquals("食谈.以餐之道 共论未来\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared link has to serve a page carrying the post's title.
        try (InputStream in = new URL(link).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>红烧肉的家常做法</h3>"));
        }

        // the header fills the screen; the first comment scrolls into view
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The header fills the screen, so the first comment is not laid out yet.
        assertEquals(null, withText(list, "糖色怎么炒才不苦？"));
        a.findViewById(R.id.iv_comment).performClick();
        waitFor("scroll", () -> withText(list, "糖色怎么炒才不苦？") != null);
    }

    @Test
    public void aPostThatDoesNotLoadSurvivesShareAndLogIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("new_id", 999);
        intent.putExtra("uid", 1);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The screen's load of post 999 is given time to finish before share is tapped.
        settle(500);
        a.findViewById(R.id.iv_share).performClick();
        // With no post loaded, share starts nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // logging in reloads the author while the post is still missing
        logIn("13800000003", "123456");
        // The author's name fills in after login even though the post never loaded.
        waitFor("author", () -> "美食家老王".equals(text(a, R.id.tv_author)));
    }

    @Test
    public void loggedOutActionsAskToLogInAndLoggingInRefreshesThePage() {
        // Member 3's collection exists, but logged out the icon shows unselected until login.
        collect(3, 1);
        NewsDetailActivity a = open(1, 1);
        assertEquals("关注", text(a, R.id.bt_guanzhu));
        assertEquals(R.mipmap.icon_details_collection, icon(a, R.id.iv_collection));
        int follows = server.follows.size();
        int comments = server.comments.size();
        Dialog dialog = null;
        View report = a.findViewById(R.id.tv_jubao);
        // Each of the five actions, report last, must open a new 温馨提示 dialog.
        for (View action : new View[]{a.findViewById(R.id.tv_zan), a.findViewById(R.id.bt_guanzhu),
                a.findViewById(R.id.iv_collection), withText(a.getWindow().getDecorView(), "写评论..."), report}) {
            action.performClick();
            frame();
            assertNotSame(dialog, ShadowDialog.getLatestDialog());
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(withText(dialog.getWindow().getDecorView(), "温馨提示"));
            // Every dialog except the report's is dismissed; the report's dialog stays open for
            // the login path below.
            if (action != report) {
                ((MaterialDialog) dialog).getActionButton(DialogAction.NEGATIVE).performClick();
                assertFalse(dialog.isShowing());
            }
        }
        // Nothing reached the server: likes stay at 30, follow and comment counts are unchanged,
        // and no collection has uid 0.
        assertEquals(30, post(1).getIntValue("new_data_dz"));
        assertEquals(follows, server.follows.size());
        assertEquals(comments, server.comments.size());
        assertFalse(server.colls.stream().anyMatch(c -> c.getIntValue("uid") == 0));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.bt_sure).performClick();
        // Logging in refreshes the still-open detail: member 3 follows the author and has
        // collected the post.
        waitFor("refresh", () -> "取消".equals(text(a, R.id.bt_guanzhu))
                && icon(a, R.id.iv_collection) == R.mipmap.icon_details_collection_selected);
        assertTrue(login.isFinishing());
    }
}
