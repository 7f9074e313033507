package zxing.activity.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.virtualapp.App;

import java.io.File;
import java.io.IOException;

/**
 * Records AAC from the microphone into a new .aac file in the app's storage, reporting the level
 * and the elapsed time while it runs.
 */
public class AudioRecoderUtils {
    /** Milliseconds between two level reports. */
    private static final int SPACE = 100;
    private final File folder = new File(App.getInstance().getFilesDir(), "record");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable update = this::updateStatus;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        folder.mkdirs();
        filePath = new File(folder, System.currentTimeMillis() + ".aac").getPath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            updateStatus();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /** Stops and saves the recording, which onStop then hears of; a recording too short to stop is dropped. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(update);
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            saved = false;
            new File(filePath).delete();
        }
        recorder.release();
        recorder = null;
        if (saved && listener != null) {
            listener.onStop(filePath);
        }
    }

    private void updateStatus() {
        if (recorder == null) {
            return;
        }
        int amplitude = recorder.getMaxAmplitude();
        double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
        if (listener != null) {
            listener.onUpdate(db, SystemClock.elapsedRealtime() - startTime);
        }
        handler.postDelayed(update, SPACE);
    }

    public interface OnAudioStatusUpdateListener {
        /** The level in dB and the time recorded so far in milliseconds. */
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }
}
