/*
 * Connects IndexMainActivity's view fields to views in the inflated layout, and later clears them.
 * The constructor looks up each id in source, casts the view and sets the matching field on the
 * activity. unbind sets those fields back to null and drops the held activity. The two must run in
 * that order. unbind may run only once, because a second call finds no target and throws.
 */
package io.virtualapp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.virtualapp.R;

/**
 * Binding for IndexMainActivity, created by ButterKnife.bind in onCreate with the window's decor
 * view as source.
 */
public class IndexMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private IndexMainActivity target;

  @UiThread
  public IndexMainActivity_ViewBinding(IndexMainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view is of another type, so a layout change shows up at bind time.
    target.myViewpager = Utils.findRequiredViewAsType(source, R.id.myViewpager, "field 'myViewpager'", ViewPager.class);
    target.imgZhizuo = Utils.findRequiredViewAsType(source, R.id.img_zhizuo, "field 'imgZhizuo'", ImageView.class);
    target.txtzZhizuo = Utils.findRequiredViewAsType(source, R.id.txtz_zhizuo, "field 'txtzZhizuo'", TextView.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", ImageView.class);
    target.txtCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'txtCenter'", TextView.class);
    target.txtShenqi = Utils.findRequiredViewAsType(source, R.id.txt_shenqi, "field 'txtShenqi'", TextView.class);
    target.bottomly = Utils.findRequiredViewAsType(source, R.id.bottomly, "field 'bottomly'", LinearLayout.class);
    target.rvZhizuo = Utils.findRequiredViewAsType(source, R.id.rv_zhizuo, "field 'rvZhizuo'", RelativeLayout.class);
    target.rvShenqi = Utils.findRequiredViewAsType(source, R.id.rv_shenqi, "field 'rvShenqi'", RelativeLayout.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myViewpager = null;
    target.imgZhizuo = null;
    target.txtzZhizuo = null;
    target.imgCenter = null;
    target.txtCenter = null;
    target.txtShenqi = null;
    target.bottomly = null;
    target.rvZhizuo = null;
    target.rvShenqi = null;
    target.rvCenter = null;
  }
}
