/*
 * Lets a user reset a forgotten password by phone number. The get-code text asks the server for a
 * verification code, and the submit button sends the phone, the hashed new password and the code;
 * onClick first checks that the phone is exactly 11 digits for both. A successful code request
 * starts a 60-second TimeCount that disables the get-code text and shows the seconds left, and
 * onDestroy cancels it. A successful reset returns RESULT_OK with the phone to the caller and
 * finishes, while the eye icon switches the password field between plain and masked text, with its
 * state kept in a Boolean view tag.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.ResponseData;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.scanrq.tools.MD5Util;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.password_visiable)
    ImageView passwordVisiable;
    @Bind(R.id.input_password)
    EditText inputPassword;
    @Bind(R.id.get_code_text)
    TextView getCodeText;
    @Bind(R.id.phone_edit)
    EditText phoneEdit;
    @Bind(R.id.code_edit)
    EditText codeEdit;


    private final String TAG = RegisterActivity.class.getSimpleName();
    private Context mContext;


    /**
     * Created in initView and started only after the server accepts a code request.
     */
    private TimeCount timer;



    @Override
    protected void setUpViewAndData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_layout);

        ButterKnife.bind(this);
        mContext = this;
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    private void initView() {
        // 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60
        // seconds to 1 before onFinish restores it.
        timer = new TimeCount(60000, 1000);

        // A tag of true means the password is masked; onClick reads this Boolean and flips it, so
        // the first tap on the eye reveals the text.
        passwordVisiable.setTag(true);
        TextView titleText = (TextView)findViewById(R.id.charging_title);
        titleText.setText("忘记密码");
        ImageView backTitleImg = (ImageView)findViewById(R.id.img_title_back);
        backTitleImg.setVisibility(View.VISIBLE);
        backTitleImg.setOnClickListener(this);
        // The submit button and the back image use this activity as listener directly, because
        // @OnClick covers only the eye icon and the get-code text.
        Button loginButton = (Button)findViewById(R.id.regist_button_id);
        loginButton.setOnClickListener(this);
    }

    /**
     * 根据手机获取验证码
     * @param phone
     */
    private void requestRepasswordByCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        RestDataSource.getInstance().repasswordByCode(map, new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                ResponseData configPack = data.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                } else {
                    // Any non-zero returnCode is reported as an unregistered phone, and the
                    // countdown is not started.
                    if (configPack.returnCode != 0) {
                        Toast.makeText(mContext, "手机号没有注册", Toast.LENGTH_SHORT).show();
                    } else {
                        // The countdown is skipped if the activity is already finishing, because
                        // its ticks write into this screen's views.
                        if (!isFinishing())
                            timer.start();
                        Toast.makeText(mContext, "请查看验证码", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                Log.i(TAG, "requestRepasswordByCode onFailure:" + t.getMessage());
                Tools.showExceptionServerToast(mContext, "服务器异常");

            }
        });
    }

    /**
     * 重置密码
     * @param phone
     * @param password
     * @param code
     */
    private void requestResetPassword(final String phone, String password, String code) {
        // Only the trimmed password is checked for emptiness here; the caller has already checked
        // the phone format, and the code is sent as typed.
        if (password.isEmpty()) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            // The password is sent as the MD5Util hash of its UTF-8 text, never as plain text.
            map.put("password", MD5Util.MD5Encode(password, "utf-8"));
            map.put("code", code);
            RestDataSource.getInstance().resetPassword(map, new Callback<ResponseData>() {

                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                    ResponseData configPack = data.body();
                    if (configPack == null) {
                        Log.i(TAG, "configPack == null");
                        Tools.showExceptionServerToast(mContext, "服务器异常");
                    } else {
                        // A returnCode of 0 means success; any other value is shown as a wrong
                        // verification code.
                        if (configPack.returnCode == 0) {
                            Toast.makeText(mContext, "密码设置成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // phone is final so this callback can capture it; the starting
                            // activity gets it back in its result intent under
                            // RegisterActivity.LOGIN_PHONE_KEY.
                            intent.putExtra(RegisterActivity.LOGIN_PHONE_KEY, phone);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    Log.i(TAG, "requestResetPassword onFailure:" + t.getMessage());
                    Tools.showExceptionServerToast(mContext, "服务器异常");

                }
            });
        }
    }

    @OnClick({R.id.password_visiable, R.id.get_code_text})
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.get_code_text:
                String phone = phoneEdit.getText().toString().trim();
                // The pattern accepts exactly 11 digits: "12345678901" passes, while a 10-digit
                // string or one with a leading "+" fails and shows the hint toast.
                if (Tools.checkStr("^[\\d]{11}$", phone)) {
                    requestRepasswordByCode(phone);
                } else {
                    Toast.makeText(this, getString(R.string.correct_phone_number_hint), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.password_visiable:
                // The tag is always a Boolean because initView sets it and this branch only ever
                // replaces it with another Boolean, so the unboxing cast is safe from null.
                boolean status = (boolean)passwordVisiable.getTag();
                Log.i(TAG, "status:"+status);
                if (status) {
                    inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisiable.setTag(false);
                } else {
                    inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisiable.setTag(true);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                inputPassword.setSelection(inputPassword.length());
                break;
            case R.id.regist_button_id:
                // All three fields are trimmed, so leading or trailing spaces are never sent.
                String phone1 = phoneEdit.getText().toString().trim();
                String password = inputPassword.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                if (Tools.checkStr("^[\\d]{11}$", phone1)) {
                    requestResetPassword(phone1, password, code);
                } else {
                    Toast.makeText(this, getString(R.string.correct_phone_number_hint), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Passes the total length and tick interval straight to CountDownTimer; initView uses
         * 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the original label and makes the text tappable again so a new code can be
            // requested.
            getCodeText.setText(R.string.login_get_code_string);
            getCodeText.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division floors the seconds: 45999 ms left shows as "45秒后可重发"; clickability
            // is turned off on every tick, including the first.
            getCodeText.setClickable(false);
            getCodeText.setText(millisUntilFinished / 1000 +"秒后可重发");
        }
    }
}
