/*
 * A Robolectric test launches the app with no saved user and checks that the entrance screen comes
 * up. Its 登录 and 注册 buttons must open the login and registration screens, with the login screen
 * finished in between to return to the entrance.
 */
package com.syralio.appcq;

import com.syralio.appcq.activity.EntranceActivity;
import com.syralio.appcq.activity.LoginActivity;
import com.syralio.appcq.activity.RegistPwActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

    @Test
    public void launcherWithNoSavedUserShowsEntranceWhoseButtonsOpenLoginAndRegistration() {
        assertTrue(Start.launch() instanceof EntranceActivity);
        Start.press("登录");
        assertTrue(Start.current() instanceof LoginActivity);
        Start.current().finish();
        Start.settle();
        Start.press("注册");
        assertTrue(Start.current() instanceof RegistPwActivity);
    }
}
