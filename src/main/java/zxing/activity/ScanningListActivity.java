package zxing.activity;

import io.virtualapp.bean.MakeBean;
import io.virtualapp.bean.ScanBean;

/**
 * The stored scans, listed like the made codes.
 */
public class ScanningListActivity extends MakingRecordsActivity {
    @Override
    protected Class<? extends MakeBean> beanClass() {
        return ScanBean.class;
    }

    @Override
    protected String title() {
        return "扫描列表";
    }
}
