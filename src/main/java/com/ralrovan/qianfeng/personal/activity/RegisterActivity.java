/*
 * Implements a registration screen that takes a phone number, a password and an SMS verification
 * code. Tapping the get-code text checks that the phone has 11 digits and asks the server for a
 * code; on success a one-minute countdown turns that text into a disabled timer. The register
 * button sends phone, hashed password and code. On success it stores the phone, returns it to the
 * caller as the result and closes. Every click arrives at the single onClick, which dispatches on
 * view id.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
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

    private final String TAG = "RegisterActivity";
    private Context mContext;
    /**
     * Key for the registered phone number in the result intent; it is public static so the
     * launching screen can read the value back.
     */
    public static String LOGIN_PHONE_KEY = "LOGIN_PHONE_KEY";
    /**
     * The timer is created in initView and started only after a code request succeeds. onDestroy
     * cancels it.
     */
    private TimeCount timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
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
        // Cancelling stops pending ticks from writing to getCodeText after the activity has been
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void setUpViewAndData() {

    }

    private void initView(){
        // 60000 ms total with a 1000 ms interval gives one tick per second for a minute.
        timer = new TimeCount(60000, 1000);
        // The tag records whether the password is currently hidden. It must be set before the
        // first tap, because onClick unboxes it to boolean and a null tag would throw.
        passwordVisiable.setTag(true);
        TextView titleText = (TextView) findViewById(R.id.charging_title);
        titleText.setText("注册");
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        // The back image and the register button use this activity as their listener, which is how
        // the regist_button_id case in onClick is reached.
        backImg.setOnClickListener(this);

        Button registButton = (Button) findViewById(R.id.regist_button_id);
        registButton.setOnClickListener(this);
    }

    private void requestIsexist(String phone){
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        RestDataSource.getInstance().isExistPhone(map, new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                ResponseData configPack = data.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                } else {
                    if (configPack.returnCode != 0){
                        Toast.makeText(mContext, "手机号已经注册", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                Log.i(TAG, "requestRegist onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Asks the server asynchronously to send a code to phone. A null body is only logged. A
     * nonzero returnCode is reported as an already-registered number. Zero starts the countdown.
     */
    private void requestGetRegisterCoder(String phone){
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        RestDataSource.getInstance().getRegisterCoder(map, new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                ResponseData configPack = data.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                } else {
                    if (configPack.returnCode != 0){
                        Toast.makeText(mContext, "手机号已经注册", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        // The response can arrive after the user has left the screen, so the
                        // countdown starts only while the activity is not finishing.
                        if (!isFinishing())
                            timer.start();
                        Toast.makeText(mContext, "请查看验证码", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                Log.i(TAG, "requestGetRegisterCoder onFailure:" + t.getMessage());
                // On a network failure the countdown is never started, so the user can request a
                // code again right away.
                Tools.showExceptionServerToast(mContext, "服务器异常");
            }
        });

    }

    /**
     * An empty password is rejected locally before any request is made. The code is not checked
     * here and is sent as typed.
     */
    private void requestRegist(final String phone, final String password, String coder){
        if(password.isEmpty()){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The password travels through MD5Util.MD5Encode over its UTF-8 bytes, never as typed
        // text.
        map.put("password", MD5Util.MD5Encode(password, "utf-8"));
        map.put("code", coder);
        RestDataSource.getInstance().registerUser(map, new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                ResponseData configPack = data.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                } else {
                    // Only returnCode 0 counts as success. It records the phone through
                    // Tools.insertLoginInfo, hands it back under LOGIN_PHONE_KEY with RESULT_OK
                    // and finishes. Any other code is shown to the user as a wrong verification
                    // code.
                    if (configPack.returnCode == 0){
                        Tools.insertLoginInfo(phone, null);
                        Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra(LOGIN_PHONE_KEY, phone);
                        RegisterActivity.this.setResult(RESULT_OK, intent);
                        RegisterActivity.this.finish();
                    }else{
                        Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                Log.i(TAG, "requestRegist onFailure:" + t.getMessage());
                Tools.showExceptionServerToast(mContext, "服务器异常");
            }
        });
    }

    @Override
    @OnClick({R.id.img_title_back,R.id.get_code_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                RegisterActivity.this.finish();
                break;
            case R.id.get_code_text:
                String phone = phoneEdit.getText().toString().trim();
                // The text must be exactly 11 digits after trimming. For example, "13800138000"
                // passes, while a 10-digit number or one with an inner space fails.
                if(Tools.checkStr("^[\\d]{11}$", phone)){
                    requestGetRegisterCoder(phone);
                }else{
                    Toast.makeText(this, getString(R.string.correct_phone_number_hint), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.password_visiable:
                boolean status = (Boolean) passwordVisiable.getTag();
                Log.i(TAG, "status:" + status);
                // true means the password is hidden now, so this tap reveals it and flips the tag;
                // false restores the masked type.
                if (status) {
                    inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisiable.setTag(false);
                } else {
                    inputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordVisiable.setTag(true);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                inputPassword.setSelection(inputPassword.length());
                break;
            case R.id.regist_button_id:
                String phone2 = phoneEdit.getText().toString().trim();
                // Trimming means a password made only of spaces becomes empty, and requestRegist
                // then rejects it.
                String password = inputPassword.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                if(Tools.checkStr("^[\\d]{11}$", phone2)){
                    requestRegist(phone2, password, code);
                }else{
                    Toast.makeText(this, getString(R.string.correct_phone_number_hint), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so it can update the outer getCodeText directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes the text tappable again for a new request.
            getCodeText.setText(R.string.login_get_code_string);
            getCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the text on every tick keeps it untappable for the whole countdown. For
            // example, 42500 ms left shows 42 through integer division.
            getCodeText.setClickable(false);
            getCodeText.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

    }
}
