/*
 * Defines only string constants and holds no state or behaviour. The constants fall into several
 * families: push-message parameter names, tags for counting taps and settings, per-surface ad
 * counters, and account, payment, drawing-command, settings and menu events. Each field is a
 * compile-time constant, so Java inlines its literal into every class that reads it, and a changed
 * value reaches those classes only when they are recompiled. Most values repeat their field name,
 * but several do not (MENUS_OPEN holds CALL_CMD_MENU, for example). Tracing a recorded key back to
 * code therefore means searching for the value, not the name.
 */
package com.stone.app;

/**
 * 统计键值
 */
public final class AppUMengKey {

    /**
     * Private, so no instance can be created, and the final class cannot be subclassed to add one;
     * every member is static and is read as AppUMengKey.NAME.
     */
    private AppUMengKey() {
    }

    /**
     * 推送参数--跳转类型（具体值请不要随意更改）
     */
    public static final String UPUSH_PARAMS_Redirect_Type = "redirect_type";
    /**
     * 推送参数--跳转url
     */
    public static final String UPUSH_PARAMS_Redirect_Url = "redirect_url";
    /**
     * 推送参数--跳转标题
     */
    public static final String UPUSH_PARAMS_Redirect_Title = "redirect_title";
    /**
     * 推送参数--图片url
     */
    public static final String UPUSH_PARAMS_Image_Url = "image_url";
    /**
     * 推送参数--app升级参数（具体值请不要随意更改）
     */
    public static final String UPUSH_PARAMS_Upgrade_Account = "Upgrade_Account";
    /**
     * 推送参数--首页卡片图片（具体值请不要随意更改）
     */
    public static final String UPUSH_PARAMS_Card_Image_Home = "PelveBex_Home_Card_Image";
    /**
     * 推送参数--首页卡片文本（具体值请不要随意更改）
     */
    public static final String UPUSH_PARAMS_Card_Text_Home = "PelveBex_Home_Card_Text";
    /**
     * 推送参数--app别名类型
     */
    public static final String UPUSH_PARAMS_Alias_Type = "PelveBex";

    /**
     * 统计标签--点击新建
     */
    public static final String UPUSH_TAG_CLICK_NEW = "CLICK_NEW";
    /**
     * 统计标签--点开我的云文件
     */
    public static final String UPUSH_TAG_CLICK_MYCLOUD = "CLICK_MYCLOUD";
    /**
     * 统计标签--点开云盘
     */
    public static final String UPUSH_TAG_CLICK_CLOUD = "CLICK_CLOUD";
    /**
     * 统计标签--点开本地文件
     */
    public static final String UPUSH_TAG_CLICK_LOCAL = "CLICK_LOCAL";
    /**
     * 统计标签--点开消息
     */
    public static final String UPUSH_TAG_CLICK_MESSAGE = "CLICK_MESSAGE";
    /**
     * 统计标签--点开消息中的一键已读
     */
    public static final String UPUSH_TAG_CLICK_MESSAGE_ALLREAD = "CLICK_MESSAGE_ALLREAD";
    /**
     * 统计标签--需要处理的设置项--自动打开上次文件设置
     */
    public static final String UPUSH_TAG_SET_AUTORECORD = "SET_AUTORECORD";
    /**
     * 统计标签--需要处理的设置项--dwg version
     */
    public static final String UPUSH_TAG_SET_DWGVERSION = "SET_DWGVERSION";
    /**
     * 统计标签--点开菜单中的升级
     */
    public static final String UPUSH_TAG_CLICK_MENU_UPGRADE = "CLICK_MENU_UPGRADE";
    /**
     * 统计标签--点开菜单中的检查新版本
     */
    public static final String UPUSH_TAG_CLICK_MENU_ABOUT_CHECKUPGRADE = "CLICK_MENU_ABOUT_CHECKUPGRADE";
    /**
     * 统计标签--点开菜单中的意见反馈
     */
    public static final String UPUSH_TAG_CLICK_MENU_FEEDBACK = "CLICK_MENU_FEEDBACK";
    /**
     * 统计标签--点开菜单中评价--不再提醒
     */
    public static final String UPUSH_TAG_CLICK_MENU_RATE_LATER = "CLICK_MENU_RATE_LATER";
    /**
     * 统计标签--点开菜单中评价--鼓励一下
     */
    public static final String UPUSH_TAG_CLICK_MENU_RATE_ENCOURAGE = "CLICK_MENU_RATE_ENCOURAGE";
    /**
     * 统计标签--点开菜单中评价--去评价
     */
    public static final String UPUSH_TAG_CLICK_MENU_RATE_REVIEW = "CLICK_MENU_RATE_REVIEW";
    /**
     * 统计标签--点开菜单中的分享应用
     */
    public static final String UPUSH_TAG_CLICK_MENU_SHAREAPP = "CLICK_MENU_SHAREAPP";
    /**
     * 统计标签--首页
     */
    public static final String UPUSH_TAG_HOMEPAGE = "HOMEPAGE";

    /**
     * 统计标签--支付宝支付
     */
    public static final String UPUSH_TAG_PAY_ALIPAY = "PAY_ALIPAY";

    /**
     * 统计标签--微信钱包支付
     */
    public static final String UPUSH_TAG_PAY_WECHATWALLET = "PAY_WECHATWALLET";

    /**
     * 广告
     */
    // open
    public static final String AD_OPENSCREEN_REQUEST_A = "AD_OPENSCREEN_REQUEST_A";                 // 开屏请求次数sdk-A
    /**
     * The open-screen keys come in triples ending _A, _B and _C, one per SDK slot, for request,
     * success, click, fail, timeout and return time. Each value repeats its field name exactly, so
     * the slot letter in a key leads straight back to its field.
     */
    public static final String AD_OPENSCREEN_REQUEST_B = "AD_OPENSCREEN_REQUEST_B";                 // 开屏请求次数sdk-B
    public static final String AD_OPENSCREEN_REQUEST_C = "AD_OPENSCREEN_REQUEST_C";                 // 开屏请求次数sdk-C
    /**
     * Within one slot the request, success, click, fail, timeout and return-time keys differ only
     * in the middle word; for example, AD_OPENSCREEN_REQUEST_A and AD_OPENSCREEN_FAIL_A share the
     * prefix AD_OPENSCREEN_ and the suffix _A.
     */
    public static final String AD_OPENSCREEN_SUCCESS_A = "AD_OPENSCREEN_SUCCESS_A";                 // 请求广告成功sdk-A
    public static final String AD_OPENSCREEN_SUCCESS_B = "AD_OPENSCREEN_SUCCESS_B";                 // 请求广告成功sdk-B
    public static final String AD_OPENSCREEN_SUCCESS_C = "AD_OPENSCREEN_SUCCESS_C";                 // 请求广告成功sdk-C
    public static final String AD_OPENSCREEN_CLICK_A = "AD_OPENSCREEN_CLICK_A";                     // 点击广告sdk-A
    public static final String AD_OPENSCREEN_CLICK_B = "AD_OPENSCREEN_CLICK_B";                     // 点击广告sdk-B
    public static final String AD_OPENSCREEN_CLICK_C = "AD_OPENSCREEN_CLICK_C";                     // 点击广告sdk-C
    /**
     * The blocking, back and skip keys carry no slot suffix, so one key covers the open screen
     * whichever SDK slot was active; these keys alone cannot split such counts by slot.
     */
    public static final String AD_OPENSCREEN_BLOCKING = "AD_OPENSCREEN_BLOCKING";                   // 拦截广告
    public static final String AD_OPENSCREEN_BACK = "AD_OPENSCREEN_BACK";                           // 点击返回键
    public static final String AD_OPENSCREEN_SKIP = "AD_OPENSCREEN_SKIP";                           // 点击跳过
    public static final String AD_OPENSCREEN_FAIL_A = "AD_OPENSCREEN_FAIL_A";                       // 请求广告失败sdk-A
    public static final String AD_OPENSCREEN_FAIL_B = "AD_OPENSCREEN_FAIL_B";                       // 请求广告失败sdk-B
    public static final String AD_OPENSCREEN_FAIL_C = "AD_OPENSCREEN_FAIL_C";                       // 请求广告失败sdk-C
    public static final String AD_OPENSCREEN_TIMEOUT_A = "AD_OPENSCREEN_TIMEOUT_A";                 // 请求广告超时sdk-A
    public static final String AD_OPENSCREEN_TIMEOUT_B = "AD_OPENSCREEN_TIMEOUT_B";                 // 请求广告超时sdk-B
    public static final String AD_OPENSCREEN_TIMEOUT_C = "AD_OPENSCREEN_TIMEOUT_C";                 // 请求广告超时sdk-C
    /**
     * Written RETURNTIME as one word in all three slots, while the CHAODING return-time keys in
     * the later blocks use RETURN_TIME with an underscore, so a text search for one spelling does
     * not find the other.
     */
    public static final String AD_OPENSCREEN_RETURNTIME_A = "AD_OPENSCREEN_RETURNTIME_A";           // 请求广告返回时间sdk-A
    public static final String AD_OPENSCREEN_RETURNTIME_B = "AD_OPENSCREEN_RETURNTIME_B";           // 请求广告返回时间sdk-B
    public static final String AD_OPENSCREEN_RETURNTIME_C = "AD_OPENSCREEN_RETURNTIME_C";           // 请求广告返回时间sdk-C

