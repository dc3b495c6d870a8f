/*
 * Builds xUtils RequestParams for each server endpoint the app calls, and sends them through the
 * xUtils HTTP client. Each builder creates params for one endpoint, mostly an ApiConstants entry,
 * and fills in query-string or body values. Most authenticated builders read userid and token from
 * UserUtils.getUser() when they are called, others take them as arguments, and builders such as
 * login, registration and SMS code send neither. No builder attaches headers: the caller passes
 * the returned params to httpGet, httpPost or httpGetSync, which add device headers through
 * addHeader only at send time. The asynchronous path also sets a one-minute connect timeout and
 * prints the URL with its values masked before dispatching.
 */
package com.syralio.appcq.api;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.data.ImageInfo;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserLog;
import com.syralio.appcq.util.APUtils;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.TelephonyUtil;
import com.syralio.appcq.util.UserUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络访问帮助类
 */
public class HttpHelper {

    /**
     * Selects the verb in httpRequest: 0 dispatches through x.http().get and 1 through
     * x.http().post. Any other value would match neither branch and send nothing, so only these
     * two constants are ever passed.
     */
    private static final int HTTP_TYPE_GET = 0;
    private static final int HTTP_TYPE_POST = 1;

    /**
     * 添加意见反馈
     */
    public static RequestParams getRequestParams_AddSuggest(String suggest_content, String platform_os_version,
                                                            String device_id, String network_environment) {
        // userid and token are read from the stored user when this builder runs, not when the
        // request is sent. If the stored user changes in between, the older identity still
        // travels. The device and network strings are forwarded exactly as the caller supplies
        // them.
        RequestParams params = new RequestParams(ApiConstants.ADDSUGGEST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("suggest_content", suggest_content);
        params.addQueryStringParameter("platform_os_version", platform_os_version);
        params.addQueryStringParameter("device_id", device_id);
        params.addQueryStringParameter("network_environment", network_environment);
        return params;
    }

    /**
     * 添加药品收藏
     */
    public static RequestParams postRequestParams_FavMedicine(String type, String code, String title, String h5url) {
        // Identity goes in the query string and the four item fields go into the body.
        // getRequestParams_DelMedicine fills the same four body fields the same way and differs
        // only in its endpoint constant.
        RequestParams params = new RequestParams(ApiConstants.MEDICINEFAV);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addBodyParameter("type", type);
        params.addBodyParameter("code", code);
        params.addBodyParameter("title", title);
        params.addBodyParameter("h5url", h5url);
        return params;
    }

    /**
     * 删除药品收藏
     */
    public static RequestParams postRequestParams_DelMedicine(String type, String code, String title, String h5url) {
        RequestParams params = new RequestParams(ApiConstants.MEDICINECANCELFAV);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addBodyParameter("type", type);
        params.addBodyParameter("code", code);
        params.addBodyParameter("title", title);
        params.addBodyParameter("h5url", h5url);
        return params;
    }

    /**
     * 收藏药品列表
     */
    public static RequestParams getRequestParams_MedicineFavList(int pageIndex, int pageCount) {
        // Paging ints become decimal strings, so pageIndex 2 and pageCount 20 are sent as "2" and
        // "20". Nothing here checks the range, so a zero or negative page reaches the server
        // unchanged.
        RequestParams params = new RequestParams(ApiConstants.MEDICINEFAVLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }

    /**
     * 药品列表
     */
    public static RequestParams getRequestParams_DrugList(String type, String code, int pageIndex, int pageCount) {
        // Uses the same pageIndex/pageCount paging as the favourite list, with type and code added
        // as query values. Null strings are handed to addQueryStringParameter as they are.
        RequestParams params = new RequestParams(ApiConstants.DRUGLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }

    /**
     * 检验树列表
     */
    public static RequestParams getRequestParams_InspectNodeTree(String code) {
        // This is one of four tree lookups (inspect, guide, cals and note trees). They have the
        // same shape and differ only in endpoint constant: the stored identity plus a single code
        // value.
        RequestParams params = new RequestParams(ApiConstants.INSPECTNODETREE);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("code", code);
        return params;
    }

    /**
     * 添加同事
     */
    public static RequestParams getRequestParams_AddFriend(String sourceId, String targetId) {
        // sourceId is sent under the key invitor and targetId under invited. AgreeInvite and
        // RefuseInvite use the same pair of keys, but take the values directly under those names.
        RequestParams params = new RequestParams(ApiConstants.ADDFRIEND);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("invitor", sourceId);
        params.addQueryStringParameter("invited", targetId);
        return params;
    }

    /**
     * 发现陌生人
     */
    public static RequestParams getRequestParams_FindStrange(String hospUserIds) {
        // hospUserIds is sent as a single query value. Any joining of several ids into that string
        // is left to the caller.
        RequestParams params = new RequestParams(ApiConstants.FINDSTRANGE);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("hospUserIds", hospUserIds);
        return params;
    }

    /**
     * 获取医学资讯分类
     */
    public static RequestParams getRequestParams_ZixunTypeList() {
        // The category list is scoped by the constant ApiConstants.APP_TYPE. The article list
        // builder below sends the same app_type together with ApiConstants.OS.
        RequestParams params = new RequestParams(ApiConstants.ZIXUNTYPELIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("app_type", ApiConstants.APP_TYPE);
        return params;
    }

    /**
     * 获取医学资讯列表
     */
    public static RequestParams getRequestParams_ZixunDetailList(String pageno, String pagesize, String tagIds) {
        // Unlike the int-based list builders, pageno and pagesize arrive already as strings and
        // are not converted. The key names also differ: pageno/pagesize here versus
        // pageIndex/pageCount elsewhere.
        RequestParams params = new RequestParams(ApiConstants.ZIXUNDETAILLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("platform_os", ApiConstants.OS);
        params.addQueryStringParameter("app_type", ApiConstants.APP_TYPE);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        params.addQueryStringParameter("tagIds", tagIds);
        return params;
    }

    /**
     * 检验列表
     */
    public static RequestParams getRequestParams_InspectList(String code, int pageIndex, int pageCount) {
        RequestParams params = new RequestParams(ApiConstants.INSPECTLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }

    /**
     * 获取省份列表
     */
    public static RequestParams getRequestParams_ProvinceList() {
        // Sends only the stored identity, with no filter value.
        RequestParams params = new RequestParams(ApiConstants.PROVINCELIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        return params;
    }

    /**
     * 根据省份code 获取市列表
     */
    public static RequestParams getRequestParams_CityList(String pcode) {
        // pcode is forwarded unchanged. No check is made that it matches an entry from the
        // province list.
        RequestParams params = new RequestParams(ApiConstants.CITYLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("pcode", pcode);
        return params;
    }

    /**
     * 根据市code,获取站点列表
     */
    public static RequestParams getRequestParams_HospitalList(String ccode) {
        // ccode is forwarded unchanged, in the same way as pcode in the city lookup.
        RequestParams params = new RequestParams(ApiConstants.HOSPITALLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("ccode", ccode);
        return params;
    }

    /**
     * 获取医院内的部门列表
     */
    public static RequestParams getRequestParams_HospitalDepartList(String stationId,String name) {
        // Both stationId and name go into the query string, unlike getRequestParams_AddDepart,
        // which puts its station and department name into the body.
        RequestParams params = new RequestParams(ApiConstants.HOSPITALDEPARTLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);

        params.addQueryStringParameter("stationId", stationId);
        params.addQueryStringParameter("name", name);
        return params;
    }

    /**
     * 添加科室
     */
    public static RequestParams postRequestParams_AddDepart(String stationId,String departName) {
        // Only identity stays in the query string here. The station and the new department name
        // are sent as body parameters.
        RequestParams params = new RequestParams(ApiConstants.ADDDEPART);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);

        params.addBodyParameter("stationId", stationId);
        params.addBodyParameter("departName", departName);
        return params;
    }

    /**
     * 指南树
     */
    public static RequestParams getRequestParams_GuideNodeTree(String code) {
        RequestParams params = new RequestParams(ApiConstants.GUIDENODETREE);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("code", code);
        return params;
    }

    /**
     * 指南列表
     */
    public static RequestParams getRequestParams_GuidetList(String code, int pageIndex, int pageCount) {
        RequestParams params = new RequestParams(ApiConstants.GUIDELIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }

    /**
     * 医技树列表
     */
    public static RequestParams getRequestParams_CalsNodeTree(String code) {
        RequestParams params = new RequestParams(ApiConstants.CALSNODETREE);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("code", code);
        return params;
    }

    /**
     * 搜索
     */
    public static RequestParams getRequestParams_Search(String type, String text, int pageIndex, int pageCount) {
        // type and text are sent as query values, with the same pageIndex/pageCount paging as the
        // list builders.
        RequestParams params = new RequestParams(ApiConstants.SEARCH);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("text", text);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }

    /**
     * 医技列表
     */
    public static RequestParams getRequestParams_CalsList(String code, int pageIndex, int pageCount) {
        RequestParams params = new RequestParams(ApiConstants.CALSLIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }

    /**
     * 获取邀请列表
     */
    public static RequestParams getRequestParams_InviteList(String hospUserId) {
        // hospUserId is supplied by the caller, not taken from the stored user as in the
        // department builders further down.
        RequestParams params = new RequestParams(ApiConstants.INVITELIST);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("hospUserId", hospUserId);
        return params;
    }

    /**
     * 同意邀请
     */
    public static RequestParams getRequestParams_AgreeInvite(String invitor, String invited) {
        // invitor and invited are taken directly as arguments and sent under those keys.
        // RefuseInvite fills the same keys and differs only in endpoint.
        RequestParams params = new RequestParams(ApiConstants.AGREEINVITE);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("invitor", invitor);
        params.addQueryStringParameter("invited", invited);
        return params;
    }

    /**
     * 拒绝邀请
     */
    public static RequestParams getRequestParams_RefuseInvite(String invitor, String invited) {
        RequestParams params = new RequestParams(ApiConstants.FEFUSEINVITE);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("invitor", invitor);
        params.addQueryStringParameter("invited", invited);
        return params;
    }

    /**
     * 诊治树列表
     */
    public static RequestParams getRequestParams_NoteTree(String code) {
        RequestParams params = new RequestParams(ApiConstants.NOTETREE);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("code", code);
        return params;
    }

    /**
     * 所有联系人列表
     */
    public static RequestParams getRequestParams_CallListAll() {
        // Sends only the stored identity. CallDetail adds the call_user value for a single entry.
        RequestParams params = new RequestParams(ApiConstants.CALLLISTALL);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        return params;
    }

    /**
     * 联系人详情
     */
    public static RequestParams getRequestParams_CallDetail(String call_user) {
        RequestParams params = new RequestParams(ApiConstants.CALLDETAIL);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("call_user", call_user);
        return params;
    }

    /**
     * 更新职务
     */
    public static RequestParams getRequestParams_UpdateUser(String position) {
        // Sends only the position, as a query value. getRequestParams_UpdateUserPart sends the
        // full station, department, position, name and mobile set in the body.
        RequestParams params = new RequestParams(ApiConstants.UPDATEUSER);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("position", position);
        return params;
    }

    /**
     * 添加用户
     */
    public static RequestParams getRequestParams_Adduser(String stationId,String departId,String position,String name,String mobile) {
        // Adduser and UpdateUserPart build identical query and body sets and differ only in
        // endpoint constant.
        RequestParams params = new RequestParams(ApiConstants.ADDUSER);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);

        params.addBodyParameter("stationId",stationId);
        params.addBodyParameter("departId",departId);
        params.addBodyParameter("position",position);
        params.addBodyParameter("name",name);
        params.addBodyParameter("mobile",mobile);
        return params;
    }

    /**
     * 补充用户信息
     */
    public static RequestParams getRequestParams_UpdateUserPart(String stationId,String departId,String position,String name,String mobile) {
        RequestParams params = new RequestParams(ApiConstants.UPDATEUSER2);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);

        params.addBodyParameter("stationId",stationId);
        params.addBodyParameter("departId",departId);
        params.addBodyParameter("position",position);
        params.addBodyParameter("name",name);
        params.addBodyParameter("mobile",mobile);
        return params;
    }

    /**
     * 登录
     */
    public static RequestParams getRequestParams_login(String cellnumber, String password, String deviceid) {
        // Reads nothing from UserUtils, so it can be built when no user is stored. The phone
        // number, password and device id all go into the query string. httpRequest logs only key
        // names, so the password value stays out of the printed URL.
        RequestParams params = new RequestParams(ApiConstants.LOGIN);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("password", password);
        params.addQueryStringParameter("deviceid", deviceid);
        return params;
    }

    /**
     * 搜索指定的人
     */
    public static RequestParams getRequestParams_SearchPerson(String serchId) {
        // The key is spelled serchId, matching the parameter, and the value is forwarded
        // unchanged.
        RequestParams params = new RequestParams(ApiConstants.SEARCHPERSON);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("serchId", serchId);
        return params;
    }

    /**
     * 获取用户信息
     */
    public static RequestParams getRequestParams_UserInfo(String userid, String token, String cellnumber, String type) {
        // userid and token come from the arguments instead of the stored user. This lets a caller
        // query with credentials that are not yet saved in UserUtils.
        RequestParams params = new RequestParams(ApiConstants.GETUSERDETAIL);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("type", type);
        return params;
    }

    /**
     * 获取好友【一次性获取】
     */
    public static RequestParams getRequestParams_allUserList(String userid,String token,String lastUpdateTime) {
        // lastUpdateTime is sent under the key querytime, so the parameter name and the wire name
        // differ.
        RequestParams params = new RequestParams(ApiConstants.ALLUSERLIST);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("querytime", lastUpdateTime);
        return params;
    }

    /**
     * 用户详情
     */
    public static RequestParams getRequestParams_UserDetail(String userid,String token,String dingding_user_id) {
        // Takes identity as arguments and adds the dingding_user_id value under the same name.
        RequestParams params = new RequestParams(ApiConstants.USER_DETAIL);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("dingding_user_id", dingding_user_id);
        return params;
    }

    /**
     * IM登录
     */
    public static RequestParams getRequestParams_imLogin(String userid, String token) {
        // Only the identity passed in is sent, with no device or session values.
        RequestParams params = new RequestParams(ApiConstants.IMLOGIN);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        return params;
    }

    /**
     * 呼叫某人
     */
    public static RequestParams getRequestParams_imCallOne(String userid, String token, String dingdinguserid, String tag) {
        // dingdinguserid and tag are forwarded unchanged alongside the caller's identity.
        RequestParams params = new RequestParams(ApiConstants.IMCALLONE);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("dingdinguserid", dingdinguserid);
        params.addQueryStringParameter("tag", tag);
        return params;
    }

    /**
     * 创建会议
     */
    public static RequestParams getRequestParams_CreateConf(String userid, String token, String dingdinguserids) {
        // Conference builders share confid as the key for an existing conference. Create sends
        // only the participant string, while invite, quit, dismiss and query each add confid.
        RequestParams params = new RequestParams(ApiConstants.CREATECONF);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);

        params.addQueryStringParameter("dingdinguserids", dingdinguserids);
        return params;
    }

    /**
     * 邀请好友加入会议
     */
    public static RequestParams getRequestParams_ConfInviteJoin(String userid, String token, String dingdinguserids, String confid) {
        // dingdinguserids is one string, as in conference creation, paired here with the confid of
        // the conference to join.
        RequestParams params = new RequestParams(ApiConstants.CONFINVITEJOIN);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);

        params.addQueryStringParameter("dingdinguserids", dingdinguserids);
        params.addQueryStringParameter("confid", confid);
        return params;
    }

    /**
     * 退出会议
     */
    public static RequestParams getRequestParams_ConfQuit(String userid, String token, String dingdinguserid, String confid) {
        // Quit names a single participant under dingdinguserid (singular), unlike the plural key
        // used by create and invite.
        RequestParams params = new RequestParams(ApiConstants.CONFQUIT);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);

        params.addQueryStringParameter("dingdinguserid", dingdinguserid);
        params.addQueryStringParameter("confid", confid);
        return params;
    }

    /**
     * 解散会议
     */
    public static RequestParams getRequestParams_ConfDismiss(String userid, String token, String confid) {
        RequestParams params = new RequestParams(ApiConstants.CONFDISMISS);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);

        params.addQueryStringParameter("confid", confid);
        return params;
    }

    /**
     * 查看会议状态
     */
    public static RequestParams getRequestParams_ConfQuery(String userid, String token, String confid) {
        RequestParams params = new RequestParams(ApiConstants.CONFQUERY);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);

        params.addQueryStringParameter("confid", confid);
        return params;
    }

    /**
     * 获取在线联系人列表
     */
    public static RequestParams getRequestParams_imLoginUserList(String userid, String token) {
        // Like imLogin, this sends only the identity passed in.
        RequestParams params = new RequestParams(ApiConstants.IMLOGINUSERLIST);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        return params;
    }

    /**
     * 获取未读消息
     */
    public static RequestParams getRequestParams_Alarm(String userid, String token) {
        RequestParams params = new RequestParams(ApiConstants.ALARM);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        return params;
    }

    /**
     * 职业学习科室列表
     */
    public static RequestParams getRequestParams_DeptList(String userid, String token, String pageno,
                                                          String pagesize, String queryName,String pagefrom) {
        // Identity comes from the arguments, but hospUserId is read from the stored user's
        // dingding_user_id at build time. This builder therefore depends on both the caller's
        // values and on UserUtils.
        RequestParams params = new RequestParams(ApiConstants.DEPTLIST);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        params.addQueryStringParameter("queryName", queryName);
        params.addQueryStringParameter("pagefrom", pagefrom);
        params.addQueryStringParameter("hospUserId", UserUtils.getUser().dingding_user_id);

        return params;
    }

    /**
     * 科室详情
     */
    public static RequestParams getRequestParams_DeptUserList(String userid, String token, String dept_id,
                                                              String pageno, String pagesize, String queryName) {
        // Mixes argument identity with the stored user's dingding_user_id in the same way as the
        // department list, and adds dept_id to select the department.
        RequestParams params = new RequestParams(ApiConstants.DEPTUSERLIST);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("dept_id", dept_id);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        params.addQueryStringParameter("queryName", queryName);
        params.addQueryStringParameter("hospUserId", UserUtils.getUser().dingding_user_id);

        return params;
    }

    /**
     * 获取通话联系人列表
     */
    public static RequestParams getRequestParams_CallList(String userid, String token) {
        RequestParams params = new RequestParams(ApiConstants.CALLLIST);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        return params;
    }

    /**
     * 获取通知列表
     */
    public static RequestParams getRequestParams_NoticeList(String userid, String token, String pageno, String pagesize) {
        // Paging values are passed as strings under pageno/pagesize, with no conversion or range
        // check.
        RequestParams params = new RequestParams(ApiConstants.NOTICELIST);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        return params;
    }

    /**
     * 检测APP版本
     */
    public static RequestParams getRequestParams_CheckAppVersion() {
        // Sends no identity. The request carries a single jsonString query value describing the
        // app and device.
        RequestParams params = new RequestParams(ApiConstants.CHECKAPPVERSION);
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("app_os", "android_b");
            jsonData.put("sn", APUtils.getApSn());
            // The version name is read from the application context each time this builder runs.
            jsonData.put("app_version", DeviceUtil.versionName(SyraLioApplication.getContext()));
            JSONObject json = new JSONObject();
            // The inner object is stored as a string, so it is encoded twice on the wire, for
            // example jsonString={"data":"{\"app_os\":\"android_b\",...}"}.
            json.put("data", jsonData.toString());
            params.addQueryStringParameter("jsonString", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 根据id获取详情
     */
    public static RequestParams getRequestParams_NoticeDetail(String userid, String token, String notice_id) {
        RequestParams params = new RequestParams(ApiConstants.NOTICEDETAIL);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("notice_id", notice_id);
        return params;
    }

    /**
     * 获取短信验证码
     */
    public static RequestParams getRequestParams_SmsCode(String cellnumber, String type) {
        // Sends no identity. The phone number and type are the only values.
        RequestParams params = new RequestParams(ApiConstants.GETSMSCODE);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("type", type);
        return params;
    }

    /**
     * 判断可否注册，是否注册过
     */
    public static RequestParams getRequestParams_CanReg(String cellnumber) {
        // Only the phone number is sent, so this can run before any user exists.
        RequestParams params = new RequestParams(ApiConstants.CANREG);
        params.addQueryStringParameter("cellnumber", cellnumber);
        return params;
    }

    /**
     * 呼叫
     */
    public static RequestParams getRequestParams_Call(String userid, String token, String called_userid, String called_mobile, String tag) {
        // Both the called user id and the called mobile are forwarded. Neither is checked, and tag
        // is passed through as given.
        RequestParams params = new RequestParams(ApiConstants.CALL);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("called_userid", called_userid);
        params.addQueryStringParameter("called_mobile", called_mobile);
        params.addQueryStringParameter("tag", tag);
        return params;
    }

    /**
     * 我的访问第一次
     */
    public static RequestParams getRequestParams_MyinfoVisit(String userid, String token, String sn, String mac) {
        // sn and mac come from the caller here, whereas the ad-click builder reads them from
        // APUtils and DeviceUtil itself.
        RequestParams params = new RequestParams(ApiConstants.VISIT);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("sn", sn);
        params.addQueryStringParameter("mac", mac);
        return params;
    }

    /**
     * 二维码采集用户数据
     */
    public static RequestParams getRequestParams_Qrcode(String userid, String token) {
        RequestParams params = new RequestParams(ApiConstants.QRCODE);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        // The from value is a fixed literal, sent unchanged with every request.
        params.addQueryStringParameter("from", "chongqin");
        return params;
    }

    /**
     * 扫码授权登录
     */
    public static RequestParams getRequestParams_QrcodeAuth(String userid, String token, String sourceId) {
        // sourceId is forwarded unchanged with the caller's identity.
        RequestParams params = new RequestParams(ApiConstants.QRCODEAUTH);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("sourceId", sourceId);
        return params;
    }

    /**
     * 像操作数据
     */
    public static RequestParams getRequestParams_ImpageVisit(String userid, String token,
                                                             String type, String touserid, String tousername) {
        // type, touserid and tousername are all forwarded as query strings without checks.
        RequestParams params = new RequestParams(ApiConstants.IMPAGEVISIT);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("touserid", touserid);
        params.addQueryStringParameter("tousername", tousername);
        return params;
    }

    /**
     * 用户行为数据
     */
    public static RequestParams getRequestParams_AppPageVisit(String userid, String token, String type, String remark) {
        // type and remark are forwarded as query strings, alongside the caller's identity.
        RequestParams params = new RequestParams(ApiConstants.APPPAGEVISIT);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("remark", remark);
        return params;
    }

    /**
     * 广告点击
     */
    public static RequestParams getRequestParams_CatClick(String cat_id) {
        // Carries no user identity. The click is tied to the device MAC and the AP serial, both
        // read at build time, plus ApiConstants.OS.
        RequestParams params = new RequestParams(ApiConstants.STATISTICS_CAT_CLICK);
        params.addQueryStringParameter("mac", DeviceUtil.getMac());
        params.addQueryStringParameter("cat_id", cat_id);
        params.addQueryStringParameter("sn", APUtils.getApSn());
        params.addQueryStringParameter("platform_os", ApiConstants.OS);
        return params;
    }

    /**
     * 账号登出统计
     */
    public static RequestParams getRequestParams_LeaveOut(String userid, String token, String sn, String mac) {
        // Same four keys as getRequestParams_MyinfoVisit, sent to a different endpoint.
        RequestParams params = new RequestParams(ApiConstants.ACCOUNTLEAVEOUT);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("sn", sn);
        params.addQueryStringParameter("mac", mac);
        return params;
    }

    /**
     * 验证验证码
     */
    public static RequestParams getRequestParams_SmsCodeConfirm(String cellnumber, String valicode, String type) {
        // Sends no identity. The phone number, code and type are the only values.
        RequestParams params = new RequestParams(ApiConstants.SMSCODECONFIRM);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("valicode", valicode);
        params.addQueryStringParameter("type", type);
        return params;
    }

    /**
     * 注册
     */
    public static RequestParams getRequestParams_Registe(String cellnumber, String password, String deviceid, String valicode) {
        // Sends no identity. The device id and verification code travel in the query string next
        // to the password.
        RequestParams params = new RequestParams(ApiConstants.REGISTE);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("password", password);
        params.addQueryStringParameter("deviceid", deviceid);
        params.addQueryStringParameter("valicode", valicode);
        return params;
    }

    /**
    * 举报
    */
    public static RequestParams getRequestParams_Report(String soruceId, String soruceName,
                                                        String targetId, String targetName,String message) {
        // The keys are spelled soruceId and soruceName exactly as the parameters, and the server
        // receives those spellings.
        RequestParams params = new RequestParams(ApiConstants.REPORT);
        params.addQueryStringParameter("userid", UserUtils.getUser().userid);
        params.addQueryStringParameter("token", UserUtils.getUser().token);
        params.addQueryStringParameter("soruceId", soruceId );
        params.addQueryStringParameter("soruceName", soruceName);
        params.addQueryStringParameter("targetId", targetId);
        params.addQueryStringParameter("targetName", targetName);
        params.addQueryStringParameter("message", message);
        return params;
    }


    /**
     * 重置密码
     */
    public static RequestParams getRequestParams_Resetpw(String cellnumber, String password, String valicode) {
        // Sends no identity. Phone number, new password and verification code are the only values.
        RequestParams params = new RequestParams(ApiConstants.RESETPW);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("password", password);
        params.addQueryStringParameter("valicode", valicode);
        return params;
    }

    /**
     * 打开专家系统网络
     */
    public static RequestParams getRequestParams_OpenPcNet(String sn, String mac, String center_id,
                                                        String sign, String user_id, String token, String app_mac) {
        // Uses user_id rather than userid as the key. The sign value is forwarded as given, with
        // nothing computed here.
        RequestParams params = new RequestParams(ApiConstants.OPEN_PC_NET);
        params.addQueryStringParameter("sn", sn);
        params.addQueryStringParameter("mac", mac);
        params.addQueryStringParameter("center_id", center_id);
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("user_id", user_id);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("app_mac", app_mac);
        return params;
    }

    /**
     * 会议头像上传
     */
    public static RequestParams getRequestParams_UploadImg(String userid, String token, byte[] file, String file_name) {
        // The image is a byte array. Its declared length and content are whatever the caller
        // supplies.
        RequestParams params = new RequestParams(ApiConstants.UPLOADIMG);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);

        // Switches the body to multipart form data. The bytes go in a part named file with no
        // explicit content type and the caller's file name.
        params.setMultipart(true);
        params.addBodyParameter("file", file, null/*opt content-type*/, file_name/*opt filename*/);
        return params;
    }

    /**
     * 病例上传
     */
    public static RequestParams postRequestParams_UploadImgList(String userid, String token, String cellnumber,
                                                                List<ImageInfo> imageInfoList) {
        // The cellnumber argument is sent under the key mobile.
        RequestParams params = new RequestParams(ApiConstants.UPLOADIMGLIST);
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("mobile", cellnumber);
        params.setMultipart(true);

        // Each image becomes its own part named by list position, so three images yield file0,
        // file1 and file2. An empty list sends a multipart request with no file parts, and a null
        // list or null entry throws a NullPointerException.
        for (int i = 0; i < imageInfoList.size(); i++) {
            String localPath = imageInfoList.get(i).localPath;
            // Keeps the text after the last separator, so "/sdcard/img/a.jpg" gives "a.jpg". With
            // no separator, lastIndexOf returns -1 and -1 + 1 = 0, which keeps the whole string.
            String fileName = localPath.substring(localPath.lastIndexOf(File.separator) + 1);
            params.addBodyParameter("file" + i,
                    new File(localPath), null, fileName);
        }
        return params;
    }

    /**
     * 用户打点信息接口
     */
    public static RequestParams getRequestParams_UserLog(String url, UserLog userLog, String create_time,
                                                         String onlinetime, String flag) {
        // The endpoint URL is supplied by the caller rather than an ApiConstants entry, so the
        // same payload can be sent to different addresses.
        RequestParams params = new RequestParams(url);
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("user_id", userLog.getUser_id());
            jsonData.put("device_id", userLog.getDevice_id());
            jsonData.put("sn", userLog.getSn());
            jsonData.put("imsi", userLog.getImsi());
            jsonData.put("imei", userLog.getImei());
            jsonData.put("phone", userLog.getPhone());
            jsonData.put("url", userLog.getUrl());
            jsonData.put("operationcode", userLog.getOperationcode());
            jsonData.put("phone_model", userLog.getPhone_model());
            jsonData.put("platform_os", userLog.getPlatform_os());
            jsonData.put("sys_version", userLog.getSys_version());
            jsonData.put("mac", userLog.getMac());
            jsonData.put("x_code", userLog.getX_code());
            jsonData.put("y_code", userLog.getY_code());
            jsonData.put("reg_from", userLog.getReg_from());
            // create_time, onlinetime and flag come from the arguments, not from userLog, so the
            // same log object can be sent with different times and flags.
            jsonData.put("create_time", create_time);
            jsonData.put("onlinetime", onlinetime);
            jsonData.put("flag", flag);

            JSONObject json = new JSONObject();
            // Uses the same double-encoded wrapper as the version check: the inner object is sent
            // as a string under data, inside jsonString.
            json.put("data", jsonData.toString());
            params.addQueryStringParameter("jsonString", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 获取及时信息和广告图
     */
    public static RequestParams getRequestParams_HospitalBanner(String sn, String app_version, String from, String mac, String qd) {
        // Carries no user identity. Every value is supplied by the caller.
        RequestParams params = new RequestParams(ApiConstants.HOSPITAL_BANNER);
        params.addQueryStringParameter("sn", sn);
        params.addQueryStringParameter("app_version", app_version);
        params.addQueryStringParameter("from", from);
        params.addQueryStringParameter("mac", mac);
        params.addQueryStringParameter("qd", qd);
        return params;
    }

    /**
     * 获取中转信息
     */
    public static RequestParams getRequestParams_Ap() {
        // Uses a literal URL instead of an ApiConstants entry and adds no parameters.
        RequestParams params = new RequestParams("http://appapi.example/ap.html");
        return params;
    }

    /**
     * 请求医院服务
     */
    public static RequestParams getRequestParams_isNetOpen(String userId, String phone, String token) {
        // Also uses a literal URL. Its keys are user_id and phone, and from_dingding is the fixed
        // string "1".
        RequestParams params = new RequestParams("http://appapi.example/V2.0/get_ifNetOpened.html");
        params.addQueryStringParameter("user_id", userId);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("from_dingding", "1");
        return params;
    }

    /**
     * 上传用户token
     */
    public static RequestParams getRequestParams_loginSuccessUpload(String userId, String alias, String token,
                                                                    String platform_os, String registrationID, String mac, String sn) {
        // Keys here are user_id and registrationID, which differ from the userid key used by most
        // builders.
        RequestParams params = new RequestParams(ApiConstants.LOGINSUCCESSUPLOAD);
        params.addQueryStringParameter("user_id", userId);
        params.addQueryStringParameter("alias", alias);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("platform_os", platform_os);
        params.addQueryStringParameter("registrationID", registrationID);
        params.addQueryStringParameter("mac", mac);
        params.addQueryStringParameter("sn", sn);
        return params;
    }

    /**
     * Adds device headers at send time. Every value is read again on each send, so a changed MAC,
     * serial or version name shows up on the next request.
     */
    private static void addHeader(RequestParams params) {
        String ap_id = APUtils.getApSn();

        params.addHeader("sn", ap_id);
        params.addHeader("mac", DeviceUtil.getMac());
        params.addHeader("platform", "1");
        // The telephony singleton is given the application context before getDeviceId is read, on
        // every call, so this method does not depend on setup done elsewhere.
        TelephonyUtil.getInstance().initialize(SyraLioApplication.getContext());
        params.addHeader("imei", TelephonyUtil.getInstance().getDeviceId());
        // The flag header takes MainTabActivity.FLOG_UUID as it stands at send time.
        params.addHeader("flag", MainTabActivity.FLOG_UUID);
        params.addHeader("versionName", DeviceUtil.getVersionName());
        // Asks the server for gzip-compressed responses.
        params.addHeader("Accept-Encoding", "gzip");
    }

    public static void httpGet(RequestParams params, Callback.CommonCallback<ResultDTO> callback) {
        // Delegates to httpRequest, which adds headers, sets the timeout and logs before
        // dispatching.
        httpRequest(HTTP_TYPE_GET, params, callback);
    }

    public static ResultDTO httpGetSync(RequestParams params) throws Throwable {
        // Headers are added here as well, because this path bypasses httpRequest. Unlike
        // httpRequest, it does not set the one-minute connect timeout.
        addHeader(params);
        // A blocking call that returns the parsed ResultDTO or throws, so it belongs off the main
        // thread.
        return x.http().getSync(params,ResultDTO.class );
    }
    public static void httpPost(RequestParams params, Callback.CommonCallback<ResultDTO> callback) {
        // Delegates to httpRequest with the POST type. Any body parameters the builder added
        // travel with this request.
        httpRequest(HTTP_TYPE_POST, params, callback);
    }

    private static void httpRequest(int type, RequestParams params, Callback.CommonCallback<ResultDTO> callback) {
        // Headers are added before logging and dispatch, so they reach the server on both verbs.
        addHeader(params);
        // 1000 * 60 gives 60000 ms, a one-minute connect timeout.
        params.setConnectTimeout(1000 * 60);
        // Builds a copy of the URL for logging only. Body parameters are left out, and the real
        // request still uses params itself.
        String url = params.getUri();
        List<KeyValue> data = params.getQueryStringParams();
        if (!ListUtil.isEmpty(data)) {
            for (int i = 0 ; i < data.size(); i++) {
                KeyValue lKeyValue = data.get(i);
                // The first pair is prefixed with ? and later pairs with &, so userid and token
                // produce base?userid=*&token=*. With no query values, the bare endpoint is
                // printed.
                if (i == 0) {
                    url += "?";
                } else {
                    url += "&";
                }
                // values are masked so tokens and passwords don't reach the log
                url += lKeyValue.key + "=*";
            }
        }
        // Printed to standard output rather than a logger, once per asynchronous request.
        System.out.println("url===" + url);
        // Any type other than the two constants falls through both branches, and no request is
        // made.
        if (type == HTTP_TYPE_GET) {
            x.http().get(params, callback);
        } else if (type == HTTP_TYPE_POST) {
            x.http().post(params, callback);
        }
    }
}
