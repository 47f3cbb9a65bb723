/*
 * Binds OfflineRechargeActivity's package list and balance text, and sends back, confirm and
 * pay-help clicks to its single onClick. The three button views are kept so that unbind can remove
 * their listeners and clear the activity's fields.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class OfflineRechargeActivity_ViewBinding implements Unbinder {
  public OfflineRechargeActivity target;

  public View viewBack;

  public View viewConfirm;

  public View viewPayHelp;

  @UiThread
  public OfflineRechargeActivity_ViewBinding(final OfflineRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCorn = Utils.findRequiredViewAsType(source, R.id.tv_corn, "field 'tvCorn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_help_button, "method 'onClick'");
    viewPayHelp = view;
    // All three buttons share the activity's onClick, which switches on the view id; the
    // debouncing listener drops clicks that come in too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineRechargeActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching references
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCorn = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    // Removing the listeners stops the three buttons from still calling into the activity after
    // unbind.
    viewPayHelp.setOnClickListener(null);
    viewPayHelp = null;
  }
}
