/*
 * Tests IndexMainActivity's own behaviour: the two-page pager and bottom bar, the permissions
 * asked at start, the first-run counter row, and the camera check before scanning. It also covers
 * the back-key warning, the /news version check, goHome's intent, and the maker list on the first
 * page. colour and image read a bar item's text colour and the resource id its icon was loaded
 * from.
 */
package io.virtualapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.virtualapp.AppTest;
import io.virtualapp.R;
import io.virtualapp.bean.NumBean;
import io.virtualapp.home.adapters.TabFragmentPagerAdapter;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zxing.activity.MyCardActivity;
import zxing.activity.Record1Activity;
import zxing.android.CaptureActivity;

public class IndexMainActivityTest extends AppTest {
    /**
     * Initialised per test instance, after Robolectric has created the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static int colour(IndexMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static int image(IndexMainActivity a, int id) {
        // getCreatedFromResId gives the resource the drawable was inflated from, so icons can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsOnTheMakePageAndCountsTheFirstRunOnce() {
        IndexMainActivity activity = start(IndexMainActivity.class);
        ViewPager pager = activity.findViewById(R.id.myViewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((TabFragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof MakeFragment);
        assertTrue(((TabFragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof CenterFragment);
        // Only the second requested permission is checked; the first is left unchecked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // A second launch must not add a row. One NumBean with num 0 shows the first-run record is
        // written once.
        start(IndexMainActivity.class);
        assertEquals(1, DataSupport.findAll(NumBean.class).size());
        assertEquals(0, DataSupport.findFirst(NumBean.class).getNum());
    }

    @Test
    public void barAndSwipeSwitchPagesAndColours() {
        IndexMainActivity activity = start(IndexMainActivity.class);
        int selected = app.getResources().getColor(R.color.index_textColor);
        int grey = app.getResources().getColor(R.color.index_textColor_hui);
        // Clicking the centre item moves to page 1, turns its text to the selected colour and
        // turns the make item grey.
        activity.findViewById(R.id.rv_center).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.myViewpager)).getCurrentItem());
        assertEquals(selected, colour(activity, R.id.txt_center));
        assertEquals(grey, colour(activity, R.id.txtz_zhizuo));
        assertEquals(R.mipmap.wode_xuanzhong, image(activity, R.id.img_center));
        ((ViewPager) activity.findViewById(R.id.myViewpager)).setCurrentItem(0);
        assertEquals(selected, colour(activity, R.id.txtz_zhizuo));
        assertEquals(grey, colour(activity, R.id.txt_center));
        assertEquals(R.mipmap.shouye_xuanzhong, image(activity, R.id.img_zhizuo));
    }

    @Test
    public void scanNeedsTheCameraPermission() {
        IndexMainActivity activity = start(IndexMainActivity.class);
        // Robolectric denies permissions until they are granted, so the first click only shows the
        // refusal toast. nextStarted skips the permission request, so null means no screen opened.
        activity.findViewById(R.id.rv_shenqi).performClick();
        assertEquals("相机权限被拒绝，无法扫描二维码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.rv_shenqi).performClick();
        assertEquals(CaptureActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("扫一扫", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBackOnlyWarns() {
        IndexMainActivity activity = start(IndexMainActivity.class);
        // Returning true means the key was consumed. The activity is not finishing after one
        // press.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        // hasnew true makes the screen offer vername in a dialog, and downurl is the link the
        // positive button opens.
        answer("/news", "{\"hasnew\":true,\"vername\":\"2.0\",\"downurl\":\"http://localhost/app.apk\"}");
        start(IndexMainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，2.0来啦", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/app.apk", view.getDataString());
        // The check posts the app's version code as a form field. request skips the other startup
        // requests to reach /news.
        assertEquals("versionCode=1", request("/news").getBody().readUtf8());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        answer("/news", "{\"hasnew\":false,\"vername\":\"1.0\"}");
        start(IndexMainActivity.class);
        // Two requests are counted here before the screen's startup traffic is taken as having
        // arrived. The 200 ms and idle then let the replies be handled, so a missing dialog is not
        // just a late response.
        waitFor(() -> server.getRequestCount() >= 2);
        Thread.sleep(200);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goHomeBringsTheMainScreenForward() {
        IndexMainActivity.goHome(app);
        Intent intent = nextStarted();
        assertEquals(IndexMainActivity.class.getName(), intent.getComponent().getClassName());
        // Flags are compared exactly, so no other flag may be set. NEW_TASK is needed because the
        // start comes from an application context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());
    }

    @Test
    public void makersOpenAndHighlight() {
        IndexMainActivity activity = start(IndexMainActivity.class);
        // The first page's fragment view is the RecyclerView of makers.
        RecyclerView makers = (RecyclerView) ((MakeFragment) ((TabFragmentPagerAdapter)
                ((ViewPager) activity.findViewById(R.id.myViewpager)).getAdapter()).getItem(0)).getView();
        // Item 1 opens the card editor and becomes the selected maker.
        makers.getChildAt(1).findViewById(R.id.image_lin).performClick();
        assertEquals(MyCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Measuring and laying out rebinds the items, so the highlight state is read after the
        // click's change is applied.
        makers.measure(0, 0);
        makers.layout(0, 0, 480, 800);
        assertEquals(View.INVISIBLE, makers.getChildAt(0).findViewById(R.id.icon_bg).getVisibility());
        assertEquals(View.VISIBLE, makers.getChildAt(1).findViewById(R.id.icon_bg).getVisibility());
        // Item 0 opens the recording screen.
        makers.getChildAt(0).findViewById(R.id.image_lin).performClick();
        assertEquals(Record1Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
