package zxing.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import io.virtualapp.AppTest;
import io.virtualapp.R;
import io.virtualapp.bean.ScanBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.util.ReflectionHelpers;

import zxing.activity.QRCodeUtil;
import zxing.activity.ScanningListActivity;

@SuppressWarnings("deprecation")
public class CaptureActivityTest extends AppTest {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    /** An NV21 preview frame whose luminance plane shows the bitmap in its top left corner. */
    private static byte[] frame(Bitmap picture) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; picture != null && y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                frame[y * WIDTH + x] = (byte) (picture.getPixel(x, y) == Color.BLACK ? 0 : 0xFF);
            }
        }
        return frame;
    }

    @Test
    public void firstQrCodeIsShownAndListed() {
        CaptureActivity activity = start(CaptureActivity.class);
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        TextView result = activity.findViewById(R.id.result);
        String hint = result.getText().toString();
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertEquals(hint, result.getText().toString());
        assertEquals(0, DataSupport.findAll(ScanBean.class).size());
        shadowOf(camera).invokePreviewCallback(frame(QRCodeUtil.createQRCodeBitmapClors("扫到的文字", 200, Color.BLACK, Color.WHITE)));
        assertEquals("扫到的文字", result.getText().toString());
        shadowOf(camera).invokePreviewCallback(frame(QRCodeUtil.createQRCodeBitmapClors("second", 200, Color.BLACK, Color.WHITE)));
        assertEquals("扫到的文字", result.getText().toString());
        ListView list = start(ScanningListActivity.class).findViewById(R.id.list);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("扫到的文字", nextStarted().getStringExtra("data"));
    }
}
