/*
 * Tests the smaller screens: the card editor, the QR display (checked by decoding its image with
 * ZXing), the about text and the suggestion form posting to /suggest. It also tests the VIP plan
 * list with its prices, selection and billing result, and the list of made codes that reopens a
 * code. saveCard fills in and submits the card editor, and text reads a TextView by id.
 */
package zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.virtualapp.AppTest;
import io.virtualapp.R;
import io.virtualapp.bean.MakeBean;
import io.virtualapp.bean.MyCardBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Contents become "tel:" plus the name, so a saved row shows which call wrote it.
     */
    private static MyCardActivity saveCard(String name) {
        MyCardActivity activity = start(MyCardActivity.class);
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.contents)).setText("tel:" + name);
        activity.findViewById(R.id.head_right_title).performClick();
        return activity;
    }

    @Test
    public void cardIsSavedOnceAndNeedsAName() {
        // A name of a single space counts as missing. Nothing is stored and the screen stays open.
        saveCard(" ");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataSupport.findAll(MyCardBean.class).size());
        assertTrue(saveCard("张三").isFinishing());
        // Saving again with another name keeps one row holding the latest contents, so the card is
        // updated rather than added.
        MyCardActivity again = saveCard("李四");
        assertTrue(again.isFinishing());
        assertEquals(1, DataSupport.findAll(MyCardBean.class).size());
        assertEquals("tel:李四", DataSupport.findFirst(MyCardBean.class).getContents());
    }

    @Test
    public void codeDisplayShowsTheQrCodeOfItsData() throws Exception {
        Intent intent = new Intent().putExtra("data", "http://localhost/a.aac").putExtra("title", "录音二维码");
        // The extras must be on the launch intent because the screen reads them during setup.
        CodeDisplayActivity activity = Robolectric.buildActivity(CodeDisplayActivity.class, intent).setup().get();
        assertEquals("录音二维码", text(activity, R.id.head_center_title));
        assertEquals("http://localhost/a.aac", text(activity, R.id.text));
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr)).getDrawable()).getBitmap();
        // The pixels are copied as ARGB ints, which is the form RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        assertEquals("http://localhost/a.aac",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        assertEquals("二维码 版本 1.0", text(start(AboutActivity.class), R.id.text));
    }

    @Test
    public void suggestionIsSentUnlessEmpty() throws Exception {
        SuggestListActivity activity = start(SuggestListActivity.class);
        // An empty suggestion only gives a toast. The request count of 1 below proves this click
        // sent nothing.
        activity.findViewById(R.id.head_right_title).performClick();
        assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());
        answer("/suggest", "{\"issucc\":true}");
        ((EditText) activity.findViewById(R.id.suggest)).setText("更快一点");
        activity.findViewById(R.id.head_right_title).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, server.getRequestCount());
        // The text is sent as a single URL-encoded form field.
        assertEquals("text=" + java.net.URLEncoder.encode("更快一点", "UTF-8"), request("/suggest").getBody().readUtf8());
    }

    @Test
    public void plansAreListedSelectedAndNotPaid() throws Exception {
        // Two plans are served. The expected 19.8元 below is twice the first plan's 9.9.
        answer("/gds", "[{\"gid\":7,\"name\":\"永久会员\",\"price\":\"9.9\"},{\"gid\":8,\"name\":\"月度会员\",\"price\":\"1.5\"}]");
        VipPayActivity activity = start(VipPayActivity.class);
        RecyclerView plans = activity.findViewById(R.id.recycler);
        waitFor(() -> plans.getChildCount() == 2);
        assertEquals("9.9元", text(activity, R.id.txt_monthvip2));
        assertEquals("19.8元", text(activity, R.id.txt_youhui));
        plans.getChildAt(1).performClick();
        plans.measure(0, 0);
        // Measuring and laying out rebinds the items, so the backgrounds reflect the second item's
        // selection.
        plans.layout(0, 0, 480, 800);
        assertEquals(R.drawable.vip_l, shadowOf(plans.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.vip_l_f, shadowOf(plans.getChildAt(0).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.pay).performClick();
        assertEquals("支付未完成，会员未开通", ShadowToast.getTextOfLatestToast());
        // Billing's paid flag is static and shared with other tests. It is reset right after the
        // click, before the assertion, so a failure cannot leave it set.
        billing.Billing.setPaid(true);
        activity.findViewById(R.id.pay).performClick();
        billing.Billing.setPaid(false);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void madeCodesAreListedAndReopen() {
        ListView empty = start(MakingRecordsActivity.class).findViewById(R.id.list);
        // With no made codes, the list shows its empty view.
        assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
        MakeBean made = new MakeBean();
        made.setName("2026年12月18日 10:00:00");
        made.setTit("http://localhost/files/a.aac");
        made.save();
        ListView list = start(MakingRecordsActivity.class).findViewById(R.id.list);
        // Each list item is the record's name, a newline, and its tit.
        assertEquals("2026年12月18日 10:00:00\nhttp://localhost/files/a.aac", list.getAdapter().getItem(0));
        // Clicking item 0 opens a screen whose data extra is that record's tit.
        list.performItemClick(null, 0, 0);
        assertEquals("http://localhost/files/a.aac", nextStarted().getStringExtra("data"));
    }
}