    // HomeFlow
    public static final String AD_HOMEFLOW_REQUEST_CHAODING = "AD_HOMEFLOW_REQUEST_CHAODING";       // 请求广告次数-超鼎sdk
    /**
     * The home-flow block mixes keys ending in CHAODING, which have no slot letter, with the same
     * A, B and C triples used for the open screen.
     */
    public static final String AD_HOMEFLOW_REQUEST_A = "AD_HOMEFLOW_REQUEST_A";                     // 请求广告次数sdk-A
    public static final String AD_HOMEFLOW_REQUEST_B = "AD_HOMEFLOW_REQUEST_B";                     // 请求广告次数sdk-B
    public static final String AD_HOMEFLOW_REQUEST_C = "AD_HOMEFLOW_REQUEST_C";                     // 请求广告次数sdk-C
    /**
     * Where the open screen records success as a single triple, the home flow splits success into
     * a SUCCESS_DATA triple and a SUCCESS_NODATA triple, so it has six success keys in place of
     * three.
     */
    public static final String AD_HOMEFLOW_SUCCESS_DATA_A = "AD_HOMEFLOW_SUCCESS_DATA_A";           // 返回广告数据正常sdk-A
    public static final String AD_HOMEFLOW_SUCCESS_DATA_B = "AD_HOMEFLOW_SUCCESS_DATA_B";           // 返回广告数据正常sdk-B
    public static final String AD_HOMEFLOW_SUCCESS_DATA_C = "AD_HOMEFLOW_SUCCESS_DATA_C";           // 返回广告数据正常sdk-C
    /**
     * SUCCESS_NODATA_A is a different string from SUCCESS_DATA_A, and neither is a prefix of the
     * other; for example, a prefix match on AD_HOMEFLOW_SUCCESS_ returns all six success keys
     * across both kinds.
     */
    public static final String AD_HOMEFLOW_SUCCESS_NODATA_A = "AD_HOMEFLOW_SUCCESS_NODATA_A";       // 返回广告内容无数据sdk-A
    public static final String AD_HOMEFLOW_SUCCESS_NODATA_B = "AD_HOMEFLOW_SUCCESS_NODATA_B";       // 返回广告内容无数据sdk-B
    public static final String AD_HOMEFLOW_SUCCESS_NODATA_C = "AD_HOMEFLOW_SUCCESS_NODATA_C";       // 返回广告内容无数据sdk-C
    /**
     * In this block CHAODING has only request, click, illegal, empty, return-time and return keys,
     * none with a slot letter; the request-outcome keys for timeout and no fill appear later, in
     * the Common group.
     */
    public static final String AD_HOMEFLOW_CLICK_CHAODING = "AD_HOMEFLOW_CLICK_CHAODING";           // 点击广告-超鼎sdk
    public static final String AD_HOMEFLOW_CLICK_A = "AD_HOMEFLOW_CLICK_A";                         // 点击广告sdk-A
    public static final String AD_HOMEFLOW_CLICK_B = "AD_HOMEFLOW_CLICK_B";                         // 点击广告sdk-B
    public static final String AD_HOMEFLOW_CLICK_C = "AD_HOMEFLOW_CLICK_C";                         // 点击广告sdk-C
    /**
     * The ILLEGAL keys name each surface separately (home flow, home banner, drawing), and a
     * further AD_REQUEST_ILLEGAL_CHAODING key in the Common group has no surface in it.
     */
    public static final String AD_HOMEFLOW_ILLEGAL_CHAODING = "AD_HOMEFLOW_ILLEGAL_CHAODING";       // 非法参数拦截-超鼎sdk
    public static final String AD_HOMEFLOW_BLOCKING = "AD_HOMEFLOW_BLOCKING";                       // 拦截广告
    /**
     * The three FAIL keys sit apart from the success keys, so within each slot the request, the
     * two success kinds and fail are four separate counters.
     */
    public static final String AD_HOMEFLOW_FAIL_A = "AD_HOMEFLOW_FAIL_A";                           // 其他失败sdk-A
    public static final String AD_HOMEFLOW_FAIL_B = "AD_HOMEFLOW_FAIL_B";                           // 其他失败sdk-B
    public static final String AD_HOMEFLOW_FAIL_C = "AD_HOMEFLOW_FAIL_C";                           // 其他失败sdk-C
    public static final String AD_HOMEFLOW_EMPTY_CHAODING = "AD_HOMEFLOW_EMPTY_CHAODING";           // 广告内容为空-超鼎sdk
    /**
     * The value uses RETURN_TIME with an underscore, unlike the RETURNTIME slot keys around it.
     */
    public static final String AD_HOMEFLOW_RETURN_TIME_CHAODING = "AD_HOMEFLOW_RETURN_TIME_CHAODING";// 返回广告时间-超鼎sdk
    public static final String AD_HOMEFLOW_RETURNTIME_A = "AD_HOMEFLOW_RETURNTIME_A";               // 返回广告时间sdk-A
    public static final String AD_HOMEFLOW_RETURNTIME_B = "AD_HOMEFLOW_RETURNTIME_B";               // 返回广告时间sdk-B
    public static final String AD_HOMEFLOW_RETURNTIME_C = "AD_HOMEFLOW_RETURNTIME_C";               // 返回广告时间sdk-C
    /**
     * RETURN_CHAODING and RETURN_TIME_CHAODING differ only by the _TIME part; for example, a
     * prefix match on AD_HOMEFLOW_RETURN_ returns both of them but none of the RETURNTIME slot
     * keys, since those lack the underscore after RETURN.
     */
    public static final String AD_HOMEFLOW_RETURN_CHAODING = "AD_HOMEFLOW_RETURN_CHAODING";         // 返回广告-超鼎sdk

    // HomeBanner
    public static final String AD_HOMEBANNER_REQUEST_CHAODING = "AD_HOMEBANNER_REQUEST_CHAODING";   // 请求广告次数-超鼎sdk
    /**
     * The banner block has no per-slot triples: REQUEST_ALL is a single request key across every
     * SDK, beside the CHAODING-only request key.
     */
    public static final String AD_HOMEBANNER_REQUEST_ALL = "AD_HOMEBANNER_REQUEST_ALL";             // 请求广告次数所有sdk
    public static final String AD_HOMEBANNER_CLICK_CHAODING = "AD_HOMEBANNER_CLICK_CHAODING";       // 点击广告-超鼎sdk
    public static final String AD_HOMEBANNER_ILLEGAL_CHAODING = "AD_HOMEBANNER_ILLEGAL_CHAODING";   // 非法参数拦截-超鼎sdk
    /**
     * Open screen, home flow, home banner and drawing each have their own BLOCKING key rather than
     * one shared key, so the prefix alone shows which surface did the blocking.
     */
    public static final String AD_HOMEBANNER_BLOCKING = "AD_HOMEBANNER_BLOCKING";                   // 拦截广告
    public static final String AD_HOMEBANNER_EMPTY_CHAODING = "AD_HOMEBANNER_EMPTY_CHAODING";       // 广告内容为空-超鼎sdk
    public static final String AD_HOMEBANNER_RETURN_TIME_CHAODING = "AD_HOMEBANNER_RETURN_TIME_CHAODING";// 返回广告时间-超鼎sdk
    /**
     * The banner's CHAODING set (request, click, illegal, empty, return time, return) is the same
     * one the drawing block repeats below, with only the surface word changed.
     */
    public static final String AD_HOMEBANNER_RETURN_CHAODING = "AD_HOMEBANNER_RETURN_CHAODING";     // 返回广告-超鼎sdk

    // Drawing
    public static final String AD_DRAWING_REQUEST_CHAODING = "AD_DRAWING_REQUEST_CHAODING";         // 请求广告次数-超鼎sdk
    /**
     * The drawing block repeats the banner's CHAODING keys and blocking key, then adds two keys
     * that no other ad surface has.
     */
    public static final String AD_DRAWING_CLICK_CHAODING = "AD_DRAWING_CLICK_CHAODING";             // 点击广告-超鼎sdk
    public static final String AD_DRAWING_ILLEGAL_CHAODING = "AD_DRAWING_ILLEGAL_CHAODING";         // 非法参数拦截-超鼎sdk
    public static final String AD_DRAWING_BLOCKING = "AD_DRAWING_BLOCKING";                         // 拦截广告
    public static final String AD_DRAWING_EMPTY_CHAODING = "AD_DRAWING_EMPTY_CHAODING";             // 广告内容为空-超鼎sdk
    public static final String AD_DRAWING_RETURN_TIME_CHAODING = "AD_DRAWING_RETURN_TIME_CHAODING"; // 返回广告时间-超鼎sdk
    public static final String AD_DRAWING_RETURN_CHAODING = "AD_DRAWING_RETURN_CHAODING";           // 返回广告-超鼎sdk
    /**
     * One of only two drawing keys with no counterpart in the other ad blocks; its name ends in
     * CHAODING like the request keys, but it names a count of shown entries, not an event.
     */
    public static final String AD_DRAWING_SHOW_NUMBER_CHAODING = "AD_DRAWING_SHOW_NUMBER_CHAODING";// 显示广告条目数-超鼎sdk
    /**
     * Carries neither a CHAODING suffix nor a slot letter, so it is the one drawing key not tied
     * to an SDK by its name.
     */
    public static final String AD_DRAWING_EXIT_ORIENTATION = "AD_DRAWING_EXIT_ORIENTATION";         // 离开屏幕时广告所在方向

    // Index
    public static final String AD_HOME_TOP = "AD_HOME_TOP";             // 主页广告点击top
    /**
     * Unlike the per-surface click keys above, this one names no surface; it is grouped with
     * AD_HOME_TOP only by position in the file.
     */
    public static final String AD_CLICK_CHAODING = "AD_CLICK_CHAODING"; // 广告点击超鼎

    // Common
    public static final String AD_SHOW_CHAODING = "AD_SHOW_CHAODING";           // 广告显示超鼎
    /**
     * The Common keys drop the surface word. Request outcomes are split into legal, illegal,
     * returned error, timeout and no fill, beside a separate TOTAL key.
     */
    public static final String AD_REQUEST_LEGAL_CHAODING = "AD_REQUEST_LEGAL_CHAODING";         // 广告请求合法超鼎
    public static final String AD_REQUEST_ILLEGAL_CHAODING = "AD_REQUEST_ILLEGAL_CHAODING";     // 广告请求非法超鼎
    public static final String AD_REQUEST_RET_ERROR_CHAODING = "AD_REQUEST_RET_ERROR_CHAODING"; // 广告请求返回错误超鼎
    public static final String AD_REQUEST_TIMEOUT_CHAODING = "AD_REQUEST_TIMEOUT_CHAODING";     // 广告请求超时超鼎
    public static final String AD_REQUEST_NOFILL_CHAODING = "AD_REQUEST_NOFILL_CHAODING";       // 广告请求无填充超鼎
    /**
     * TOTAL is an independent string; nothing in this class ties it to the sum of the outcome keys
     * above, so any such relation is kept only by the code that records them.
     */
    public static final String AD_REQUEST_TOTAL_CHAODING = "AD_REQUEST_TOTAL_CHAODING";         // 广告请求总数超鼎

    /**
     * 账号事件
     * 登录 MAIN_MENU_LOGIN
     * 账号 MAIN_MENU_ACCOUNT
     * 升级 MAIN_MENU_UPGRADE
     */
    public static final String ACCOUNT_LOGIN_CLICK_QQ = "ACCOUNT_LOGIN_CLICK_QQ";
    /**
     * The login keys come in CLICK and SUCCESS lists for the same six providers, in the same order
     * in both lists, starting with QQ just above.
     */
    public static final String ACCOUNT_LOGIN_CLICK_WECHAT = "ACCOUNT_LOGIN_CLICK_WECHAT";
    public static final String ACCOUNT_LOGIN_CLICK_WEIBO = "ACCOUNT_LOGIN_CLICK_WEIBO";
    public static final String ACCOUNT_LOGIN_CLICK_FACEBOOK = "ACCOUNT_LOGIN_CLICK_FACEBOOK";
    public static final String ACCOUNT_LOGIN_CLICK_GOOGLE = "ACCOUNT_LOGIN_CLICK_GOOGLE";
    public static final String ACCOUNT_LOGIN_CLICK_LINKEDIN = "ACCOUNT_LOGIN_CLICK_LINKEDIN";
    /**
     * The SUCCESS list starts here and mirrors the CLICK list one to one; a provider's two keys
     * differ only in CLICK against SUCCESS, for example ACCOUNT_LOGIN_CLICK_QQ and
     * ACCOUNT_LOGIN_SUCCESS_QQ.
     */
    public static final String ACCOUNT_LOGIN_SUCCESS_QQ = "ACCOUNT_LOGIN_SUCCESS_QQ";
    public static final String ACCOUNT_LOGIN_SUCCESS_WECHAT = "ACCOUNT_LOGIN_SUCCESS_WECHAT";
    public static final String ACCOUNT_LOGIN_SUCCESS_WEIBO = "ACCOUNT_LOGIN_SUCCESS_WEIBO";
    public static final String ACCOUNT_LOGIN_SUCCESS_FACEBOOK = "ACCOUNT_LOGIN_SUCCESS_FACEBOOK";
    public static final String ACCOUNT_LOGIN_SUCCESS_GOOGLE = "ACCOUNT_LOGIN_SUCCESS_GOOGLE";
    public static final String ACCOUNT_LOGIN_SUCCESS_LINKEDIN = "ACCOUNT_LOGIN_SUCCESS_LINKEDIN";
    /**
     * SHOW_LOGIN and SHOW_REGISTER name no provider and share the prefix ACCOUNT_LOGIN_SHOW_; a
     * prefix match on ACCOUNT_LOGIN_ returns these two along with all twelve provider keys.
     */
    public static final String ACCOUNT_LOGIN_SHOW_LOGIN = "ACCOUNT_LOGIN_SHOW_LOGIN";
    public static final String ACCOUNT_LOGIN_SHOW_REGISTER = "ACCOUNT_LOGIN_SHOW_REGISTER";

    /**
     * The account-info keys share ACCOUNT_INFO_. The three UPGRADE keys end in CHARGE, FREE and
     * RENEW, and ACCOUNT_INFO_UPGRADE_ matches exactly those three.
     */
    public static final String ACCOUNT_INFO_UPGRADE_CHARGE = "ACCOUNT_INFO_UPGRADE_CHARGE";
    public static final String ACCOUNT_INFO_UPGRADE_FREE = "ACCOUNT_INFO_UPGRADE_FREE";
    public static final String ACCOUNT_INFO_UPGRADE_RENEW = "ACCOUNT_INFO_UPGRADE_RENEW";
    public static final String ACCOUNT_INFO_RECORD = "ACCOUNT_INFO_RECORD";
    public static final String ACCOUNT_INFO_EXCHANGECODE = "ACCOUNT_INFO_EXCHANGECODE";
    public static final String ACCOUNT_INFO_LOGOUT = "ACCOUNT_INFO_LOGOUT";

