/*
 * Shows one article page: a header view inside the comment list holds the title, author row, HTML
 * body and a list of related articles, while a bottom bar offers collect, comment-jump and share.
 * getBundleExtras reads the ids from the Intent, and initData fires three independent requests:
 * detail, a type-2 record and comments. The detail callback then replaces uid and cla_id with
 * server values and chains the author request (getUser) and the related-list request (getNewTop3).
 * newsBean and userBean hold the server's toggle flags that processClick reads and the request
 * callbacks rewrite. An EventBus event with code REFRESH_NEW_DETAIL repeats the loading, and
 * registration spans onCreate to onDestroy.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.baseadapter.headandfooter.EndlessRecyclerOnScrollListener;
import com.cysara.andbrickslib.baseadapter.headandfooter.HeaderAndFooterRecyclerViewAdapter;
import com.cysara.andbrickslib.baseadapter.headandfooter.LoadingFooter;
import com.cysara.andbrickslib.baseadapter.headandfooter.RecyclerViewStateUtils;
import com.cysara.andbrickslib.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.cysara.andbrickslib.utils.DensityUtils;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.cysara.andbrickslib.utils.WebViewManager;
import com.cysara.andbrickslib.utils.dialog.MaterialDialogUtils;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.CommentAdapter;
import com.jaltalia.fooddiscuss.adapter.NewsListAdapter;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.CommentBean;
import com.jaltalia.fooddiscuss.model.MessageEvent;
import com.jaltalia.fooddiscuss.model.NewsBean;
import com.jaltalia.fooddiscuss.model.UserBean;
import com.jaltalia.fooddiscuss.params.AddColHisParam;
import com.jaltalia.fooddiscuss.params.AddCommentParam;
import com.jaltalia.fooddiscuss.params.CommentParam;
import com.jaltalia.fooddiscuss.params.DelColParam;
import com.jaltalia.fooddiscuss.params.DoFansParam;
import com.jaltalia.fooddiscuss.params.GetUserParam;
import com.jaltalia.fooddiscuss.params.NewDetailParam;
import com.jaltalia.fooddiscuss.params.NewTop3Bean;
import com.jaltalia.fooddiscuss.params.ZanParam;
import com.jaltalia.fooddiscuss.ui.NoScrollWebView;
import com.jaltalia.fooddiscuss.ui.ScrollLinerLayoutManager;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailActivity extends BaseActivity {
    protected PtrClassicFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;
    /**
     * Article id from the "new_id" extra, default 0. It is sent with every request on this page
     * and forms the share link.
     */
    private int new_id;
    /**
     * Wraps commentAdapter so headView sits at adapter position 0. Comment i therefore appears at
     * position i + 1, which both the reply listener and the comment-jump button rely on.
     */
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private View headView;
    private TextView tv_zan, tv_jubao, tv_new_title, tv_author, tv_time, tv_reply, tv_comment_count, tv_publish;
    private NoScrollWebView wv_content;
    private ImageView iv_collection, iv_comment, iv_share, iv_avatar, iv_type;
    private LinearLayout ll_info;
    /**
     * Author profile from getUser. It stays null until that response parses, so a follow tap
     * before then does nothing.
     */
    UserBean userBean;
    /**
     * Parsed article detail, null until getNewDetail succeeds; collect and share taps are ignored
     * while it is null. The collect callbacks write the new isshoucang flag back into it.
     */
    NewsBean newsBean;
    private Button bt_guanzhu;
    /**
     * Category id: starts from the "cla_id" extra, is overwritten by the detail response, and is
     * then used for the related-articles request and passed on when a related item is opened.
     */
    private int cla_id;
    private RecyclerView rv_news;
    private CommentAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter. getComments clears and refills it in place, so the
     * adapter keeps the same list reference.
     */
    private ArrayList<CommentBean> commentList = new ArrayList<>();
    /**
     * Author user id; 0 hides the author row. It starts from the "uid" extra and is replaced by
     * new_push_uid from the detail response.
     */
    private int uid;
    /**
     * Rebuilt by every showCommentDialog call. It is kept in a field so the publish listener can
     * dismiss the instance currently showing.
     */
    private AlertDialog recommendDialog;
    private View recommendView;
    private EditText et_content;
    protected boolean isRefresh;
    protected boolean isLoadMore;
    /**
     * Paging counter: the refresh handler resets it to 1 and each accepted next-page trigger adds
     * one, so two triggers after a refresh give 3.
     */
    protected int pageIndex = 1;
    /**
     * Related articles shown in rv_news. getNewTop3 replaces the contents in place, keeping the
     * reference that adapter was built with.
     */
    private ArrayList<NewsBean> dataList = new ArrayList<>();
    private NewsListAdapter adapter;

    /**
     * Runs on the main thread for any MessageEvent posted to the default bus, but only code
     * REFRESH_NEW_DETAIL acts. Every instance of this activity that is still registered, including
     * ones further back in the stack, reloads. It uses the uid held at that moment, which may
     * already be the server value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventComing(MessageEvent<String> msg) {
        if (msg.getCode() == AppConfig.REFRESH_NEW_DETAIL) {
            if (uid == 0) {
                ll_info.setVisibility(View.GONE);
            } else {
                GetUserParam userParam = new GetUserParam();
                userParam.setLoginguid(MainApp.theApp.userId);
                userParam.setUid(uid);
                // The row is shown before the reply arrives; getUser hides it again if the
                // response body is empty. If detail succeeds with a non-zero uid, the author is
                // requested a second time from that callback.
                getUser(FastJsonTools.toJson(userParam));
                ll_info.setVisibility(View.VISIBLE);
            }
            NewDetailParam newDetailParam = new NewDetailParam();
            newDetailParam.setNew_id(new_id);
            newDetailParam.setUid(MainApp.theApp.userId);
            getNewDetail(FastJsonTools.toJson(newDetailParam));

            CommentParam commentParam = new CommentParam();
            commentParam.setNews_id(new_id);
            getComments(FastJsonTools.toJson(commentParam));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy as a pair, so the default bus stops holding
        // and calling this activity once it is destroyed. EventBus requires the @Subscribe method
        // above for register to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads from getIntent() rather than the extras argument. A missing extra becomes 0, so a
        // page opened without "new_id" still sends id 0 to the server.
        uid = getIntent().getIntExtra("uid", 0);
        new_id = getIntent().getIntExtra("new_id", 0);
        cla_id = getIntent().getIntExtra("cla_id", 0);
    }

    /**
     * 获取布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ac_news_detail_layout;
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("详情");
        initRefreshView();
        // RecyclerView
        setupRecyclerView();
        initMulitiStatusView(R.id.empty_layout);
        // Inflated with no parent and then added as a header of the comment RecyclerView, so the
        // whole article scrolls together with the comments. The views below are looked up in
        // headView, while the bottom bar views from iv_collection onward come from the activity
        // layout.
        headView = LayoutInflater.from(this).inflate(R.layout.header_news_detail, null);
        rv_news = (RecyclerView) headView.findViewById(R.id.rv_news);
        tv_new_title = (TextView) headView.findViewById(R.id.tv_new_title);
        tv_author = (TextView) headView.findViewById(R.id.tv_author);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);
        tv_zan = (TextView) headView.findViewById(R.id.tv_zan);
        tv_jubao = (TextView) headView.findViewById(R.id.tv_jubao);
        iv_avatar = (ImageView) headView.findViewById(R.id.iv_avatar);
        iv_type = (ImageView) headView.findViewById(R.id.iv_type);
        bt_guanzhu = (Button) headView.findViewById(R.id.bt_guanzhu);
        wv_content = (NoScrollWebView) headView.findViewById(R.id.wv_content);
        ll_info = (LinearLayout) headView.findViewById(R.id.ll_info);
        WebViewManager webViewManager = new WebViewManager(wv_content);
        webViewManager.enableAdaptive();
        iv_collection = (ImageView) findView(R.id.iv_collection);
        tv_reply = (TextView) findView(R.id.tv_reply);
        tv_comment_count = (TextView) findView(R.id.tv_comment_count);
        iv_comment = (ImageView) findView(R.id.iv_comment);
        iv_share = (ImageView) findView(R.id.iv_share);
        // 设置管理器
        ScrollLinerLayoutManager scrollLinerLayoutManager = new ScrollLinerLayoutManager(this);
        scrollLinerLayoutManager.setScrollEnabled(false);
        rv_news.setLayoutManager(scrollLinerLayoutManager);
        adapter = new NewsListAdapter(rv_news, dataList);
        rv_news.setAdapter(adapter);
        setNormalView();
        // Order matters here: the comment adapter is wrapped, headView is added as header, and
        // only then is the wrapper attached to mRecyclerView.
        commentAdapter = new CommentAdapter(mRecyclerView, R.layout.list_item_comment, commentList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Sets the footer to TheEnd from the start. Comments arrive as one full list, and
        // onLoadNextPage returns early while the footer is in that state.
        showFootViewEnd();
        commentAdapter.setReplyListener(new CommentAdapter.ReplyListener() {
            @Override
            public void reply(int position) {
                // 列表第一项是头部，评论下标需减一
                showCommentDialog(commentList.get(position - 1).getCom_id());
            }
        });
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        // The activity itself is the listener for these views, and processClick switches on the
        // view id. iv_left is also handled there.
        tv_zan.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
        bt_guanzhu.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        tv_reply.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens a new NewsDetailActivity for the tapped related article. It passes that
                // article's own id and author uid but the current page's cla_id.
                Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                intent.putExtra("new_id", dataList.get(position).getNew_id());
                intent.putExtra("cla_id", cla_id);
                intent.putExtra("uid", dataList.get(position).getNew_push_uid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * 获取数据
     */
    @Override
    protected void initData() {
        // The three requests are started back to back without waiting on each other, so their
        // callbacks can arrive in any order. Each callback therefore touches only its own views.
        NewDetailParam newDetailParam = new NewDetailParam();
        newDetailParam.setNew_id(new_id);
        newDetailParam.setUid(MainApp.theApp.userId);
        getNewDetail(FastJsonTools.toJson(newDetailParam));

        AddColHisParam addColHisParam = new AddColHisParam();
        addColHisParam.setNew_id(new_id);
        // Type 2 makes addcollhistory show no progress dialog and ignore the reply; type 1 is the
        // collect action in processClick.
        addColHisParam.setType(2);
        addColHisParam.setUid(MainApp.theApp.userId);
        addcollhistory(addColHisParam);

        CommentParam commentParam = new CommentParam();
        commentParam.setNews_id(new_id);
        getComments(FastJsonTools.toJson(commentParam));
    }


    @Override
    protected void processClick(View view) {
        // Each login-gated case checks MainApp.theApp.userId == 0 and returns before building any
        // request. The comment jump, share and back cases are not gated.
        switch (view.getId()) {
            case R.id.bt_guanzhu://关注
                if (MainApp.theApp.userId == 0) {
                    showLogin();
                    return;
                }
                // Follow toggle: isguanzhu 1 calls delfans, any other value calls addfans. Each
                // success callback flips the flag and the button text, so the next tap does the
                // opposite.
                if (userBean != null) {
                    if (userBean.getIsguanzhu() == 1) {
                        DoFansParam doFansParam = new DoFansParam();
                        doFansParam.setFromuid(MainApp.theApp.userId);
                        doFansParam.setTouid(userBean.getMen_id());
                        delfans(FastJsonTools.toJson(doFansParam));
                    } else {
                        DoFansParam doFansParam = new DoFansParam();
                        doFansParam.setFromuid(MainApp.theApp.userId);
                        doFansParam.setTouid(userBean.getMen_id());
                        addfans(FastJsonTools.toJson(doFansParam));
                    }
                }
                break;
            case R.id.iv_collection://收藏
                if (MainApp.theApp.userId == 0) {
                    showLogin();
                    return;
                }
                // Collect toggle: isshoucang 1 removes the collection with tag 2, otherwise
                // addcollhistory runs with type 1. Both callbacks rewrite the flag and the icon.
                if (newsBean != null) {
                    if (newsBean.getIsshoucang() == 1) {
                        DelColParam delColParam = new DelColParam();
                        // DelColParam takes the article id as a String, so the int is concatenated
                        // with an empty string.
                        delColParam.setNew_id(new_id + "");
                        delColParam.setTag(2);
                        delColParam.setUid(MainApp.theApp.userId);
                        delshoucang(delColParam);
                    } else {
                        AddColHisParam addColHisParam = new AddColHisParam();
                        addColHisParam.setNew_id(new_id);
                        addColHisParam.setType(1);
                        addColHisParam.setUid(MainApp.theApp.userId);
                        addcollhistory(addColHisParam);
                    }
                }
                break;
            case R.id.iv_comment://评论
                if (commentList.size() > 0) {
                    // Position 1 is the first comment, since the header holds position 0. The jump
                    // only runs when at least one comment is loaded.
                    mRecyclerView.scrollToPosition(1);
                }
                break;
            case R.id.iv_left://左上角
                finish();
                break;
            case R.id.iv_share://分享
                if (newsBean != null) {
                    // Requires newsBean because showShare reads its topic and image list. Example:
                    // new_id 42 gives API.URL_HTTP + "/html/news.aspx?new_id=42".
                    showShare(API.URL_HTTP + "/html/news.aspx?new_id=" + new_id);
                }
                break;
            case R.id.tv_jubao://举报
                if (MainApp.theApp.userId == 0) {
                    showLogin();
                    return;
                }
                // Opens FeedbackActivity without passing the article id.
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reply://评论
                if (MainApp.theApp.userId == 0) {
                    showLogin();
                    return;
                }
                // part_comid 0 posts a top-level comment; the reply listener passes a comment's
                // com_id instead.
                showCommentDialog(0);
                break;
            case R.id.tv_zan://赞
                if (MainApp.theApp.userId == 0) {
                    showLogin();
                    return;
                }
                // ZanParam carries only new_id. The result is only reported, and tv_zan itself is
                // not updated.
                ZanParam param = new ZanParam();
                param.setNew_id(new_id);
                setzan(FastJsonTools.toJson(param));
                break;

        }
    }


    @Override
    protected void onErrorPageClick() {

    }

    /**
     * Configures pull-to-refresh. The handler resets the paging fields and calls refreshComplete
     * at once, so the header closes after the 500 ms minimum loading time.
     */
    private void initRefreshView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                isRefresh = true;
                isLoadMore = false;

                mPtrFrame.refreshComplete();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 15 dp of top padding and 10 dp of bottom padding to pixels for this screen's
        // density.
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);

        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);

        mPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it follow pull progress and refresh state.
        // Without this it would be placed but never animated.
        mPtrFrame.addPtrUIHandler(header);
        // With false, the refresh begins when the finger is released past the threshold, not while
        // still pulling. The header then stays visible during the refresh.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private void setupRecyclerView() {
        // Must run before initViews builds the comment adapter and footer, since both use
        // mRecyclerView.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    protected void showFootViewEnd() {
        // Shows the footer in TheEnd state, sized by AppConfig.DEFAULT_SIZE. onLoadNextPage treats
        // this state as "stop".
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
    }

    protected void showFootViewLoading() {
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.Loading, null);
    }

    protected void showFootViewNormal() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Next-page hook: it returns while the footer is Loading or TheEnd. Otherwise it switches the
     * footer to Loading, sets the load-more flags and advances pageIndex.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            showFootViewLoading();
            isRefresh = false;
            isLoadMore = true;
            ++pageIndex;
        }
    };

    private void getUser(String params) {
        // Posts the login user id and the author uid as JSON to API.GETUSER. The reply fills the
        // author row, and an empty body hides it.
        mHttpUtils.doJSONPost(API.GETUSER, params, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onSuccess(String res, String msg) {

                if (!StringUtils.isEmpty(res)) {
                    ll_info.setVisibility(View.VISIBLE);
                    userBean = FastJsonTools.getJson(res, UserBean.class);
                    if (userBean != null) {
                        ImageLoader.setCircleImageView(NewsDetailActivity.this, userBean.getMen_img(), iv_avatar, R.mipmap.test_photo);
                        // men_type 0 hides the badge with INVISIBLE, which keeps its space in the
                        // row. Types 1 and 2 pick the green or orange badge, and any other value
                        // leaves the badge as it was.
                        if (userBean.getMen_type() == 0) {
                            iv_type.setVisibility(View.INVISIBLE);
                        } else if (userBean.getMen_type() == 1) {
                            iv_type.setVisibility(View.VISIBLE);
                            iv_type.setImageResource(R.mipmap.icon_description_green_vip);
                        } else if (userBean.getMen_type() == 2) {
                            iv_type.setVisibility(View.VISIBLE);
                            iv_type.setImageResource(R.mipmap.icon_description_orange_vip);
                        }
                        tv_author.setText(userBean.getMen_nick());
                        // The button text follows the server's isguanzhu flag, which is the same
                        // flag the follow tap later reads.
                        if (userBean.getIsguanzhu() == 1) {
                            bt_guanzhu.setText("取消");
                        } else {
                            bt_guanzhu.setText("关注");
                        }
                        if (newsBean != null) {
                            if (userBean != null) {
                                // Combines the date with the author's post text, but only if the
                                // detail has already arrived. Example: date D and post P give "D
                                // |  P".
                                tv_time.setText(newsBean.getNew_createdata() + "  |  " + userBean.getMen_user_post());
                            } else {
                                tv_time.setText(newsBean.getNew_createdata());
                            }
                        }
                    }
                } else {
                    ll_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errno, String s) {

            }
        });
    }

    private void getNewDetail(String params) {
        // Parses the article and sets the title and collect icon. It then replaces uid and cla_id
        // with server values before chaining the author and related-list requests.
        mHttpUtils.doJSONPost(API.NEWDETAIL, params, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onSuccess(String res, String msg) {
                if (!StringUtils.isEmpty(res)) {
                    newsBean = FastJsonTools.getJson(res, NewsBean.class);
                    if (newsBean != null) {
                        tv_new_title.setText(newsBean.getNew_topic());
                        if (newsBean.getIsshoucang() == 1) {
                            iv_collection.setImageResource(R.mipmap.icon_details_collection_selected);
                        } else {
                            iv_collection.setImageResource(R.mipmap.icon_details_collection);
                        }
                        // The server values replace the Intent extras so the author and related
                        // requests below use them even when the page was opened with zeros.
                        uid = newsBean.getNew_push_uid();
                        cla_id = newsBean.getNew_topclaid();

                        // Loads the body as a UTF-8 HTML string with "about:blank" as base URL.
                        // Relative links in the content therefore do not resolve against any
                        // server.
                        wv_content.loadDataWithBaseURL("about:blank", StringUtils.getHtmlData(newsBean.getNew_contents()), "text/html", "utf-8", null);
                        if (uid == 0) {
                            ll_info.setVisibility(View.GONE);
                        } else {
                            GetUserParam userParam = new GetUserParam();
                            userParam.setLoginguid(MainApp.theApp.userId);
                            userParam.setUid(uid);
                            getUser(FastJsonTools.toJson(userParam));
                            ll_info.setVisibility(View.VISIBLE);
                        }
                        // Must follow the cla_id assignment above, so the related list matches the
                        // loaded article's category.
                        NewTop3Bean newTop3Bean = new NewTop3Bean();
                        newTop3Bean.setCla_id(cla_id);
                        getNewTop3(FastJsonTools.toJson(newTop3Bean));

                    }
                }
            }

            @Override
            public void onFail(String errno, String s) {

            }
        });
    }


    private void addfans(String params) {
        // Shows the progress dialog while the follow request runs. Only a reply exactly equal to
        // "true" counts as success, and it then sets isguanzhu to 1. A failed call just closes the
        // dialog and leaves the button as it was.
        mHttpUtils.doJSONPost(API.ADDFANS, params,CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在关注...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("关注成功");
                    bt_guanzhu.setText("取消");
                    userBean.setIsguanzhu(1);
                } else {
                    T.show("关注失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void delfans(String params) {
        // Mirror of addfans: a "true" reply sets isguanzhu to 0 and the button text back. Any
        // other reply only reports the failure.
        mHttpUtils.doJSONPost(API.DELFANS, params,CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在取消关注...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("成功取消关注");
                    bt_guanzhu.setText("关注");
                    userBean.setIsguanzhu(0);
                } else {
                    T.show("取消关注失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void setzan(String params) {
        // The like request: success and failure are only reported, and a failed call just closes
        // the progress dialog.
        mHttpUtils.doJSONPost(API.SETZAN, params, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在提交...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("点赞成功");
                } else {
                    T.show("点赞失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void getNewTop3(String paramStr) {
        // Fetches the related articles for cla_id. If parsing yields null, the old list stays but
        // the adapter is still notified. Any exception from the parse or cast is caught and
        // printed, leaving the page as it was.
        mHttpUtils.doJSONPost(API.NEWSTOP3, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onSuccess(String res, String msg) {
                try {
                    if (!StringUtils.isEmpty(res)) {
                        ArrayList<NewsBean> temp = (ArrayList<NewsBean>) FastJsonTools.getArrayJson(res, NewsBean.class);
                        if (temp != null) {
                            dataList.clear();
                            dataList.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errno, String s) {

            }
        });
    }

    private void addcollhistory(AddColHisParam params) {
        // params is captured by the callbacks, so the same type decides both whether the dialog
        // shows and whether the reply is handled. For type 1, a non-"true" reply resets newsBean
        // and the icon to the not-collected state.
        mHttpUtils.doJSONPost(API.ADDCOLLHISTORY, FastJsonTools.toJson(params), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                if (params.getType() == 1) {
                    progressDialog.setTitleText("正在收藏...");
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (params.getType() == 1) {
                    if ("true".equals(res)) {
                        T.show("收藏成功");
                        newsBean.setIsshoucang(1);
                        iv_collection.setImageResource(R.mipmap.icon_details_collection_selected);
                    } else {
                        T.show("收藏失败");
                        newsBean.setIsshoucang(0);
                        iv_collection.setImageResource(R.mipmap.icon_details_collection);
                    }
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void delshoucang(DelColParam params) {
        // Success clears the collected flag and icon. Any other reply restores the collected
        // state, so the icon always matches newsBean afterwards.
        mHttpUtils.doJSONPost(API.DELSHOUCANG, FastJsonTools.toJson(params), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在取消...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("取消收藏成功");
                    newsBean.setIsshoucang(0);
                    iv_collection.setImageResource(R.mipmap.icon_details_collection);
                } else {
                    T.show("取消收藏失败");
                    newsBean.setIsshoucang(1);
                    iv_collection.setImageResource(R.mipmap.icon_details_collection_selected);
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void getComments(String paramStr) {
        // Replaces the whole comment list with the server's reply. Example: 3 comments show "3" in
        // the badge, and 0 comments make it INVISIBLE. An empty body leaves both the list and the
        // badge untouched.
        mHttpUtils.doJSONPost(API.COMMENTLIST, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onSuccess(String res, String msg) {
                try {
                    if (!StringUtils.isEmpty(res)) {
                        ArrayList<CommentBean> temp = (ArrayList<CommentBean>) FastJsonTools.getArrayJson(res, CommentBean.class);
                        if (temp != null) {
                            commentList.clear();
                            commentList.addAll(temp);
                        }
                        commentAdapter.notifyDataSetChanged();
                        if (commentList.size() > 0) {
                            tv_comment_count.setText(commentList.size() + "");
                            tv_comment_count.setVisibility(View.VISIBLE);
                        } else {
                            tv_comment_count.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errno, String s) {

            }
        });
    }

    /**
     * Builds a fresh bottom sheet on every call and reassigns et_content, tv_publish and
     * recommendDialog. part_comid is captured for the publish listener. Empty text keeps the
     * dialog open with a toast; otherwise the dialog closes before the comment is posted.
     */
    private void showCommentDialog(final int part_comid) {
        recommendView = LayoutInflater.from(this).inflate(R.layout.dialog_recommend_layout, null);
        et_content = (EditText) recommendView.findViewById(R.id.et_content);
        tv_publish = (TextView) recommendView.findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    mToatUtils.showSingletonToast("请输入评论内容");
                } else {
                    recommendDialog.dismiss();
                    AddCommentParam addCommentParam = new AddCommentParam();
                    addCommentParam.setNews_id(new_id);
                    addCommentParam.setUid(MainApp.theApp.userId);
                    addCommentParam.setPart_comid(part_comid);
                    addCommentParam.setCom_contents(content);
                    addcomment(FastJsonTools.toJson(addCommentParam));
                }
            }
        });
        recommendDialog = new AlertDialog.Builder(this, R.style.dialog).setView(recommendView).create();
        // The window attributes below are applied after show(). Bottom gravity, zero decor padding
        // and a width of MainApp.theApp.width make the dialog span the bottom of the screen.
        recommendDialog.show();
        Window window = recommendDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = MainApp.theApp.width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM, which would keep the soft keyboard from
        // appearing for et_content, so the flag is cleared here.
        recommendDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        // The 100 ms delay gives the dialog window time to attach and take focus. Without it,
        // showSoftInput can be ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_content, 0);
            }
        }, 100);
    }

    private void addcomment(String paramStr) {
        // On a "true" reply, the whole comment list is fetched again rather than the new comment
        // being inserted locally, so the count badge is refreshed too.
        mHttpUtils.doJSONPost(API.ADDCOMMENT, paramStr, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在发布...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("发布成功");
                    CommentParam commentParam = new CommentParam();
                    commentParam.setNews_id(new_id);
                    getComments(FastJsonTools.toJson(commentParam));
                } else {
                    T.show("发布失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void showLogin() {
        // The positive button opens LoginActivity and the negative button dismisses the dialog.
        // Nothing is retried after a login.
        MaterialDialog dialog = MaterialDialogUtils.showCallBaclDialog(this, "温馨提示", "您还未登录?", "登录", "取消",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();//关闭弹窗
                    }
                });
        dialog.show();
    }

    /**
     * Callers must check newsBean first, because the title and image come from it. The same url is
     * used for both the title link and the share link.
     */
    private void showShare(String url) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(newsBean.getNew_topic());
// 标题链接
        oks.setTitleUrl(url);
// 分享文本
        oks.setText("食谈.以餐之道 共论未来");
// 取第一张图片的网络地址
        if (!StringUtils.isEmpty(newsBean.getNew_url())) {
            // new_url holds comma-separated image addresses, and only the first is shared.
            // Example: "a.jpg,b.jpg" gives "a.jpg".
            String[] urls = newsBean.getNew_url().split(",");
            if (urls != null) {
                oks.setImageUrl(urls[0]);
            }
        }
        // 分享链接
        oks.setUrl(url);
// 分享评论
        oks.setComment("互联制造，诚意商机就在这里");
// 启动分享GUI
        oks.show(this);
    }

}
