/*
 * Holds the server endpoints as one table. Each address joins a base with a relative path, and the
 * getters pick the release or test base by reading CommonConfig.currentEnvironment. The public
 * endpoint fields are static finals built from those getters, so they take their values once, when
 * the class first loads. CommonConfig.currentEnvironment must therefore be set before any code
 * touches ApiConstants. Switching it later changes only what the getters return, not fields
 * already built.
 */
package com.syralio.appcq.api;

import com.syralio.appcq.CommonConfig;

public class ApiConstants {

    public static final String APP_TYPE = "2";
    public static final String OS = "1";                                            // 操作系统

    /**
     * Private bases are reached only through the environment getters below; each pair holds the
     * release and test value for one server family.
     */
    private static final String BASEURL = "http://crmh5.clinic-app.example/";          // 正式环境
    private static final String BASEURL_TEST = "http://mobileapi.test.clinic-app.example/crmh5/";// 测试环境
    private static final String BASEURL2 = "http://mobileapi.clinic-app.example/";     // 正式环境
    private static final String BASEURL_TEST2 = "http://mobileapi.test.clinic-app.example/";// 测试环境
    /**
     * WEBBASEURL and AP_URL have no test pair and are used as they are. The STATISTICS and URL_OLD
     * pairs are public but are chosen through their getters.
     */
    public static final String WEBBASEURL = "http://static.clinic-app.example/";                // 公司网址
    public static final String STATISTICS_URL = "http://data.clinic-app.example/api/"; // 数据上报（正式）
    public static final String STATISTICS_URL_TEST = "http://data.test.clinic-app.example/api/";// 数据上报（测试）
    public static final String URL_OLD = "http://mobileapi.clinic-app.example/V2.0/";  // 老接口
    public static final String URL_OLD_TEST = "http://mobileapi.test.clinic-app.example/V2.0/";// 老接口
    public static final String URL_INTERFACE = "http://crmh5.clinic-app.example/doctor/";// （正式）
    public static final String URL_TEST_INTERFACE = "http://mobileapi.test.clinic-app.example/crmh5/doctor/";// （测试）
    public static final String AP_URL = "http://appapi.clinic-app.example/";                  // appapi地址
    /**
     * These join compile-time constants only, so they stay the same whatever environment is set.
     */
    public static final String AP = AP_URL + "ap.html";                                 // appapi/ap.html
    public static final String ABOUT = WEBBASEURL + "doctor/aboutus2/about.html";
    public static final String ZLXH = WEBBASEURL + "doctor/xiaozhu/question.html";   // 在线小护
    public static final String IS_NET_OPENED = AP_URL + "V2.0/get_ifNetOpened.html";   // 是否开通智能云网

    // 注册server接口
    public static final String BOX_URL = AP_URL + "V2.0/"; //box-- 正式
    /**
     * Local page read from the app's bundled assets folder, not from a server.
     */
    public static final String REGISTER_ROLE_URL = "file:///android_asset/regist_agreement.html";// 注册协议

    /**
     * These two come before the getters in the source but still work: the getters are static
     * methods and the private bases are compile-time constants. They read the environment at class
     * load like the rest.
     */
    public static final String OPEN_PC_NET = getBaseUrl() + "V2.0/net/openPcNet.json";
    public static final String STATISTICS_CAT_CLICK = getStatisticsUrl() + "activity/cat_click.json";

    /**
     * The ternary picks the release host only for Environment.release; every other environment
     * value gets the test host.
     */
    public static String getBaseUrl() {
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? BASEURL2 : BASEURL_TEST2;
    }

    /**
     * Base for most doctor-side endpoints below. Example: in release, LOGIN is the release doctor
     * base followed by user/login2.json; in any other environment, it is the test doctor base with
     * the same path.
     */
    public static String getUrl() {
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? URL_INTERFACE : URL_TEST_INTERFACE;
    }

    /**
     * Base for the H5 pages near the end, such as the notice detail and registration-failure
     * pages.
     */
    public static String getH5Url() {
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? BASEURL : BASEURL_TEST;
    }

    /**
     * Base for the older interface, used by the last group of endpoints.
     */
    public static String getOldUrl() {
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? URL_OLD : URL_OLD_TEST;
    }