    /**
     * 支付统计
     */
    public static final String VIP_PAYMENT_DIA_SHOW = "VIP_PAYMENT_DIA_SHOW";       // 弹出会员功能支持
    /**
     * The value is spelled TRAIL, while the trial group below uses TRIAL, so a text search for
     * either spelling finds only one of the two groups.
     */
    public static final String VIP_PAYMENT_DIA_TRAIL = "VIP_PAYMENT_DIA_TRAIL";     // 点击会员体验
    public static final String VIP_PAYMENT_DIA_DETAIL = "VIP_PAYMENT_DIA_DETAIL";   // 点击购买介绍
    // 点击会员功能遇到问题
    public static final String VIP_PAYMENT_FEEDBACK = "VIP_PAYMENT_FEEDBACK";

    /**
     * 登录转化事件
     */
    public static final String VIP_LOGIN_DIA_SHOW = "VIP_LOGIN_DIA_SHOW";   // 弹出登录对话框
    /**
     * All three login-dialog keys start with VIP_LOGIN_DIA_SHOW; for example, a prefix match on
     * that value returns VIP_LOGIN_DIA_SHOW, VIP_LOGIN_DIA_SHOW_DETAIL and VIP_LOGIN_DIA_SHOW_OK,
     * so only an exact match isolates the dialog-shown key.
     */
    public static final String VIP_LOGIN_DIA_SHOW_DETAIL = "VIP_LOGIN_DIA_SHOW_DETAIL";    // 点击某种登录平台
    public static final String VIP_LOGIN_DIA_SHOW_OK = "VIP_LOGIN_DIA_SHOW_OK";   // 登录成功

    /**
     * 试用数据
     */
    public static final String VIP_TRIAL_OK = "VIP_TRIAL_OK";                   // 确定试用
    /**
     * VIP_TRIAL is a prefix of VIP_TRIAL_OK just above, the same prefix pattern as the
     * login-dialog keys.
     */
    public static final String VIP_TRIAL = "VIP_TRIAL";                         // 试用

    /**
     * 会员功能统计
     */
    public static final String VIP_SERVICE = "VIP_SERVICE";     // 功能标签

    /**
     * Stands alone between the VIP and local-file groups; it begins with the value of
     * OPEN_HOME_FAVORITE, defined further down, so a prefix match on that key also returns this
     * one.
     */
    public static final String OPEN_HOME_FAVORITE_SERACH = "OPEN_HOME_FAVORITE_SERACH";

    /**
     * 本地文件
     */
    public static final String OPEN_LOCAL_FILELIST = "OPEN_LOCAL_FILELIST";       // 打开本地文件列表
    /**
     * The local file-list key uses OPEN_ while its search key uses CALL_. The all-files pair below
     * uses CALL_ for both, so there the search key is simply the list key plus _SEARCH.
     */
    public static final String CALL_LOCAL_FILELIST_SEARCH = "CALL_LOCAL_FILELIST_SEARCH";                    // 本地文件列表搜索
    public static final String CALL_LOCAL_ALLFILES = "CALL_LOCAL_ALLFILES";                                  // 全部文件
    public static final String CALL_LOCAL_ALLFILES_SEARCH = "CALL_LOCAL_ALLFILES_SEARCH";                    // 全部文件搜索
    /**
     * Only key in the local-file group that has neither LOCAL nor a search suffix in its value.
     */
    public static final String CALL_NEWFOLDER = "CALL_NEWFOLDER";                                            // 新建文件夹

    /**
     * 主页
     */
    public static final String CALL_SYNCHRONIZE = "CALL_SYNCHRONIZE";                                        // 同步
    /**
     * The favorite keys share CALL_HOME_FAVORITE_ and end in ADD, REMOVE, DOWNLOAD, QQ_FILE_RECV
     * and WEICHAT; the last two name a file source rather than an action.
     */
    public static final String CALL_HOME_FAVORITE_ADD = "CALL_HOME_FAVORITE_ADD";
    public static final String CALL_HOME_FAVORITE_REMOVE = "CALL_HOME_FAVORITE_REMOVE";
    public static final String CALL_HOME_FAVORITE_DOWNLOAD = "CALL_HOME_FAVORITE_DOWNLOAD";
    public static final String CALL_HOME_FAVORITE_QQ_FILE_RECV = "CALL_HOME_FAVORITE_QQ_FILE_RECV";
    public static final String CALL_HOME_FAVORITE_WEICHAT = "CALL_HOME_FAVORITE_WEICHAT";

    /**
     * CAD命令
     */
    public static final String CALL_CMD_ERASE = "CALL_CMD_ERASE";
    /**
     * The drawing-command keys in this run all start with CALL_CMD_, and each value repeats its
     * field name exactly.
     */
    public static final String CALL_CMD_CIRCLE = "CALL_CMD_CIRCLE";
    /**
     * 圆弧
     */
    public static final String CALL_CMD_ARC = "CALL_CMD_ARC";
    /**
     * COPY, MOVE and similar words recur in the CALL_EDIT_ and OPEN_ groups further down; those
     * are different strings, so counts for the drawing commands stay apart from file-list actions
     * of the same name.
     */
    public static final String CALL_CMD_COPY = "CALL_CMD_COPY";
    public static final String CALL_CMD_COLOR = "CALL_CMD_COLOR";
    public static final String CALL_CMD_LAYER = "CALL_CMD_LAYER";
    public static final String CALL_CMD_MOVE = "CALL_CMD_MOVE";
    public static final String CALL_CMD_RECTANGLE = "CALL_CMD_RECTANGLE";
    public static final String CALL_CMD_ROTATE = "CALL_CMD_ROTATE";
    public static final String CALL_CMD_LINE = "CALL_CMD_LINE";
    public static final String CALL_CMD_PLINE = "CALL_CMD_PLINE";
    public static final String CALL_CMD_DISTANCE = "CALL_CMD_DISTANCE";
    /**
     * Starts with CALL_CMD_DISTANCE; for example, a prefix match on the single-distance key
     * returns both the single and the continuous key.
     */
    public static final String CALL_CMD_DISTANCE_CONTINUOUS = "CALL_CMD_DISTANCE_CONTINUOUS";
    /**
     * CALL_CMD_AREA is a prefix of CALL_CMD_AREA_SETTINGS and CALL_CMD_AREA_SETTINGS_M, defined in
     * the area-menu group below.
     */
    public static final String CALL_CMD_AREA = "CALL_CMD_AREA";
    /**
     * CALL_CMD_TEXT is a prefix of CALL_CMD_TEXTEDIT further down, even though there is no
     * underscore between TEXT and EDIT.
     */
    public static final String CALL_CMD_TEXT = "CALL_CMD_TEXT";
    public static final String CALL_CMD_COMMENT = "CALL_CMD_COMMENT";

    /**
     * 面积测试菜单事件功能
     */
    public static final String CALL_CMD_AREA_SETTINGS = "CALL_CMD_AREA_SETTINGS"; //面积设置
    /**
     * CALL_CMD_AREA_SETTINGS_M extends CALL_CMD_AREA_SETTINGS by two characters, so an exact
     * comparison is needed to tell the panel-confirm key from the settings key.
     */
    public static final String CALL_CMD_AREA_SETTINGS_M = "CALL_CMD_AREA_SETTINGS_M"; //面积设置面板-确定
    /**
     * From here the A_ fields drop A_ in their values; for example, A_CALL_FILEINFORMATION holds
     * CALL_FILEINFORMATION. A key seen at run time has to be searched for without the A_.
     */
    public static final String A_CALL_FILEINFORMATION = "CALL_FILEINFORMATION";//文件信息
    /**
     * The keypad uses separate ON and OFF keys rather than one key with a value; the panel keys OK
     * and CANCEL follow under the same CALL_KEYPAD_ prefix.
     */
    public static final String A_CALL_KEYPAD_ON = "CALL_KEYPAD_ON";//开启键盘支持
    public static final String A_CALL_KEYPAD_OFF = "CALL_KEYPAD_OFF";//关闭键盘支持
    public static final String A_CALL_KEYPAD_OK = "CALL_KEYPAD_OK";//键盘支持面板-确定
    public static final String A_CALL_KEYPAD_CANCEL = "CALL_KEYPAD_CANCEL";//键盘支持面板-取消
    /**
     * ADD and SWITCH also start with CALL_KEYPAD_, so a prefix match on it returns all seven
     * keypad keys in this run.
     */
    public static final String A_CALL_KEYPAD_ADD = "CALL_KEYPAD_ADD";// 键盘支持动态命令-添加
    public static final String A_CALL_KEYPAD_SWITCH = "CALL_KEYPAD_SWITCH";//键盘支持动态命令-启用禁用
    /**
     * CALL_BACK and CALL_MORE carry no screen or command word, so the value alone does not show
     * which panel they belong to.
     */
    public static final String A_CALL_BACK = "CALL_BACK";//返回
    public static final String A_CALL_MORE = "CALL_MORE";//更多
    public static final String A_CALL_EDITCOLOR = "CALL_EDITCOLOR";//编辑背景色
    /**
     * The simulated-mouse ON and OFF keys share the prefix CALL_SIMULATEDMOUSE_, which does not
     * match MAIN_CALL_SIMULATEDMOUSE just below.
     */
    public static final String A_CALL_SIMULATEDMOUSE_ON = "CALL_SIMULATEDMOUSE_ON";//开启模拟鼠标
    public static final String A_CALL_SIMULATEDMOUSE_OFF = "CALL_SIMULATEDMOUSE_OFF";//关闭模拟鼠标
    /**
     * Sits among the A_ fields but has no A_ prefix, and its value keeps the leading MAIN_, so it
     * does not follow the A_ rule of this run.
     */
    public static final String MAIN_CALL_SIMULATEDMOUSE = "MAIN_CALL_SIMULATEDMOUSE";//模拟鼠标提示打开次数
    public static final String A_CALL_IDPOINT = "CALL_IDPOINT";//id点
    /**
     * The KEYWORDS run has nine keys (line, arc, single, continuous, undo, OK, cancel, close,
     * new), all sharing CALL_KEYWORDS_.
     */
    public static final String A_CALL_KEYWORDS_LINE = "CALL_KEYWORDS_LINE";//关键词-线
    public static final String A_CALL_KEYWORDS_ARC = "CALL_KEYWORDS_ARC";//关键词-圆弧
    public static final String A_CALL_KEYWORDS_SINGLE = "CALL_KEYWORDS_SINGLE";//关键词-单一
    public static final String A_CALL_KEYWORDS_CONTINUOUS = "CALL_KEYWORDS_CONTINUOUS";//关键词-连续
    public static final String A_CALL_KEYWORDS_UNDO = "CALL_KEYWORDS_UNDO";//关键词-撤消
    public static final String A_CALL_KEYWORDS_OK = "CALL_KEYWORDS_OK";//关键词-确定
    public static final String A_CALL_KEYWORDS_CANCEL = "CALL_KEYWORDS_CANCEL";//关键词-取消
    public static final String A_CALL_KEYWORDS_CLOSE = "CALL_KEYWORDS_CLOSE";//关键词-闭合
    public static final String A_CALL_KEYWORDS_NEW = "CALL_KEYWORDS_NEW";//关键词-新
    /**
     * CALL_VISUALSTYLE is the single key for the visual-style entry; the three 3D keys that follow
     * are separate strings and do not share its prefix.
     */
    public static final String A_CALL_VISUALSTYLE = "CALL_VISUALSTYLE";//视觉风格
    public static final String A_CALL_MIRROR = "CALL_MIRROR";//镜像
    /**
     * The three 3D keys share CALL_3D; CALL_2D below has its own prefix and is not matched by it.
     */
    public static final String A_CALL_3DHIDE = "CALL_3DHIDE";//3D隐藏
    public static final String A_CALL_3DREALISTIC = "CALL_3DREALISTIC";//3D真实
    public static final String A_CALL_3DWIREFRAME = "CALL_3DWIREFRAME";//3D线框
    /**
     * Five named views follow (right, left, bottom, top, front), then a 2D key and four isometric
     * keys. CALL_TOP and its neighbours are short values with no view word in them.
     */
    public static final String A_CALL_RIGHT = "CALL_RIGHT";//右视图
    public static final String A_CALL_LEFT = "CALL_LEFT";//左视图
    public static final String A_CALL_BOTTOM = "CALL_BOTTOM";//仰视图
    public static final String A_CALL_TOP = "CALL_TOP";//俯视图
    public static final String A_CALL_FRONT = "CALL_FRONT";//前视图
    public static final String A_CALL_2D = "CALL_2D";//2维
    /**
     * The four isometric keys end in _ISOMETRIC, and each differs from the others only in its
     * two-letter direction.
     */
    public static final String A_CALL_SE_ISOMETRIC = "CALL_SE_ISOMETRIC";//东南轴测
    public static final String A_CALL_SW_ISOMETRIC = "CALL_SW_ISOMETRIC";//西南轴测
    public static final String A_CALL_NW_ISOMETRIC = "CALL_NW_ISOMETRIC";//西北轴测
    public static final String A_CALL_NE_ISOMETRIC = "CALL_NE_ISOMETRIC";//东北轴测


