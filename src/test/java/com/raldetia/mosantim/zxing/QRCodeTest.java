package com.raldetia.mosantim.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.raldetia.mosantim.zxing.core.BGAQRCodeUtil;
import com.raldetia.mosantim.zxing.core.QRCodeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private String scanned;

    /** What GroupQrCodeActivity puts into a group's code, made at the size it shows. */
    private static final String GROUP_CODE =
            "http://www.chatapp.example?version=1&action=1002&data={\"groupId\":\"g-1024\",\"createType\":0}";

    private Bitmap groupQrCode() {
        return QRCodeEncoder.syncEncodeQRCode(GROUP_CODE, BGAQRCodeUtil.dp2px(context, 200));
    }

    @Test
    public void groupCodeIsReadByTheScannerFromACameraFrame() throws Exception {
        Bitmap code = groupQrCode();
        int side = code.getWidth(), width = 320, height = 240;
        int[] pixels = new int[side * side];
        code.getPixels(pixels, 0, side, 0, 0, side, side);
        // An NV21 preview frame: white luma with the code in the middle, neutral chroma.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(y + (height - side) / 2) * width + x + (width - side) / 2] = (byte) (pixels[y * side + x] & 0xFF);
            }
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);

        ZXingView view = new ZXingView(context);
        view.setDelegate(new QRCodeView.Delegate() {
            public void onScanQRCodeSuccess(String result) { scanned = result; }
            public void onCameraAmbientBrightnessChanged(boolean isDark) { }
            public void onScanQRCodeOpenCameraError() { }
        });
        view.startSpot();
        view.onPreviewFrame(frame, camera);
        for (int i = 0; i < 500 && scanned == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(GROUP_CODE, scanned);
    }

    @Test
    public void groupCodeIsReadFromAPictureFile() throws Exception {
        File picture = dir.newFile("qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            groupQrCode().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(GROUP_CODE, QRCodeDecoder.syncDecodeQRCodeMultiple(picture.getPath()));
    }
}