    /**
     * Base for data reporting; only STATISTICS_CAT_CLICK is built on it here.
     */
    public static String getStatisticsUrl() {
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? STATISTICS_URL : STATISTICS_URL_TEST;
    }

    /**
     * From here on each field is a base plus a relative path. Some paths end in .json and some
     * have no suffix; the suffix is part of the address and is kept exactly as written.
     */
    public static final String QRCODE = getUrl() + "tools/qrcode2";     // 医院端二维码新请求
    public static final String QRCODEAUTH = getUrl() + "tools/qrcodeauth";                 // 移动端二维码新认证授权
    public static final String LOGIN = getUrl() + "user/login2.json";                  // 合作登录
    public static final String GETUSERDETAIL = getUrl() + "tools/userinfo";
    public static final String ADDUSER = getUrl() + "tools/adduser";
    public static final String UPDATEUSER2 = getUrl() + "tools/updateuser";
    public static final String SEARCHPERSON = getUrl() + "user/getFriendInfo.json";
    public static final String ADDFRIEND = getUrl() + "tools/inviteFriend";
    public static final String INVITELIST = getUrl() + "tools/getInviteList";
    public static final String AGREEINVITE = getUrl() + "tools/agreeInvite";
    public static final String FEFUSEINVITE = getUrl() + "tools/refuseInvite";
    public static final String FINDSTRANGE = getUrl() + "tools/findStrange";

    /**
     * These two use the mobile API base from getBaseUrl, not the doctor base from getUrl.
     */
    public static final String ZIXUNTYPELIST = getBaseUrl() + "hos/health/zixun_type_list.json";   //健康宣教
    public static final String ZIXUNDETAILLIST = getBaseUrl() + "hos/health/all_health_list.json";   //健康宣教 -- 根据type获取图文列表
    public static final String IMPAGEVISIT = getUrl() + "user/impage_visit.json";        //im界面访问
    public static final String APPPAGEVISIT = getUrl() + "user/app_page_visit";            //程序跳入后台间隔page
    public static final String CALLLISTALL = getUrl() + "user/get_call_list.json";                   //全部通话记录
    public static final String CALLDETAIL = getUrl() + "user/get_call_detail.json";                     //通话详情
    public static final String UPDATEUSER = getUrl() + "user/update_user.json";                      //修改头像名称
    public static final String ADDSUGGEST = getUrl() + "user/add_suggest.json";                      //添加意见反馈

    //药具
    public static final String NOTETREE = getUrl() + "tools/drug/nodeTree";                      //药具今文件树节点
    /**
     * The drug, inspection, guide and calculation groups all share the doctor base and differ only
     * in their tools path.
     */
    public static final String DRUGLIST = getUrl() + "tools/drug/drugList";                      //药具今文件树药品列表
    public static final String PROVINCELIST = getUrl() + "tools/provinceList";                      //根据省id 获取省列表
    public static final String CITYLIST = getUrl() + "tools/cityList";                      //根据市id 获取市列表
    public static final String HOSPITALLIST = getUrl() + "tools/hospList";                      //根据市id 获取医院列表
    public static final String HOSPITALDEPARTLIST = getUrl() + "tools/hospDepart";                      //根据医院id 获取科室列表
    public static final String ADDDEPART = getUrl() + "tools/addDepart";                      //添加科室
    public static final String REPORT = getUrl() + "tools/disClose";                      //报告

    //检验检查
    public static final String INSPECTNODETREE = getUrl() + "tools/inspect/nodeTree";                      //检验检查结构树
    public static final String INSPECTLIST = getUrl() + "tools/inspect/inspectList";                      //检验检查项目列表

    //指南共识
    public static final String GUIDENODETREE = getUrl() + "tools/guide/nodeTree";                      //指南共识结构树
    public static final String GUIDELIST = getUrl() + "tools/guide/guideList";                      //指南共识药品列表

    //临床计算
    public static final String CALSNODETREE = getUrl() + "tools/cals/nodeTree";                      //临床计算结构树
    public static final String CALSLIST = getUrl() + "tools/cals/calsList";                      //临床计算列表