    /**
     * The CALL_CMD_ run resumes here after the A_ block, again with values equal to the field
     * names.
     */
    public static final String CALL_CMD_SMARTPEN = "CALL_CMD_SMARTPEN";
    public static final String CALL_CMD_CLOUD = "CALL_CMD_CLOUD";
    public static final String CALL_CMD_SKETCH = "CALL_CMD_SKETCH";
    public static final String CALL_CMD_TEXTEDIT = "CALL_CMD_TEXTEDIT";
    /**
     * CALL_CMD_SETTINGS is a prefix of all eight CALL_CMD_SETTINGS_ keys that follow, so a prefix
     * match on it does not isolate the settings key.
     */
    public static final String CALL_CMD_SETTINGS = "CALL_CMD_SETTINGS";
    /**
     * CALL_CMD_SETTINGS_FONTS is itself a prefix of FONTS_ADD and FONTS_PATH.
     */
    public static final String CALL_CMD_SETTINGS_FONTS = "CALL_CMD_SETTINGS_FONTS";
    public static final String CALL_CMD_SETTINGS_FONTS_ADD = "CALL_CMD_SETTINGS_FONTS_ADD";
    public static final String CALL_CMD_SETTINGS_FONTS_PATH = "CALL_CMD_SETTINGS_FONTS_PATH";
    /**
     * The same setting also has MAIN_SETTINGS_TIPSOFMISSINGFONTS further down; the two values
     * differ, so they count as separate keys.
     */
    public static final String CALL_CMD_SETTINGS_TIPSOFMISSINGFONTS = "CALL_CMD_SETTINGS_TIPSOFMISSINGFONTS";
    /**
     * MAIN_SETTINGS_SCREENALWAYSON further down is a different string for the same setting word,
     * so the two are counted apart.
     */
    public static final String CALL_CMD_SETTINGS_SCREENALWAYSON = "CALL_CMD_SETTINGS_SCREENALWAYSON";
    public static final String CALL_CMD_SETTINGS_SINGLEFINGERPANNING = "CALL_CMD_SETTINGS_SINGLEFINGERPANNING";
    public static final String CALL_CMD_SETTINGS_VIEWMODE = "CALL_CMD_SETTINGS_VIEWMODE";
    /**
     * CALL_CMD_SETTINGS_EDITMODE does not share a prefix with the CALL_CMD_EDITMODE_ keys below,
     * since SETTINGS sits between CMD and EDITMODE.
     */
    public static final String CALL_CMD_SETTINGS_EDITMODE = "CALL_CMD_SETTINGS_EDITMODE";
    public static final String CALL_CMD_UNDO = "CALL_CMD_UNDO";
    public static final String CALL_CMD_REDO = "CALL_CMD_REDO";
    /**
     * The field names start CAD_EDITMODE_ but the values start CALL_CMD_EDITMODE_. By value these
     * four group with CALL_CMD_EDITMODE_SAVE and SAVEAS below, not with other CAD_ fields.
     */
    public static final String CAD_EDITMODE_FULLDRAWING = "CALL_CMD_EDITMODE_FULLDRAWING";
    public static final String CAD_EDITMODE_FULLDSCREEN = "CALL_CMD_EDITMODE_FULLDSCREEN";
    public static final String CAD_EDITMODE_HISTORY = "CALL_CMD_EDITMODE_HISTORY";
    public static final String CAD_EDITMODE_HELP = "CALL_CMD_EDITMODE_HELP";
    /**
     * CALL_CMD_EDITMODE_SAVE is a prefix of CALL_CMD_EDITMODE_SAVEAS, since SAVEAS adds AS with no
     * underscore.
     */
    public static final String CALL_CMD_EDITMODE_SAVE = "CALL_CMD_EDITMODE_SAVE";
    public static final String CALL_CMD_EDITMODE_SAVEAS = "CALL_CMD_EDITMODE_SAVEAS";
    public static final String CALL_CMD_LAYOUT = "CALL_CMD_LAYOUT";
    /**
     * The two export keys share CALL_CMD_EXPORTTO and differ only in PDF against IMAGE.
     */
    public static final String CALL_CMD_EXPORTTOPDF = "CALL_CMD_EXPORTTOPDF";
    public static final String CALL_CMD_EXPORTTOIMAGE = "CALL_CMD_EXPORTTOIMAGE";

    /**
     * 编辑页更多类型
     */
    public static final String CALL_EDIT = "CALL_EDIT";
    /**
     * Each edit action is CALL_EDIT plus a suffix, so CALL_EDIT is a prefix of all six action
     * keys, including CALL_EDIT_ALL.
     */
    public static final String CALL_EDIT_COPY = "CALL_EDIT_COPY";
    public static final String CALL_EDIT_MOVE = "CALL_EDIT_MOVE";
    public static final String CALL_EDIT_DELETE = "CALL_EDIT_DELETE";
    public static final String CALL_EDIT_UPLOAD = "CALL_EDIT_UPLOAD";
    /**
     * CALL_EDIT_SYNCHRONIZE is a different string from CALL_SYNCHRONIZE in the home group, so a
     * sync from the edit page and one from the home page give different keys.
     */
    public static final String CALL_EDIT_SYNCHRONIZE = "CALL_EDIT_SYNCHRONIZE";
    public static final String CALL_EDIT_ALL = "CALL_EDIT_ALL";

    /**
     * 排序方式
     * 大小 时间 名称 种类
     */
    public static final String CALL_SORT_SIZE = "CALL_SORT_SIZE";
    /**
     * The four sort keys differ only in their last word, so a prefix match on CALL_SORT_ covers
     * every sort order and nothing else.
     */
    public static final String CALL_SORT_TIME = "CALL_SORT_TIME";
    public static final String CALL_SORT_NAME = "CALL_SORT_NAME";
    public static final String CALL_SORT_TYPE = "CALL_SORT_TYPE";

    /**
     * 筛选类型
     * 全部 DWG DXF DWS OCF
     */
    public static final String CALL_FILTER_ALL = "CALL_FILTER_ALL";
    /**
     * The filter keys follow the file types in the group comment; ALL has its own key rather than
     * being the absence of a filter key.
     */
    public static final String CALL_FILTER_DWG = "CALL_FILTER_DWG";
    public static final String CALL_FILTER_DXF = "CALL_FILTER_DXF";
    public static final String CALL_FILTER_DWS = "CALL_FILTER_DWS";
    public static final String CALL_FILTER_OCF = "CALL_FILTER_OCF";

    /**
     * 长摁事件
     * 点击/长摁
     * 取消 清空 详情
     */
    public static final String CALL_LONGPRESS = "CALL_LONGPRESS";
    /**
     * CALL_LONGPRESS is the bare press key and a prefix of the cancel, clear and detail keys.
     */
    public static final String CALL_LONGPRESS_CANCEL = "CALL_LONGPRESS_CANCEL";
    public static final String CALL_LONGPRESS_CLEAR = "CALL_LONGPRESS_CLEAR";
    public static final String CALL_LONGPRESS_DETAIL = "CALL_LONGPRESS_DETAIL";

    public static final String OPEN_HOME_RECENT = "OPEN_HOME_RECENT";
    /**
     * OPEN_HOME_FAVORITE is a prefix of OPEN_HOME_FAVORITE_SERACH near the top of the class, and
     * OPEN_FAVORITE is a different string that shares no prefix with it.
     */
    public static final String OPEN_HOME_FAVORITE = "OPEN_HOME_FAVORITE";
    public static final String OPEN_FAVORITE = "OPEN_FAVORITE";                                 // 长摁操作-添加收藏
    public static final String OPEN_INSIDE_DRAWING = "OPEN_INSIDE_DRAWING";

    /**
     * CAD云盘
     * 登录 我的云文件 离线图纸 离线冲突 小红点 图纸搜索 离线搜索
     */
    public static final String CALL_DF_CLOUD_LOGIN = "CALL_DF_CLOUD_LOGIN";
    /**
     * Every CALL_DF_CLOUD_ key also starts with CALL_DF_CLOUD_FILES or CALL_DF_CLOUD_OFFLINE,
     * except LOGIN; for example, CALL_DF_CLOUD_FILES is a prefix of FILES_RED and FILES_SEARCH.
     */
    public static final String CALL_DF_CLOUD_FILES = "CALL_DF_CLOUD_FILES";
    public static final String CALL_DF_CLOUD_OFFLINE = "CALL_DF_CLOUD_OFFLINE";
    public static final String CALL_DF_CLOUD_OFFLINE_CONFLICT = "CALL_DF_CLOUD_OFFLINE_CONFLICT";
    public static final String CALL_DF_CLOUD_FILES_RED = "CALL_DF_CLOUD_FILES_RED";
    public static final String CALL_DF_CLOUD_FILES_SEARCH = "CALL_DF_CLOUD_FILES_SEARCH";  //点击我的云文件搜索
    public static final String CALL_DF_CLOUD_OFFLINE_SEARCH = "CALL_DF_CLOUD_OFFLINE_SEARCH";

    /**
     * The cloud-provider logins come in pairs of a login key and a success key, seven pairs in
     * all, each sharing the CALL_CLOUD_ prefix.
     */
    public static final String CALL_CLOUD_WEBDAV_LOGIN = "CALL_CLOUD_WEBDAV_LOGIN"; // WEBDAV 登录
    public static final String CALL_CLOUD_WEBDAV_LOGIN_SUCCESS = "CALL_CLOUD_WEBDAV_LOGIN_SUCCESS"; // WEBDAV登录成功

    /**
     * This pair and the later BAIDU pair join LOGIN and SUCCESS with no underscore. A search for
     * LOGIN_SUCCESS finds the other five pairs but not these two.
     */
    public static final String CALL_CLOUD_DROPBOXLOGIN = "CALL_CLOUD_DROPBOXLOGIN"; // DROPBOX 登录
    public static final String CALL_CLOUD_DROPBOXLOGINSUCCESS = "CALL_CLOUD_DROPBOXLOGINSUCCESS"; // DROPBOX登录成功

    public static final String CALL_CLOUD_ONEDRIVE_LOGIN = "CALL_CLOUD_ONEDRIVE_LOGIN"; // ONEDRIVE 登录
    public static final String CALL_CLOUD_ONEDRIVE_LOGIN_SUCCESS = "CALL_CLOUD_ONEDRIVE_LOGIN_SUCCESS"; // ONEDRIVE登录成功

