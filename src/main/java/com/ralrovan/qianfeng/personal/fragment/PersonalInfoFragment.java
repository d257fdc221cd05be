/*
 * Shows the personal center screen. It inflates one root view and reuses it, binds fields through
 * ButterKnife, and on every resume with a logged-in user id shows the exit button and loads the
 * user's head picture from the server. All taps go through onClick, which checks Constants.userId
 * and network state before opening the account, charge record or profile screens, and sends
 * logged-out users to login. Confirming logout resets the shown pictures, the global user id and
 * the stored UserInfo rows, so Constants.userId is the shared state that decides what onResume
 * loads and where each tap leads.
 */
package com.ralrovan.qianfeng.personal.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovan.qianfeng.ChargingPileApplication;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.widget.CircleImageView;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.personal.activity.AboutUsActivity;
import com.ralrovan.qianfeng.personal.activity.AccountManagerActivity;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.personal.activity.OrderingManagerActivity;
import com.ralrovan.qianfeng.personal.activity.PersonalProfileActivity;
import com.ralrovan.qianfeng.personal.activity.SettingActivity;
import com.ralrovan.qianfeng.personal.activity.UserGuideActivity;
import com.ralrovan.qianfeng.personal.entities.LoginUserDataBean;
import com.ralrovan.qianfeng.personal.entities.LoginUserPack;
import com.ralrovan.qianfeng.personal.entities.UserInfo;
import com.ralrovan.qianfeng.scanrq.entities.ChargingScanCallback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.robinx.lib.blur.StackBlur;
import net.robinx.lib.blur.utils.BlurUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心
 */
