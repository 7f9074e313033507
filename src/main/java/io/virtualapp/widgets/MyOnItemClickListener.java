package io.virtualapp.widgets;

import android.view.View;

/** Hears a tap on a list row. */
public interface MyOnItemClickListener {
    void onItemClick(View view, int position);
}
