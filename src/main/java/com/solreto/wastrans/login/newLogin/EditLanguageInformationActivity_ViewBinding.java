/*
 * Connects the language screen's views to the activity's fields and routes clicks on Next, Back
 * and the language row (ll_flag) to its onClick. Lookups throw if a view is missing or of the
 * wrong type; unbind nulls the fields, removes the three listeners and throws
 * IllegalStateException if called again.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class EditLanguageInformationActivity_ViewBinding implements Unbinder {
  public EditLanguageInformationActivity target;

  public View rlNextView;

  public View backView;

  /**
   * The activity has no field for ll_flag, so this reference exists for unbind to detach its
   * listener.
   */
  public View languageView;

  @UiThread
  public EditLanguageInformationActivity_ViewBinding(final EditLanguageInformationActivity target,
      View source) {
    this.target = target;

    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_next, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.rl_next, "field 'rlNext'", RelativeLayout.class);
    rlNextView = view;
    // DebouncingOnClickListener drops rapid repeat taps and passes the clicked view on, so onClick
    // can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flag, "method 'onClick'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditLanguageInformationActivity target = this.target;
    // target is nulled just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
    target.rlNext = null;
    target.tvNext = null;

    // Removing listeners through these references means the views stop calling into the activity
    // once unbound.
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    backView.setOnClickListener(null);
    backView = null;
    languageView.setOnClickListener(null);
    languageView = null;
  }
}
