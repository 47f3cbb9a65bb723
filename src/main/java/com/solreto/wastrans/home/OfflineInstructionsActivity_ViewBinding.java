/*
 * Connects OfflineInstructionsActivity to its layout without binding any fields. It finds the back
 * row, the instructions row and the guide button, keeps each view, and forwards their taps to
 * target.onClick through debouncing listeners. Required lookups make a missing id fail when the
 * screen binds. unbind detaches all three listeners, drops the views and throws if the binding was
 * already cleared.
 */
package com.solreto.wastrans.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class OfflineInstructionsActivity_ViewBinding implements Unbinder {
  public OfflineInstructionsActivity target;

  public View viewBack;

  public View viewInstructions;

  public View viewGuide;

  @UiThread
  public OfflineInstructionsActivity_ViewBinding(final OfflineInstructionsActivity target,
      View source) {
    this.target = target;

    View view;
    // All three views share one onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_instructions, "method 'onClick'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide, "method 'onClick'");
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineInstructionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
  }
}