public class PersonalInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by the view binder on each view creation and set back to null in onDestroyView, so
     * these are usable only while the view exists.
     */
    @Bind(R.id.exit_button)
    Button exitButton;
    @Bind(R.id.client_name)
    TextView clientName;
    @Bind(R.id.account_manager_id)
    TextView accountManagerId;
    @Bind(R.id.charge_manager_id)
    TextView chargeManagerId;
    @Bind(R.id.about_us_id)
    TextView aboutUsId;
    @Bind(R.id.client_guide)
    TextView clientGuide;
    private final int BLURRADIUS = 3;
    /**
     * Set once in initView and not touched by unbind, so they keep pointing at the views of the
     * reused mView.
     */
    private CircleImageView headImg;
    private ImageView mBlurImageView;

    private final String TAG = "PersonalInfoFragment";
    /**
     * Root view kept across view re-creation so inflating and initView run only once per fragment
     * instance; the fields are bound again on each creation, since onDestroyView unbinds them.
     */
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A reused root must first be detached from its old parent, because adding a view that
        // still has a parent throws.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            view = mView;
            // Binding again is needed because onDestroyView cleared the bound fields; initView is
            // skipped because its lookups and listeners live on the same view.
            ButterKnife.bind(this, view);
        } else {
            view = inflater.inflate(R.layout.fragment_personal_info, container, false);
            mView = view;
            ButterKnife.bind(this, view);
            initView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a user who has just logged in gets the exit
        // button and picture without the view being recreated; with no user id nothing is changed
        // here.
        if (Constants.userId != null) {
            exitButton.setVisibility(View.VISIBLE);
            requestLoadProfile(Constants.userId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {

        TextView tvTitle = (TextView) view.findViewById(R.id.charging_title);
        tvTitle.setText(R.string.personal_text);

        headImg = (CircleImageView) view.findViewById(R.id.head_img);
        //高斯模糊处理
        mBlurImageView = (ImageView) view.findViewById(R.id.blur_head_img);

        ImageView settingImg = (ImageView) view.findViewById(R.id.setting_id);
        headImg.setOnClickListener(this);
        settingImg.setOnClickListener(this);
    }

    /**
     * 加载用户的头像
     */
    private void requestLoadProfile(final String userId) {
        // The user id is sent under the key userId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        RestDataSource.getInstance().loadProfile(params, new Callback<LoginUserPack>() {
            @Override
            public void onResponse(Call<LoginUserPack> call, Response<LoginUserPack> response) {
                // Retrofit gives a null body for a non-success HTTP code, and in that case the
                // picture stays as it was.
                LoginUserPack configPack = response.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                    return;
                }

                // Only the first user entry is used; a missing detail, a null or empty list, or an
                // empty URL all leave the current picture untouched.
                if (configPack.detail != null && configPack.detail.getUserInfo() != null
                        && !configPack.detail.getUserInfo().isEmpty()) {
                    LoginUserDataBean obj = configPack.detail.getUserInfo().get(0);
                    if (obj.headImgUrl != null && !obj.headImgUrl.isEmpty()) {
                        // RGB_565 takes two bytes per pixel instead of four. fit waits until
                        // headImg is measured and then scales to its size. NO_CACHE skips the
                        // memory cache lookup. A failed download shows head_temp_img.
                        Picasso.with(ChargingPileApplication.getAppContext()).load(obj.headImgUrl).config(Bitmap
                                .Config.RGB_565).centerInside().fit().memoryPolicy(MemoryPolicy.NO_CACHE).
                                noPlaceholder().noFade().error(R.drawable.head_temp_img).into(headImg);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginUserPack> call, Throwable t) {
                // A failed request is only logged; the picture and the exit button keep their
                // current state.
                Log.i(TAG, "requestLoadProfile onFailure:" + t.getMessage());
            }
        });
    }


    /**
     * 高斯模糊处理
     */
    private void blurFunc() {
        // Decoding and compressing run on the calling thread; only the blur itself runs in the
        // background.
        final Bitmap willBlurBitmap = BlurUtils.compressBitmap(BitmapFactory.decodeResource(getContext().getResources()
                , R.drawable.landscape_pic), 6);

        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                long blurStartTime = System.currentTimeMillis();
                Bitmap blurBitmap;
                Log.i("robin", "BlurMode:" + "RENDER_SCRIPT");
                // The render script blur with radius BLURRADIUS runs in doInBackground, which
                // keeps it off the main thread.
                blurBitmap = StackBlur.blurRenderScript(getContext(), willBlurBitmap, BLURRADIUS, false);
                long blurElapsedTime = System.currentTimeMillis() - blurStartTime;
                return blurBitmap;
            }


            @Override
            protected void onPostExecute(Bitmap result) {
                // onPostExecute runs on the main thread, which is where the ImageView has to be
                // updated.
                mBlurImageView.setImageBitmap(result);
            }
        }.execute();

    }

    /**
     * 跳转登陆界面
     */
    private void jumpLoginActivity() {
        // Opens the login screen for the taps that need a signed-in user.
        Intent intent = new Intent();
        intent.setClass(getContext(), LoginAcivity.class);
        startActivity(intent);
    }


    /**
     * The five ids listed here arrive through the binder, while head_img and setting_id arrive
     * through the listeners set in initView; any other id matches no case.
     */
    @OnClick({R.id.about_us_id, R.id.exit_button, R.id.account_manager_id,R.id.client_guide,R.id.charge_manager_id})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            // The head picture, account and charge record taps share one rule: with no user id
            // they open login, and with one they also need a network connection, otherwise
            // Tools.unConnectNetwork is called instead.
            case R.id.head_img: //头像
                if (Constants.userId != null) {
                    if (Tools.isNetworkAvailable(getContext())) {
                        intent.setClass(getContext(), PersonalProfileActivity.class);
                        startActivity(intent);
                    } else {
                        Tools.unConnectNetwork(getContext());
                    }
                } else {
                    jumpLoginActivity();
                }
                break;
            case R.id.account_manager_id: //账户
                if (Constants.userId != null) {
                    if (Tools.isNetworkAvailable(getContext())) {
                        intent.setClass(getContext(), AccountManagerActivity.class);
                        startActivity(intent);
                    } else {
                        Tools.unConnectNetwork(getContext());
                    }
                } else {
                    jumpLoginActivity();
                }
                break;
            case R.id.charge_manager_id: //充电记录
                if (Constants.userId != null) {
                    if (Tools.isNetworkAvailable(getContext())) {
                        intent.setClass(getContext(), OrderingManagerActivity.class);
                        startActivity(intent);
                    } else {
                        Tools.unConnectNetwork(getContext());
                    }
                } else {
                    jumpLoginActivity();
                }
                break;
            // Settings, about us and the guide open with no login or network check.
            case R.id.setting_id: //设置
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us_id: //关于我们
                intent.setClass(getContext(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.exit_button: //退出
                // Nothing changes until the dialog calls confirm.
                Tools.showAlertDialog(getContext(), getString(R.string.logout_message_string), new ChargingScanCallback() {
                    @Override
                    public void confirm() {
                        // Resets the visible state first: the default head picture, a plain
                        // primary color in place of the blurred background, and a hidden exit
                        // button.
                        headImg.setImageResource(R.drawable.head_temp_img); //头像
                        mBlurImageView.setImageResource(R.color.colorPrimary);
                        exitButton.setVisibility(View.GONE);

                        // Clearing the shared user id stops onResume from loading the profile and
                        // sends later guarded taps to login.
                        Constants.userId = null;
                        // Removes every stored UserInfo row, which drops the saved phone. The
                        // query only skips deleting from an empty table.
                        List<UserInfo> userInfos = DBManager.getQueryAll(UserInfo.class);
                        if (userInfos != null && userInfos.size() > 0) {
                            DBManager.deleteAll(UserInfo.class);
                        }
                    }
                });

                break;
            case R.id.client_guide:
                intent.setClass(getContext(),UserGuideActivity.class);
                startActivity(intent);
                break;

        }
    }
}
