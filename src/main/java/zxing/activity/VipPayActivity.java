/*
 * Fetches the plans with HttpUtils.getGds and lists them once they arrive; tapping a row makes it
 * the adapter's selection. The 支付 button passes the selected plan's gid to Billing.pay and toasts
 * an outcome based on the boolean it returns. Until the plans arrive, adapter is null and 支付 does
 * nothing.
 */
package zxing.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import billing.Billing;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.bean.Gds;
import io.virtualapp.mylibrary.callback.BaseCallback;
import io.virtualapp.mylibrary.http.HttpUtils;
import io.virtualapp.mylibrary.util.ToastUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import zxing.activity.adapter.VipListAdapter;

/**
 * The membership plans from the server; a tapped plan is selected, and 支付 pays for the selected one.
 */
public class VipPayActivity extends VActivity {
    /**
     * Set only in onSuccess, which runs on the main thread, the same thread the pay click runs on.
     */
    private VipListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        initHead("会员", null);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        HttpUtils.getInstance().getGds(new BaseCallback<List<Gds>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("获取会员套餐失败");
            }

            @Override
            public void onSuccess(Response response, List<Gds> list) {
                // A null list, as from an empty body, leaves the screen with no list and shows no
                // toast.
                if (list != null) {
                    adapter = new VipListAdapter(VipPayActivity.this, list);
                    adapter.setOnItemClickListener((view, position) -> adapter.setSelectPos(position));
                    recycler.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtils.showShortToast("获取会员套餐失败");
            }
        });
        findViewById(R.id.pay).setOnClickListener(v -> {
            if (adapter != null) {
                ToastUtils.showShortToast(Billing.pay(adapter.getGid()) ? "支付成功" : "支付未完成，会员未开通");
            }
        });
    }
}
