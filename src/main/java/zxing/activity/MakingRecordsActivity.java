/*
 * Loads every row of beanClass from the LitePal store once, in onCreate, and shows each row as its
 * name line over its tit line. Tapping a row opens CodeDisplayActivity with that row's tit and
 * this screen's title. A subclass changes only beanClass and title to list another table, as
 * ScanningListActivity does.
 */
package zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.bean.MakeBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The stored QR codes, oldest first, each with its time and data; a row shows its QR code again.
 */
public class MakingRecordsActivity extends VActivity {
    /**
     * The table that is listed; ScanningListActivity overrides it to list scans.
     */
    protected Class<? extends MakeBean> beanClass() {
        return MakeBean.class;
    }

    protected String title() {
        return "制作列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initHead(title(), null);
        // Read only once, so rows added while the screen is open appear only when it is opened
        // again. Row positions match this list's indices, which the click handler relies on.
        List<? extends MakeBean> beans = DataSupport.findAll(beanClass());
        List<String> rows = new ArrayList<>();
        for (MakeBean bean : beans) {
            rows.add(bean.getName() + "\n" + bean.getTit());
        }
        ListView list = findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, CodeDisplayActivity.class);
            intent.putExtra("data", beans.get(position).getTit());
            intent.putExtra("title", title());
            startActivity(intent);
        });
    }
}
