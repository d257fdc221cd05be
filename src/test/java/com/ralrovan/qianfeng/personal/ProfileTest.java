/*
 * Tests for PersonalProfileActivity cover loading the user's profile into the form, validating and
 * saving edits, and choosing an avatar through BGAPhotoPickerActivity that is uploaded and then
 * shown. setUp creates a new server user with a known name, plate, VIN and sex, and sets
 * Constants.userId so the activity loads that user. The tests read the same User object afterwards
 * to see what the server stored. The avatar test writes a PNG into the public pictures folder so
 * the picker has an image to list.
 */
package com.ralrovan.qianfeng.personal;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.personal.activity.PersonalProfileActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.ralrovan.qianfeng.TestEnv.click;
import static com.ralrovan.qianfeng.TestEnv.find;
import static com.ralrovan.qianfeng.TestEnv.open;
import static com.ralrovan.qianfeng.TestEnv.text;
import static com.ralrovan.qianfeng.TestEnv.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Encoded PNG bytes, written to disk by the avatar test and compared byte for byte with the
     * file the server received.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQ"
            + "DwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);
    private StandInServer server;
    private StandInServer.User user;

    @Before
    public void setUp() {
        server = TestEnv.server();
        user = TestEnv.newUser();
        user.name = "李四";
        user.plateNumber = "京B54321";
        user.vin = "VIN0001";
        // Sex "1" shows as 女 and "0" as 男, as the edit test asserts.
        user.sex = "1";
        Constants.userId = user.id;
    }

    /** Like TestEnv.waitFor, but lets the clock run, so view layout passes happen. */
    private static void waitRunning(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms of looper time plus 20 ms of real sleep, about five seconds,
        // before the final assertion fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    @Test
    public void loadsEditsAndSavesTheProfile() {
        PersonalProfileActivity a = open(PersonalProfileActivity.class, null);
        TestEnv.waitFor(() -> text(a, R.id.user_name_id).equals("李四"));
        assertEquals("京B54321", text(a, R.id.car_identity));
        assertEquals("VIN0001", text(a, R.id.car_code_identity));
        assertEquals("女", text(a, R.id.sex_text_id));

        // A name of a single space is refused locally and the screen stays open.
        type(a, R.id.user_name_id, " ");
        click(a, R.id.save_info);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        click(a, R.id.select_sex_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Item 0 of the sex dialog's list picks 男, saved as "0", and the pick closes the dialog.
        find(dialog.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        assertEquals("男", text(a, R.id.sex_text_id));
        assertFalse(dialog.isShowing());

        type(a, R.id.user_name_id, "王五");
        type(a, R.id.car_identity, "京C11111");
        click(a, R.id.save_info);
        // Saving sends the edits and closes the screen; the server's user then holds the new name,
        // plate and sex.
        TestEnv.waitFor(a::isFinishing);
        assertEquals("王五", user.name);
        assertEquals("京C11111", user.plateNumber);
        assertEquals("0", user.sex);
    }

    @Test
    public void pickedAvatarIsUploadedAndShown() throws Exception {
        // The storage permission is granted so the picker can read the pictures folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            out.write(PNG);
        }
        PersonalProfileActivity a = open(PersonalProfileActivity.class, null);
        TestEnv.waitFor(() -> text(a, R.id.user_name_id).equals("李四"));
        ImageView head = (ImageView) a.findViewById(R.id.head_img);
        // Kept to detect when the view's drawable changes after the upload.
        Drawable before = head.getDrawable();

        click(a, R.id.personal_head);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        BGAPhotoPickerActivity picker = open(BGAPhotoPickerActivity.class, started.intent);
        find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // The picker's result code and intent are delivered to the profile screen against the
        // original request.
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The server sets headImgUrl after the upload, and its last path segment names the stored
        // file.
        TestEnv.waitFor(() -> !user.headImgUrl.isEmpty());
        String name = user.headImgUrl.substring(user.headImgUrl.lastIndexOf('/') + 1);
        assertArrayEquals(PNG, server.files.get(name));
        // the picture from the server, fitted to the view (the 96 px default shows on an error)
        waitRunning(() -> head.getDrawable() != before);
        // The bitmap width must equal the view width, showing the image was decoded to fit the
        // view.
        assertEquals(head.getWidth(), ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }
}
