/*
 * Connects an Ac_AboutUs instance to its inflated layout. The constructor looks up each view by
 * id, stores it in the activity's fields, and attaches debouncing click listeners that forward
 * taps on the agreement and privacy views to the activity's onClick. unbind reverses this once,
 * nulling the activity's fields and removing both listeners.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class Ac_AboutUs_ViewBinding implements Unbinder {
  public Ac_AboutUs target;

  public View viewUserAgreement;

  public View viewPrivacy;

  @UiThread
  public Ac_AboutUs_ViewBinding(final Ac_AboutUs target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing or has the wrong view type, so the layout
    // must contain every view listed here.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_userAgreement, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_userAgreement, "field 'tvUserAgreement'", TextView.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.llInfo = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    // The activity has no field for the privacy view. The reference is kept here only so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Ac_AboutUs target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tvUserAgreement = null;
    target.tvUid = null;
    target.llInfo = null;

    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
