/*
 * Drives one full posting flow through MainActivity's publish tab against the test server. The
 * flow is: validation toasts on an empty form, picking two seeded pictures, choosing a topic and a
 * person to mention, submitting, then finding the post as pending in the user's own list. Each
 * screen the flow opens is started with `open`, and its result is fed back with `returnResult`, so
 * the steps must run in the order a user would take them. Counts are read before each action so
 * later checks compare against them rather than against fixed totals.
 */
package com.jaltalia.fooddiscuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltalia.fooddiscuss.activity.ContractListActivity;
import com.jaltalia.fooddiscuss.activity.MyPublishListActivity;
import com.jaltalia.fooddiscuss.activity.TopicListActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTestSupport {

    private static final String TEXT = "周末做了一锅红烧肉，肥而不腻";

    @Test
    public void postWithPicturesTopicAndMentionIsStoredAndListedAsPending() throws IOException {
        // The picture picker lists images from the public pictures folder, so the two seeds
        // written here are exactly the two it will show.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        copySeed("seed1.png", new File(pictures, "a.png"));
        copySeed("seed2.png", new File(pictures, "b.png"));
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_image_center).performClick();
        frame();
        // The centre button switches the tab host to tab 1, the publish form.
        assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Baseline counts, so the checks below can prove that a rejected submit stored nothing and
        // opened no dialog.
        int news = server.news.size();
        int dialogs = ShadowDialog.getShownDialogs().size();

        main.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_content)).setText(TEXT);
        main.findViewById(R.id.bt_sure).performClick();
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        // Both validation failures stop before any dialog or upload, so neither count may move.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(news, server.news.size());

        // the add tile opens the picker; tick both pictures and finish
        GridView grid = main.findViewById(R.id.gv_pic);
        // Position 0 of the picture grid is the add tile while no picture is chosen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageGridActivity picker = (ImageGridActivity) open(main, ImageGridActivity.class);
        GridView pickerGrid = findGrid(picker.getWindow().getDecorView());
        // The picker fills its grid asynchronously; exactly 2 cells means both seeds were found.
        waitFor("pictures shown", () -> pickerGrid.getChildCount() == 2);
        pickerGrid.performItemClick(pickerGrid.getChildAt(0), 0, 0);
        pickerGrid.performItemClick(pickerGrid.getChildAt(1), 1, 1);
        // The done button's label reports 2 of a maximum of 9 selected.
        withText(picker.getWindow().getDecorView(), "完成(2/9)").performClick();
        returnResult(main, picker);
        // 3 cells: the two chosen pictures plus the add tile, which stays in the grid.
        assertEquals(3, grid.getAdapter().getCount());

        main.findViewById(R.id.ll_topic).performClick();
        TopicListActivity topics = (TopicListActivity) open(main, TopicListActivity.class);
        clickRow(topics, "家常菜");
        returnResult(main, topics);
        assertEquals("家常菜", ((TextView) main.findViewById(R.id.tv_topic)).getText().toString());

        main.findViewById(R.id.ll_contract).performClick();
        ContractListActivity contracts = (ContractListActivity) open(main, ContractListActivity.class);
        clickRow(contracts, "甜品控小李");
        returnResult(main, contracts);
        assertEquals("@甜品控小李", ((TextView) main.findViewById(R.id.tv_contract)).getText().toString());

        main.findViewById(R.id.bt_sure).performClick();
        // Exactly one new entry at index `news` is expected, so a double submit would fail the
        // later `get(news)`.
        waitFor("post sent", () -> server.news.size() == news + 1);
        waitFor("post answer", () -> "发布成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject post = server.news.get(news);
        assertEquals(TEXT, post.getString("new_topic"));
        assertEquals(1, post.getIntValue("new_push_uid"));
        assertEquals(1, post.getIntValue("new_topclaid"));
        // A check state of 0 is what the own-posts list later shows with the pending label.
        assertEquals(0, post.getIntValue("new_check_state"));
        assertEquals("2", post.getString("useridstr"));
        // The uploaded picture addresses are joined with commas, so two pictures give two parts.
        assertEquals(2, post.getString("new_url").split(",").length);
        // A successful post resets the form: the content is emptied and the topic label returns to
        // its prompt text.
        assertEquals("", ((EditText) main.findViewById(R.id.et_content)).getText().toString());
        assertEquals("选择话题", ((TextView) main.findViewById(R.id.tv_topic)).getText().toString());

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        frame();
        main.findViewById(R.id.ll_message).performClick();
        Activity mine = open(main, MyPublishListActivity.class);
        waitFor("my post listed", () -> withText(mine.getWindow().getDecorView(), TEXT) != null);
        // The pending label must sit in the same list row as the post text, not anywhere on the
        // screen.
        assertTrue(texts(row(withText(mine.getWindow().getDecorView(), TEXT))).contains("待审核"));
    }

    private static void copySeed(String name, File to) throws IOException {
        // The seed must be at the root of the test classpath; a missing resource leaves `in` null
        // and the copy fails.
        try (InputStream in = PublishTest.class.getResourceAsStream("/" + name)) {
            Files.write(to.toPath(), in.readAllBytes());
        }
    }

    /** Starts the screen the given activity just asked for. */
    private static Activity open(Activity from, Class<? extends Activity> cls) {
        // Peeking first lets the class be checked before the intent is consumed. Building with the
        // consumed intent hands its extras to the new screen, and leaves the queue empty for the
        // next `open`.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the finished screen's result back to the activity that started it for a result, as Android does. */
    private static void returnResult(Activity to, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        // The screen must already have called finish; otherwise its result code and intent are not
        // final.
        assertTrue(finished.isFinishing());
        // Passing the finished screen's own start intent lets Robolectric match it to the pending
        // request, so the starter's `onActivityResult` gets the request code it asked with.
        shadowOf(to).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        frame();
    }

    private static void clickRow(Activity list, String text) {
        View root = list.getWindow().getDecorView();
        waitFor(text + " listed", () -> withText(root, text) != null);
        row(withText(root, text)).performClick();
    }

    /** The list row (a RecyclerView child) holding the view. */
    private static View row(View view) {
        // Walks up from the view until its parent is a RecyclerView; the view must lie inside a
        // list row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search that returns the first GridView found in child order, or null when the
     * tree has none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
