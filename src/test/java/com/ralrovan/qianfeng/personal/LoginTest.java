/*
 * Tests for LoginAcivity against the StandInServer. A good login must set Constants.userId, store
 * one UserInfo row and the phone but not the password, and close the screen. An empty password, a
 * wrong password and an unreachable server must each show a toast and leave that state untouched.
 */
package com.ralrovan.qianfeng.personal;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.common.PrefProvider;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.personal.entities.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ralrovan.qianfeng.TestEnv.click;
import static com.ralrovan.qianfeng.TestEnv.open;
import static com.ralrovan.qianfeng.TestEnv.text;
import static com.ralrovan.qianfeng.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Runs before every test so the account 13800138000 with password 123456 can log in.
        TestEnv.server();
    }

    /**
     * Opens a new login screen, fills both fields and clicks without waiting; callers wait
     * themselves because the reply is asynchronous.
     */
    private LoginAcivity login(String phone, String password) {
        LoginAcivity a = open(LoginAcivity.class, null);
        type(a, R.id.phone_edit, phone);
        type(a, R.id.password_edit, password);
        click(a, R.id.login_button);
        return a;
    }

    @Test
    public void loginSetsUserSavesPhoneAndRowThenCloses() {
        LoginAcivity a = login("13800138000", "123456");
        TestEnv.waitFor(a::isFinishing);

        assertEquals("1001", Constants.userId);
        // Exactly one row must exist after the login, holding the phone that was typed.
        List<UserInfo> rows = DBManager.getQueryAll(UserInfo.class);
        assertEquals(1, rows.size());
        assertEquals("13800138000", rows.get(0).phone);
        // the password itself is kept neither in the row nor in the preferences
        assertNull(rows.get(0).password);
        assertNull(PrefProvider.getPhoneNumber(a).password);
        // the phone is offered the next time
        assertEquals("13800138000", text(open(LoginAcivity.class, null), R.id.phone_edit));
    }

    @Test
    public void loginErrorsShowTheirToasts() {
        // An empty password is refused before any request, so the toast is already there.
        LoginAcivity a = login("13800138000", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.password_edit, "654321");
        click(a, R.id.login_button);
        TestEnv.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Later requests go to a port with no listener, reaching the server-error branch on the
        // same screen.
        TestEnv.pointAt("http://127.0.0.1:1/api/");
        click(a, R.id.login_button);
        TestEnv.waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));

        // None of the three failures may set a user id, close the screen or write a row.
        assertNull(Constants.userId);
        assertFalse(a.isFinishing());
        assertEquals(0, DBManager.getQueryAll(UserInfo.class).size());
    }
}
