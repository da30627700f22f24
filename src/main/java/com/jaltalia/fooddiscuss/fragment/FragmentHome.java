/*
 * Shows the home screen: a search entry that opens SearchActivity, and a tab strip over a
 * ViewPager whose tabs come from a topic list fetched when the views are set up. getNewTopic
 * requests the topics. On success it puts two fixed entries first, "follow" with id -2 and
 * "recommend" with id -1, fills the parallel titles and fragments lists, and only then calls
 * initTabs to bind the pager adapter. The adapter reads both lists by position, so they must stay
 * the same length and be filled before the adapter is attached. Any swipe between pages releases
 * playing videos.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.cysara.andbrickslib.views.PagerSlidingTabStrip;
import com.cysara.andbrickslib.views.statusbar.Eyes;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.activity.SearchActivity;
import com.jaltalia.fooddiscuss.base.BaseFragment;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.TopicBean;
import com.jaltalia.fooddiscuss.common.API;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class FragmentHome extends BaseFragment {

    private TextView tv_search;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;

    /**
     * Parallel to titles: the fragment at index i is the page whose tab shows titles[i].
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * After a successful parse this holds the two fixed entries followed by the server topics, so
     * positions 0 and 1 are never server data.
     */
    private ArrayList<TopicBean> topicList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void initViews() {
        tv_search = (TextView) findView(R.id.tv_search);
        // The tabs and pager are not set up here; initTabs runs only from the network success
        // callback, so those fields stay null until then.
        getNewTopic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume because FragmentMine sets the status bar to white in its own
        // onResume.
        Eyes.setStatusBarColor(getActivity(), getResources().getColor(R.color.red));
    }

    @Override
    protected void initListener() {
        tv_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onErrorPagerClick() {

    }

    /**
     * Precondition: titles and fragments are already filled, since the adapter counts and reads
     * pages from them as soon as it is attached.
     */
    private void initTabs() {
        tabs = (PagerSlidingTabStrip) findView(R.id.tabs);
        pager = (ViewPager) findView(R.id.pager);
        //缓存页数
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);

        //默认背景
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        //默认指示器颜色
        tabs.setIndicatorColor(getResources().getColor(R.color.red_txt));
        //默认underline颜色
        tabs.setUnderlineColor(getResources().getColor(R.color.trans));


        //默认字体颜色
        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        //默认字体选中颜色
        tabs.setSelectedTextColorResource(R.color.red_txt);
        //默认字体样式
        tabs.setTypeface(null, Typeface.NORMAL);
        //默认字体大小
        int ts = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tabs.setTextSize(ts);
        //默认分割线 上下padding
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tabs.setDividerPadding(padding);
        //默认Tab左右padding
        int tabpadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tabs.setTabPaddingLeftRight(tabpadding);

        //Tab平分
        tabs.setShouldExpand(true);

        //下划线左右padding
        tabs.setUnderLineMargin((int) getResources().getDimension(R.dimen.x10));
        //指示器高度
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabs.setIndicatorHeight(lineHeight);

        //默认分隔线颜色
        tabs.setDividerColorResource(android.R.color.transparent);

        //绑定ViewPager
        tabs.setViewPager(pager);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //当视频播放的时候,滑动视频消失
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int i) {
                pager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Position 1 is the "recommend" tab when the lists were filled.
        pager.setCurrentItem(1);

    }

    //自定义pagerAdapter
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 获取最新话题
     */
    private void getNewTopic() {
        // A GET with no parameters; the response body is a JSON array of topics.
        mHttpUtils.doGet(API.TOPICLIST, null, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                // 首页已离开（fragment已移除）时不再建立标签
                if (!isAdded()) {
                    return;
                }
                // An empty response leaves topicList as it was.
                if (!StringUtils.isEmpty(res)) {
                    ArrayList<TopicBean> temp = (ArrayList<TopicBean>) FastJsonTools.getArrayJson(res, TopicBean.class);
                    if (temp != null) {
                        topicList.clear();
                        TopicBean followTopic = new TopicBean();
                        // The spaces around the label are part of the tab text; the same padded
                        // strings are added to titles below.
                        followTopic.setTcla_claname("    关注    ");
                        followTopic.setTcla_id(-2);
                        topicList.add(followTopic);
                        TopicBean recommendTopic = new TopicBean();
                        recommendTopic.setTcla_claname("    推荐    ");
                        recommendTopic.setTcla_id(-1);
                        topicList.add(recommendTopic);
                        topicList.addAll(temp);
                    }
                }
                // More than two entries means at least one server topic. For example, 3 server
                // topics give a size of 5, which makes 5 tabs: follow, recommend and three
                // FragmentNews pages. An empty server array gives a size of 2 and no tabs at all.
                if(topicList.size()>2){
                    titles.add("    关注    ");
                    titles.add("    推荐    ");
                    fragments.add(new FragmentAttentionNews());
                    fragments.add(new FragmentRecommend());
                    // Starts at 2 to skip the two fixed entries, which get their own dedicated
                    // fragments instead of FragmentNews.
                    for(int i=2;i<topicList.size();i++){
                        titles.add(topicList.get(i).getTcla_claname());
                        fragments.add(FragmentNews.newInstance(topicList.get(i).getTcla_id()));
                    }
                }
                // Runs even when no tabs were added, which binds an adapter with zero pages.
                initTabs();
            }

            @Override
            public void onFail(String errno, String msg) {

            }

            @Override
            public void showLoadingDialog() {

            }
        });
    }

}