    /**
     * CALL_CLOUD_ONEDRIVE_LOGIN is not a prefix of this key, because FOR_BUSINESS sits before
     * LOGIN; CALL_CLOUD_ONEDRIVE_ is the shortest prefix shared by both pairs.
     */
    public static final String CALL_CLOUD_ONEDRIVE_FOR_BUSINESS_LOGIN = "CALL_CLOUD_ONEDRIVE_FOR_BUSINESS_LOGIN"; // ONEDRIVE FOR BUSINESS 登录
    public static final String CALL_CLOUD_ONEDRIVE_FOR_BUSINESS_LOGIN_SUCCESS = "CALL_CLOUD_ONEDRIVE_FOR_BUSINESS_LOGIN_SUCCESS"; // ONEDRIVE FOR BUSINESS登录成功

    public static final String CALL_CLOUD_GOOGLE_DRIVE_LOGIN = "CALL_CLOUD_GOOGLE_DRIVE_LOGIN"; // GOOGLE_DRIVE 登录
    public static final String CALL_CLOUD_GOOGLE_DRIVE_LOGIN_SUCCESS = "CALL_CLOUD_GOOGLE_DRIVE_LOGIN_SUCCESS"; // GOOGLE_DRIVE登录成功

    public static final String CALL_CLOUD_BOX_LOGIN = "CALL_CLOUD_BOX_LOGIN"; // BOX 登录
    public static final String CALL_CLOUD_BOX_LOGIN_SUCCESS = "CALL_CLOUD_BOX_LOGIN_SUCCESS"; // BOX登录成功

    public static final String CALL_CLOUD_BAIDULOGIN = "CALL_CLOUD_BAIDULOGIN"; // BAIDU 登录
    public static final String CALL_CLOUD_BAIDULOGINSUCCESS = "CALL_CLOUD_BAIDULOGINSUCCESS"; // BAIDU登录成功

    /**
     * CALL_CLOUD prefixes every CALL_CLOUD_ key, including the provider logins above, so only an
     * exact match isolates it. Its six followers use the same suffixes as the CALL_DF_CLOUD_ set,
     * with DF_ as the only difference.
     */
    public static final String CALL_CLOUD = "CALL_CLOUD";
    public static final String CALL_CLOUD_FILES = "CALL_CLOUD_FILES";
    public static final String CALL_CLOUD_OFFLINE = "CALL_CLOUD_OFFLINE";
    public static final String CALL_CLOUD_OFFLINE_CONFLICT = "CALL_CLOUD_OFFLINE_CONFLICT";
    public static final String CALL_CLOUD_FILES_RED = "CALL_CLOUD_FILES_RED";
    public static final String CALL_CLOUD_FILES_SEARCH = "CALL_CLOUD_FILES_SEARCH";  //点击我的云文件搜索
    public static final String CALL_CLOUD_OFFLINE_SEARCH = "CALL_CLOUD_OFFLINE_SEARCH";

    /**
     * 工具箱 New
     */
    public static final String CALL_TOOLKIT_NEW = "CALL_TOOLKIT_NEW";

    /**
     * 工具箱
     */
    public static final String CALL_TOOLKIT = "CALL_TOOLKIT";
    /**
     * CALL_TOOLKIT is a prefix of CALL_TOOLKIT_NEW, while CMD_TOOLBOX shares no prefix with
     * either, so the three toolbox keys need three separate matches.
     */
    public static final String CMD_TOOLBOX = "CMD_TOOLBOX";

    /**
     * 尺寸标注
     */
    public static final String CMD_DIMENSION_ARC_LENGTH = "CMD_DIMENSION_ARC_LENGTH";
    /**
     * Six dimension types share CMD_DIMENSION_; the DIMENSION_SETTINGS key further down lacks CMD_
     * and is not matched by that prefix.
     */
    public static final String CMD_DIMENSION_DIMANGULAR = "CMD_DIMENSION_DIMANGULAR";
    public static final String CMD_DIMENSION_RADIUS = "CMD_DIMENSION_RADIUS";
    public static final String CMD_DIMENSION_DIAMETER = "CMD_DIMENSION_DIAMETER";
    public static final String CMD_DIMENSION_LINEAR = "CMD_DIMENSION_LINEAR";
    public static final String CMD_DIMENSION_ALIGNED = "CMD_DIMENSION_ALIGNED";

    /**
     * CMD_FINDTEXT is a prefix of every find key, including the fifteen CMD_FINDTEXT_MORE_ option
     * keys defined near the end of the class.
     */
    public static final String CMD_FINDTEXT = "CMD_FINDTEXT";
    public static final String CMD_FINDTEXT_LAST = "CMD_FINDTEXT_LAST";
    public static final String CMD_FINDTEXT_NEXT = "CMD_FINDTEXT_NEXT";
    public static final String CMD_FINDTEXT_EXIT = "CMD_FINDTEXT_EXIT";
    /**
     * CMD_FINDTEXT_MORE is itself a prefix of those fifteen option keys, so counting the More
     * button by prefix would also count every option toggle.
     */
    public static final String CMD_FINDTEXT_MORE = "CMD_FINDTEXT_MORE";
    public static final String CMD_FINDTEXT_FIND = "CMD_FINDTEXT_FIND";
    /**
     * The two replace keys share CMD_FINDTEXT_REPLACE_; CMD_FINDTEXT_MORE_REPLACE further down is
     * not matched by that prefix.
     */
    public static final String CMD_FINDTEXT_REPLACE_ALL = "CMD_FINDTEXT_REPLACE_ALL";
    public static final String CMD_FINDTEXT_REPLACE_SINGLE = "CMD_FINDTEXT_REPLACE_SINGLE";
    public static final String CMD_FINDTEXT_RESULT_ITEM = "CMD_FINDTEXT_RESULT_ITEM";

    /**
     * 快速命令
     */
    public static final String CMD_QUICK_COMMAND = "CMD_QUICK_COMMAND";
    /**
     * CMD_QUICK_COMMAND is a prefix of UNFOLD and FOLD; SETTINGS_QUICK_COMMAND_OFF in the settings
     * group is a separate string with a different prefix.
     */
    public static final String CMD_QUICK_COMMAND_UNFOLD = "CMD_QUICK_COMMAND_UNFOLD";
    public static final String CMD_QUICK_COMMAND_FOLD = "CMD_QUICK_COMMAND_FOLD";

    /**
     * 块统计
     */
    public static final String CMD_COUNT_BLOCK = "CMD_COUNT_BLOCK";
    /**
     * CMD_COUNT_BLOCK is a prefix of eight keys here, three of which are EXTENT_ variants for the
     * area in which blocks are counted.
     */
    public static final String CMD_COUNT_BLOCK_SELECT = "CMD_COUNT_BLOCK_SELECT";
    public static final String CMD_COUNT_BLOCK_LAYER = "CMD_COUNT_BLOCK_LAYER";
    public static final String CMD_COUNT_BLOCK_EXTENT_CURREN_TVIEW = "CMD_COUNT_BLOCK_EXTENT_CURREN_TVIEW";
    public static final String CMD_COUNT_BLOCK_EXTENT_FULL_DRAWING = "CMD_COUNT_BLOCK_EXTENT_FULL_DRAWING";
    public static final String CMD_COUNT_BLOCK_EXTENT_WINDOW = "CMD_COUNT_BLOCK_EXTENT_WINDOW";
    public static final String CMD_COUNT_BLOCK_INSERT_POINT = "CMD_COUNT_BLOCK_INSERT_POINT";
    /**
     * CMD_COUNT_BLOCK_SCALE is a prefix of CMD_COUNT_BLOCK_SCALE_VALUE, so the two are told apart
     * only by an exact comparison.
     */
    public static final String CMD_COUNT_BLOCK_SCALE = "CMD_COUNT_BLOCK_SCALE";
    public static final String CMD_COUNT_BLOCK_SCALE_VALUE = "CMD_COUNT_BLOCK_SCALE_VALUE";

    /**
     * 坐标标注
     */
    public static final String CMD_LABEL_COORDINATE = "CMD_LABEL_COORDINATE";
    /**
     * The two ANGLE keys share CMD_LABEL_COORDINATE_ANGLE_, and all three coordinate-label keys
     * start with CMD_LABEL_COORDINATE.
     */
    public static final String CMD_LABEL_COORDINATE_ANGLE_POINT = "CMD_LABEL_COORDINATE_ANGLE_POINT";
    public static final String CMD_LABEL_COORDINATE_ANGLE_VALUE = "CMD_LABEL_COORDINATE_ANGLE_VALUE";
    public static final String CMD_LABEL_COORDINATE_SELECT_COORDINATE = "CMD_LABEL_COORDINATE_SELECT_COORDINATE";

    /**
     * dwg版本
     */
    public static final String SETTINGS_DWG_VERSION_2018 = "SETTINGS_DWG_VERSION_2018";
    /**
     * Six version keys differ only in their trailing number. The number is part of the string;
     * this class does not parse or order it.
     */
    public static final String SETTINGS_DWG_VERSION_2013 = "SETTINGS_DWG_VERSION_2013";
    public static final String SETTINGS_DWG_VERSION_2010 = "SETTINGS_DWG_VERSION_2010";
    public static final String SETTINGS_DWG_VERSION_2007 = "SETTINGS_DWG_VERSION_2007";
    public static final String SETTINGS_DWG_VERSION_2004 = "SETTINGS_DWG_VERSION_2004";
    public static final String SETTINGS_DWG_VERSION_2000 = "SETTINGS_DWG_VERSION_2000";

    /**
     * 自动打开上次文件记录
     */
    public static final String SETTINGS_AUTO_RECORD = "SETTINGS_AUTO_RECORD";

