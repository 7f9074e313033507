/*
 * Wraps an AlertDialog built once in the constructor with the given message. Both buttons go
 * through click, which forwards the choice to the listener if one is set. AlertDialog itself
 * dismisses the dialog on either button.
 */
package io.virtualapp.widgets;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Offers a newer version: the listener hears true for 立即更新 and false for 取消. Either closes it.
 */
public class DialogDownLoadAPK {
    private final AlertDialog dialog;
    /**
     * May stay unset, in which case a button only closes the dialog.
     */
    private OnClickListener listener;

    public DialogDownLoadAPK(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(message)
                .setPositiveButton("立即更新", (d, which) -> click(true))
                .setNegativeButton("取消", (d, which) -> click(false))
                .create();
    }

    private void click(boolean positive) {
        if (listener != null) {
            listener.onClick(positive);
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(boolean positive);
    }
}
