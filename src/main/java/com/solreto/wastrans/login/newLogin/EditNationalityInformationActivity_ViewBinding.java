/*
 * Binds EditNationalityInformationActivity's tvNationality, rlNext and tvNext fields by id. Clicks
 * on rlNext, back and the nationality row go to target.onClick through debouncing listeners. A
 * missing or mistyped view makes the constructor throw. unbind clears the fields and listeners and
 * throws if called again.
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

public class EditNationalityInformationActivity_ViewBinding implements Unbinder {
  public EditNationalityInformationActivity target;

  public View viewNext;

  public View viewBack;

  /**
   * The nationality row and back carry only click handlers, so these saved views are the only
   * references unbind can use to detach them.
   */
  public View viewNationality;

  @UiThread
  public EditNationalityInformationActivity_ViewBinding(
      final EditNationalityInformationActivity target, View source) {
    this.target = target;

    View view;
    target.tvNationality = Utils.findRequiredViewAsType(source, R.id.tvNationality, "field 'tvNationality'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    viewNext = view;
    // The debouncing listener ignores repeat taps until its posted re-enable runs, so Next starts
    // the language screen only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nationality, "method 'onClick'");
    viewNationality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditNationalityInformationActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNationality = null;
    target.rlNext = null;
    target.tvNext = null;

    // Removing the listeners drops their references to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNationality.setOnClickListener(null);
    viewNationality = null;
  }
}
