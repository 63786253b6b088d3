/*
 * Collects route strings as static constants under three path prefixes: /pages/ for user and work
 * screens, /app/hcp/ for content, login, profile, web and some live screens, and /rongim/hcp/ for
 * records, downloads, meetings and media. KILL is the one entry that is not a path. Every field
 * except NOW_ACTIVITY is a final compile-time constant, so other classes compile the literal into
 * themselves and must be rebuilt when a value here changes.
 */
package com.dorbevan.android.yunpay.bean;

public class RouterConstant {

    /**
     * Login and AppLogin carry the same label but are different strings under different prefixes,
     * so a comparison against one never matches the other.
     */
    public static final String Login = "/pages/login/login";                        // 登录
    public static final String MAIN = "/app/hcp/main";                              // 内容
    public static final String NOTE = "/app/hcp/note";                              // 资讯
    public static final String SUBJECT = "/app/hcp/subject";                        // 专栏
    public static final String UNI = "/app/hcp/uni";                                // 专区
    public static final String HOME = "/app/hcp/home";                              // 首页
    public static final String VIDEO = "/app/hcp/video";                            // 视频
    public static final String SHORT_VIDEO = "/app/hcp/short_video";                            // 短视频
    public static final String AppLogin = "/app/hcp/login";                            // 登录
    public static final String AppUserInfo = "/app/hcp/userInfo";                      // 个人信息
    /**
     * AppCert and CERT likewise share a label but live under /app/hcp/ and /pages/ respectively.
     */
    public static final String AppCert = "/app/hcp/cert";                              // 资格认证
    public static final String WEB = "/app/hcp/web";                                   // webview

    /**
     * Unlike every other route constant, this value has no leading slash and no prefix.
     */
    public static final String KILL = "killApp";
    public static final String ACCOUNT = "/pages/user/account";                      // 我的账号
    public static final String CERT = "/pages/user/cert";                            // 资格认证
    public static final String SETVISIT = "/pages/user/set_visit";                   // 设置出诊点
    public static final String SETFEE = "/pages/user/set_fee";                       // 设置咨询费
    public static final String COLLECTED = "/pages/user/collect";                    // 收藏
    public static final String TRACE = "/pages/user/traceList";                      // 足迹
    public static final String PLLIST = "/pages/user/pl_list";                       // 评论
    public static final String DIANZAN = "/pages/user/zan_list";                     // 点赞
    public static final String REPORT = "/pages/user/group_msg";                     // 报告
    public static final String BINGLI = "/rongim/hcp/bingli";                        // 病例
    public static final String DOWNLOAD = "/rongim/hcp/download";                    // 下载
    public static final String baijiateam = "/rongim/hcp/baijiateam";                // baijia会议
    public static final String TEAMDETAIL = "/rongim/hcp/teamdetail";                // 在线会议
    public static final String JPDETAIL = "/rongim/hcp/jpdetail";                    // 归档详情
    public static final String SHOUSHUJP = "/app/hcp/shoushujp";                    // 手术亲视
    public static final String LASTLIVE = "/app/hcp/lastlive";                    // 上次直播
    public static final String MEDIA = "/rongim/hcp/media";                          // 媒体
    public static final String SCANLOGIN = "/app/hcp/scanlogin";                      // 扫码登录

    /**
     * This route already carries a query string, so any further parameter appended to it must be
     * joined with an ampersand, not a second question mark.
     */
    public static final String PATIENT = "/pages/work/patient?type=1";               // 创建患者或咨询
    public static final String PATIENT_LIST = "/pages/work/patientList";             // 患者列表
    public static final String ACTION_TAG = "/pages/work/actionTag";                 // 患者行为
    public static final String INVATE = "/pages/work/invate";                        // 邀请
    public static final String CODEYS = "/pages/work/chooseCode";                    // 选择验收码
    public static final String MASS_MSG = "/pages/work/massMsg";                     // 群发信息
    public static final String Edit = "/pages/work/edit";                            // 编辑

    /**
     * The only non-final field, so its value is not inlined and any class can reassign it. All
     * readers see one shared static value.
     */
    public static String NOW_ACTIVITY = "";

}