    public static final String SEARCH = getUrl() + "tools/search";                      //搜索关键字
    //收藏
    public static final String MEDICINEFAV = getUrl() + "tools/addfav";                      //添加药品常用
    public static final String MEDICINECANCELFAV = getUrl() + "tools/delfav";                      //取消药品常用
    public static final String MEDICINEFAVLIST = getUrl() + "tools/getfav";                      //获取药品收藏列表
    // ims接口地址
    public static final String ALLUSERLIST = getUrl() + "user/get_all_user_list.json";                   // 全部用户列表
    public static final String USER_DETAIL = getUrl() + "user/get_hosp_user_info.json";                 // 用户详情
    public static final String IMLOGIN = getUrl() + "user/imlogin.json";                                 // 通讯录基本信息
    public static final String IMLOGINUSERLIST = getUrl() + "user/get_imlogin_user_list.json";           // 通讯录显示名单
    public static final String IMCALLONE = getUrl() + "user/call_one.json";                              // 打电话
    public static final String CREATECONF = getUrl() + "user/create_conf.json";                          // 创建会议
    public static final String CONFINVITEJOIN = getUrl() + "user/conf_invite_join.json";                 // 邀请加入会议
    public static final String CONFQUIT = getUrl() + "user/conf_quit.json";                              // 退出会议
    public static final String CONFDISMISS = getUrl() + "user/conf_dismiss.json";                        // 解散会议
    public static final String CONFQUERY = getUrl() + "user/conf_query.json";                            // 根据会议id查询会议详情
    public static final String REGIST = getUrl() + "user/register.json";                            // 注册

    public static final String DEPTLIST = getUrl() + "tools/get_dept_list.json";                             // 获取该用户下面医院科室列表
    public static final String DEPTUSERLIST = getUrl() + "tools/get_dept_user_list.json";                    // 获取科室下的成员列表
    public static final String CALLLIST = getUrl() + "user/call_list2.json";                                 // 通话记录列表
    public static final String NOTICELIST = getUrl() + "user/get_notice_list.json";                          // 获取消息中心列表
    public static final String NOTICEDETAIL = getUrl() + "user/get_notice_detail.json";                    // 获取消息详情
    public static final String ALARM = getUrl() + "user/alarm.json";
    public static final String UPLOADIMG = getUrl() + "user/uploadImg2.json";                      //工作室头像上传
    public static final String UPLOADIMGLIST = getUrl() + "tools/uploadlist";
    public static final String REGISTE = getUrl() + "user/registernew.json";                  //新注册接口
    public static final String CALL = getUrl() + "user/call.json";
    public static final String VISIT = getUrl() + "user/myinfo_visit.json";                              //访问统计
    public static final String ACCOUNTLEAVEOUT = getUrl() + "user/account_leave_out.json";
    public static final String CANREG = getUrl() + "user/can_reg.json";                              //查看是否有医院和科室

    // 消息中心H5整合
    public static final String NOTICEDETAIL_H5 = getH5Url() + "notice_detail.html";               //消息详情
    /**
     * Both H5 pages follow the environment through getH5Url like the other getter-based fields.
     */
    public static final String REGFAILED_H5 = getH5Url() + "reg_fail.html";                        //注册审核失败

    // 老接口
    public static final String CHECKAPPVERSION = getOldUrl() + "app_getAppVersion.html";        //获取最新版本
    /**
     * The old-interface endpoints mix .html and .json paths under the old base chosen by
     * getOldUrl.
     */
    public static final String GETSMSCODE = getOldUrl() + "valicode/getcode.html";                  //发送验证码
    public static final String SMSCODECONFIRM = getOldUrl() + "valicode/confirm_valicode.html";                   //验证验证码
    public static final String RESETPW = getOldUrl() + "user/resetpwd.html";            //重置密码
    public static final String ADDUSERLOG = getOldUrl() + "user/addUserLog.html";       //统计用户日志
    public static final String USERLEAVELOG = getOldUrl() + "user/userLeaveLog.html";       //统计用户日志  退出
    public static final String HOSPITAL_BANNER = getOldUrl() + "banner/android/hos_banner_cq.json";       //获取医院的banner
    public static final String LOGINSUCCESSUPLOAD = getOldUrl() + "user/loginSuccessUpload.html";       //登录成功上报
}
