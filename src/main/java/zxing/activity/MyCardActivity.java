/*
 * Loads the first stored MyCardBean, or a new blank one, into the two fields, and saves it from
 * the header's 保存 action. Because the same object is saved each time, LitePal updates the stored
 * row instead of adding another.
 */
package zxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.bean.MyCardBean;
import io.virtualapp.mylibrary.util.ToastUtils;

import org.litepal.crud.DataSupport;

/**
 * Edits the one stored card; saving updates it, or stores it the first time. A name is required.
 */
public class MyCardActivity extends VActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        EditText name = findViewById(R.id.name);
        EditText contents = findViewById(R.id.contents);
        MyCardBean stored = DataSupport.findFirst(MyCardBean.class);
        MyCardBean card = stored != null ? stored : new MyCardBean();
        name.setText(card.getName());
        contents.setText(card.getContents());
        initHead("我的名片", "保存").setOnClickListener(v -> {
            // Only a blank name is refused; contents may be empty. The name is trimmed before it
            // is saved, while contents are kept exactly as typed.
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                ToastUtils.showShortToast("请输入姓名");
                return;
            }
            card.setName(name.getText().toString().trim());
            card.setContents(contents.getText().toString());
            card.save();
            ToastUtils.showShortToast("保存成功");
            finish();
        });
    }
}
