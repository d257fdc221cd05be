/*
 * Walks the reset-password flow: LoginAcivity starts ForgetPasswordActivity for a result, and the
 * test opens that activity with the recorded intent. It tries a malformed phone, then an
 * unregistered one, then a registered one. It then submits a new password with the code the server
 * issued. Finally it hands the result back to the login screen, which must fill in the phone.
 */
package com.ralrovan.qianfeng.personal;

import android.app.Activity;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.personal.activity.ForgetPasswordActivity;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.ralrovan.qianfeng.TestEnv.click;
import static com.ralrovan.qianfeng.TestEnv.open;
import static com.ralrovan.qianfeng.TestEnv.text;
import static com.ralrovan.qianfeng.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reset password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void resetPasswordReturnsThePhoneToLogin() {
        StandInServer server = TestEnv.server();
        StandInServer.User user = TestEnv.newUser();

        LoginAcivity login = open(LoginAcivity.class, null);
        click(login, R.id.forget_password_id);
        // Keeping the IntentForResult lets the same request intent be matched when the result is
        // delivered at the end.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class, started.intent);

        // A three-digit number is refused locally, so the toast is checked at once without
        // waiting.
        type(a, R.id.phone_edit, "138");
        click(a, R.id.get_code_text);
        assertEquals(a.getString(R.string.correct_phone_number_hint), ShadowToast.getTextOfLatestToast());

        // A fresh number the server does not know gets the not-registered toast after a round
        // trip.
        type(a, R.id.phone_edit, TestEnv.newPhone());
        click(a, R.id.get_code_text);
        TestEnv.waitFor(() -> "手机号没有注册".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.phone_edit, user.phone);
        click(a, R.id.get_code_text);
        // The countdown text appears only once the server accepted the request, and server.codes
        // then holds this phone's code.
        TestEnv.waitFor(() -> text(a, R.id.get_code_text).endsWith("秒后可重发"));

        type(a, R.id.input_password, "new222");
        type(a, R.id.code_edit, server.codes.get(user.phone));
        click(a, R.id.regist_button_id);
        TestEnv.waitFor(a::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 hash, so the plain password is hashed before comparing.
        assertEquals(StandInServer.md5("new222"), user.password);

        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(user.phone, text(login, R.id.phone_edit));
    }
}
