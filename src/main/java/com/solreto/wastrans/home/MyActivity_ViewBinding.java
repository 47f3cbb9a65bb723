/*
 * Attaches MyActivity to its layout. It fills the tvId field and sends taps on the back row and
 * the sign-out text to target.onClick through debouncing listeners. unbind clears those references
 * and listeners, and it throws if called a second time.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class MyActivity_ViewBinding implements Unbinder {
  public MyActivity target;

  public View viewBack;

  public View viewSignOut;

  /**
   * The lookups are required, so a layout that lacks tv_id, ll_back or tv_sign_out fails as soon
   * as the screen binds.
   */
  @UiThread
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_out, "method 'onClick'");
    viewSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;

    // Detaching the listeners stops late taps from reaching the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSignOut.setOnClickListener(null);
    viewSignOut = null;
  }
}
