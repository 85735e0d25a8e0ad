/*
 * Holds the shared constants of the HTTP layer: media type codes, paging parameter names, and the
 * relative server paths that callers pass to HttpEngine.get or post. Paths have no leading slash
 * because ServerHostUtil.getRealUrl appends them directly to the host. Any path containing "/i/"
 * gets a signed token added by HttpEngine, so that substring, not the constant's name, decides
 * whether a request is signed.
 */
package com.elrero.http;

public class Constants {
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_VIDEO = 2;
	
    public static final String PARAMS_PAGESIZE = "pageSize";  //分页大小
    public static final String PARAMS_PAGE = "page";  //第几页
    /**
     * From here on every value is a path relative to the host; those with "/i/", such as
     * api/user/i/update, are signed by HttpEngine.addToken, while ones like api/user/login or
     * api/capthca/findpswd go out unsigned.
     */
    public static final String GET_API_USER_AUTH_I_CREATE = "api/user/auth/i/create";// 认证
    public static final String GET_API_USER_AUTH_I_LIST = "api/user/auth/i/list";// 认证列表
    public static final String GET_API_USER_I_UPDATE = "api/user/i/update";// 修改个人信息
    public static final String GET_API_USER_I_PASSWORD_UPDATE = "api/user/i/password/update";// 修改密码
    public static final String GET_API_QINIU_UPLOADTOKEN = "api/qiniu/uploadtoken";// 获取七牛的token
    public static final String GET_APP__PIC_LIST = "api/pic/list";// 按照类别、体型、风格获取列表数据
    /**
     * Paths with a %s, like this one, must be filled with an id (for example via String.format)
     * before they are sent; passed as they are, the literal %s would become part of the request
     * path.
     */
    public static final String GET_API_USER = "api/user/%s";// 查询某个用户所有信息
    public static final String GET_APP__PIC = "api/pic/%s";// 查询某个图片具体信息
    public static final String GET_APP_TWEET_ID = "api/tweet/%s";// 查询某个动态详细信息
    public static final String GET_APP_TWEET_COMMENT_LIST = "api/tweet/comment/list";// 查询某个动态评论列表
    public static final String GET_APP_USER_FOLLOWSTATUS = "api/user/followstatus";// 查询跟某个用户的关注状态
    public static final String POST_APP_USER_I_FOLLOW = "api/user/i/follow";//关注某个用户
    public static final String POST_APP_USER_I_UNFOLLOW = "api/user/i/unfollow";//取消关注某个用户
    public static final String GET_API_TWEET_HOT_LIST = "api/tweet/hot/list";//热门动态
    public static final String GET_API_NEWS_LIST = "api/news/list";//新闻列表
    public static final String GET_API_TWEET_LIST = "api/tweet/list";//全部动态
    public static final String GET_API_USER_HOT_LIST = "api/user/hot/list";//热门用户
    public static final String GET_API_TOP_LIST = "api/topic/list";//热点
    public static final String GET_APP_Tweet_COMMENT_I_CREATE = "api/tweet/comment/i/create";//评论动态
    public static final String GET_API_PLATFORMLOGIN = "api/user/platformlogin";//第三方登录
    public static final String GET_API_USER_I_DELETE = "api/user/type/list";//获取刺青列表、体型列表、风格列表、部位列表
    public static final String GET_API_USER_LIST = "api/user/list";//获取刺青师和体型的人
    public static final String GET_API_USER_CONTACT = "api/user/i/contact";//通讯录
    public static final String GET_API_USER_LIST2 = "api/user/list2";//刺青师和用户结果
    public static final String GET_API_USER_LIST2_BY_CITY = "api/user/list2_by_city";//刺青师和用户结果
    public static final String GET_API_USER_ID_FRIENDS = "api/user/%s/friends";//刺青师的好友
    public static final String GET_API_USER_ID_FANS = "api/user/%s/fans";//刺青师的粉丝
    public static final String GET_API_USER_PASSWORD_UPDATE = "api/user/password/find";//密码找回
    public static final String GET_API_AREA_PROVINCE_LIST = "api/area/province/list";//省份列表
    public static final String GET_API_AREA_CITY_LIST = "api/area/city/list";//查询省份对应的城市信息列表
    public static final String GET_API_AREA_CITY_QUERY = "api/area/city/query";//查询城市
    public static final String GET_APP__PIC_TYPE_LIST = "api/pic/type/list";//刺青风格列表
    public static final String GET_API_ADVERT_LIST = "api/advert/list";//广告列表
    public static final String GET_API_REPORT_I_CREATE = "api/report/i/create";//举报
    public static final String GET_API_NOTIFICATION = "api/notification/i/list";//消息列表
    public static final String GET_APP__PIC_BODYTYPE_LIST = "api/pic/bodytype/list";//刺大赛体型列表
    /**
     * Here the %s comes after the "/i/" segment, so once formatted, e.g. to api/tweet/i/delete/42,
     * the request is still signed, and the signature records whatever path string is passed in.
     */
    public static final String GET_API_TWEET_I_DELETE = "api/tweet/i/delete/%s";//删除动态
    public static final String POST_API_USER_LOGIN = "api/user/login";//登录
    public static final String POST_APP_USER_REGIST = "api/user/regist";//注册
    public static final String GET_APP_TWEET_I_CREATE = "api/tweet/i/create";//发布动态
    public static final String GET_APP__PIC_I_LIKE = "api/pic/i/like/%s";//给大赛作品点赞
    public static final String GET_APP__Tweet_I_LIKE = "api/tweet/i/like/%s";//给动态点赞
    public static final String GET_APP_I_FOLLOW_LIST = "api/tweet/i/follow/list";//朋友圈
    public static final String GET_API_USER_CAPTHCA_FINDPSWD = "api/capthca/findpswd";//找回密码获取验证码
    public static final String GET_API_USER_CHECK_FINDPSWD = "api/capthca/check/findpswd";//验证验证码
    public static final String GET_API_NOTIFICATION_I_READALL = "api/notification/i/readall";//批量标记通知已读
    public static final String GET_API_NOTIFICATION_I_LAST = "api/notification/i/last";//最新消息通知
    public static final String GET_API_CAPTHCA_REGIST = "api/capthca/regist";//发送注册验证码
    public static final String GET_API_CAPTHCA_CHECK_REGIST = "api/capthca/check/regist";//核对验证码给前端用
    public static final String GET_API_NOTIFICATION_I_READ = "api/notification/i/read/%s";//标记通知为已读
    
    
    /**
     * As inner classes holding only compile-time constants, Method and ResultField are read as
     * Constants.Method.GET and so on, with no instance of Constants needed.
     */
    public class Method {
        /**
         * Two distinct values for the request kinds; HttpEngine itself picks the method by whether
         * get or post is called, not by these.
         */
        final public static int GET = 0x01;
        final public static int POST = 0x02;
    }

    public class ResultField {
        final public static String FIELD_BODY = "data";
    }
}
