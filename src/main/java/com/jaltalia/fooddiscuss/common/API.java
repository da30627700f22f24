/*
 * Holds the server endpoint addresses as string constants, each built by appending a path to the
 * single base address URL_HTTP. The list fragments post JSON to these: FANSLIST and DELFANS from
 * the follow list, and USERGUANZHU from the followed-news feed.
 */
package com.jaltalia.fooddiscuss.common;

public class API {

    /**
     * Every endpoint below is built from this value. They are constant expressions, so Java copies
     * them into the classes that use them, and a change here takes effect only when those classes
     * are recompiled too.
     */
    public static final String URL_HTTP = "https://api.fooddiscuss.example";
    //接口列表
    //Member
    public static final String SMSSEND = URL_HTTP + "/api/sms/smssend";
    public static final String SMSLOGIN = URL_HTTP + "/api/member/smslogin";
    public static final String FINPWD = URL_HTTP + "/api/member/finpwd";
    public static final String REGISTER = URL_HTTP + "/api/member/register";
    public static final String LOGINUSER = URL_HTTP + "/api/member/loginuser";
    public static final String GETUSER = URL_HTTP + "/api/member/getuser";
    public static final String PERSIONIDENT = URL_HTTP + "/api/member/persionident";
    public static final String COMPANYIDENT = URL_HTTP + "/api/member/companyident";
    public static final String UPDATEUSER = URL_HTTP + "/api/member/updateuser";
    public static final String UPDATEICON = URL_HTTP + "/api/member/updateicon";
    public static final String TUIJIANGUANZHU = URL_HTTP + "/api/member/tuijianguanzhu";
    //Topic
    public static final String TOPICLIST = URL_HTTP + "/api/topic/topiclist";
    //New
    public static final String NEWLIST = URL_HTTP + "/api/news/newlist";
    public static final String NEWSTOP3 = URL_HTTP + "/api/news/newstop3";
    public static final String NEWSTOP10 = URL_HTTP + "/api/news/newstop10";
    public static final String NEWCOLL = URL_HTTP + "/api/news/newcoll";
    public static final String NEWDETAIL = URL_HTTP + "/api/news/newdetail";
    public static final String NEWSEARCH = URL_HTTP + "/api/news/newsearch";
    public static final String SETZAN = URL_HTTP + "/api/news/setzan";
    public static final String USERNEWS = URL_HTTP + "/api/news/usernews";
    public static final String USERGUANZHU = URL_HTTP + "/api/news/userguanzhu";
    /**
     * ADDNEWS sits under /api/sendnews rather than /api/news, even though it is listed with the
     * news calls.
     */
    public static final String ADDNEWS = URL_HTTP + "/api/sendnews/addnews";
    public static final String DELETENEW = URL_HTTP + "/api/news/deletenew";
    public static final String GETNEWSBYUID = URL_HTTP + "/api/news/getnewsbyuid";
    //其他操作
    public static final String ADDCOMMENT = URL_HTTP + "/api/comment/addcomment";
    public static final String ADDCOLLHISTORY = URL_HTTP + "/api/history/addcollhistory";
    public static final String DELSHOUCANG = URL_HTTP + "/api/history/delshoucang";
    public static final String DELLISHI = URL_HTTP + "/api/history/dellishi";
    public static final String FINDVER = URL_HTTP + "/api/appver/findver";
    public static final String COMMENTLIST = URL_HTTP + "/api/comment/commentlist";
    public static final String ADDSEARCHKEY = URL_HTTP + "/api/keywords/addsearchkey";
    public static final String DELKEYWORDS = URL_HTTP + "/api/keywords/delkeywords";
    public static final String USERKEYWORDS = URL_HTTP + "/api/keywords/userkeywords";
    public static final String ADDFEEDBACK = URL_HTTP + "/api/feedback/addfeedback";
    /**
     * ADDFANS and DELFANS are posted with a follower id and a target id. FANSLIST returns the
     * people shown by the follow list fragment.
     */
    public static final String ADDFANS = URL_HTTP + "/api/fansfollow/addfans";
    public static final String DELFANS = URL_HTTP + "/api/fansfollow/delfans";
    public static final String FANSLIST = URL_HTTP + "/api/fansfollow/fanslist";
    public static final String SEARCHFANS = URL_HTTP + "/api/fansfollow/searchfans";
}
