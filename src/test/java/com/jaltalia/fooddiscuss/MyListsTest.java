/*
 * Robolectric tests of the signed-in member's own screens: collected posts, the two history lists,
 * the member's published posts, feedback, and person or company certification. Each test logs in
 * and may seed or alter the shared test server's records under its lock. It then builds the
 * activity, drives it through its views, and asserts on toasts, started intents and what the
 * server stored. The helpers below are shared by these tests. row scrolls a position into view
 * before reading it, titles walks every row, pick answers the image picker with copies of one
 * bundled PNG, and fillInTurn presses submit once per empty field so each prompt is checked in
 * order.
 */
package com.jaltalia.fooddiscuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jaltalia.fooddiscuss.activity.AuthActivity;
import com.jaltalia.fooddiscuss.activity.CollectionListActivity;
import com.jaltalia.fooddiscuss.activity.FeedbackActivity;
import com.jaltalia.fooddiscuss.activity.HistoryListActivity;
import com.jaltalia.fooddiscuss.activity.MyHistoryListActivity;
import com.jaltalia.fooddiscuss.activity.MyPublishListActivity;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends AppTestSupport {

    @Test
    public void collectionsPageOpenEditDeleteSelectedAndClear() {
        logIn("13800000001", "123456");
        // stored() reads the server under the same monitor, so seeding takes that lock too.
        synchronized (server) {
            // Twelve type-1 collections for posts 1 to 12: more than one page, so the list has to
            // load a second page.
            for (int id = 1; id <= 12; id++) {
                server.colls.add(new JSONObject(true).fluentPut("uid", 1).fluentPut("new_id", id).fluentPut("type", 1));
            }
        }
        CollectionListActivity a = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Ten items on the first page, which leaves two of the twelve for the next one.
        waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        // a next page the server fails can be asked for again
        server.failing = true;
        // Scrolling far past the end asks for the next page, and that request fails while
        // server.failing is set.
        rv.scrollBy(0, 100000);
        waitFor("failed page", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        server.failing = false;
        // A scroll up and then down again reaches the end anew, so the same page is asked for once
        // more, now that the server answers.
        rv.scrollBy(0, -500);
        rv.scrollBy(0, 100000);
        // 13 items are the 12 collected posts plus one row without a tv_title; titles() skips that
        // row, so it returns 12 titles.
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 13);
        List<String> titles = titles(rv);
        // Size, first title and last title sit in one assertEquals, so a failure prints all three
        // values.
        assertEquals(Arrays.asList(12, "戚风蛋糕不塌的秘诀", "红烧肉的家常做法"), Arrays.asList(titles.size(), titles.get(0), titles.get(11)));
        row(rv, 0).performClick();
        // Row 0 opens post 12, so the rows run from post 12 down to post 1.
        assertEquals(12, detailOpened(a));
        failedRefreshEnds(a.findViewById(R.id.rotate_header_list_view_frame));

        // Rows 0 and 2 are posts 12 and 10. Deleting them leaves 1 to 9 and 11, sorted as stored()
        // returns them, and the first row is then post 11's title.
        editDeleteAndClear(a, 1, "请选择需要删除的收藏", Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 11), "宫保鸡丁", 0, 2);
    }

    @Test
    public void historyListsOpenedPostsEditDeleteSelectedAndClear() {
        logIn("13800000001", "123456");
        // Visits are recorded one at a time, so posts 2, 3 and 6 become three type-2 rows for
        // member 1.
        open(2, 3, 6);
        server.failing = true;
        // The server fails before the activity is built, so its very first load is the one that
        // errors.
        MyHistoryListActivity a = Robolectric.buildActivity(MyHistoryListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // a first load the server fails shows the error page, whose tap loads again
        waitFor("error page", () -> withText(a.findViewById(R.id.empty_layout), "网络异常，点击重试") != null);
        server.failing = false;
        a.findViewById(R.id.empty_layout).performClick();
        waitFor("history", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("可乐鸡翅零失败", "清蒸鲈鱼只要十分钟", "番茄炒蛋怎样更嫩"), titles(rv));

        // Row 1 is post 3, the only one of the three not left, so posts 2 and 6 remain; row 0
        // keeps its title.
        editDeleteAndClear(a, 2, "请选择需要删除的记录", Arrays.asList(2, 6), "可乐鸡翅零失败", 1);
    }

    @Test
    public void olderHistoryScreenListsOpenedPostsOpensThemAndClears() {
        logIn("13800000001", "123456");
        // Post 7 is opened before post 10, and row 1 opens post 7 below, so the later visit is row
        // 0.
        open(7, 10);
        HistoryListActivity a = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor("history", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("蒜蓉西兰花", "酸辣土豆丝"), titles(rv));
        row(rv, 1).performClick();
        assertEquals(7, detailOpened(a));
        failedRefreshEnds(a.findViewById(R.id.rotate_header_list_view_frame));

        // This screen has no edit mode; a single clear control removes all of member 1's type-2
        // records.
        withText(a.getWindow().getDecorView(), "清空历史记录").performClick();
        waitFor("cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored(2).isEmpty());
        assertNotNull(withText(a.findViewById(R.id.empty_layout), "暂无数据"));
    }

    @Test
    public void myPostsShowReviewStateOpenOnlyApprovedAndLongPressDeletes() {
        logIn("13800000001", "123456");
        synchronized (server) {
            // Post 4 gets check state 2 before the list loads, which makes row 4 the rejected one
            // that is deleted at the end.
            server.news.stream().filter(n -> n.getIntValue("new_id") == 4).findFirst().get().put("new_check_state", 2);
        }
        MyPublishListActivity a = Robolectric.buildActivity(MyPublishListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor("my posts", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("自制芒果班戟", "宫保鸡丁", "麻婆豆腐的灵魂", "三分钟学会拍黄瓜", "一周家常菜谱",
                "红烧肉的家常做法"), titles(rv));
        // Rows 0, 1 and 4 cover the three review states.
        assertEquals(Arrays.asList("待审核", "通过", "拒绝"), Arrays.asList(status(rv, 0), status(rv, 1), status(rv, 4)));
        failedRefreshEnds(a.findViewById(R.id.rotate_header_list_view_frame));

        row(rv, 0).performClick();
        assertEquals("正在审核中...", ShadowToast.getTextOfLatestToast());
        row(rv, 4).performClick();
        assertEquals("被拒绝", ShadowToast.getTextOfLatestToast());
        // Neither the pending row nor the rejected row starts an activity; each only shows its
        // toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Row 1 is the approved post 11, and it opens the detail screen.
        row(rv, 1).performClick();
        assertEquals(11, detailOpened(a));

        // A long press asks for confirmation in a MaterialDialog whose positive button is 删除.
        row(rv, 4).performLongClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("post deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertTrue(server.news.stream().noneMatch(n -> n.getIntValue("new_id") == 4));
        }
        // Six rows become five, and the deleted post's title is gone.
        assertTrue(titles(rv).size() == 5 && !titles(rv).contains("一周家常菜谱"));
    }

    @Test
    public void feedbackPromptsThenSendsTextPhoneAndUpToThreePictures() throws Exception {
        logIn("13800000001", "123456");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submit is pressed first with the content empty and then with the phone empty; each
        // prompt is checked before its field is filled.
        fillInTurn(a, R.id.tv_right, R.id.et_content, "请输入内容", "图片加载不出来", R.id.et_phone, "请输入联系电话", "13800000001");
        // The counter shows 7 because the content typed is seven characters long, shown against
        // 400.
        assertEquals("7/400", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        GridView grid = a.findViewById(R.id.gv_pic);
        // Cell 0 is the add cell; tapping it starts the picker, which returns one picture.
        grid.performItemClick(cell(grid, 0), 0, 0);
        pick(a, "fb1.png");
        grid.performItemClick(cell(grid, 1), 1, 0);
        // With one picture already chosen, the picker's limit drops to 2, which caps the total at
        // three.
        assertEquals(2, ImagePicker.getInstance().getSelectLimit());
        pick(a, "fb2.png", "fb3.png");
        // Three pictures fill all three cells, so no add cell is left and cell 2 shows a delete
        // mark.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.iv_del).getVisibility());
        // Deleting the second picture leaves two pictures plus an add cell. That is still 3 cells,
        // and the add cell at position 2 hides its delete mark.
        cell(grid, 1).findViewById(R.id.iv_del).performClick();
        frame();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, cell(grid, 2).findViewById(R.id.iv_del).getVisibility());

        a.findViewById(R.id.tv_right).performClick();
        waitFor("sent", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Two pictures are stored because one of the three was deleted; uid compares as the string
        // "1".
        assertStored(server.feedbacks.get(0), 2, "uid", "1", "fb_contents", "图片加载不出来", "fb_tel", "13800000001");
    }

    @Test
    public void personCertificationPromptsForEachFieldAndPhotoThenIsStored() throws Exception {
        // Steps are triples of view id, prompt and value, in the order the form checks them; the
        // picture slots come last.
        certify("13800000001", R.id.ll_person_auth, R.id.bt_sure,
                R.id.et_name, "请输入真实姓名", "王大厨", R.id.et_cert, "请输入身份证号", "310101198005120011",
                R.id.et_position, "请输入职位", "主厨", R.id.ll_zheng, "请上传身份证正面照", "id_front.png",
                R.id.ll_fan, "请上传身份证反面照", "id_back.png");
        // Two pictures are stored, one for each side of the ID card.
        assertStored(server.idents.get(0), 2, "kind", "person", "uid", "1", "user_name", "王大厨", "user_cid",
                "310101198005120011", "user_post", "主厨");
    }

    @Test
    public void companyCertificationPromptsForEachFieldAndPhotoThenIsStored() throws Exception {
        certify("13800000002", R.id.ll_company_auth, R.id.tv_go2,
                R.id.et_company_name, "请输入公司名称", "小李甜品店", R.id.et_company_address, "请输入公司地址", "北京市朝阳区",
                R.id.et_name, "请输入联系人姓名", "李小", R.id.et_phone, "请输入联系人电话", "13800000002",
                R.id.ll_lic, "请上传营业执照", "licence.png", R.id.ll_zheng, "请上传身份证正面照", "id_front.png",
                R.id.ll_fan, "请上传身份证反面照", "id_back.png");
        // Three pictures are stored: the licence and both ID sides. uid is 2 because this test
        // logged in with the second mobile number.
        assertStored(server.idents.get(0), 3, "kind", "company", "uid", "2", "bus_name", "小李甜品店", "bus_address",
                "北京市朝阳区", "men_contacts", "李小", "men_tel", "13800000002");
    }

    /** The post id of the detail screen just started. */
    private static int detailOpened(Activity a) {
        // This takes the next started intent off the queue, so each call sees a different start.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result is 0 when the extra is missing, which fails the caller's id check.
        return detail.getIntExtra("new_id", 0);
    }

    /** The fields (name, value…) and number of pictures the server stored. */
    private static void assertStored(JSONObject stored, int pictures, String... fields) {
        // fields hold name and expected value in turn, so i steps by 2.
        for (int i = 0; i < fields.length; i += 2) {
            // The field name is used as the assertion message. Values compare as strings, so
            // numeric fields such as uid are passed as "1".
            assertEquals(fields[i], fields[i + 1], stored.getString(fields[i]));
        }
        // Pictures are counted as the size of the stored file array.
        assertEquals(pictures, stored.getJSONArray("file").size());
    }

    /** 编辑 shows circles and bar; 删除 with none selected prompts; tapped rows get selected; 删除 and 清空 act on the server. */
    private void editDeleteAndClear(Activity a, int type, String nonePrompt, List<Integer> left, String firstLeft, int... rows) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        TextView edit = a.findViewById(R.id.tv_right);
        // Entering edit mode turns the right-hand text into 完成, shows the bottom bar, and gives
        // each row a selection circle.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_edit).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_select).getVisibility());
        // Delete with nothing selected only toasts the prompt.
        a.findViewById(R.id.tv_clear).performClick();
        assertEquals(nonePrompt, ShadowToast.getTextOfLatestToast());
        // In edit mode a row tap selects the row and opens no detail, which the null next-started
        // check confirms.
        for (int r : rows) {
            row(rv, r).performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(selected(row(rv, rows[0])));
        // The row after rows[0] must stay unselected, so callers never pass rows[0] + 1: {0, 2}
        // leaves row 1 and {1} leaves row 2.
        assertTrue(!selected(row(rv, rows[0] + 1)));
        a.findViewById(R.id.tv_clear).performClick();
        // stored() returns ids sorted ascending, so left has to be given sorted.
        waitFor("selected deleted", () -> stored(type).equals(left));
        waitFor("list reloaded", () -> titles(rv).size() == left.size() && titles(rv).get(0).equals(firstLeft));

        a.findViewById(R.id.tv_clear_all).performClick();
        waitFor("all deleted", () -> stored(type).isEmpty());
        waitFor("empty page", () -> withText(a.findViewById(R.id.empty_layout), "暂无数据") != null);
    }

    /** Opens each post's detail screen, which records it in the history. */
    private void open(int... ids) {
        for (int id : ids) {
            // Building the detail activity records the visit. The wait per id keeps the visits in
            // the order of ids.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("new_id", id);
            Robolectric.buildActivity(NewsDetailActivity.class, i).setup();
            waitFor("history of " + id, () -> stored(2).contains(id));
        }
    }

    /** Member 1's post ids of type 1 (collections) or 2 (history), sorted. */
    private List<Integer> stored(int type) {
        synchronized (server) {
            // Only uid 1 is read, and the ids are sorted so they compare equal to lists written in
            // ascending order.
            return server.colls.stream().filter(c -> c.getIntValue("uid") == 1 && c.getIntValue("type") == type)
                    .map(c -> c.getIntValue("new_id")).sorted().collect(Collectors.toList());
        }
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView binds holders only for laid-out positions, so the scroll and a frame come
        // first. The result is null if no holder is bound.
        rv.scrollToPosition(position);
        frame();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String status(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_status)).getText().toString();
    }

    /** The titles of all rows, scrolling through the list. */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Item count is read on each pass, and rows without a tv_title are skipped, so the result
        // can be shorter than the count.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (row != null && row.findViewById(R.id.tv_title) != null) {
                out.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return out;
    }

    private static boolean selected(View row) {
        ImageView circle = row.findViewById(R.id.iv_select);
        // Compares the resource the circle's drawable was created from with the selected icon.
        return shadowOf(circle.getDrawable()).getCreatedFromResId() == R.mipmap.icon_collection_selected;
    }

    private static View cell(GridView grid, int position) {
        frame();
        // A GridView holds children only for visible cells, so the child index is the position
        // minus the first visible position, read after a frame.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** AuthActivity → entry → intro's button → form, filled in turn and sent (a failed try first): form and intro close. */
    private void certify(String mobile, int entry, int introButton, Object... steps) throws Exception {
        logIn(mobile, "123456");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(entry).performClick();
        // next() builds the screen that the entry tap started, and then the form that the intro's
        // button started.
        Activity intro = next(auth);
        intro.findViewById(introButton).performClick();
        Activity form = next(intro);
        fillInTurn(form, R.id.bt_sure, steps);
        // a submit that fails closes the progress dialog and keeps the form
        server.failing = true;
        form.findViewById(R.id.bt_sure).performClick();
        waitFor("failed submit", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog at this point is the progress dialog shown for the submit.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !form.isFinishing());
        server.failing = false;
        form.findViewById(R.id.bt_sure).performClick();
        waitFor("submitted", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful send also finishes the intro screen that AuthActivity opened.
        assertTrue(intro.isFinishing());
    }

    /** Steps (field id, prompt, value): submit with the field empty gives its prompt; then it is filled or picked. */
    private static void fillInTurn(Activity form, int submit, Object... steps) throws Exception {
        // Each pass presses submit while this field and the ones after it are empty. Its prompt
        // appears only because earlier fields are already filled.
        for (int i = 0; i < steps.length; i += 3) {
            form.findViewById(submit).performClick();
            assertEquals(steps[i + 1], ShadowToast.getTextOfLatestToast());
            View field = form.findViewById((Integer) steps[i]);
            // Text fields are typed into. Any other view is a picture slot: it is tapped to start
            // the picker and must hide once a picture is picked.
            if (field instanceof EditText) {
                ((EditText) field).setText((String) steps[i + 2]);
            } else {
                field.performClick();
                pick(form, (String) steps[i + 2]);
                assertEquals(View.GONE, field.getVisibility());
            }
        }
    }

    /** Answers the picker just started with these pictures, put in the shared Pictures folder. */
    private static void pick(Activity activity, String... names) throws Exception {
        // Takes the next start-for-result, which has to be the picker's image grid.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            // Each name gets a copy of the same bundled PNG, replacing a file of that name if one
            // exists.
            try (InputStream in = MyListsTest.class.getResourceAsStream("/seed4.png")) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.mimeType = "image/png";
            items.add(item);
        }
        // Delivers the items as the picker's result, then a frame lets the screen show them.
        shadowOf(activity).receiveResult(started.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        frame();
    }

    /** Starts the screen just asked for. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the started intent's component and built with that intent, so
        // its extras reach the new screen.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