    /**
     * 设置
     */
    public static final String MENUS_OPEN_CAD_TIPS_INFORMATION = "MAIN_CAD_TIPS_INFORMATION";
    /**
     * The field just above is named MENUS_OPEN_ but its value starts MAIN_, so by value it groups
     * with the MAIN_ keys, not with the OPEN_MENU_ ones.
     */
    public static final String SETTINGS_CLEAR_CACHE = "SETTINGS_CLEAR_CACHE";                //   清除缓存
    public static final String SETTINGS_IGNORE_Z_VALUE = "SETTINGS_IGNORE_Z_VALUE";
    /**
     * Three background-colour keys, each differing only in its colour word after
     * SETTINGS_BACKGROUNDCOLOR_.
     */
    public static final String SETTINGS_BACKGROUNDCOLOR_WITHE = "SETTINGS_BACKGROUNDCOLOR_WITHE";
    public static final String SETTINGS_BACKGROUNDCOLOR_LIGHT_YELLOW = "SETTINGS_BACKGROUNDCOLOR_LIGHT_YELLOW";
    public static final String SETTINGS_BACKGROUNDCOLOR_BLACK = "SETTINGS_BACKGROUNDCOLOR_BLACK";
    /**
     * Three magnifier-position keys and, next, three magnifier-size keys; SETTINGS_MAGNIFIER_
     * prefixes all six.
     */
    public static final String SETTINGS_MAGNIFIER_POSITION_LEFT = "SETTINGS_MAGNIFIER_POSITION_LEFT";
    public static final String SETTINGS_MAGNIFIER_POSITION_FOLLOW = "SETTINGS_MAGNIFIER_POSITION_FOLLOW";
    public static final String SETTINGS_MAGNIFIER_POSITION_RIGHT = "SETTINGS_MAGNIFIER_POSITION_RIGHT";
    public static final String SETTINGS_MAGNIFIER_SIZE_LARGE = "SETTINGS_MAGNIFIER_SIZE_LARGE";
    public static final String SETTINGS_MAGNIFIER_SIZE_MIDDLE = "SETTINGS_MAGNIFIER_SIZE_MIDDLE";
    public static final String SETTINGS_MAGNIFIER_SIZE_SMALL = "SETTINGS_MAGNIFIER_SIZE_SMALL";
    /**
     * Ten snap-mode keys share SETTINGS_SNAP_MODE_, which does not match the SETTINGS_SNAP_TRACK_
     * keys below.
     */
    public static final String SETTINGS_SNAP_MODE_ENDPOINT = "SETTINGS_SNAP_MODE_ENDPOINT";
    public static final String SETTINGS_SNAP_MODE_MIDPOINT = "SETTINGS_SNAP_MODE_MIDPOINT";
    public static final String SETTINGS_SNAP_MODE_CENTER = "SETTINGS_SNAP_MODE_CENTER";
    public static final String SETTINGS_SNAP_MODE_NODE = "SETTINGS_SNAP_MODE_NODE";
    public static final String SETTINGS_SNAP_MODE_QUADRANT = "SETTINGS_SNAP_MODE_QUADRANT";
    public static final String SETTINGS_SNAP_MODE_INTERSECTION = "SETTINGS_SNAP_MODE_INTERSECTION";
    public static final String SETTINGS_SNAP_MODE_INSERT = "SETTINGS_SNAP_MODE_INSERT";
    public static final String SETTINGS_SNAP_MODE_PERPENDICULAR = "SETTINGS_SNAP_MODE_PERPENDICULAR";
    public static final String SETTINGS_SNAP_MODE_TANGENT = "SETTINGS_SNAP_MODE_TANGENT";
    public static final String SETTINGS_SNAP_MODE_NEAREST = "SETTINGS_SNAP_MODE_NEAREST";
    /**
     * Object snap, polar tracking and snap tracking each have an ON key and an OFF key, six
     * strings in all, listed in differing ON and OFF order.
     */
    public static final String SETTINGS_OBJECT_SNAP_ON = "SETTINGS_OBJECT_SNAP_ON";
    public static final String SETTINGS_OBJECT_SNAP_OFF = "SETTINGS_OBJECT_SNAP_OFF";
    public static final String SETTINGS_POLAR_TRACK_OFF = "SETTINGS_POLAR_TRACK_OFF";
    public static final String SETTINGS_POLAR_TRACK_ON = "SETTINGS_POLAR_TRACK_ON";
    public static final String SETTINGS_SNAP_TRACK_ON = "SETTINGS_SNAP_TRACK_ON";
    public static final String SETTINGS_SNAP_TRACK_OFF = "SETTINGS_SNAP_TRACK_OFF";
    public static final String SETTINGS_QUICK_COMMAND_OFF = "SETTINGS_QUICK_COMMAND_OFF";

    /**
     * 精度设置
     */
    public static final String SETTINGS_PRECISION = "SETTINGS_PRECISION";
    /**
     * SETTINGS_PRECISION is a prefix of every key in the precision group.
     */
    public static final String SETTINGS_PRECISION_LENGTH_TYPE = "SETTINGS_PRECISION_LENGTH_TYPE";
    /**
     * SETTINGS_PRECISION_LENGTH_TYPE is a prefix of these five unit-type keys.
     */
    public static final String SETTINGS_PRECISION_LENGTH_TYPE_ARCHITECTURAL = "SETTINGS_PRECISION_LENGTH_TYPE_ARCHITECTURAL";
    public static final String SETTINGS_PRECISION_LENGTH_TYPE_DECIMAL = "SETTINGS_PRECISION_LENGTH_TYPE_DECIMAL";
    public static final String SETTINGS_PRECISION_LENGTH_TYPE_ENGINEERING = "SETTINGS_PRECISION_LENGTH_TYPE_ENGINEERING";
    public static final String SETTINGS_PRECISION_LENGTH_TYPE_FRACTIONAL = "SETTINGS_PRECISION_LENGTH_TYPE_FRACTIONAL";
    public static final String SETTINGS_PRECISION_LENGTH_TYPE_SCIENTIFIC = "SETTINGS_PRECISION_LENGTH_TYPE_SCIENTIFIC";
    /**
     * SETTINGS_PRECISION_LENGTH_PRECISION is a key of its own and a prefix of the nine keys
     * suffixed 0 to 8; no key exists for a suffix above 8.
     */
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION = "SETTINGS_PRECISION_LENGTH_PRECISION";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_0 = "SETTINGS_PRECISION_LENGTH_PRECISION_0";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_1 = "SETTINGS_PRECISION_LENGTH_PRECISION_1";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_2 = "SETTINGS_PRECISION_LENGTH_PRECISION_2";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_3 = "SETTINGS_PRECISION_LENGTH_PRECISION_3";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_4 = "SETTINGS_PRECISION_LENGTH_PRECISION_4";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_5 = "SETTINGS_PRECISION_LENGTH_PRECISION_5";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_6 = "SETTINGS_PRECISION_LENGTH_PRECISION_6";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_7 = "SETTINGS_PRECISION_LENGTH_PRECISION_7";
    public static final String SETTINGS_PRECISION_LENGTH_PRECISION_8 = "SETTINGS_PRECISION_LENGTH_PRECISION_8";
    /**
     * Five angle-unit keys under SETTINGS_PRECISION_ANGLE_TYPE, which is itself a key.
     */
    public static final String SETTINGS_PRECISION_ANGLE_TYPE = "SETTINGS_PRECISION_ANGLE_TYPE";
    public static final String SETTINGS_PRECISION_ANGLE_TYPE_DECIMAL_DEGREES = "SETTINGS_PRECISION_ANGLE_TYPE_DECIMAL_DEGREES";
    public static final String SETTINGS_PRECISION_ANGLE_TYPE_DEG_MIN_SEC = "SETTINGS_PRECISION_ANGLE_TYPE_DEG_MIN_SEC";
    public static final String SETTINGS_PRECISION_ANGLE_TYPE_GRADS = "SETTINGS_PRECISION_ANGLE_TYPE_GRADS";
    public static final String SETTINGS_PRECISION_ANGLE_TYPE_RADIANS = "SETTINGS_PRECISION_ANGLE_TYPE_RADIANS";
    public static final String SETTINGS_PRECISION_ANGLE_TYPE_SURVEY_UNITS = "SETTINGS_PRECISION_ANGLE_TYPE_SURVEY_UNITS";
    /**
     * Nine angle-precision keys, suffixed 0 to 8, mirror the length-precision run above.
     */
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION = "SETTINGS_PRECISION_ANGLE_PRECISION";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_0 = "SETTINGS_PRECISION_ANGLE_PRECISION_0";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_1 = "SETTINGS_PRECISION_ANGLE_PRECISION_1";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_2 = "SETTINGS_PRECISION_ANGLE_PRECISION_2";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_3 = "SETTINGS_PRECISION_ANGLE_PRECISION_3";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_4 = "SETTINGS_PRECISION_ANGLE_PRECISION_4";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_5 = "SETTINGS_PRECISION_ANGLE_PRECISION_5";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_6 = "SETTINGS_PRECISION_ANGLE_PRECISION_6";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_7 = "SETTINGS_PRECISION_ANGLE_PRECISION_7";
    public static final String SETTINGS_PRECISION_ANGLE_PRECISION_8 = "SETTINGS_PRECISION_ANGLE_PRECISION_8";
    /**
     * The base-angle group has four compass keys, an OTHER key and an OK key, all starting with
     * SETTINGS_PRECISION_ANGLE_BASEANGLE.
     */
    public static final String SETTINGS_PRECISION_ANGLE_BASEANGLE = "SETTINGS_PRECISION_ANGLE_BASEANGLE";
    public static final String SETTINGS_PRECISION_ANGLE_BASEANGLE_EAST = "SETTINGS_PRECISION_ANGLE_BASEANGLE_EAST";
    public static final String SETTINGS_PRECISION_ANGLE_BASEANGLE_NORTH = "SETTINGS_PRECISION_ANGLE_BASEANGLE_NORTH";
    public static final String SETTINGS_PRECISION_ANGLE_BASEANGLE_WEST = "SETTINGS_PRECISION_ANGLE_BASEANGLE_WEST";
    public static final String SETTINGS_PRECISION_ANGLE_BASEANGLE_SOUTH = "SETTINGS_PRECISION_ANGLE_BASEANGLE_SOUTH";
    public static final String SETTINGS_PRECISION_ANGLE_BASEANGLE_OTHER = "SETTINGS_PRECISION_ANGLE_BASEANGLE_OTHER";
    public static final String SETTINGS_PRECISION_ANGLE_BASEANGLE_OK = "SETTINGS_PRECISION_ANGLE_BASEANGLE_OK";
    public static final String SETTINGS_PRECISION_ANGLE_CLICKWISE = "SETTINGS_PRECISION_ANGLE_CLICKWISE";

    /**
     * The MAIN_SETTINGS_ keys parallel several SETTINGS_ groups above, with one key per group
     * rather than one per choice; for example, SNAP_MODE here stands beside ten
     * SETTINGS_SNAP_MODE_ keys.
     */
    public static final String MAIN_SETTINGS_MAGNIFIER_SIZE = "MAIN_SETTINGS_MAGNIFIER_SIZE";
    public static final String MAIN_SETTINGS_BACKGROUNDCOLOR = "MAIN_SETTINGS_BACKGROUNDCOLOR";
    public static final String MAIN_SETTINGS_DWG_VERSION = "MAIN_SETTINGS_DWG_VERSION";
    public static final String MAIN_SETTINGS_SNAP_MODE = "MAIN_SETTINGS_SNAP_MODE";
    public static final String MAIN_SETTINGS_POLAR_TRACK = "MAIN_SETTINGS_POLAR_TRACK";
    public static final String MAIN_SETTINGS_SNAP_TRACK = "MAIN_SETTINGS_SNAP_TRACK";
    public static final String MAIN_SETTINGS_OBJECT_SNAP = "MAIN_SETTINGS_OBJECT_SNAP";
    public static final String MAIN_SETTINGS_MAGNIFIER_POSITION = "MAIN_SETTINGS_MAGNIFIER_POSITION";
    /**
     * One of three keys about auto-record: SETTINGS_AUTO_RECORD, this one and
     * UPUSH_TAG_SET_AUTORECORD, whose value SET_AUTORECORD has no underscore inside.
     */
    public static final String MAIN_SETTINGS_AUTO_RECORD = "MAIN_SETTINGS_AUTO_RECORD";
    public static final String MAIN_SETTINGS_SCREENALWAYSON = "MAIN_SETTINGS_SCREENALWAYSON";
    public static final String MAIN_SETTINGS_TIPSOFMISSINGFONTS = "MAIN_SETTINGS_TIPSOFMISSINGFONTS";
    /**
     * Seven numbered message keys, 1 to 7; the number is the only difference, and the class gives
     * it no further meaning.
     */
    public static final String MAIN_MENU_MESSAGE_1 = "MAIN_MENU_MESSAGE_1";
    public static final String MAIN_MENU_MESSAGE_2 = "MAIN_MENU_MESSAGE_2";
    public static final String MAIN_MENU_MESSAGE_3 = "MAIN_MENU_MESSAGE_3";
    public static final String MAIN_MENU_MESSAGE_4 = "MAIN_MENU_MESSAGE_4";
    public static final String MAIN_MENU_MESSAGE_5 = "MAIN_MENU_MESSAGE_5";
    public static final String MAIN_MENU_MESSAGE_6 = "MAIN_MENU_MESSAGE_6";
    public static final String MAIN_MENU_MESSAGE_7 = "MAIN_MENU_MESSAGE_7";
    /**
     * These three are the keys named in the account-events comment near the top, though they are
     * defined here, apart from that group.
     */
    public static final String MAIN_MENU_LOGIN = "MAIN_MENU_LOGIN";
    public static final String MAIN_MENU_ACCOUNT = "MAIN_MENU_ACCOUNT";
    public static final String MAIN_MENU_UPGRADE = "MAIN_MENU_UPGRADE";
    public static final String MAIN_MENU_AD_ACTIVITY = "MAIN_MENU_AD_ACTIVITY";
    public static final String MAIN_SETTINGS_OPEN_MODE = "MAIN_SETTINGS_OPEN_MODE";

