/*
 * Shows and edits the signed-in user's profile: nickname, plate number, vehicle code, sex and
 * avatar. onCreate binds the views, wires the click listeners, and loads the stored profile from
 * the server when Constants.userId is set. Tapping the head opens a photo picker once storage
 * permission is held; onActivityResult uploads the first chosen file and shows the avatar URL the
 * server returns. The sex dialog only changes sexTx text, and requestUpdateProfile later reads
 * that text back to decide the sex code, so the displayed label is the single source of that
 * value. A successful save closes the activity.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.main.widget.CircleImageView;
import com.ralrovan.qianfeng.network.ResponseData;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.personal.entities.HeadimgData;
import com.ralrovan.qianfeng.personal.entities.LoginUserDataBean;
import com.ralrovan.qianfeng.personal.entities.LoginUserPack;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalProfileActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_AVATAR = 100;
    public static final int REQUEST_CODE_IMAGE = 101;
    public static final String AVATAR_FILE_NAME = "avatar.png";

    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.user_name_id)
    EditText userName;
    @Bind(R.id.car_identity)
    EditText carIdentity;
    @Bind(R.id.car_code_identity)
    EditText carCodeIdentity;

    private Context context;
    private TextView sexTx;
    /**
     * Two sex labels; index 0 corresponds to server code "0" both when loading and when saving,
     * index 1 to every other code.
     */
    private String[] mStringItems = {"男", "女"};
    private final String TAG = PersonalProfileActivity.class.getSimpleName();

    /**
     * setContentView must come before ButterKnife.bind, which finds the annotated views in that
     * layout. initView must follow bind because it passes userName to the soft-input helper. With
     * no user id no request is made and the fields stay empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        ButterKnife.bind(this);
        context = this;
        initView();
        if (Constants.userId != null)
            requestLoadProfile(Constants.userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void setUpViewAndData() {

    }

    /**
     * Sets the title, shows the back arrow and registers this activity as the click listener for
     * back, head, sex and save; onClick dispatches on these ids.
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.charging_title);
        title.setText(R.string.personal_info_string);
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);

        RelativeLayout personalHeadLayout = (RelativeLayout) findViewById(R.id.personal_head);
        RelativeLayout selectSexLayout = (RelativeLayout) findViewById(R.id.select_sex_layout);
        sexTx = (TextView) findViewById(R.id.sex_text_id);
        Button saveBtn = (Button) findViewById(R.id.save_info);

        personalHeadLayout.setOnClickListener(this);
        selectSexLayout.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        /**
         * 自动弹出输入法
         */
        Tools.showSoftInput(this, userName);
    }

    /**
     * Asynchronously fetches the profile for userId and fills the form in the callback; a null
     * body or a missing or empty userInfo leaves the fields as they are, and a failure is only
     * logged.
     */
    private void requestLoadProfile(String userId) {

        Map<String, String> map = new HashMap();
        map.put("userId", userId);
        RestDataSource.getInstance().loadProfile(map, new Callback<LoginUserPack>() {
            @Override
            public void onResponse(Call<LoginUserPack> call, Response<LoginUserPack> data) {
                LoginUserPack configPack = data.body();
                if (configPack == null)
                    Log.i(TAG, "configPack == null");
                else {
                    // Each level is null-checked before get(0) so a partial response cannot throw
                    // here.
                    if (configPack.detail != null && configPack.detail.userInfo != null
                            && !configPack.detail.userInfo.isEmpty()) {
                        // Only the first userInfo entry is read; an empty list changes nothing.
                        LoginUserDataBean obj = configPack.detail.userInfo.get(0);
                        if (obj.cpUserName != null) {
                            String name = obj.cpUserName.trim();
                            userName.setText(name);
                            // Puts the cursor after the loaded name, e.g. "Tom" gives selection 3,
                            // so typing appends to it.
                            userName.setSelection(name.length());
                        }
                        if (obj.plateNumber != null) {
                            String carNumber = obj.plateNumber.trim();
                            carIdentity.setText(carNumber);
                        }
                        if (obj.vin != null) {
                            String vin = obj.vin.trim();
                            carCodeIdentity.setText(vin);
                        }

                        // Only the exact string "0" selects the first label; null, "1" or any
                        // other value shows the second.
                        if ("0".equals(configPack.detail.userInfo.get(0).sex)) {
                            sexTx.setText(mStringItems[0]);
                        } else
                            sexTx.setText(mStringItems[1]);
                        if (obj.headImgUrl != null && !obj.headImgUrl.isEmpty()) {
                            // Loads the avatar as RGB_565, skipping Picasso's memory cache so a
                            // changed image behind the same URL is fetched again, and shows
                            // head_temp_img if loading fails.
                            Picasso.with(context).load(obj.headImgUrl)
                                    .config(Bitmap.Config.RGB_565)
                                    .centerInside()
                                    .fit()
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .noPlaceholder()
                                    .noFade()
                                    .error(R.drawable.head_temp_img)
                                    .into(headImg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginUserPack> call, Throwable throwable) {
                Log.i(TAG, "requestLoadProfile onFailure:" + throwable.getMessage());
            }
        });
    }


    /**
     * Shows a list dialog over mStringItems; the clicked position indexes the same array, so
     * position 0 or 1 writes that label into sexTx and closes the dialog.
     */
    private void selectSex(Context mContext) {
        final NormalListDialog dialog = new NormalListDialog(mContext, mStringItems);
        dialog.title("请选择").layoutAnimation(null).show(R.style.myDialogAnim);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                sexTx.setText(mStringItems[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * selectImage starts the picker with request code 1; here only RESULT_OK is tested, and the
     * first returned path is uploaded. An empty or null selection does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedImages(data);
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                File file = new File(selectedPhotos.get(0));
                Log.i(TAG, "LEN:" + file.length() + "name:" + file.getName());
                requestUpdatePortrait(file);
            }
        }
    }

    /**
     * Uploads the file as a multipart part keyed by Tools.getRequestBodyKey together with the user
     * id, then replaces headImg with the returned URL.
     */
    private void requestUpdatePortrait(File file) {
        Map<String, RequestBody> map = new HashMap();
        // The whole file is sent as the body with type multipart/form-data; the map key decides
        // the part's name on the wire.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String key1 = Tools.getRequestBodyKey(file);
        Log.i(TAG, "FILE:" + file.length());
        map.put(key1, body);

        Map<String, String> json = new HashMap<>();
        json.put("userId", Constants.userId);
        RestDataSource.getInstance().uploadPortrait(json, map, new Callback<HeadimgData>() {
            @Override
            public void onResponse(Call<HeadimgData> call, Response<HeadimgData> data) {
                HeadimgData configPack = data.body();
                if (configPack != null) {
                    // The avatar changes only when returnCode is 0 and a non-empty URL is
                    // returned; otherwise the old image stays.
                    if (configPack.returnCode == 0 && configPack.headUrl != null && !configPack.headUrl.isEmpty()) {
                        Picasso.with(context).load(configPack.headUrl)
                                .config(Bitmap.Config.RGB_565)
                                .centerInside()
                                .fit()
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .noPlaceholder()
                                .noFade()
                                .error(R.drawable.head_temp_img)
                                .into(headImg);
                    }
                }
            }

            @Override
            public void onFailure(Call<HeadimgData> call, Throwable throwable) {
                Log.i(TAG, "requestUploadPortrait onFailure:" + throwable.getMessage());
            }
        });
    }

    /**
     * Sends the file with a fixed "content" entry of "portrait"; the response body is only checked
     * for null and logged.
     */
    private void requestUpdatePicture(File file) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", "portrait");
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String key1 = Tools.getRequestBodyKey(file);
        Log.i(TAG, "FILE:" + file.length());
        try {
            // contentLength can throw IOException, which is caught and printed so the upload still
            // proceeds.
            Log.i(TAG, "LEN:" + body.contentLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        map.put(key1, body);

        RestDataSource.getInstance().updatePicture(map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> data) {
                String configPack = data.body();
                if (configPack == null)
                    Log.i(TAG, "configPack == null");
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Log.i(TAG, "requestUploadPortrait onFailure:" + throwable.getMessage());
            }
        });
    }

    /**
     * Compresses the file with Luban at THIRD_GEAR, naming the output by the same request-body
     * key, and hands the compressed file to requestUpdatePicture; a compression error is only
     * logged and nothing is uploaded.
     */
    private void compressWithLs(File file) {
        Luban.get(this)
                .load(file)
                .setFilename(Tools.getRequestBodyKey(file))
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件

                        requestUpdatePicture(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.i(TAG, "图片上传失败");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Saves the form: reads and trims the three text fields, and sends nothing when the name is
     * empty; it shows a toast instead. Plate and code may be empty strings.
     */
    private void requestUpdateProfile() {
        Map<String, String> map = new HashMap();

        String name = userName.getText().toString().trim();
        String carNumber = carIdentity.getText().toString().trim();
        String carCode = carCodeIdentity.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            map.put("userId", Constants.userId);
            map.put("name", name);
            map.put("plateNumber", carNumber);
            map.put("IdentificationCode", carCode);
            map.put("codeMode", "Android");

            // The label text maps back to a code: the first label gives "0", anything else,
            // including the second label, gives "1".
            if (sexTx.getText().toString().equals("男"))
                map.put("sex", "0");
            else
                map.put("sex", "1");

            RestDataSource.getInstance().updateProfile(map, new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                    ResponseData configPack = data.body();
                    if (configPack == null)
                        Log.i(TAG, "configPack == null");
                    else {
                        // Any non-null body counts as success and closes the screen; a null body
                        // or a failure keeps the user on the form.
                        PersonalProfileActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable throwable) {
                    Log.i(TAG, "requestUpdateProfile onFailure:" + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Opens the photo picker only while WRITE_EXTERNAL_STORAGE is granted; photos taken from the
     * picker go under BGAPhotoPickerTakePhoto on external storage.
     */
    private void selectImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, null), 1);
        } else {
            // Without the permission the picker is not opened on this tap; instead the permission
            // is requested with rationale text and request code 1.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", 1, perms);
        }
    }

    /**
     * Routes the four listeners registered in initView; unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.personal_head:
                selectImage();
                break;
            case R.id.select_sex_layout:
                selectSex(this);
                break;
            case R.id.save_info:
                requestUpdateProfile();
                break;
            default:
                break;
        }
    }

}
