/*
 * Login screen. The phone and password are sent through RestDataSource with the password passed
 * through MD5Util, and the reply decides what is posted on the RxBus topic LOGIN_STATUS_MESSAGE.
 * onCreate subscribes to that same topic, so the network callback and the UI reaction are joined
 * only by the bus and by the static Constants.userId, which the callback sets before posting. When
 * the subscriber sees a user id, it stores the login info, queues the id as a JPush alias and
 * closes the screen; otherwise it shows an error toast. Alias setting goes through mHandler so
 * that a timeout reply can schedule its own retry.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.ExampleUtil;
import com.ralrovan.qianfeng.common.LoadingDialog;
import com.ralrovan.qianfeng.common.PrefProvider;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.common.baserx.RxBus;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.personal.entities.LoginUserPack;
import com.ralrovan.qianfeng.personal.entities.UserInfo;
import com.ralrovan.qianfeng.scanrq.tools.MD5Util;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class LoginAcivity extends BaseActivity implements View.OnClickListener {

    /**
     * The what code for alias messages; setAlias and the timeout retry in mAliasCallback both post
     * it to mHandler.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @Bind(R.id.phone_edit)
    EditText phoneEdit;
    @Bind(R.id.password_edit)
    EditText passwordEdit;
    @Bind(R.id.forget_password_id)
    TextView forgetPasswordId;

    private LoadingDialog loading;
    private final String TAG = "LoginAcivity";
    private Context mContext;

    /**
     * Shared by the register and forgot-password launches; onActivityResult does not check it, so
     * a result from either screen fills the phone field.
     */
    private final int REQUEST_LOGIN_ACTIVITY = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_acivity);
        // Must follow setContentView so the @Bind fields resolve against the inflated layout.
        ButterKnife.bind(this);

        mContext = LoginAcivity.this;

        initView();

        // Success is judged by Constants.userId being non-null rather than by the payload. With a
        // UserInfo, the screen saves phone and password through Tools, queues the alias and
        // finishes. With a null payload but a user id, it only finishes. With no user id, it shows
        // the wrong-credentials toast.
        mRxManager.on("LOGIN_STATUS_MESSAGE", new Action1<Object>() {
            @Override
            public void call(Object info) {
                if (Constants.userId != null) {
                    if (info != null) {
                        // requestLoginUser posts either a UserInfo or null on this topic, and null
                        // is filtered out just above.
                        UserInfo user = (UserInfo) info;
                        Tools.insertLoginInfo(user.phone, user.password);

                        if (Constants.userId != null)
                            setAlias(Constants.userId);
                    }

                    LoginAcivity.this.finish();
                } else {
                    Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void setUpViewAndData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued alias messages, including a pending 60-second retry, so JPush is not
        // called from this handler after the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // Dismisses the dialog before dropping it so it does not stay attached to the destroyed
        // window.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result that carries data is used, and that data must hold the
        // LOGIN_PHONE_KEY extra, because trim is called on it directly.
        if (resultCode == RESULT_OK && data != null) {
            String userPhone = data.getStringExtra(RegisterActivity.LOGIN_PHONE_KEY).trim();
            phoneEdit.setText(userPhone);
            // Places the cursor after the last character of the returned phone.
            phoneEdit.setSelection(userPhone.length());
        }
    }

    private void initView() {
        loading = new LoadingDialog(this);
        ((TextView) findViewById(R.id.charging_title)).setText(R.string.login_string);

        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);

        Button loginBtn = (Button) findViewById(R.id.login_button);
        loginBtn.setOnClickListener(this);

        TextView registButton = (TextView) findViewById(R.id.register_id);
        registButton.setOnClickListener(this);

        // Prefills the phone saved by the last successful login and puts the cursor at its end; a
        // returned user must have a non-null phone.
        UserInfo user = PrefProvider.getPhoneNumber(this);
        if (user != null) {
            phoneEdit.setText(user.phone);
            phoneEdit.setSelection(user.phone.length());
        }
    }

    private void initWechatLogin() {
        // Registers with WeChat and sends an authorization request with the snsapi_userinfo scope.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Empty or invalid aliases show a toast and are dropped. Valid ones are posted to mHandler,
     * which makes the actual JPush call.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(this, "别名为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(this, "非法别名", Toast.LENGTH_SHORT).show();
            return;
        }

        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * 防止绑定失败，使用handler重新绑定
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        // Code 0 only logs. Code 6002 (a timeout, per its log text) re-posts the same alias after
        // 1000 * 60 = 60000 ms, so timeouts keep retrying once a minute until another code arrives
        // or onDestroy clears the handler. Every other code is logged as an error and not retried.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Each MSG_SET_ALIAS message carries the alias in obj and calls JPush with null
     * tags, reporting back to mAliasCallback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * 请求登录用户
     *
     * @param phone
     * @param password
     */
    private void requestLoginUser(final Context mContext, final String phone, final String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The server receives the MD5Util.MD5Encode result of the UTF-8 password, not the typed
        // text.
        map.put("password", MD5Util.MD5Encode(password, "utf-8"));

        if (loading != null)
            loading.show();
        RestDataSource.getInstance().loginUser(map, new Callback<LoginUserPack>() {
            @Override
            public void onResponse(Call<LoginUserPack> call, Response<LoginUserPack> response) {
                if (loading != null)
                    loading.dismiss();

                // Retrofit gives a null body for an unsuccessful HTTP reply; this returns with
                // only a log, so nothing is posted and no toast appears.
                LoginUserPack configPack = response.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                    return;
                }

                // returnCode 0 is success: the first userInfo entry's cpUserId becomes
                // Constants.userId, the phone is saved for prefilling, and the UserInfo is posted.
                // If the list is missing or empty, the earlier user id stays. Any other code posts
                // null.
                if (configPack.returnCode == 0) {
                    if (configPack.detail != null && configPack.detail.userInfo != null
                            && !configPack.detail.userInfo.isEmpty()) {
                        Constants.userId = configPack.detail.userInfo.get(0).cpUserId;
                    }
                    Log.i(TAG, "Constants.userId:" + Constants.userId);

                    UserInfo userinfo = new UserInfo();
                    userinfo.phone = phone;
                    PrefProvider.setPhoneNumber(mContext, userinfo);
                    RxBus.getInstance().post("LOGIN_STATUS_MESSAGE", userinfo);

                } else {
                    RxBus.getInstance().post("LOGIN_STATUS_MESSAGE", null);
                }
            }

            @Override
            public void onFailure(Call<LoginUserPack> call, Throwable t) {
                Log.i(TAG, "requestLoginUser onFailure:" + t.getMessage());
                // A transport failure shows a server-error toast and posts nothing, so the bus
                // subscriber does not run.
                Tools.showExceptionServerToast(mContext, "服务器异常");

                if (loading != null)
                    loading.dismiss();
            }
        });

    }

    /**
     * Receives clicks from the listeners set in initView (back, login, register) and from the
     * forget-password binding. The one Intent created here is used only by the register and
     * forget-password cases.
     */
    @OnClick(R.id.forget_password_id)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;

            case R.id.login_button:
                // Network availability is checked first. Both fields are trimmed and must be
                // non-empty, so a password made only of spaces is rejected with a toast.
                if (Tools.isNetworkAvailable(this)) {
                    String phone = phoneEdit.getText().toString().trim();
                    String password = passwordEdit.getText().toString().trim();

                    if (!phone.isEmpty() && !password.isEmpty()) {
                        requestLoginUser(LoginAcivity.this, phone, password);
                    } else {
                        Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Tools.unConnectNetwork(this);
                }

                break;

            case R.id.register_id:
                if (Tools.isNetworkAvailable(this)) {
                    intent.setClass(this, RegisterActivity.class);
                    // Started for a result so that a phone returned by this screen reaches
                    // onActivityResult and fills the phone field.
                    startActivityForResult(intent, REQUEST_LOGIN_ACTIVITY);
                } else {
                    Tools.unConnectNetwork(this);
                }

                break;

            case R.id.forget_password_id:
                if (Tools.isNetworkAvailable(this)) {
                    intent.setClass(this, ForgetPasswordActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN_ACTIVITY);
                } else {
                    Tools.unConnectNetwork(this);
                }

                break;
            default:
                break;
        }
    }
}
