/*
 * Tests for RegisterActivity check that a phone has eleven digits before a code is requested or
 * registration is tried. A taken phone is refused, and a fresh one gets a code and a 60-second
 * resend countdown. The second test enters from LoginAcivity for a result and checks the
 * show-password toggle, a wrong code and then the right one. It ends by handing the result back so
 * the login screen fills in the new phone. Codes are read from server.codes, so no message needs
 * to arrive.
 */
package com.ralrovan.qianfeng.personal;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.personal.activity.RegisterActivity;
import com.ralrovan.qianfeng.personal.entities.UserInfo;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.ralrovan.qianfeng.TestEnv.click;
import static com.ralrovan.qianfeng.TestEnv.open;
import static com.ralrovan.qianfeng.TestEnv.text;
import static com.ralrovan.qianfeng.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    @Test
    public void codeNeedsElevenDigitsAndCountsDown() {
        RegisterActivity a = open(RegisterActivity.class, null);
        String hint = a.getString(R.string.correct_phone_number_hint);

        // Ten digits, one short, fail both the code request and registration before any request is
        // sent.
        type(a, R.id.phone_edit, "1380013800");
        click(a, R.id.get_code_text);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Clearing the toast record keeps the second assertion from passing on the first toast.
        ShadowToast.reset();
        click(a, R.id.regist_button_id);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());

        type(a, R.id.phone_edit, "13800138000");
        click(a, R.id.get_code_text);
        TestEnv.waitFor(() -> "手机号已经注册".equals(ShadowToast.getTextOfLatestToast()));

        String phone = TestEnv.newPhone();
        type(a, R.id.phone_edit, phone);
        click(a, R.id.get_code_text);
        TestEnv.waitFor(() -> text(a, R.id.get_code_text).endsWith("秒后可重发"));
        assertEquals("请查看验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.codes.containsKey(phone));
        // Right after the code is sent the countdown shows 60.
        assertEquals("60秒后可重发", text(a, R.id.get_code_text));

        // Idling the main looper for 61 seconds runs every countdown tick, so the button returns
        // to its own text and becomes clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(a.getString(R.string.login_get_code_string), text(a, R.id.get_code_text));
        assertTrue(a.findViewById(R.id.get_code_text).isClickable());
    }

    @Test
    public void registerReturnsThePhoneToLogin() {
        LoginAcivity login = open(LoginAcivity.class, null);
        click(login, R.id.register_id);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity a = open(RegisterActivity.class, started.intent);

        String phone = TestEnv.newPhone();
        type(a, R.id.phone_edit, phone);
        click(a, R.id.get_code_text);
        TestEnv.waitFor(() -> text(a, R.id.get_code_text).endsWith("秒后可重发"));
        type(a, R.id.input_password, "abc123");
        // The toggle switches the field to a visible-password text input type.
        click(a, R.id.password_visiable);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) a.findViewById(R.id.input_password)).getInputType());
        // A code of "x" cannot match, so the server refuses and creates no user.
        type(a, R.id.code_edit, "x");
        click(a, R.id.regist_button_id);
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.users.get(phone));

        type(a, R.id.code_edit, server.codes.get(phone));
        click(a, R.id.regist_button_id);
        TestEnv.waitFor(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server keeps only the MD5 hash, and the local row, the last one added, holds the
        // phone but no password.
        assertEquals(StandInServer.md5("abc123"), server.users.get(phone).password);
        List<UserInfo> rows = DBManager.getQueryAll(UserInfo.class);
        assertEquals(phone, rows.get(rows.size() - 1).phone);
        assertNull(rows.get(rows.size() - 1).password);

        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(phone, text(login, R.id.phone_edit));
    }
}
