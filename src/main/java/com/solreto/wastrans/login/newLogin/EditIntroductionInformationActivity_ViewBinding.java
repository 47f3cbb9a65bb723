/*
 * Connects the introduction screen's views to the activity's fields and routes clicks on Next,
 * Skip and Back to its onClick. The constructor looks up each view by id in source and throws if
 * one is missing or of the wrong type; unbind clears those fields and listeners and throws
 * IllegalStateException if called a second time.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class EditIntroductionInformationActivity_ViewBinding implements Unbinder {
  public EditIntroductionInformationActivity target;

  public View rlNextView;

  public View skipView;

  /**
   * Held here because the activity has no field for the back view, so unbind needs this reference
   * to detach its listener.
   */
  public View backView;

  @UiThread
  public EditIntroductionInformationActivity_ViewBinding(final EditIntroductionInformationActivity target,
      View source) {
    this.target = target;

    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'etIntroduction'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_next, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.rl_next, "field 'rlNext'", RelativeLayout.class);
    rlNextView = view;
    // DebouncingOnClickListener drops rapid repeat taps and hands the clicked view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is looked up only to attach the click listener; nothing is stored in the activity
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditIntroductionInformationActivity target = this.target;
    // target is cleared just below, so a second unbind finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIntroduction = null;
    target.rlNext = null;
    target.tvNext = null;
    target.tvNumber = null;
    target.line = null;
    target.tvSkip = null;

    // Listeners are removed through the references held by this object, since the activity keeps
    // no view field for Back.
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
