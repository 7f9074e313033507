package io.virtualapp.abs.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import io.virtualapp.R;

/**
 * Base of the app's screens.
 */
public class VActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public Activity getActivity() {
        return this;
    }

    /** Opens the url in whatever app views it, such as the browser for a download. */
    public void openActionView(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Fills the shared header (layout head): the title, head_back closing the screen, and the
     * right-hand action shown with its word when there is one. Returns that action's view.
     */
    protected TextView initHead(String title, String action) {
        ((TextView) findViewById(R.id.head_center_title)).setText(title);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        TextView right = findViewById(R.id.head_right_title);
        if (action != null) {
            right.setText(action);
            right.setVisibility(View.VISIBLE);
        }
        return right;
    }
}
