/*
 * Binds Record1Activity's annotated view fields by looking up each layout id under a root view, by
 * default the window's decor view, and nulls them again on unbind. findRequiredViewAsType throws
 * when a view is missing or of another type, so a layout change that drops an id fails at bind
 * time. unbind may run only once.
 */
package zxing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.virtualapp.R;

import zxing.activity.utils.SoundRecordView;

public class Record1Activity_ViewBinding implements Unbinder{
    /**
     * Held until unbind; null afterwards marks the bindings as already cleared.
     */
    private Record1Activity target;

    @UiThread
    public Record1Activity_ViewBinding(Record1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Record1Activity_ViewBinding(Record1Activity target, View source) {
        this.target = target;

        target.head_back = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'head_back'", ImageView.class);
        target.head_center_title = Utils.findRequiredViewAsType(source, R.id.head_center_title, "field 'head_center_title'", TextView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
        target.button_clear = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'button_clear'", Button.class);
        target.button_play = Utils.findRequiredViewAsType(source, R.id.button_play, "field 'button_play'", Button.class);
        target.head_right_title = Utils.findRequiredViewAsType(source, R.id.head_right_title, "field 'head_right_title'", TextView.class);
        // The layout id recordView fills the field named sound_view.
        target.sound_view = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'sound_view'", SoundRecordView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        Record1Activity target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.head_back = null;
        target.head_center_title = null;
        target.mTextView = null;
        target.button_clear = null;
        target.button_play = null;
        target.head_right_title = null;
        target.sound_view = null;


    }
}
