/*
 * Shows the app's name and its installed version name in the code layout's text view, under a
 * header that has no action.
 */
package zxing.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends VActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        initHead("关于", null);
        // Stays empty if the package info lookup fails, which leaves only the name and 版本.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.app_name) + " 版本 " + version);
    }
}
