package io.virtualapp.mylibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from anywhere, on the application context that App hands in at start.
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    public static void showShortToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
