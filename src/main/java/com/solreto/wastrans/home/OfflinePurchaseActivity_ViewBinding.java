/*
 * Binds OfflinePurchaseActivity's list and two text fields, and sends back and confirm clicks to
 * its single onClick. The two button views are kept so that unbind can remove their listeners and
 * clear the activity's fields.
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

public class OfflinePurchaseActivity_ViewBinding implements Unbinder {
  public OfflinePurchaseActivity target;

  public View viewBack;

  public View viewConfirm;

  @UiThread
  public OfflinePurchaseActivity_ViewBinding(final OfflinePurchaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has the
    // wrong type; the quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNeedCurrency = Utils.findRequiredViewAsType(source, R.id.tv_need_currency, "field 'tvNeedCurrency'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
    viewBack = view;
    // Both buttons go to the same onClick, which switches on the view id; the debouncing listener
    // drops clicks that come in too quickly after one another.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePurchaseActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNeedCurrency = null;
    target.tvBalance = null;

    // Removing the listeners stops the buttons from still calling into the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
