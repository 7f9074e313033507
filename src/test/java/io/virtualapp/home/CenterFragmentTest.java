/*
 * Tests the centre page of IndexMainActivity: the card row, the membership line filled from
 * /update, the service dialog that copies a contact, and the rows that open other screens. Each
 * test drives the real activity, then checks either the intent it started or a text once the
 * server answer has been applied. MEMBER is the /update body for an active member that has a
 * contact.
 */
package io.virtualapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import io.virtualapp.AppTest;
import io.virtualapp.R;
import io.virtualapp.bean.MyCardBean;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zxing.activity.AboutActivity;
import zxing.activity.CodeDisplayActivity;
import zxing.activity.MakingRecordsActivity;
import zxing.activity.MyCardActivity;
import zxing.activity.ScanningListActivity;
import zxing.activity.SuggestListActivity;
import zxing.activity.VipPayActivity;

public class CenterFragmentTest extends AppTest {
    /**
     * vip.isout false with vip.time gives the expiry line, and contract.txt with contract.num
     * gives the dialog text. With these values the dialog reads "客服微信:qr-help" and the clipboard
     * gets "qr-help".
     */
    private static final String MEMBER = "{\"vip\":{\"isout\":false,\"time\":\"2027-12-31\"},"
            + "\"contract\":{\"txt\":\"微信\",\"num\":\"qr-help\"}}";

    private static String opened() {
        // Throws NullPointerException if no screen was started, which fails the calling test.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void cardRowShowsTheStoredCardOrAsksForOne() {
        // The controller is kept so the screen can be paused and resumed after the card is stored.
        ActivityController<IndexMainActivity> controller = Robolectric.buildActivity(IndexMainActivity.class).setup();
        IndexMainActivity activity = controller.get();
        // With no stored card, the row opens the card editor.
        activity.findViewById(R.id.lin_c).performClick();
        assertEquals(MyCardActivity.class.getName(), opened());
        MyCardBean card = new MyCardBean();
        card.setName("张三");
        card.setContents("tel:123");
        card.save();
        // The card is read again on resume. Without the pause and resume the name and QR image
        // would not be checked against the saved row.
        controller.pause().resume();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.my_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.qr_mycard)).getDrawable());
        // Once a card exists, the same row shows its QR code. The intent carries the card's
        // contents and the title "我的名片".
        activity.findViewById(R.id.lin_c).performClick();
        Intent show = nextStarted();
        assertEquals(CodeDisplayActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("tel:123", show.getStringExtra("data"));
        assertEquals("我的名片", show.getStringExtra("title"));
        activity.findViewById(R.id.txt_modify).performClick();
        assertEquals(MyCardActivity.class.getName(), opened());
    }

    @Test
    public void membershipLineFollowsTheServer() throws Exception {
        // The answer must be registered before start, because setup already sends the /update
        // request.
        answer("/update", MEMBER);
        IndexMainActivity activity = start(IndexMainActivity.class);
        TextView line = activity.findViewById(R.id.text_en);
        // The line stays empty until the response is handled, so a non-empty text means the answer
        // has landed.
        waitFor(() -> line.getText().length() > 0);
        assertEquals("会员到期时间：2027-12-31", line.getText().toString());
        // With isout true the line reads "未开通" and the empty time is not shown.
        answer("/update", "{\"vip\":{\"isout\":true,\"time\":\"\"}}");
        TextView other = start(IndexMainActivity.class).findViewById(R.id.text_en);
        waitFor(() -> other.getText().length() > 0);
        assertEquals("未开通", other.getText().toString());
        // The answer comes after the screen has gone.
        answers.put("/update", new MockResponse().setBody(MEMBER).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        Robolectric.buildActivity(IndexMainActivity.class).setup().destroy();
        Thread.sleep(1000);
        idle();
    }

    @Test
    public void serviceDialogCopiesTheStoredContact() throws Exception {
        // No /update answer is registered, so the server gives 404 and no contact is stored. The
        // dialog's button then only closes it.
        IndexMainActivity activity = start(IndexMainActivity.class);
        activity.findViewById(R.id.kefu).performClick();
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        empty.findViewById(R.id.btn_openNow).performClick();
        assertFalse(empty.isShowing());
        answer("/update", MEMBER);
        IndexMainActivity member = start(IndexMainActivity.class);
        TextView line = member.findViewById(R.id.text_en);
        // Waiting for the membership line ensures MEMBER's contact is stored before the dialog is
        // opened.
        waitFor(() -> line.getText().length() > 0);
        member.findViewById(R.id.kefu).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("客服微信:qr-help", ((TextView) dialog.findViewById(R.id.text_lx)).getText().toString());
        dialog.findViewById(R.id.btn_openNow).performClick();
        ClipboardManager clip = (ClipboardManager) member.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("qr-help", clip.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linksOpenTheirScreens() {
        IndexMainActivity activity = start(IndexMainActivity.class);
        // Rows and expected screens are paired by index, so both arrays must keep the same order
        // and length.
        int[] rows = {R.id.rela_about, R.id.lv_feedback, R.id.rela_s, R.id.rela_make, R.id.my_card, R.id.my_vip};
        Class<?>[] screens = {AboutActivity.class, SuggestListActivity.class, ScanningListActivity.class,
                MakingRecordsActivity.class, MyCardActivity.class, VipPayActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), opened());
        }
    }
}
