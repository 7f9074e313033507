/*
 * Hosts the main screen: a ViewPager with two pages, MakeFragment at index 0 and CenterFragment at
 * index 1, plus a three-item bottom bar. The outer items switch pages and restyle the bar, both
 * from taps and, through MyPagerChangeListener, from swipes. The middle item asks for camera
 * permission and opens the scanner. onCreate sets the layout, requests storage permission if write
 * access is missing, binds views, wires listeners, builds the pages, seeds a first-run counter and
 * checks for a new version, in that order. A second back press within two seconds ends the
 * process.
 */
package io.virtualapp.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.bean.GetNewBean;
import io.virtualapp.bean.NumBean;
import io.virtualapp.home.adapters.TabFragmentPagerAdapter;
import io.virtualapp.mylibrary.callback.BaseCallback;
import io.virtualapp.mylibrary.http.HttpUtils;
import io.virtualapp.mylibrary.util.ToastUtils;
import io.virtualapp.widgets.DialogDownLoadAPK;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import zxing.android.CaptureActivity;

public class IndexMainActivity extends VActivity implements View.OnClickListener {
    /**
     * Bound by ButterKnife.bind in onCreate; these are null before that call.
     */
    @BindView(R.id.myViewpager)
    ViewPager myViewpager;
    @BindView(R.id.img_zhizuo)
    ImageView imgZhizuo;
    @BindView(R.id.txtz_zhizuo)
    TextView txtzZhizuo;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.txt_center)
    TextView txtCenter;
    @BindView(R.id.txt_shenqi)
    TextView txtShenqi;
    @BindView(R.id.bottomly)
    LinearLayout bottomly;
    @BindView(R.id.rv_zhizuo)
    RelativeLayout rvZhizuo;
    @BindView(R.id.rv_shenqi)
    RelativeLayout rvShenqi;
    @BindView(R.id.rv_center)
    RelativeLayout rvCenter;

    /**
     * Page order matters: position 0 is MakeFragment and position 1 is CenterFragment, which the
     * page and click switches below assume.
     */
    private List<Fragment> list;
    private TabFragmentPagerAdapter adapter;
    private boolean isFirstInApp;
    private long surplus;
    /**
     * Requested together when write access is not yet granted.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RxPermissions rxPermissions;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    /**
     * ViewPager页面切换事件监听器
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Repeats the bar styling from onClick for swipes, so both places must change together;
         * txtShenqi stays grey in every case because the scanner is not a page, and positions
         * other than 0 and 1 change nothing.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    myViewpager.setCurrentItem(0);
                    imgZhizuo.setImageResource(R.mipmap.shouye_xuanzhong);
                    txtzZhizuo.setTextColor(getResources().getColor(R.color.index_textColor));
                    txtShenqi.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                    imgCenter.setImageResource(R.mipmap.wode_weixuanzhong);
                    txtCenter.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                    break;
                case 1:
                    myViewpager.setCurrentItem(1);
                    imgZhizuo.setImageResource(R.mipmap.shouye);
                    txtzZhizuo.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                    txtShenqi.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                    imgCenter.setImageResource(R.mipmap.wode_xuanzhong);
                    txtCenter.setTextColor(getResources().getColor(R.color.index_textColor));
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * 跳转至主页
     */
    public static void goHome(Context context) {
        Intent intent = new Intent(context, IndexMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_main);
        //运行时权限获取
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write access is checked, but both storage permissions are requested with request
        // code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        // Must run before the listeners and initData, which use the bound views.
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        rvZhizuo.setOnClickListener(this);
        rvShenqi.setOnClickListener(this);
        rvCenter.setOnClickListener(this);
        // setOnPageChangeListener keeps a single listener, so setting another would replace this
        // one.
        myViewpager.setOnPageChangeListener(new MyPagerChangeListener());
        initData();

        firstRun();
        checkNews();
    }

    /**
     * 首次安装,重置新用户制作数量为0
     */
    private void firstRun() {
        // "First" defaults to true when absent, so a fresh install or cleared app data seeds one
        // NumBean with a count of 0; commit writes the flag back synchronously before the row is
        // saved.
        SharedPreferences sharedPreferences = getSharedPreferences("FirstRun", MODE_PRIVATE);
        Boolean first_run = sharedPreferences.getBoolean("First", true);

        if (first_run) {//第一次执行该语句

            sharedPreferences.edit().putBoolean("First", false).commit();
            NumBean user = new NumBean();
            user.setNum(0);
            user.save();
        }
    }

    /**
     * Builds new fragment instances on every onCreate and hands them to the adapter with the
     * support fragment manager.
     */
    private void initData() {
        list = new ArrayList<>();
        list.add(new MakeFragment());
        list.add(new CenterFragment());
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        myViewpager.setAdapter(adapter);
        myViewpager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_zhizuo:
                myViewpager.setCurrentItem(0);
                imgZhizuo.setImageResource(R.mipmap.shouye_xuanzhong);
                txtzZhizuo.setTextColor(getResources().getColor(R.color.index_textColor));
                txtShenqi.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                imgCenter.setImageResource(R.mipmap.wode_weixuanzhong);
                txtCenter.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                break;
            case R.id.rv_shenqi:
                // RxPermissions shows the system prompt when needed and emits whether CAMERA was
                // granted; the page and bar styling are left unchanged either way.
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(IndexMainActivity.this, CaptureActivity.class);
                                startActivity(intent);
                                Toast.makeText(this, "扫一扫", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "相机权限被拒绝，无法扫描二维码", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.rv_center:
                myViewpager.setCurrentItem(1);
                imgZhizuo.setImageResource(R.mipmap.shouye);
                txtzZhizuo.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                txtShenqi.setTextColor(getResources().getColor(R.color.index_textColor_hui));
                imgCenter.setImageResource(R.mipmap.wode_xuanzhong);
                txtCenter.setTextColor(getResources().getColor(R.color.index_textColor));
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with exitTime 0, a press at 10000 ms shows the hint and stores 10000; a
            // press at 11500 is 1500 ms later, not over 2000, so System.exit(0) runs; a press at
            // 12500 instead would show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToast("再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling that would finish the
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否需要更新版本
     * 检查更新
     */
    public void checkNews() {
        // The request is asynchronous; onFailure and onError are empty, so a failed check is
        // silent.
        HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, GetNewBean newBean) {
                if (response.isSuccessful()) {
                    // The dialog appears only for a successful HTTP response whose body reports a
                    // new version, and it names that version.
                    if (newBean != null && newBean.isHasnew()) {
                        final DialogDownLoadAPK loadAPK = new DialogDownLoadAPK(IndexMainActivity.this, "发现新版本，" + newBean.getVername() + "来啦");
                        loadAPK.show();
                        loadAPK.setOnClickListener(clicked -> {
                            // Only a true click value hands the download URL to openActionView;
                            // any other value does nothing.
                            if (clicked) {
                                openActionView(newBean.getDownurl());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {


            }
        });
    }
}
