/*
 * Connects InstructionsSelectActivity to its inflated layout. The constructor looks up the two
 * month text views and the three clickable views in source, keeps the clickable ones, and routes
 * every tap to target.onClick. Lookups use the required-view helpers, so a missing id or a wrong
 * view type fails at bind time rather than later. unbind reverses this work and may run only once.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class InstructionsSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public InstructionsSelectActivity target;

  /**
   * The clickable views are kept so that unbind can detach the listeners it set on them.
   */
  public View viewBack;

  public View viewDefault;

  public View viewDeepl;

  @UiThread
  public InstructionsSelectActivity_ViewBinding(final InstructionsSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvM3 = Utils.findRequiredViewAsType(source, R.id.tv_three_month, "field 'tvM3'", TextView.class);
    target.tvM6 = Utils.findRequiredViewAsType(source, R.id.tv_six_month, "field 'tvM6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open two
    // instruction screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_default, "method 'onClick'");
    viewDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deepl, "method 'onClick'");
    viewDeepl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InstructionsSelectActivity target = this.target;
    // A second unbind fails fast instead of silently clearing references that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvM3 = null;
    target.tvM6 = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the finished activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewDeepl.setOnClickListener(null);
    viewDeepl = null;
  }
}
