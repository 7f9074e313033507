/*
 * Posts the trimmed suggestion through HttpUtils.addSuggest when 提交 is tapped. A LoveBean with
 * issucc true shows thanks and closes the screen. A false or null answer, an unreachable server,
 * or an HTTP or parse error each show 提交失败 and keep the text for another try.
 */
package zxing.activity;

import android.os.Bundle;
import android.widget.EditText;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.mylibrary.callback.BaseCallback;
import io.virtualapp.mylibrary.http.HttpUtils;
import io.virtualapp.mylibrary.util.ToastUtils;

import okhttp3.Request;
import okhttp3.Response;

import zxing.activity.bean.LoveBean;

/**
 * Sends a suggestion to the server; an empty one is refused before anything is sent.
 */
public class SuggestListActivity extends VActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        EditText suggest = findViewById(R.id.suggest);
        initHead("建议", "提交").setOnClickListener(v -> {
            // Trimmed, so text made only of spaces counts as empty.
            String text = suggest.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showShortToast("请输入建议内容");
                return;
            }
            // Each tap sends a new request; nothing stops a second tap while one is still pending.
            HttpUtils.getInstance().addSuggest(text, new BaseCallback<LoveBean>() {
                @Override
                public void onRequestBefore() {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showShortToast("提交失败");
                }

                @Override
                public void onSuccess(Response response, LoveBean bean) {
                    // bean is null when Gson received an empty body.
                    if (bean != null && bean.isIssucc()) {
                        ToastUtils.showShortToast("提交成功，感谢您的建议");
                        finish();
                    } else {
                        ToastUtils.showShortToast("提交失败");
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    ToastUtils.showShortToast("提交失败");
                }
            });
        });
    }
}
