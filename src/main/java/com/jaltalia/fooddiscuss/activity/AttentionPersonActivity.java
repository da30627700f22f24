/*
 * Shows two swipeable FragmentAttention pages for one user id, built with kinds 1 and 2, under a
 * styled sliding tab strip. getBundleExtras reads the start page and the user id from the
 * launching intent. initViews builds the fragments and titles, wires the pager and adapter through
 * initTabs, and then jumps to the requested page. The titles use first-person wording when the id
 * equals the current user's and third-person wording otherwise.
 */
package com.jaltalia.fooddiscuss.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.cysara.andbrickslib.views.PagerSlidingTabStrip;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.fragment.FragmentAttention;

import java.util.ArrayList;
import java.util.List;

public class AttentionPersonActivity extends BaseActivity {
    private ImageView iv_left;
    private int index;
    private int uid;
    private MyPagerAdapter adapter;

    /**
     * Filled in the same order as titles. The adapter counts pages from titles and fetches them
     * from this list, so the two must stay the same size.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the activity's own intent rather than the extras argument; both values default to
        // 0 when absent.
        index = getIntent().getIntExtra("index",0);
        uid = getIntent().getIntExtra("uid",0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_attention_layout;
    }

    @Override
    protected void initViews() {
        iv_left = findView(R.id.iv_left);

        // Built before initTabs, because the adapter created there reads this list.
        fragments.add(FragmentAttention.newInstance(1,uid));
        fragments.add(FragmentAttention.newInstance(2,uid));

        if(uid==MainApp.theApp.userId){
            titles.add("我的关注");
            titles.add("我的粉丝");
        }else{
            titles.add("TA的关注");
            titles.add("TA的粉丝");
        }
        initTabs();
        // Must follow initTabs, which ends by selecting page 0; an index of 1 opens the second
        // page.
        pager.setCurrentItem(index);
    }

    @Override
    protected void initListener() {
        iv_left.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {

    }

    /**
     * 初始化FragmentTab
     */
    private void initTabs(){
        tabs = findView(R.id.tabs);
        pager=findView(R.id.pager);
        // With two pages, a limit of 1 keeps both fragments alive while swiping.
        pager.setOffscreenPageLimit(1);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setIndicatorColor(getResources().getColor(R.color.red_txt));
        tabs.setUnderlineColor(getResources().getColor(R.color.trans));

        tabs.setTextColor(getResources().getColor(R.color.tab_sliding_txt_color));
        // TabTitle文字颜色
        tabs.setSelectedTextColorResource(R.color.red_txt);

        tabs.setTypeface(null, Typeface.NORMAL);

        // Converts 14 dp to pixels for the screen density. At density 3.0 this gives 42 px, and
        // the 6, 30 and 2 dp values below become 18, 90 and 6 px.
        int ts = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        tabs.setTextSize(ts);

        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        // Tab的分割线
        tabs.setDividerPadding(padding);

        int tabpadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics());
        // Tab的padding
        tabs.setTabPaddingLeftRight(tabpadding);
        tabs.setShouldExpand(true);

        tabs.setUnderLineMargin((int) getResources().getDimension(R.dimen.x14));

        int lineHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        tabs.setIndicatorHeight(lineHeight);

        tabs.setDividerColorResource(android.R.color.transparent);

        // Linked after pager.setAdapter, so the pager already has its pages and titles.
        tabs.setViewPager(pager);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager on the page the strip reports as selected.
                pager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pager.setCurrentItem(0);
    }

    /**
     * getItem returns the fragments built in initViews instead of creating new ones.
     */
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
}
