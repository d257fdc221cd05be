package com.ralrovan.qianfeng.personal;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.common.PrefProvider;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.personal.entities.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 6: log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** Opened screens, destroyed after each test so their bus subscriptions end with them. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static void reset() {
        TestEnv.server();
        Constants.userId = null;
        PrefProvider.setPhoneNumber(RuntimeEnvironment.getApplication(), null);
        freshDb();
    }

    /** DBManager keeps Default.db open in a static, while each test has its own app folder. */
    private static void freshDb() {
        Object orm = ReflectionHelpers.getStaticField(DBManager.class, "liteOrm");
        if (orm != null) {
            ReflectionHelpers.<SQLiteDatabase>getField(orm, "db").close();
        }
        ReflectionHelpers.setStaticField(DBManager.class, "liteOrm", null);
    }

    static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            c.destroy();
        }
        OPENED.clear();
        Constants.userId = null;
        freshDb();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks and idles, so a debounced (ButterKnife) view takes clicks again. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestEnv.waitFor(() -> true);
    }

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
        List<UserInfo> rows = DBManager.getQueryAll(UserInfo.class);
        assertEquals(1, rows.size());
        assertEquals("13800138000", rows.get(0).phone);
        // the phone is offered the next time
        assertEquals("13800138000", text(open(LoginAcivity.class, null), R.id.phone_edit));
    }

    @Test
    public void loginErrorsShowTheirToasts() {
        LoginAcivity a = login("13800138000", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.password_edit, "654321");
        click(a, R.id.login_button);
        TestEnv.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        TestEnv.pointAt("http://127.0.0.1:1/api/");
        click(a, R.id.login_button);
        TestEnv.waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(Constants.userId);
        assertFalse(a.isFinishing());
        assertEquals(0, DBManager.getQueryAll(UserInfo.class).size());
    }
}
