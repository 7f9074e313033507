/*
 * Binds CenterFragment's view fields to their views: the constructor finds each view by id in the
 * given root and assigns it to the matching field with a type check. unbind detaches the target
 * and resets every one of those fields to null. CenterFragment gets an instance from
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package io.virtualapp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.virtualapp.R;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CenterFragment target;

  @UiThread
  public CenterFragment_ViewBinding(CenterFragment target, View source) {
    this.target = target;

    target.rela_about = Utils.findRequiredViewAsType(source, R.id.rela_about, "field 'rela_about'", RelativeLayout.class);
    target.kefu = Utils.findRequiredViewAsType(source, R.id.kefu, "field 'kefu'", RelativeLayout.class);
    target.lvFeedback = Utils.findRequiredViewAsType(source, R.id.lv_feedback, "field 'lvFeedback'", RelativeLayout.class);
    target.rela_s = Utils.findRequiredViewAsType(source, R.id.rela_s, "field 'rela_s'", RelativeLayout.class);
    target.rela_make = Utils.findRequiredViewAsType(source, R.id.rela_make, "field 'rela_make'", RelativeLayout.class);
    target.my_card = Utils.findRequiredViewAsType(source, R.id.my_card, "field 'my_card'", RelativeLayout.class);
    target.qr_mycard = Utils.findRequiredViewAsType(source, R.id.qr_mycard, "field 'qr_mycard'", ImageView.class);
    target.my_name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'my_name'", TextView.class);
    target.lin_c = Utils.findRequiredViewAsType(source, R.id.lin_c, "field 'lin_c'", LinearLayout.class);
    target.myVip = Utils.findRequiredViewAsType(source, R.id.my_vip, "field 'myVip'", RelativeLayout.class);
    target.text_en = Utils.findRequiredViewAsType(source, R.id.text_en, "field 'text_en'", TextView.class);
    target.lin_qr = Utils.findRequiredViewAsType(source, R.id.lin_qr, "field 'lin_qr'", LinearLayout.class);
    target.txt_modify = Utils.findRequiredViewAsType(source, R.id.txt_modify, "field 'txt_modify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterFragment target = this.target;
    // A second unbind call throws rather than failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call reaches the check above.
    this.target = null;

    // Releasing the views after the fragment's view is destroyed is what CenterFragment's null
    // check on text_en relies on.
    target.rela_about = null;
    target.kefu = null;
    target.lvFeedback = null;
    target.rela_s = null;
    target.rela_make = null;
    target.my_card = null;
    target.qr_mycard = null;
    target.my_name = null;
    target.lin_c = null;
    target.myVip = null;
    target.text_en = null;
    target.lin_qr = null;
    target.txt_modify = null;
  }
}
