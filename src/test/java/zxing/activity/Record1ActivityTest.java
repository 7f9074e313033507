/*
 * Tests Record1Activity. Holding the button saves an .aac file under files/record, and the ring
 * view draws its tick. Play toggles its icon once a recording exists, and delete needs
 * confirmation. Upload posts the file to /sound, then stores and shows the returned link, and each
 * kind of failure is reported by a toast. record performs the press and supplies the file contents
 * that the shadow recorder does not write.
 */
package zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import io.virtualapp.AppTest;
import io.virtualapp.R;
import io.virtualapp.bean.MakeBean;
import io.virtualapp.bean.NumBean;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class Record1ActivityTest extends AppTest {
    /**
     * The toast shown when play is pressed with no recording.
     */
    private static final String NONE = "暂无录音，请先录音";

    /**
     * Holds and releases the record button. The shadow MediaRecorder writes nothing, so the test
     * writes the bytes the microphone would have to the file that the save toast names.
     */
    private static String record(Record1Activity activity) throws Exception {
        View button = activity.findViewById(R.id.button);
        // The up event's time is 900 ms after the down event.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 0, 0, 0));
        // The save toast is that prefix followed by the file path, so removing the prefix leaves
        // the path.
        String path = ShadowToast.getTextOfLatestToast().replace("录音保存成功", "");
        // These bytes are what the upload test expects to find, Base64-encoded, in the posted
        // form.
        Files.write(Paths.get(path), "aac-bytes".getBytes(StandardCharsets.UTF_8));
        return path;
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void holdingTheButtonRecordsAnAacFile() throws Exception {
        Record1Activity activity = start(Record1Activity.class);
        String path = record(activity);
        // The path must sit in the app's files directory under record and end in .aac.
        assertTrue(path.startsWith(activity.getFilesDir() + "/record/") && path.endsWith(".aac"));
        View ring = activity.findViewById(R.id.recordView);
        // Measuring with EXACTLY 100 pixels in both directions fixes the ring's size to the bitmap
        // it is drawn into.
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // The bottom tick of a ring that fits the 100 px square.
        assertEquals(activity.getResources().getColor(R.color.colo_10), drawn.getPixel(50, 90));
    }

    @Test
    public void playTogglesOnTheFirstRecording() throws Exception {
        Record1Activity activity = start(Record1Activity.class);
        View play = activity.findViewById(R.id.button_play);
        play.performClick();
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
        String path = record(activity);
        // ShadowMediaPlayer needs media info for a data source before it will play it; here that
        // is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        play.performClick();
        // While playing, the button shows the pause icon, and a second click brings back the play
        // icon.
        assertEquals(R.mipmap.zanting_play, background(play));
        play.performClick();
        assertEquals(R.mipmap.bofang, background(play));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        Record1Activity activity = start(Record1Activity.class);
        record(activity);
        activity.findViewById(R.id.button_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.button_play).performClick();
        // After deletion there is again no recording to play.
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadStoresTheCodeAndShowsIt() throws Exception {
        // issucc true with data gives the link that is stored and shown as a QR code.
        answer("/sound", "{\"issucc\":true,\"data\":\"http://localhost:8080/files/a.aac\"}");
        // A counter row already exists, so the upload must update it rather than add a second row.
        new NumBean().save();
        Record1Activity activity = start(Record1Activity.class);
        String path = record(activity);
        activity.findViewById(R.id.head_right_title).performClick();
        // The MakeBean row is written only after the response is handled, so its presence means
        // the upload finished.
        waitFor(() -> DataSupport.findFirst(MakeBean.class) != null);
        Intent shown = nextStarted();
        assertEquals(CodeDisplayActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("http://localhost:8080/files/a.aac", shown.getStringExtra("data"));
        assertEquals("录音二维码", shown.getStringExtra("title"));
        assertEquals("http://localhost:8080/files/a.aac", DataSupport.findFirst(MakeBean.class).getTit());
        assertEquals(1, DataSupport.findAll(NumBean.class).size());
        // The existing counter row ends with num 2.
        assertEquals(2, DataSupport.findFirst(NumBean.class).getNum());
        // The body is a form of the form "sound=…&filename=…". The first field is URL-decoded and
        // then Base64-decoded, and the MIME decoder tolerates line breaks in the encoding; the
        // result must give back the recorded bytes.
        String[] form = request("/sound").getBody().readUtf8().split("&");
        assertEquals("aac-bytes", new String(Base64.getMimeDecoder().decode(
                URLDecoder.decode(form[0].substring("sound=".length()), "UTF-8")), StandardCharsets.UTF_8));
        // Only the file's name is sent, not its directory.
        assertEquals("filename=" + Paths.get(path).getFileName(), form[1]);
    }

    @Test
    public void failedUploadsAreReported() throws Exception {
        // Three failures are tried in turn: an HTTP 500, issucc false with a message, and an empty
        // body. Each must give its own toast.
        answers.put("/sound", new MockResponse().setResponseCode(500));
        Record1Activity activity = start(Record1Activity.class);
        record(activity);
        activity.findViewById(R.id.head_right_title).performClick();
        // record leaves a save toast, so the latest toast text is never null while waiting.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提交失败"));
        answer("/sound", "{\"issucc\":false,\"msg\":\"busy\"}");
        activity.findViewById(R.id.head_right_title).performClick();
        // With issucc false, the server's msg is appended to the failure text.
        waitFor(() -> "提交失败busy".equals(ShadowToast.getTextOfLatestToast()));
        answer("/sound", "");
        activity.findViewById(R.id.head_right_title).performClick();
        // An empty body gives the bare failure text. That differs from the previous toast, so the
        // wait needs a new toast.
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // No failed upload may store a made code.
        assertEquals(0, DataSupport.findAll(MakeBean.class).size());
    }
}
