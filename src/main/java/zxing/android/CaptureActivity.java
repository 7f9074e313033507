/*
 * Scans QR codes from the camera preview and stores each result as a ScanBean stamped with the
 * local time. onResume opens the camera and onPause releases it. The preview starts once both the
 * camera and the surface exist, with whichever arrives second calling startPreview. When
 * onPreviewFrame decodes a frame, it detaches itself, so scanning stops until the screen resumes.
 */
package zxing.android;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.bean.ScanBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Scanner: the back camera's preview frames are decoded until one holds a QR code, whose text is
 * stored as a scan and shown. The camera is held only while the screen is in front.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends VActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private Camera camera;
    /**
     * Set while the preview surface exists, and null between surfaceDestroyed and the next
     * surfaceCreated.
     */
    private SurfaceHolder surface;
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initHead("扫一扫", null);
        result = findViewById(R.id.result);
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open opens the first back-facing camera. Setting the frame callback here is also
        // what restarts scanning after a found code detached it.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        if (surface != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is removed before release, so no frame is delivered for a released camera.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surface);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    /** Decodes one NV21 frame; the first QR code found ends the decoding. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame is read as NV21 luminance over the whole preview size, uncropped and
        // unrotated, using the first width×height bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, size.width, size.height, 0, 0, size.width, size.height, false);
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // A frame without a readable code is skipped, and the next frame tries again.
            return;
        }
        // Detached before storing, so one code that stays in view is not saved once for every
        // frame.
        camera.setPreviewCallback(null);
        ScanBean scan = new ScanBean();
        scan.setName(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(new Date()));
        scan.setTit(text);
        scan.save();
        result.setText(text);
    }
}
