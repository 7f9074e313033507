/*
 * Shows the "center" tab: it inflates its layout, makes the host window draw under a transparent
 * status bar on API 21+, binds views through ButterKnife, and then runs initAction. initAction
 * runs from both onCreateView and onResume. Each run sends the VIP request again, re-reads the
 * saved MyCardBean rows and sets the click handlers again, so edits made in other screens show up
 * on return. The VIP answer saves a Contract row through LitePal, and showContactDialog reads that
 * row later. onDestroyView unbinds, which sets the bound fields back to null, so callbacks that
 * arrive late must check them first.
 */
package io.virtualapp.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.virtualapp.R;
import io.virtualapp.bean.Contract;
import io.virtualapp.bean.MyCardBean;
import io.virtualapp.bean.UpdateBean;
import io.virtualapp.bean.Vip;
import io.virtualapp.mylibrary.callback.BaseCallback;
import io.virtualapp.mylibrary.http.HttpUtils;
import io.virtualapp.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

import zxing.activity.AboutActivity;
import zxing.activity.CodeDisplayActivity;
import zxing.activity.MakingRecordsActivity;
import zxing.activity.MyCardActivity;
import zxing.activity.QRCodeUtil;
import zxing.activity.ScanningListActivity;
import zxing.activity.SuggestListActivity;
import zxing.activity.VipPayActivity;

public class CenterFragment extends Fragment {
    /**
     * The bound view fields are assigned by CenterFragment_ViewBinding when ButterKnife.bind runs
     * and reset to null by unbind, so they are only usable between onCreateView and onDestroyView.
     */
    @BindView(R.id.rela_about)
    RelativeLayout rela_about;
    @BindView(R.id.kefu)
    RelativeLayout kefu;
    /**
     * Holds the binding returned by ButterKnife.bind for this view; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.lv_feedback)
    RelativeLayout lvFeedback;
    @BindView(R.id.rela_s)
    RelativeLayout rela_s;
    @BindView(R.id.rela_make)
    RelativeLayout rela_make;
    @BindView(R.id.my_card)
    RelativeLayout my_card;
    @BindView(R.id.qr_mycard)
    ImageView qr_mycard;
    @BindView(R.id.my_name)
    TextView my_name;
    @BindView(R.id.lin_c)
    LinearLayout lin_c;
    @BindView(R.id.my_vip)
    RelativeLayout myVip;
    @BindView(R.id.text_en)
    TextView text_en;
    @BindView(R.id.lin_qr)
    LinearLayout lin_qr;
    @BindView(R.id.txt_modify)
    TextView txt_modify;

    /**
     * All stored MyCardBean rows from the last initAction run; only element 0 is displayed or
     * passed on.
     */
    private List<MyCardBean> datas;
    /**
     * Filled with the first stored UpdateBean row each time the contact dialog opens.
     */
    private UpdateBean bean;
    /**
     * First stored Contract row, re-read on every dialog open; it is null until a VIP answer has
     * saved one, and then the label keeps its layout text and the copy button copies nothing.
     */
    Contract contractBean;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center, null);
        // This changes the host activity's window, not just this fragment, so the other pages
        // shown in the same activity are affected as well.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //设置status bar为透明色
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        //进行绑定
        unbinder = ButterKnife.bind(this, view);
        // Must come after bind, because initAction reads and sets listeners on the bound views.
        initAction();
        return view;
    }

    protected void initAction() {
        updataVip();

        datas = new ArrayList<>();
        // The freshly built list is replaced at once by the database result; re-querying on each
        // run picks up a card saved in MyCardActivity when this fragment resumes.
        datas = DataSupport.findAll(MyCardBean.class);

        // With no saved card, lin_qr and my_name are left as the layout defines them.
        if (datas != null && !datas.isEmpty()) {
            lin_qr.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(datas.get(0).getContents())) {
                // The bitmap size is 30 dp converted to pixels, e.g. 90 px at density 3.0; a card
                // with empty contents still shows its name but no code.
                qr_mycard.setImageBitmap(QRCodeUtil.createQRCodeBitmapClors(datas.get(0).getContents(), dip2px(getContext(), 30), getResources().getColor(R.color.colo6), getResources().getColor(R.color.white)));
            }
            my_name.setText(datas.get(0).getName());

        }
        txt_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCardActivity.class));
            }
        });
        // datas is read at click time, so the choice between showing the saved code and opening
        // the editor follows the latest initAction result.
        lin_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas != null && !datas.isEmpty()) {
                    Intent intent = new Intent(getActivity(), CodeDisplayActivity.class);
                    intent.putExtra("data", datas.get(0).getContents());
                    intent.putExtra("title", "我的名片");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), MyCardActivity.class));
                }


            }
        });
        //关于
        rela_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });

        //客服
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog();
            }
        });
        //建议
        lvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SuggestListActivity.class));
            }
        });
        //扫描列表
        rela_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScanningListActivity.class));
            }
        });
        //制作列表
        rela_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MakingRecordsActivity.class));
            }
        });
        //名片
        my_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCardActivity.class));
            }
        });
        //vip
        myVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VipPayActivity.class));
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        initAction();
    }

    /**
     * Scales by display density and adds 0.5 before truncating, rounding to the nearest pixel for
     * positive input: 30 dp at density 2.625 gives 78.75 + 0.5 = 79.25, so 79.
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * The request is asynchronous, and failure or error leaves text_en unchanged. isIsout true
     * shows the not-opened label; otherwise the expiry time from the server is shown. An answer
     * that comes after the view is destroyed only stores the contact.
     */
    protected void updataVip() {
        // onRequestBefore, onFailure and onError are empty, so a failed request shows nothing to
        // the user.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                if (updateBean != null && response.isSuccessful()) {
                    Vip vip = updateBean.getVip();
                    // The service contact arrives here; the 客服 dialog reads the one stored row.
                    if (updateBean.getContract() != null) {
                        // Clearing the table before saving stops older contacts from piling up
                        // ahead of the new one that findFirst returns.
                        DataSupport.deleteAll(Contract.class);
                        updateBean.getContract().save();
                    }
                    // unbind in onDestroyView nulls the bound fields, so this check is what keeps
                    // a late answer from touching a destroyed view; the contact has already been
                    // stored above it.
                    if (text_en == null) {
                        return;
                    }
                    if (vip.isIsout()) {
                        text_en.setText("未开通");
                    } else {
                        text_en.setText("会员到期时间：" + vip.getTime());
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice; each onCreateView makes a new binding, so one call
        // per view is expected.
        unbinder.unbind();
    }

    private void showContactDialog() {
        // Both rows come from the database at the moment the dialog opens, so the contact shown is
        // whatever the last successful updataVip saved.
        bean = DataSupport.findFirst(UpdateBean.class);
        contractBean = DataSupport.findFirst(Contract.class);
        Log.e("TAG", (contractBean != null ? contractBean.getNum() : null) + "contractBean");
        // show() builds and displays the dialog in one step; the returned instance is what the
        // copy button dismisses.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTransparent);
        final ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_view, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        TextView text_lx = view.findViewById(R.id.text_lx);
        if (contractBean != null) {
            text_lx.setText("客服" + contractBean.getTxt() + ":" + contractBean.getNum());
        }
        view.findViewById(R.id.btn_openNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToast("已复制到粘贴板");
                if (contractBean != null) {
                    // Replaces the clipboard text with the contact number; the dialog closes
                    // whether or not a number was available.
                    clip.setText(contractBean.getNum());
                }
                dialog.dismiss();
            }
        });
    }
}
