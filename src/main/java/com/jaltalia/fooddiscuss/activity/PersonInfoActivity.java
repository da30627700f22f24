/*
 * Shows another user's public profile and lets the current user follow or unfollow them. The
 * profile id comes from the launching intent's "mendId" extra. initViews builds three article tabs
 * for that id and binds the header views. initData posts a user lookup whose reply fills the
 * header, stores the result in userBean and builds the like-count dialog. The follow label, the
 * like views and the counters all depend on that loaded userBean: add and remove follower requests
 * update both the label and the bean's follow flag so the next tap picks the opposite request.
 */
package com.jaltalia.fooddiscuss.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.cysara.andbrickslib.views.PagerSlidingTabStrip;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.fragment.FragmentPersonArticle;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.UserBean;
import com.jaltalia.fooddiscuss.params.DoFansParam;
import com.jaltalia.fooddiscuss.params.GetUserParam;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity
{
	private TextView tv_attention_count, tv_attention, tv_fans_count, tv_fans,
			tv_zan_count, tv_zan, tv_gongxian, tv_renzheng, tv_guanzhu,
			tv_mentype, tv_address, tv_pro;

	private ImageView iv_photo, iv_rengzheng;

	private ViewPager pager;

	private PagerSlidingTabStrip tabs;

	private MyPagerAdapter adapter;

	/**
	 * Kept parallel with titles: entry i of each list belongs to tab i, and the adapter counts
	 * pages from titles, so both lists must always grow together.
	 */
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();

	/**
	 * Id of the profile being viewed; it is sent both to the user lookup and to each article
	 * fragment.
	 */
	private int mendId;

	@Override
	protected void getBundleExtras(Bundle extras)
	{
		// Reads the launching intent directly rather than the passed bundle; a missing extra
		// yields 0.
		mendId = getIntent().getIntExtra("mendId", 0);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.ac_person_info_layout;
	}

	@Override
	protected void initViews()
	{
		initTopBar();
		tv_title.setText("");
		// The first argument equals the tab position (0, 1, 2), matching the order of the titles
		// added below.
		fragments.add(FragmentPersonArticle.newInstance(0, mendId));
		fragments.add(FragmentPersonArticle.newInstance(1, mendId));
		fragments.add(FragmentPersonArticle.newInstance(2, mendId));
		titles.add("全部");
		titles.add("文章");
		titles.add("视频");
		initTabs();
		tv_attention_count = (TextView) findView(R.id.tv_attention_count);
		tv_attention = (TextView) findView(R.id.tv_attention);
		tv_fans_count = (TextView) findView(R.id.tv_fans_count);
		tv_fans = (TextView) findView(R.id.tv_fans);
		tv_zan_count = (TextView) findView(R.id.tv_zan_count);
		tv_zan = (TextView) findView(R.id.tv_zan);
		iv_photo = (ImageView) findView(R.id.iv_photo);
		tv_gongxian = (TextView) findView(R.id.tv_gongxian);
		tv_renzheng = (TextView) findView(R.id.tv_renzheng);
		tv_guanzhu = (TextView) findView(R.id.tv_guanzhu);
		tv_mentype = (TextView) findView(R.id.tv_mentype);
		tv_address = (TextView) findView(R.id.tv_address);
		tv_pro = (TextView) findView(R.id.tv_pro);
		iv_rengzheng = (ImageView) findView(R.id.iv_rengzheng);
	}

	@Override
	protected void initListener()
	{
		// Uses the views found in initViews, so it needs that method to have run first or these
		// fields are still null.
		tv_attention_count.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
		tv_fans_count.setOnClickListener(this);
		tv_fans.setOnClickListener(this);
		tv_zan_count.setOnClickListener(this);
		tv_zan.setOnClickListener(this);
		tv_guanzhu.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		GetUserParam userParam = new GetUserParam();
		// The request carries both the logged-in user's id and the viewed user's id.
		userParam.setLoginguid(MainApp.theApp.userId);
		userParam.setUid(mendId);
		getUser(FastJsonTools.toJson(userParam));
	}

	@Override
	protected void processClick(View view)
	{
		switch (view.getId())
		{
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_attention_count:
		case R.id.tv_attention:
			// Both the count and its label open the same screen; index 0 here versus 1 for fans
			// selects which list it starts on, for the viewed user.
			Intent intent = new Intent(this, AttentionPersonActivity.class);
			intent.putExtra("index", 0);
			intent.putExtra("uid", mendId);
			startActivity(intent);
			break;
		case R.id.tv_fans_count:
		case R.id.tv_fans:
			Intent intent1 = new Intent(this, AttentionPersonActivity.class);
			intent1.putExtra("index", 1);
			intent1.putExtra("uid", mendId);
			startActivity(intent1);
			break;
		case R.id.tv_zan:
		case R.id.tv_zan_count:
			// zanDialog stays null until a profile load succeeds, so taps before that do nothing.
			if (zanDialog != null)
			{
				zanDialog.show();
			}
			break;
		case R.id.tv_guanzhu:
			if (userBean != null)
			{
				// Follow flag 1 means already following, so the tap sends a remove request; any
				// other value sends an add request.
				if (userBean.getIsguanzhu() == 1)
				{
					DoFansParam doFansParam = new DoFansParam();
					doFansParam.setFromuid(MainApp.theApp.userId);
					// The target id is taken from the loaded profile rather than from mendId.
					doFansParam.setTouid(userBean.getMen_id());
					delfans(FastJsonTools.toJson(doFansParam));
				}
				else
				{
					DoFansParam doFansParam = new DoFansParam();
					doFansParam.setFromuid(MainApp.theApp.userId);
					doFansParam.setTouid(userBean.getMen_id());
					addfans(FastJsonTools.toJson(doFansParam));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onErrorPageClick()
	{
	}

	public class MyPagerAdapter extends FragmentPagerAdapter
	{
		public MyPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles.get(position);
		}

		@Override
		public int getCount()
		{
			// Page count follows titles, so a title without a matching fragment would make getItem
			// fail for that position.
			return titles.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}
	}

	private void initTabs()
	{
		tabs = (PagerSlidingTabStrip) findView(R.id.tabs);
		pager = (ViewPager) findView(R.id.pager);
		// Keeps one page on each side of the current tab alive when swiping.
		pager.setOffscreenPageLimit(1);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		tabs.setBackgroundColor(getResources().getColor(R.color.white));
		tabs.setIndicatorColor(getResources().getColor(R.color.red_txt));
		tabs.setUnderlineColor(getResources().getColor(R.color.trans));
		tabs.setTextColor(getResources().getColor(
				R.color.tab_sliding_txt_color));
		tabs.setSelectedTextColorResource(R.color.red_txt);
		tabs.setTypeface(null, Typeface.NORMAL);
		// Converts 14 dp to pixels; on a screen with density 3.0 this gives 42 px, truncated by
		// the int cast.
		int ts = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				14, getResources().getDisplayMetrics());
		tabs.setTextSize(ts);
		int paddingMiddle = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 6, getResources()
						.getDisplayMetrics());
		tabs.setDividerPadding(paddingMiddle);
		int tabpadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
						.getDisplayMetrics());
		tabs.setTabPaddingLeftRight(tabpadding);
		tabs.setShouldExpand(true);
		// getDimension already returns pixels, so no dp conversion is needed here.
		tabs.setUnderLineMargin((int) getResources().getDimension(R.dimen.x14));
		int lineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
						.getDisplayMetrics());
		tabs.setIndicatorHeight(lineHeight);
		tabs.setDividerColorResource(android.R.color.transparent);
		tabs.setViewPager(pager);

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				pager.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
		pager.setCurrentItem(0);
	}

	private View zanView;
	private TextView tv_zan_name, tv_zan_shu;
	private Button bt_ok;
	private AlertDialog zanDialog;

	/**
	 * Builds a fresh dialog each call, replacing any earlier one; the OK button only dismisses it.
	 */
	private void initZanDialog()
	{
		zanView = LayoutInflater.from(this).inflate(
				R.layout.dialog_zan_layout, null);
		tv_zan_name = (TextView) zanView.findViewById(R.id.tv_zan_name);
		tv_zan_shu = (TextView) zanView.findViewById(R.id.tv_zan_shu);
		bt_ok = (Button) zanView.findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				zanDialog.dismiss();
			}
		});
		// Name and like count are copied once at build time, so the dialog shows the values from
		// the load that built it.
		if (userBean != null)
		{
			tv_zan_name.setText(userBean.getMen_nick());
			tv_zan_shu.setText("" + userBean.getDianzancount());
		}

		zanDialog = new AlertDialog.Builder(this).setView(zanView).create();
	}

	/**
	 * Loaded profile; null until getUser succeeds. The add and remove follower callbacks update
	 * its follow flag so processClick branches correctly on the next tap.
	 */
	UserBean userBean;

	private void getUser(String params)
	{
		mHttpUtils.doJSONPost(API.GETUSER, params, CacheMode.DEFAULT, true,
				new HttpCallBack()
				{

					@Override
					public void onSuccess(String res, String msg)
					{
						// An empty reply leaves every view and userBean unchanged.
						if (!StringUtils.isEmpty(res))
						{
							userBean = FastJsonTools.getJson(res, UserBean.class);
							if (userBean != null)
							{
								ImageLoader.setCircleImageView(
										PersonInfoActivity.this,
										 userBean.getMen_img(), iv_photo,
										R.mipmap.ic_default);
								tv_title.setText(userBean.getMen_nick());
								tv_gongxian.setText(userBean.getGongxiancount() + "");
								tv_attention_count.setText( userBean.getGuanzhucount() + "");
								tv_fans_count.setText( userBean.getFensicount() + "");
								tv_zan_count.setText( userBean.getDianzancount() + "");
								// Flag 1 shows the followed label; any other value shows the
								// not-followed label.
								if (userBean.getIsguanzhu()==1)
								{tv_guanzhu.setText("已关注");}
								else
								{tv_guanzhu.setText("未关注");}
								// Type 0 hides the badge, 1 shows the green badge and 2 the orange
								// one with a yellow background; any other type leaves these views
								// as the layout set them.
								if (userBean.getMen_type() == 0)
								{
									iv_rengzheng
											.setVisibility(View.INVISIBLE);
									tv_renzheng.setText("未认证");
									tv_renzheng
											.setBackgroundResource(R.drawable.green_rect_bg);
									tv_mentype.setText("认证：普通用户");
								}
								else if (userBean.getMen_type() == 1)
								{
									tv_renzheng.setText("已认证");
									tv_renzheng
											.setBackgroundResource(R.drawable.green_rect_bg);
									tv_mentype.setText("认证：个人认证");
									iv_rengzheng
											.setVisibility(View.VISIBLE);
									iv_rengzheng
											.setImageResource(R.mipmap.icon_description_green_vip);
								}
								else if (userBean.getMen_type() == 2)
								{
									tv_renzheng.setText("已认证");
									tv_renzheng
											.setBackgroundResource(R.drawable.yellowrect_bg);
									tv_mentype.setText("认证：企业认证");
									iv_rengzheng
											.setVisibility(View.VISIBLE);
									iv_rengzheng
											.setImageResource(R.mipmap.icon_description_orange_vip);
								}
								tv_pro.setText("简介："
										+ userBean.getMen_summary());
								tv_address.setText("位置："
										+ userBean.getMen_region());

								// Rebuilt only after a successful parse, which is what makes the
								// like views usable.
								initZanDialog();
							}
						}
					}

					// Left empty, so the initial profile load shows no progress dialog.
					@Override
					public void showLoadingDialog()
					{
					}

					// Failure is silent: the header keeps its layout defaults and zanDialog stays
					// null.
					@Override
					public void onFail(String errno, String s)
					{
					}
				});
	}


	private void addfans(String params)
	{
		mHttpUtils.doJSONPost(API.ADDFANS, params, CacheMode.DEFAULT, true,
				new HttpCallBack()
				{

					@Override
					public void onSuccess(String res, String msg)
					{
						// Dismissed on success and on failure alike, closing the dialog opened in
						// showLoadingDialog.
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						// Only the exact string "true" counts as success; any other reply,
						// including null, shows the failure toast.
						if ("true".equals(res))
						{
							T.show("关注成功");
							tv_guanzhu.setText("已关注");
							// Keeps the cached flag in step with the label so the next tap sends a
							// remove request instead.
							userBean.setIsguanzhu(1);
						}
						else
						{
							T.show("关注失败");
						}
					}

					@Override
					public void showLoadingDialog()
					{
						progressDialog.setTitleText("正在关注...s");
						progressDialog.show();
					}

					@Override
					public void onFail(String errno, String s)
					{
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
					}
				});
	}

	private void delfans(String params)
	{
		mHttpUtils.doJSONPost(API.DELFANS, params, CacheMode.DEFAULT, true,
				new HttpCallBack()
				{

					@Override
					public void onSuccess(String res, String msg)
					{
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						if ("true".equals(res))
						{
							T.show("成功取消关注");
							tv_guanzhu.setText("关注");
							// Flag 0 sends the next tap down the add-follower branch.
							userBean.setIsguanzhu(0);

						}
						else
						{
							T.show("取消关注失败");
						}
					}

					@Override
					public void showLoadingDialog()
					{
						progressDialog.setTitleText("正在取消关注...");
						progressDialog.show();
					}

					@Override
					public void onFail(String errno, String s)
					{
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
					}
				});
	}

}
