/*
 * Drives the home screen's topic pager against the test server and checks what each tab's list
 * shows. openHome fills main and pager, and then showTab, page and list find a tab's fragment and
 * its RecyclerView. Rows are read through the adapter and bound view holders, and expected titles
 * are looked up by post id in server.news. The paging checks set server.failing before scrolling
 * to the end, wait for the error toast, then clear it and scroll again, so a failed page must be
 * retryable.
 */
package com.jaltalia.fooddiscuss;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;
import com.jaltalia.fooddiscuss.activity.SearchActivity;
import com.jaltalia.fooddiscuss.fragment.FragmentAttentionNews;
import com.jaltalia.fooddiscuss.fragment.FragmentNews;
import com.jaltalia.fooddiscuss.fragment.FragmentRecommend;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestSupport {

    /**
     * Set by openHome; every helper that reaches the pager's fragments reads it, so each test
     * calls openHome or openSearch first.
     */
    private MainActivity main;
    /**
     * Assigned inside openHome's waitFor condition, because the pager view may not exist on the
     * first rounds.
     */
    private ViewPager pager;

    /**
     * Tab index and pager position match: position 0 is the follow tab, so the screen opening on
     * position 1 means it opens on the recommend tab.
     */
    @Test
    public void homeTabsStartOnRecommendAndEachTabShowsItsList() {
        openHome();
        List<String> tabs = new ArrayList<>();
        for (String title : texts(main.findViewById(R.id.tabs))) {
            tabs.add(title.trim());
        }
        assertEquals(Arrays.asList("关注", "推荐", "家常菜", "烘焙甜点", "地方小吃", "饮品"), tabs);
        // One pager page per tab title above.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(1) instanceof FragmentRecommend);
        // 推荐: the ten posts with the most clicks and likes
        RecyclerView recommend = list(1);
        // The list fills from a network answer, so rows are awaited instead of read at once.
        waitFor("recommended posts", () -> rows(recommend) == 10);
        assertEquals(titles(4, 5, 1, 11, 2, 12, 8, 9, 14, 3), titles(recommend));

        // 烘焙甜点: its two approved posts, newest first (post 15 is still pending), then the end footer
        showTab("烘焙甜点");
        RecyclerView baking = list(3);
        waitFor("baking posts", () -> rows(baking) == 2);
        assertEquals(titles(13, 12), titles(baking));
        // With two rows, adapter position 2 is the footer; rowAt scrolls to it so its holder is
        // bound before its text is searched.
        assertNotNull(withText(rowAt(baking, 2), "没有更多了"));

        // 饮品 has no posts: the empty view
        showTab("饮品");
        View empty = page(5).getView().findViewById(R.id.empty_layout);
        // The empty view is filled only after the answer arrives; rows() then confirms the list
        // holds no post rows, a footer not counting.
        waitFor("empty view", () -> withText(empty, "暂无数据") != null);
        assertEquals(0, rows(list(5)));
    }

    @Test
    public void topicListShowsRowKindsPagesRefreshesAndOpensDetail() {
        openHome();
        showTab("家常菜");
        assertTrue(page(2) instanceof FragmentNews);
        RecyclerView rv = list(2);
        // The first page holds ten rows; the short second page brings one more later, so this
        // topic has eleven posts on the server.
        waitFor("first page", () -> rows(rv) == 10);
        // pinned post first, then newest first
        assertEquals(titles(1, 11, 10, 9, 8, 7, 6, 5, 4, 3), titles(rv));
        // row kinds: text, one picture, two pictures, video, three pictures
        View text = rowAt(rv, 0), one = rowAt(rv, 1), two = rowAt(rv, 3), video = rowAt(rv, 7), three = rowAt(rv, 8);
        // The row layouts are told apart by which image views they contain, not by any type field.
        assertNotNull(text.findViewById(R.id.tv_time));
        assertNull(text.findViewById(R.id.iv_img));
        assertNotNull(one.findViewById(R.id.iv_img));
        assertNotNull(two.findViewById(R.id.iv_img2));
        assertNull(two.findViewById(R.id.iv_img3));
        assertNotNull(three.findViewById(R.id.iv_img3));
        assertNotNull(video.findViewById(R.id.video_player));
        assertEquals("01:30", ((TextView) video.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("美食家老王", ((TextView) text.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("120", ((TextView) text.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("2026-11-20 09:00", ((TextView) text.findViewById(R.id.tv_time)).getText().toString());
        // the 置顶 tag only on the pinned post
        assertNotNull(withText(text, "置顶"));
        assertNull(withText(one, "置顶"));

        // tapping a row opens its detail
        rowAt(rv, 3).performClick();
        // getNextStartedActivity removes the intent it returns, so this sees only the screen
        // started by this click.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 3 is post 9; the extras carry its post id, topic id and author id.
        assertEquals(9, detail.getIntExtra("new_id", 0));
        assertEquals(1, detail.getIntExtra("cla_id", 0));
        assertEquals(2, detail.getIntExtra("uid", 0));

        // scrolling to the end loads the last, short page and shows the end footer, also after a failed try
        server.failing = true;
        scrollToEnd(rv);
        waitFor("failed page", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        server.failing = false;
        // Moving away from the end lets the next scrollToEnd reach it again and trigger another
        // page load.
        rv.scrollBy(0, -500);
        scrollToEnd(rv);
        // Ten rows plus the one post of the short page make 11; the footer follows at position 11.
        waitFor("second page", () -> rows(rv) == 11);
        assertEquals("番茄炒蛋怎样更嫩", title(rowAt(rv, 10)));
        assertNotNull(withText(rowAt(rv, 11), "没有更多了"));

        // pull to refresh reloads the first page, with a post the server got meanwhile
        JSONObject post = server.news.get(9).clone();
        post.put("new_id", 99);
        post.put("new_topic", "新鲜出炉的菜");
        post.put("new_createdata", "2027-01-01 08:00");
        server.news.add(post);
        // Brings the list back to its top and lays it out before the refresh starts.
        rv.scrollToPosition(0);
        frame();
        ((PtrFrameLayout) page(2).getView().findViewById(R.id.rotate_header_list_view_frame)).autoRefresh();
        // Requiring ten rows as well as the new post at row 1 shows the refresh replaced the list
        // instead of appending to it.
        waitFor("refreshed first page", () -> rows(rv) == 10 && "新鲜出炉的菜".equals(title(rowAt(rv, 1))));
    }

    @Test
    public void followTabListsPostsOfFollowedMembersOrTheEmptyView() {
        // Logs in first so the home screen opens with member 1's session.
        logIn("13800000001", "123456");
        openHome();
        showTab("关注");
        assertTrue(page(0) instanceof FragmentAttentionNews);
        RecyclerView rv = list(0);
        // member 1 follows member 2 only
        waitFor("followed posts", () -> rows(rv) == 5);
        assertEquals(titles(13, 12, 9, 6, 2), titles(rv));
        // Leaves server.failing cleared and the refresh header closed.
        failedRefreshEnds(page(0).getView().findViewById(R.id.rotate_header_list_view_frame));

        // Drops every follow made by member 1, so the next refresh must come back empty.
        server.follows.removeIf(f -> f.getIntValue("fromuid") == 1);
        ((PtrFrameLayout) page(0).getView().findViewById(R.id.rotate_header_list_view_frame)).autoRefresh();
        View empty = page(0).getView().findViewById(R.id.empty_layout);
        waitFor("empty view", () -> rows(rv) == 0 && withText(empty, "暂无数据") != null);
    }

    @Test
    public void typedSearchShowsPagedResultsAndSavesTheKey() {
        logIn("13800000001", "123456");
        // Ten copies of post 6 whose topics contain the keyword, each with a distinct time string;
        // the one with index 9 sorts newest, so it leads the results.
        for (int i = 0; i < 10; i++) {
            JSONObject post = server.news.get(5).clone();
            post.put("new_id", 100 + i);
            post.put("new_topic", "鸡翅做法" + i);
            post.put("new_createdata", "2027-01-0" + i + " 08:00");
            server.news.add(post);
        }
        SearchActivity search = openSearch();
        TagFlowLayout his = search.findViewById(R.id.tag_his);
        TagFlowLayout recommended = search.findViewById(R.id.tag_tuijian);
        // Recommended tags arrive from the server, so their count is awaited.
        waitFor("recommended tags", () -> recommended.getChildCount() == 5);
        assertEquals(Arrays.asList("红烧肉", "蛋糕", "小吃", "鸡翅", "奶茶"), texts(recommended));
        assertEquals(0, his.getChildCount());

        EditText et = search.findViewById(R.id.et_search);
        et.setText("鸡翅");
        // Acts as the keyboard's search key; the box text is the keyword.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        waitFor("first page", () -> rows(rv) == 10);
        // Once results show, the tag panel is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search).getVisibility());
        assertEquals("鸡翅做法9", title(rowAt(rv, 0)));
        waitFor("history tag", () -> his.getChildCount() == 1);
        assertEquals(Arrays.asList("鸡翅"), texts(his));
        // The key is stored on the server with the logged-in member's uid.
        assertEquals("鸡翅", server.userKeys.get(0).getString("key_name"));
        assertEquals(1, server.userKeys.get(0).getIntValue("uid"));

        // a next page the server fails can be asked for again
        server.failing = true;
        scrollToEnd(rv);
        waitFor("failed page", () -> "服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        server.failing = false;
        rv.scrollBy(0, -500);
        scrollToEnd(rv);
        // The second page holds the single older matching post, making 11 rows.
        waitFor("second page", () -> rows(rv) == 11);
        assertEquals("可乐鸡翅零失败", title(rowAt(rv, 10)));
        assertNotNull(withText(rowAt(rv, 11), "没有更多了"));
    }

    @Test
    public void tagSearchEmptyKeyClearingTheBoxAndClearingHistory() {
        logIn("13800000001", "123456");
        // Seeded before the search screen opens, so the history tags are loaded with it.
        JSONObject key = new JSONObject();
        key.put("uid", 1);
        key.put("key_name", "红烧肉");
        server.userKeys.add(key);
        SearchActivity search = openSearch();
        TagFlowLayout his = search.findViewById(R.id.tag_his);
        TagFlowLayout recommended = search.findViewById(R.id.tag_tuijian);
        waitFor("tags", () -> recommended.getChildCount() == 5 && his.getChildCount() == 1);
        assertEquals(Arrays.asList("红烧肉"), texts(his));

        EditText et = search.findViewById(R.id.et_search);
        // An empty box only shows a toast; the tag panel stays visible and no search runs.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());

        // A tag click fills the box with the tag and searches it.
        withText(recommended, "小吃").performClick();
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        waitFor("tag results", () -> rows(rv) == 1);
        assertEquals("小吃", et.getText().toString());
        assertEquals(titles(14), titles(rv));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_result).getVisibility());

        // Emptying the box swaps the panels back at once, without a frame or waitFor.
        et.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_result).getVisibility());

        // Clearing the history empties both the tag view and the server's key list.
        search.findViewById(R.id.tv_clear).performClick();
        waitFor("history cleared", () -> his.getChildCount() == 0);
        assertTrue(server.userKeys.isEmpty());
    }

    /**
     * The pager has pages only after the topic list arrives, so a non-zero page count marks that
     * the tabs are built.
     */
    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("topic tabs", () -> (pager = main.findViewById(R.id.pager)) != null
                && pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }

    /**
     * Robolectric does not start the screen a click asks for, so the search screen is built from
     * the intent the click produced.
     */
    private SearchActivity openSearch() {
        openHome();
        main.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * The tab strip is the tab view's first child; titles are compared trimmed, and the wait also
     * covers the fragment creating its view.
     */
    private void showTab(String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().trim().equals(title)) {
                strip.getChildAt(i).performClick();
                final int index = i;
                waitFor("tab " + title, () -> pager.getCurrentItem() == index && page(index).getView() != null);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Pages are found inside the fragment tagged 首页, under the tag FragmentPagerAdapter gives each
     * page, "android:switcher:" plus the pager id and position.
     */
    private Fragment page(int position) {
        return main.getSupportFragmentManager().findFragmentByTag("首页").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private RecyclerView list(int position) {
        return page(position).getView().findViewById(R.id.recyclerview);
    }

    /** Rows of posts: the list's items without the footer (whose view type is negative). */
    private static int rows(RecyclerView rv) {
        int rows = 0;
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            rows += rv.getAdapter().getItemViewType(i) >= 0 ? 1 : 0;
        }
        return rows;
    }

    /**
     * A holder exists only for a row that has been laid out, so the method scrolls there and waits
     * until the row is bound.
     */
    private static View rowAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Jumps to the item before the last (position n - 2 of n items), runs a frame so the jump is
     * laid out, then scrolls far past the end so the list sees a scroll reach its bottom.
     */
    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 2);
        frame();
        rv.scrollBy(0, 10000);
        frame();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Goes through rowAt, so reading the titles scrolls the list row by row.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(rv); i++) {
            out.add(title(rowAt(rv, i)));
        }
        return out;
    }

    /**
     * Maps each id to its topic in server.news; get() throws if no post has that id.
     */
    private List<String> titles(int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(server.news.stream().filter(n -> n.getIntValue("new_id") == id).findFirst().get().getString("new_topic"));
        }
        return out;
    }
}
