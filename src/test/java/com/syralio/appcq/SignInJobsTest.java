/*
 * Robolectric tests run sign-in, registration, password reset, identity checks, logout and IM
 * sign-in from the launcher, typing into fields and pressing labels through Start. Each outcome is
 * compared with the backend's users row, found by phone through server, and with the user saved in
 * preferences, read by saved. Codes sent by SMS are read from Backend.lastSmsCode. Several tests
 * call Jobs.register first, which leaves the new user on the identity check screen where the later
 * steps begin.
 */
package com.syralio.appcq;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syralio.appcq.activity.EntranceActivity;
import com.syralio.appcq.activity.LoginActivity;
import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.activity.PersonFillActivity;
import com.syralio.appcq.activity.RegistPwActivity;
import com.syralio.appcq.activity.RegisteAuthActivity;
import com.syralio.appcq.activity.ShowImageActivity;
import com.syralio.appcq.activity.SmsActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.data.User;
import com.syralio.appcq.db.CommonInfoSP;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.util.MD5Util;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import backend.Backend;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration and identity checks, run from the launcher as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignInJobsTest {

    /** What the server holds for the user with this phone. */
    private static JSONObject server(String phone) {
        // First users row with this phone. With none, get(0) throws.
        return Jobs.rows("users", "cellnumber", phone).get(0);
    }

    private static User saved() {
        // The user saved under LOGINUSERINFO, which is null once logout has cleared it.
        return (User) SPManager.getInitialize().readObject(SPManager.LOGINUSERINFO);
    }

    private static String text(int id) {
        return ((TextView) Start.current().findViewById(id)).getText().toString();
    }

    /** On the identity check: scans a code whose text is given in place of the camera. */
    private static void scan(String code) {
        Start.press("扫描二维码");
        Start.type("二维码内容", code);
        Start.press("OK");
    }

    @Test
    public void autoSignInFetchesTheSavedUserAndEndsOnEntranceOnceTheServerForgetsTheToken() {
        Jobs.signIn("13800000002");
        // With a saved user whose token the server knows, launch signs in on its own and ends on
        // the main screen.
        assertTrue(Start.launch() instanceof MainTabActivity);
        synchronized (Backend.start()) {
            // Changing the server's token makes the saved one stale. The next launch is refused
            // and returns to the entrance with the expired-login toast.
            server("13800000002").put("token", "signed-in-elsewhere");
        }
        assertTrue(Start.launch() instanceof EntranceActivity);
        assertEquals("登录已失效，请重新登录", Jobs.toast());
    }

    @Test
    public void signInSavesTheUserAndOpensTheMainScreen() {
        assertTrue(Jobs.signIn("13800000002") instanceof MainTabActivity);
        assertEquals("13800000002", saved().cellnumber);
        assertEquals(server("13800000002").getString("token"), saved().token);
    }

    @Test
    public void signInShowsTheAppsHintsTheServersMessageAndTheRefusedRegistrationPage() {
        Start.launch();
        Start.press("登录");
        // A 7-digit phone fails the app's own check before anything is sent.
        Start.type("mobile_no", "1380000");
        Start.type("password", "123456");
        Start.press("登录");
        assertEquals("请输入正确的手机号码", Jobs.toast());
        Start.type("mobile_no", "13800000002");
        // A 5-character password fails the at-least-6 check.
        Start.type("password", "12345");
        Start.press("登录");
        assertEquals("请输入至少6位密码", Jobs.toast());
        // A well-formed but wrong password reaches the server; its message is shown while the
        // login screen stays in front.
        Start.type("password", "1234567");
        Start.press("登录");
        assertEquals("密码错误", Jobs.toast());
        assertTrue(Start.current() instanceof LoginActivity);
        // This phone's registration was refused, so signing in opens a web page instead of the
        // main screen.
        Start.type("mobile_no", "13700000005");
        Start.type("password", "123456");
        Start.press("登录");
        assertTrue(Start.current() instanceof WebBridgeActivity);
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCodeAndSignsIn() {
        String phone = "13608000003";
        Jobs.register(phone);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().clear().commit(); // a new install
        Start.launch();
        Start.press("登录");
        Start.type("mobile_no", phone);
        Start.press("忘记密码？");
        assertTrue(Start.current() instanceof SmsActivity);
        // A wrong code is refused. The code the backend last texted to this phone lets the reset
        // go on.
        Start.type("sms_et", "12345");
        Start.press("下一步");
        assertEquals("验证码错误", Jobs.toast());
        Start.type("sms_et", Backend.start().lastSmsCode(phone));
        Start.press("下一步");
        // The eye toggle switches the field to plain text. Masking with TYPE_MASK_CLASS drops the
        // variation bits and leaves only the class.
        Jobs.click(R.id.eye_layout);
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) Start.current().findViewById(R.id.pw_et)).getInputType() & InputType.TYPE_MASK_CLASS);
        Start.type("pw_et", "654321");
        Start.press("完成");
        assertTrue(Start.current() instanceof RegisteAuthActivity);
        // The server keeps the MD5 of the new password, and the token it issued is the one saved.
        assertEquals(MD5Util.str2md5("654321"), server(phone).getString("password"));
        assertEquals(server(phone).getString("token"), saved().token);
    }

    @Test
    public void codeRetryRefusedByTheServerCanBePressedAgain() {
        Jobs.serverAdd("users", "cellnumber", "13629000002");
        Start.launch();
        Start.press("登录");
        Start.type("mobile_no", "13629000002");
        Start.press("忘记密码？");
        // Removing the user after the code was sent makes the server refuse the retry.
        synchronized (Backend.start()) {
            Backend.start().data().getJSONArray("users").removeAll(Jobs.rows("users", "cellnumber", "13629000002"));
        }
        // Runs 61 seconds of delayed main-looper work, so any wait before retry can be pressed
        // again has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Jobs.click(R.id.retry_bt);
        assertEquals("该手机号未注册", Jobs.toast());
        // After the refusal the retry button is clickable again.
        assertTrue(Start.current().findViewById(R.id.retry_bt).isClickable());
    }

    @Test
    public void unreadableStoredUserOpensTheEntrance() {
        CommonInfoSP.getEditor().putInt(SPManager.LOGINUSERINFO, 1).commit(); // as an older version kept it
        // An int under the key that holds the saved user cannot be read as a user, so launch
        // treats the app as signed out.
        assertTrue(Start.launch() instanceof EntranceActivity);
    }

    @Test
    public void registerCreatesTheUserAndGoesOnToTheIdentityCheck() {
        assertTrue(Jobs.register("13608000004") instanceof RegisteAuthActivity);
        JSONObject u = server("13608000004");
        // Registration stores the MD5 of Jobs.PASSWORD, gives the default role and saves the new
        // token.
        assertEquals(MD5Util.str2md5(Jobs.PASSWORD), u.getString("password"));
        assertEquals("default", u.getString("role"));
        assertEquals(u.getString("token"), saved().token);
    }

    @Test
    public void registerRefusesATakenPhoneAWrongCodeAndSendsARefusedUserToItsPage() {
        Start.launch();
        Start.press("注册");
        Start.type("mobile_no", "13800000002");
        // A phone that is already registered is refused before any code is sent.
        Start.press("获取验证码");
        assertEquals("该手机号已注册", Jobs.toast());
        Start.type("mobile_no", "13629000001");
        Start.press("获取验证码");
        assertEquals("验证码已发送", Jobs.toast());
        // Relaunching starts registration over, this time for the refused phone.
        Start.launch();
        Start.press("注册");
        Start.type("mobile_no", "13700000005");
        Start.press("获取验证码");
        Start.type("sms_et", "12345");
        Start.type("pw_et", "123456");
        Start.press("完成");
        // A wrong code keeps the registration screen in front. The texted code then completes it,
        // and this refused phone is sent to a web page.
        assertEquals("验证码错误", Jobs.toast());
        assertTrue(Start.current() instanceof RegistPwActivity);
        Start.type("sms_et", Backend.start().lastSmsCode("13700000005"));
        Start.press("完成");
        assertTrue(Start.current() instanceof WebBridgeActivity);
    }

    @Test
    public void identityCheckByQrTakesTheColleaguesHospitalAndDepartment() {
        String phone = "13608000005";
        Jobs.register(phone);
        // An unknown user id is reported and the identity check stays open.
        scan("{\"userid\":\"99999\"}");
        assertEquals("未找到该用户", Jobs.toast());
        assertTrue(Start.current() instanceof RegisteAuthActivity);
        // A colleague's code moves on to the profile, filling in the colleague's hospital and
        // department. The server then records that station with role reg.
        scan("{\"userid\":\"20001\"}");
        assertTrue(Start.current() instanceof PersonFillActivity);
        assertEquals("重庆市第一人民医院", text(R.id.name_hospital));
        assertEquals("心内科", text(R.id.name_ks));
        assertEquals("1001", server(phone).getString("stationId"));
        assertEquals("reg", server(phone).getString("role"));
    }

    @Test
    public void identityCheckByCertificatePhotosUploadsThemForReview() throws Exception {
        String phone = "13608000006";
        Jobs.register(phone);
        Start.press("证件认证");
        // Going on with no photo picked is refused.
        Start.press("下一步");
        assertEquals("请至少选择一项", Jobs.toast());
        RecyclerView grid = (RecyclerView) Start.current().findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick(); // the add tile
        Start.settle();
        // Once the photo is taken, the first tile holds it, so tapping it opens the viewer at 1 of
        // 1.
        Start.press("拍照");
        grid.getChildAt(0).performClick();
        Start.settle();
        assertTrue(Start.current() instanceof ShowImageActivity);
        assertEquals("1/1", text(R.id.pageindex_tv));
        Start.current().finish();
        Start.settle();
        // Submitting uploads the single photo and sets the server's auth_states to authing.
        Start.press("下一步");
        assertEquals("提交成功，请等待审核", Jobs.toast());
        assertTrue(Start.current() instanceof PersonFillActivity);
        assertEquals(1, server(phone).getJSONArray("certificates").size());
        assertEquals("authing", server(phone).getString("auth_states"));
    }

    @Test
    public void completeTheProfileWithPickedHospitalAndAnAddedDepartment() {
        String phone = "13608000007";
        Jobs.register(phone);
        scan("{\"userid\":\"20001\"}");
        // Submitting without a name is refused first.
        Start.press("提交");
        assertEquals("请填写姓名", Jobs.toast());
        // Picks a hospital through city and district; changing the hospital clears the department.
        Start.press("医院");
        Start.press("重庆市");
        Start.press("重庆主城区");
        Start.press("重庆市中医院");
        assertEquals("重庆市中医院", text(R.id.name_hospital));
        assertEquals("", text(R.id.name_ks));
        Start.press("科室");
        // The right icon on the department list adds a new department, which is then picked.
        Start.current().findViewById(R.id.right_iv).performClick();
        Start.type("name_et", "康复科");
        Start.press("确定");
        Start.press("康复科");
        Start.press("姓名");
        Start.type("name_et", "周敏");
        Start.press("确定");
        Start.press("职称");
        Start.press("主治医师");
        Start.press("提交");
        assertTrue(Start.current() instanceof MainTabActivity);
        // The server stores the name, the position and the picked hospital's station. The saved
        // user takes the new department and the server's dingding_user_id.
        JSONObject u = server(phone);
        assertEquals("周敏", u.getString("name"));
        assertEquals("主治医师", u.getString("position"));
        assertEquals("1002", u.getString("stationId"));
        assertEquals("康复科", saved().dept_name);
        assertEquals(u.getString("dingding_user_id"), saved().dingding_user_id);
    }

    @Test
    public void logOutFromTheMainScreenClearsTheSavedUser() {
        Jobs.home("13800000002");
        // Logging out from the profile clears the saved user, so a later launch also opens the
        // entrance.
        Start.press("个人信息");
        Start.press("退出登录");
        Start.press("确定");
        assertTrue(Start.current() instanceof EntranceActivity);
        assertNull(saved());
        assertTrue(Start.launch() instanceof EntranceActivity);
    }

    @Test
    public void signInLogsInToImWithTheIdsTheServerGave() {
        Jobs.signIn("13800000002");
        // The IM client user takes the account number as its id and the server's name for the
        // user. The server marks the user as signed in to IM.
        ClientUser im = CCPAppManager.getDBClientUser();
        assertEquals("20002", im.getUserId());
        assertEquals("李华", im.getUserName());
        assertTrue(server("13800000002").getBooleanValue("isLoginIm"));
    }
}