    /**
     * 主界面事件
     * 菜单打开
     */

    public static final String MENUS_OPEN = "CALL_CMD_MENU";
    /**
     * The MENUS_OPEN_ fields hold OPEN_MENU_ values, with the two words swapped, while MENUS_OPEN
     * just above holds CALL_CMD_MENU and shares neither form.
     */
    public static final String MENUS_OPEN_LOGIN = "OPEN_MENU_LOGIN";
    public static final String MENUS_OPEN_SETTINGS = "OPEN_MENU_SETTINGS";
    public static final String MENUS_OPEN_MESSAGE = "OPEN_MENU_MESSAGE";
    public static final String MENUS_OPEN_MESSAGE_SINGLE = "OPEN_MENU_MESSAGE_SINGLE";
    public static final String MENUS_OPEN_HELP = "OPEN_MENU_HELP";
    public static final String MENUS_OPEN_AOUBT_OFFICIALWEBSITE = "OPEN_MENU_AOUBT_OFFICIALWEBSITE";
    public static final String MENUS_OPEN_AOUBT_DWGFASTVIEWWEBSITE = "OPEN_MENU_AOUBT_DWGFASTVIEWWEBSITE";
    public static final String MENUS_OPEN_AOUBT_CHECKNEWVERSION = "OPEN_MENU_AOUBT_CHECKNEWVERSION";
    public static final String MENUS_OPEN_AOUBT_FEEDBACK = "OPEN_MENU_AOUBT_FEEDBACK";
    /**
     * The three review keys stand beside UPUSH_TAG_CLICK_MENU_RATE_LATER, _ENCOURAGE and _REVIEW
     * near the top, but the values differ (OPEN_MENU_REVIEW_LATER against CLICK_MENU_RATE_LATER),
     * so each set is counted apart.
     */
    public static final String MENUS_OPEN_REVIEW_LATER = "OPEN_MENU_REVIEW_LATER";
    public static final String MENUS_OPEN_REVIEW_ENCOURAGE = "OPEN_MENU_REVIEW_ENCOURAGE";
    public static final String MENUS_OPEN_REVIEW_COMMENT = "OPEN_MENU_REVIEW_COMMENT";
    /**
     * A counterpart of UPUSH_TAG_CLICK_MENU_SHAREAPP, with a different value, so the two shares
     * are recorded under different keys.
     */
    public static final String MENUS_OPEN_SHAREAPP = "OPEN_MENU_SHAREAPP";

    /**
     * The field name says MENUS_OPEN_HELP but the value starts MAIN_VIDEO, so a prefix match on
     * OPEN_MENU_HELP does not find it.
     */
    public static final String MENUS_OPEN_HELP_VIDEO = "MAIN_VIDEO_TUTORIAL";                               // 侧滑内视频教程点击次数
    /**
     * A counterpart of UPUSH_TAG_CLICK_MESSAGE_ALLREAD; the values differ only in their first
     * word, OPEN_MENU against CLICK.
     */
    public static final String MENUS_OPEN_MESSAGE_ALLREAD = "OPEN_MENU_MESSAGE_ALLREAD";
    public static final String MENUS_OPEN_QQCUSTOMERSERVICE = "OPEN_MENU_QQCUSTOMERSERVICE";
    public static final String MENUS_OPEN_RATE = "OPEN_MENU_RATE";

    /**
     * OPEN_DETAIL is a prefix of OPEN_DETAIL_OPEN below, so the two are told apart only by an
     * exact comparison.
     */
    public static final String OPEN_DETAIL = "OPEN_DETAIL";
    public static final String OPEN_DELETE = "OPEN_DELETE";
    public static final String OPEN_COPY = "OPEN_COPY";
    public static final String OPEN_MOVE = "OPEN_MOVE";
    public static final String OPEN_SHARE = "OPEN_SHARE";
    public static final String OPEN_RENAME = "OPEN_RENAME";

    /**
     * The one MAIN_ACCOUNT_ key; the other account keys start with ACCOUNT_, so an ACCOUNT_ prefix
     * match does not find it.
     */
    public static final String MAIN_ACCOUNT_REGISTER_VERIFIED = "MAIN_ACCOUNT_REGISTER_VERIFIED";

    /**
     * 本地文件页-长按-详情
     */
    public static final String OPEN_DETAIL_OPEN = "OPEN_DETAIL_OPEN";
    /**
     * OPEN_INSIDE_DRAWING in the home group and OPEN_OUTSIDE_DRAWING here share only the prefix
     * OPEN_.
     */
    public static final String OPEN_UPLOAD = "OPEN_UPLOAD";
    public static final String OPEN_OUTSIDE_DRAWING = "OPEN_OUTSIDE_DRAWING";
    public static final String OPEN_THUMBNAIL = "OPEN_THUMBNAIL";
    public static final String OPEN_SIZE_DRAWING = "OPEN_SIZE_DRAWING";
    public static final String OPEN_FILE_ERROR = "OPEN_FILE_ERROR";


    //============================================================================
    // 事件打点，CAD打开模式
    //============================================================================
    public static final String CAD_OPENMODE_SWITCH = "CALL_SWITCHBUTTON";
    /**
     * The open-mode field names start CAD_OPENMODE_ but the values are short CALL_ strings;
     * CALL_EDITMODE is not a prefix of CALL_CMD_EDITMODE_SAVE, because CMD_ sits between.
     */
    public static final String CAD_OPENMODE_VIEWMODE = "CALL_VIEWMODE";
    public static final String CAD_OPENMODE_EDITMODE = "CALL_EDITMODE";

    /**
     * 退出图纸对话框
     */
    public static final String CAD_EXIT_DIA_SHOW_EDITMODE = "EXIT_DIA_SHOW_EDITMODE";
    /**
     * The field names add CAD_ in front, while the values start EXIT_DIA_SHOW_, so a search must
     * use the value form.
     */
    public static final String CAD_EXIT_DIA_SHOW_VIEWMODE = "EXIT_DIA_SHOW_VIEWMODE";
    public static final String CAD_EXIT_DIA_SHOW_SAVE = "EXIT_DIA_SHOW_SAVE";

    /**
     * 云盘冻结提示
     */
    public static final String DF_CLOUD_FREEZE_BANNER_DETAIL = "DF_CLOUD_FREEZE_BANNER_DETAIL";
    /**
     * The two DETAIL keys differ in BANNER against DIA, and DF_CLOUD_FREEZE_DIA_ prefixes both the
     * dialog-detail and the dialog-show key.
     */
    public static final String DF_CLOUD_FREEZE_DIA_DETAIL = "DF_CLOUD_FREEZE_DIA_DETAIL";
    public static final String DF_CLOUD_FREEZE_DIA_SHOW = "DF_CLOUD_FREEZE_DIA_SHOW";

    /**
     * 尺寸标注设置
     */
    public static final String DIMENSION_SETTINGS_MODIFY_ARROWHEAD = "DIMENSION_SETTINGS_MODIFY_ARROWHEAD";
    /**
     * Contains DIMENSION_SETTINGS after CALL_MORE_SETTINGS_, so a prefix match on
     * DIMENSION_SETTINGS_ finds the arrowhead key above but not this one.
     */
    public static final String CALL_MORE_SETTINGS_DIMENSION_SETTINGS = "CALL_MORE_SETTINGS_DIMENSION_SETTINGS";

    /**
     * CMD_MEASURE_RESULT, defined next, is a prefix of seven other keys in this group, and
     * CMD_MEASURE_RESULT_SEND of two more below it.
     */
    public static final String CMD_MEASURE_ANGLE = "CMD_MEASURE_ANGLE";
    public static final String CMD_MEASURE_RESULT = "CMD_MEASURE_RESULT";
    public static final String CMD_MEASURE_RESULT_SEND = "CMD_MEASURE_RESULT_SEND";
    public static final String CMD_MEASURE_RESULT_SEND_RESULT_SIMPLE = "CMD_MEASURE_RESULT_SEND_RESULT_SIMPLE";
    public static final String CMD_MEASURE_RESULT_SEND_RESULT_DETAIL = "CMD_MEASURE_RESULT_SEND_RESULT_DETAIL";
    public static final String CMD_MEASURE_RESULT_RECORD = "CMD_MEASURE_RESULT_RECORD";
    public static final String CMD_MEASURE_ENTITY = "CMD_MEASURE_ENTITY";
    public static final String CMD_MEASURE_RESULT_DELETE_SINGLE = "CMD_MEASURE_RESULT_DELETE_SINGLE";
    public static final String CMD_MEASURE_RESULT_DELETE_MULTIPLE = "CMD_MEASURE_RESULT_DELETE_MULTIPLE";
    public static final String CMD_MEASURE_RESULT_NAME = "CMD_MEASURE_RESULT_NAME";
    /**
     * CMD_MEASURE_SCALE, defined at the end of this group, is a prefix of SCALE_ADD and
     * SCALE_ADD_OK even though it is declared after them.
     */
    public static final String CMD_MEASURE_SCALE_ADD = "CMD_MEASURE_SCALE_ADD";
    public static final String CMD_MEASURE_SCALE_ADD_OK = "CMD_MEASURE_SCALE_ADD_OK";
    public static final String CMD_MEASURE_ARC_LENGTH = "CMD_MEASURE_ARC_LENGTH";
    public static final String CMD_MEASURE_SCALE = "CMD_MEASURE_SCALE";

    /**
     * 偏移命令
     */
    public static final String CMD_OFFSET = "CMD_OFFSET";
    /**
     * CMD_OFFSET prefixes five option keys: two ways to set the distance, erase source, and two
     * layer choices ending CURRENT and SOURCE.
     */
    public static final String CMD_OFFSET_SPECIFY_OFFSET_DISTANCE = "CMD_OFFSET_SPECIFY_OFFSET_DISTANCE";
    public static final String CMD_OFFSET_THROUGH_A_POINT = "CMD_OFFSET_THROUGH_A_POINT";
    public static final String CMD_OFFSET_ERASE_SOURCE_OBJECT = "CMD_OFFSET_ERASE_SOURCE_OBJECT";
    public static final String CMD_OFFSET_LAYER_CURRENT = "CMD_OFFSET_LAYER_CURRENT";
    public static final String CMD_OFFSET_LAYER_SOURCE = "CMD_OFFSET_LAYER_SOURCE";

    /**
     * 倒角命令
     */
    public static final String CMD_CHAMFER = "CMD_CHAMFER";
    /**
     * Chamfer and fillet use the same three settings suffixes (MULTIPLE, TRIM, POLYLINE), so their
     * keys differ only in CHAMFER against FILLET.
     */
    public static final String CMD_CHAMFER_SETTINGS_MULTIPLE = "CMD_CHAMFER_SETTINGS_MULTIPLE";
    public static final String CMD_CHAMFER_SETTINGS_TRIM = "CMD_CHAMFER_SETTINGS_TRIM";
    public static final String CMD_CHAMFER_SETTINGS_POLYLINE = "CMD_CHAMFER_SETTINGS_POLYLINE";

    /**
     * 圆角命令
     */
    public static final String CMD_FILLET = "CMD_FILLET";
    public static final String CMD_FILLET_SETTINGS_MULTIPLE = "CMD_FILLET_SETTINGS_MULTIPLE";
    public static final String CMD_FILLET_SETTINGS_TRIM = "CMD_FILLET_SETTINGS_TRIM";
    public static final String CMD_FILLET_SETTINGS_POLYLINE = "CMD_FILLET_SETTINGS_POLYLINE";
    /**
     * 延伸命令
     */
    public static final String CMD_EXTEND = "CMD_EXTEND";
    /**
     * Extend and trim both have a quick key and a SELECT_EDGES key, but in opposite order; each
     * keeps its command word, so CMD_EXTEND_SELECT_EDGES and CMD_TRIM_SELECT_EDGES stay distinct.
     */
    public static final String CMD_EXTEND_QUICK_EXTEND = "CMD_EXTEND_QUICK_EXTEND";
    public static final String CMD_EXTEND_SELECT_EDGES = "CMD_EXTEND_SELECT_EDGES";

