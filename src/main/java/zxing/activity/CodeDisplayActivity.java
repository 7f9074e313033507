/*
 * Renders the data extra as a black-on-white QR code about 240dp wide and prints the same text
 * below it, under a header titled by the title extra.
 */
package zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import io.virtualapp.R;
import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.home.CenterFragment;

/**
 * Shows the QR code of the "data" extra with its text, under the "title" extra.
 */
public class CodeDisplayActivity extends VActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        initHead(getIntent().getStringExtra("title"), null);
        // When data is null or empty, createQRCodeBitmapClors returns null, so the image stays
        // blank and the text empty.
        String data = getIntent().getStringExtra("data");
        ((ImageView) findViewById(R.id.qr)).setImageBitmap(QRCodeUtil.createQRCodeBitmapClors(
                data, CenterFragment.dip2px(this, 240), Color.BLACK, Color.WHITE));
        ((TextView) findViewById(R.id.text)).setText(data);
    }
}
