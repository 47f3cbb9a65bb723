/*
 * Binds the back row of OfflineDetailedInstructionsActivity to its onClick through a debouncing
 * listener, and keeps the view so unbind can remove that listener. The lookup is required, so a
 * layout without ll_back fails at bind time. unbind throws if the binding was already cleared.
 */
package com.solreto.wastrans.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class OfflineDetailedInstructionsActivity_ViewBinding implements Unbinder {
  public OfflineDetailedInstructionsActivity target;

  public View viewBack;

  @UiThread
  public OfflineDetailedInstructionsActivity_ViewBinding(
      final OfflineDetailedInstructionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineDetailedInstructionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