    /**
     * 修剪命令
     */
    public static final String CMD_TRIM = "CMD_TRIM";
    public static final String CMD_TRIM_SELECT_EDGES = "CMD_TRIM_SELECT_EDGES";
    public static final String CMD_TRIM_QUICK_TRIM = "CMD_TRIM_QUICK_TRIM";
    /**
     * The two edge-extension keys share CMD_TRIM_EDGE_EXTENSION_MODE_ and differ only in EXTEND
     * against NO_EXTEND.
     */
    public static final String CMD_TRIM_EDGE_EXTENSION_MODE_EXTEND = "CMD_TRIM_EDGE_EXTENSION_MODE_EXTEND";
    public static final String CMD_TRIM_EDGE_EXTENSION_MODE_NO_EXTEND = "CMD_TRIM_EDGE_EXTENSION_MODE_NO_EXTEND";

    /**
     * 层命令
     */
    public static final String CMD_LAYER_LAYER_LIST = "CMD_LAYER_LAYER_LIST";
    /**
     * The layer command keys repeat LAYER twice; none of them matches CALL_CMD_LAYER, and
     * CMD_LAYER_LAYER_OFF is a prefix of CMD_LAYER_LAYER_OFF_OTHER.
     */
    public static final String CMD_LAYER_LAYER_OFF_OTHER = "CMD_LAYER_LAYER_OFF_OTHER";
    public static final String CMD_LAYER_LAYER_ON_ALL = "CMD_LAYER_LAYER_ON_ALL";
    public static final String CMD_LAYER_LAYER_MAKE_OBJECTS_CURRENT = "CMD_LAYER_LAYER_MAKE_OBJECTS_CURRENT";
    public static final String CMD_LAYER_LAYER_OFF = "CMD_LAYER_LAYER_OFF";
    public static final String CMD_LAYER_LAYER_PREVIOUS = "CMD_LAYER_LAYER_PREVIOUS";

    /**
     * 批注
     */
    public static final String CMD_NOTE_TEXT = "CMD_NOTE_TEXT";
    /**
     * Twelve annotation keys share CMD_NOTE_; CMD_NOTE_LINE is not a prefix of CLOUDLINE or
     * HANDLINE, since LINE comes at the end of those.
     */
    public static final String CMD_NOTE_LINE = "CMD_NOTE_LINE";
    public static final String CMD_NOTE_RECT = "CMD_NOTE_RECT";
    public static final String CMD_NOTE_ELLIPSE = "CMD_NOTE_ELLIPSE";
    public static final String CMD_NOTE_CLOUDLINE = "CMD_NOTE_CLOUDLINE";
    public static final String CMD_NOTE_HANDLINE = "CMD_NOTE_HANDLINE";
    public static final String CMD_NOTE_LEADER = "CMD_NOTE_LEADER";
    public static final String CMD_NOTE_ARROW = "CMD_NOTE_ARROW";
    public static final String CMD_NOTE_PICTURE = "CMD_NOTE_PICTURE";
    public static final String CMD_NOTE_VIEW = "CMD_NOTE_VIEW";
    public static final String CMD_NOTE_VOICE = "CMD_NOTE_VOICE";
    public static final String CMD_NOTE_EDIT = "CMD_NOTE_EDIT";
    /**
     * CMD_NOTE_EDIT is a prefix of both EDITTOVIEW keys, so counting edit taps by prefix would
     * also count these two confirmations.
     */
    public static final String CMD_NOTE_EDITTOVIEW_OK = "CMD_NOTE_EDITTOVIEW_OK";
    public static final String CMD_NOTE_EDITTOVIEW_CANCEL = "CMD_NOTE_EDITTOVIEW_CANCEL";


    /**
     * Fifteen find-option keys belong by prefix with CMD_FINDTEXT_MORE, defined in the earlier
     * find group, even though they are declared here.
     */
    public static final String CMD_FINDTEXT_MORE_MATCH_CASE = "CMD_FINDTEXT_MORE_MATCH_CASE";
    public static final String CMD_FINDTEXT_MORE_MATCH_HALF_OR_FULL_FORMS = "CMD_FINDTEXT_MORE_MATCH_HALF_OR_FULL_FORMS";
    public static final String CMD_FINDTEXT_MORE_USE_WILDCARDS = "CMD_FINDTEXT_MORE_USE_WILDCARDS";
    public static final String CMD_FINDTEXT_MORE_MATCH_DIACRITICS = "CMD_FINDTEXT_MORE_MATCH_DIACRITICS";
    public static final String CMD_FINDTEXT_MORE_SINGLE_LINE_OR_MULTILINE_TEXT = "CMD_FINDTEXT_MORE_SINGLE_LINE_OR_MULTILINE_TEXT";
    public static final String CMD_FINDTEXT_MORE_IGNORE_HIDDEN_ITEMS = "CMD_FINDTEXT_MORE_IGNORE_HIDDEN_ITEMS";
    public static final String CMD_FINDTEXT_MORE_HYPERLINK_DESCRIPTION = "CMD_FINDTEXT_MORE_HYPERLINK_DESCRIPTION";
    public static final String CMD_FINDTEXT_MORE_HYPERLINK = "CMD_FINDTEXT_MORE_HYPERLINK";
    public static final String CMD_FINDTEXT_MORE_SEARCH_BLOCKS = "CMD_FINDTEXT_MORE_SEARCH_BLOCKS";
    public static final String CMD_FINDTEXT_MORE_DIMENSION_OR_LEADER_TEXT = "CMD_FINDTEXT_MORE_DIMENSION_OR_LEADER_TEXT";
    /**
     * CMD_FINDTEXT_MORE_REPLACE is not matched by CMD_FINDTEXT_REPLACE_, since MORE sits between
     * FINDTEXT and REPLACE.
     */
    public static final String CMD_FINDTEXT_MORE_REPLACE = "CMD_FINDTEXT_MORE_REPLACE";
    public static final String CMD_FINDTEXT_MORE_FIND_WHOLE_WORDS_ONLY = "CMD_FINDTEXT_MORE_FIND_WHOLE_WORDS_ONLY";
    public static final String CMD_FINDTEXT_MORE_SEARCH_XREFS = "CMD_FINDTEXT_MORE_SEARCH_XREFS";
    public static final String CMD_FINDTEXT_MORE_BLOCK_ATTRIBUTE_VALUE = "CMD_FINDTEXT_MORE_BLOCK_ATTRIBUTE_VALUE";
    public static final String CMD_FINDTEXT_MORE_TABLE_TEXT = "CMD_FINDTEXT_MORE_TABLE_TEXT";

    /**
     * A single key with no related group in this class.
     */
    public static final String CMD_BOOKMARK = "CMD_BOOKMARK";

    /**
     * 会员支付事件
     */
    public static final String PAYMENT_VIP_SHOW="PAYMENT_VIP_SHOW";             //弹出VIP会员功能支持
    /**
     * PAYMENT_VIP_SHOW is a prefix of SHOW_BUY, SHOW_CN and SHOW_BUY_CN; the comments on SHOW and
     * SHOW_CN read the same, and only the _CN suffix separates those two keys.
     */
    public static final String PAYMENT_VIP_SHOW_BUY="PAYMENT_VIP_SHOW_BUY";     //弹出VIP会员功能支持-支付方式
    public static final String PAYMENT_VIP_SHOW_CN="PAYMENT_VIP_SHOW_CN";       //弹出VIP会员功能支持

    /**
     * PAYMENT_VIP_TYPE_SHOW, defined just after this pair, is a prefix of both; the two keys
     * differ only in their final payment word.
     */
    public static final String PAYMENT_VIP_TYPE_SHOW_ALIPAY="PAYMENT_VIP_TYPE_SHOW_ALIPAY";     //弹出VIP会员功能支持-支付宝
    public static final String PAYMENT_VIP_TYPE_SHOW_WECHAT="PAYMENT_VIP_TYPE_SHOW_WECHAT";     //弹出VIP会员功能支持-微信
    public static final String PAYMENT_VIP_SHOW_BUY_CN="PAYMENT_VIP_SHOW_BUY_CN";           //弹出VIP会员功能支持-立即支付

    public static final String PAYMENT_VIP_TYPE_SHOW="PAYMENT_VIP_TYPE_SHOW";           //弹出VIP会员功能支持-支付类型

    /**
     * Ends with the same text as CALL_CMD_SETTINGS_FONTS but starts with MAIN_, so a prefix match
     * on CALL_CMD_SETTINGS does not find it.
     */
    public static final String MAIN_CALL_CMD_SETTINGS_FONTS="MAIN_CALL_CMD_SETTINGS_FONTS";           //字体库提示打开
    /**
     * Likewise, MAIN_CALL_KEYPAD starts with MAIN_ and so is not matched by the CALL_KEYPAD_
     * prefix of the keypad-panel keys.
     */
    public static final String MAIN_CALL_KEYPAD="MAIN_CALL_KEYPAD";           //键盘支持提示打开

    /**
     * ACCOUNT_BIND_NEW is a prefix of ACCOUNT_BIND_NEW_NEXT, and ACCOUNT_BIND_EXIST_BIND of
     * ACCOUNT_BIND_EXIST_BIND_OK, so each step key is its start key plus a suffix.
     */
    public static final String ACCOUNT_BIND_NEW = "ACCOUNT_BIND_NEW";
    public static final String ACCOUNT_BIND_NEW_NEXT = "ACCOUNT_BIND_NEW_NEXT";
    public static final String ACCOUNT_BIND_EXIST_BIND = "ACCOUNT_BIND_EXIST_BIND";
    public static final String ACCOUNT_BIND_EXIST_BIND_OK = "ACCOUNT_BIND_EXIST_BIND_OK";
    public static final String ACCOUNT_BIND_REGISTER = "ACCOUNT_BIND_REGISTER";
    /**
     * Phone and email registration each have a REGISTER key and a NEXT key; ACCOUNT_REGISTER_
     * prefixes all four, and ACCOUNT_BIND_REGISTER above is not among them.
     */
    public static final String ACCOUNT_REGISTER_PHONE_REGISTER = "ACCOUNT_REGISTER_PHONE_REGISTER";
    public static final String ACCOUNT_REGISTER_PHONE_NEXT = "ACCOUNT_REGISTER_PHONE_NEXT";
    public static final String ACCOUNT_REGISTER_EMAIL_REGISTER = "ACCOUNT_REGISTER_EMAIL_REGISTER";
    public static final String ACCOUNT_REGISTER_EMAIL_NEXT = "ACCOUNT_REGISTER_EMAIL_NEXT";
    /**
     * The two OVSVERIFY keys share ACCOUNT_OVSVERIFY_ and differ only in SKIP against RESEND.
     */
    public static final String ACCOUNT_OVSVERIFY_SKIP = "ACCOUNT_OVSVERIFY_SKIP";
    public static final String ACCOUNT_OVSVERIFY_RESEND = "ACCOUNT_OVSVERIFY_RESEND";

    //SWITCH
    public static final String DRAWING_BANNER_CLOSE = "DRAWING_BANNER_CLOSE";
    /**
     * The drawing-banner keys have no AD_ prefix, so none of them is matched by the AD_DRAWING_
     * counters above, and DRAWING_BANNER_ prefixes all three.
     */
    public static final String DRAWING_BANNER_LOGIN = "DRAWING_BANNER_LOGIN";
    public static final String DRAWING_BANNER_DETAIL = "DRAWING_BANNER_DETAIL";
    //TOOLSET
    public static final String CALL_PARAMETEREDIT_MATCH_TEXT_HEIGHT = "CALL_PARAMETEREDIT_MATCH_TEXT_HEIGHT";

    // 引导页登录
    public static final String GUIDEPAGE_LOGIN = "GUIDEPAGE_LOGIN";

}
