package com.ralrovan.qianfeng.scanrq;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.scanrq.activity.ScanfChargingSettingActivity;
import com.ralrovan.qianfeng.scanrq.zxing.MipcaActivityCapture;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera frame holding a pile's QR code is decoded, checked and opens its settings. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void qrFrameOfAFreePileOpensItsSettings() throws Exception {
        StandInServer server = TestEnv.server();
        final MipcaActivityCapture a = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        // mCamera is private and read by reflection; its preview size sets the frame's dimensions
        // so the decoder reads it as a real preview.
        Camera camera = ReflectionHelpers.getField(a, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encoding at the full preview size maps each frame pixel to one matrix cell.
        BitMatrix qr = new QRCodeWriter().encode("1001000101", BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21: the luminance plane first, then the interleaved chroma (left at zero).
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become 0 and light ones 255. The byte cast stores 255 as -1, which
                // is still 255 when read unsigned.
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // a check answered 503 leaves the scanner open, and it takes the code again
        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setResponseCode(503));
        web.start();
        TestEnv.pointAt(web.url("/api/").toString());
        shadowOf(camera).invokePreviewCallback(frame);
        // takeRequest blocks until the request arrives, which proves the frame was decoded and
        // sent to the check endpoint.
        assertTrue(web.takeRequest().getPath().startsWith("/api/scanCharge/isChargePile?"));
        TestEnv.pointAt(server.baseUrl());
        // The frame is fed on every poll until the activity finishes, so the test does not depend
        // on when the scanner resumes decoding after the failed check.
        TestEnv.waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return a.isFinishing();
        });
        web.shutdown();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanfChargingSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001000101", next.getStringExtra(ScanfChargingSettingActivity.DEVICE_ID));
        assertEquals("国贸1号直流桩", next.getStringExtra(ScanfChargingSettingActivity.CP_NAME));
    }
}
