/*
 * Runs at start-up and decides whether the app opens the entrance or goes on with a known user. It
 * registers itself with ActivityManager, calls APUtils.getApByNet, and passes a name and two
 * numbers from string resources to PhoneUtils.insert. A user kept as JSON under LOGINUSERINFO in
 * CommonInfoSP is moved into SPManager's object storage and that string is cleared. With no stored
 * object it opens EntranceActivity and finishes; otherwise it passes the stored user's id, token
 * and phone number, with this activity, to UserUtils.getUserDetail.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.data.User;
import com.syralio.appcq.db.CommonInfoSP;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.util.APUtils;
import com.syralio.appcq.util.ActivityManager;
import com.syralio.appcq.util.IntentUtil;
import com.syralio.appcq.util.PhoneUtils;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.UserUtils;

/**
 * 检查AP是否可用 以及是否有用户登录
 *
 */
public class JudgeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.judgeactivity);
        super.onCreate(savedInstanceState);
        ActivityManager.pushActivity(this);
        APUtils.getApByNet();
        PhoneUtils.insert(getString(R.string.helianfreephone_name),getString(R.string.helianfreephone_1),getString(R.string.helianfreephone_2));

        try {
            // The JSON copy is moved at most once: after a parse that is not null it is saved as
            // an object and the string is cleared, so later launches skip this branch.
            String userStr = CommonInfoSP.getString(SPManager.LOGINUSERINFO, "");
            if (!TextUtils.isEmpty(userStr)) {
                User oldUser = ResultHelper.gsonToObj(userStr, User.class);
                if (oldUser != null) {
                    SPManager.getInitialize().saveObject(
                            SPManager.LOGINUSERINFO, oldUser);
                    CommonInfoSP.setString(SPManager.LOGINUSERINFO, "");
                }
            }

            // This is read after the move, so a user saved either way is found here.
            Object obj = SPManager.getInitialize().readObject(
                    SPManager.LOGINUSERINFO);
            if (obj == null) {
                IntentUtil.gotoActivity(this, EntranceActivity.class);
                finish();
            } else {
                // A stored object that is not a User throws ClassCastException, which the catch
                // below turns into opening the entrance.
                User loginUser = (User) obj;
                UserUtils.getUserDetail(
                        loginUser.userid,
                        loginUser.token, loginUser.cellnumber, this);
            }
        } catch (Exception e) {
            // A stored user that cannot be read is dropped and taken as none: the entrance opens.
            e.printStackTrace();
            CommonInfoSP.setString(SPManager.LOGINUSERINFO, "");
            IntentUtil.gotoActivity(this, EntranceActivity.class);
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with pushActivity in onCreate, so the manager drops this activity once it is gone.
        ActivityManager.popActivity(this);
    }
}
