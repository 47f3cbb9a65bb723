/*
 * Wires the offline purchase/download screen's views to its activity. The constructor finds the
 * list, the currency label and the bottom bar in the inflated layout and stores them in the
 * activity's fields. Taps on the back icon and the recharge row go to the activity's single
 * onClick. unbind reverses this and may run only once.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class OfflinePurchaseDownloadActivity_ViewBinding implements Unbinder {
  public OfflinePurchaseDownloadActivity target;

  public View viewBack;

  public View viewRlRecharge;

  @UiThread
  public OfflinePurchaseDownloadActivity_ViewBinding(final OfflinePurchaseDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCurrentCurrency = Utils.findRequiredViewAsType(source, R.id.tv_current_currency, "field 'tvCurrentCurrency'", TextView.class);
    target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    // The back icon has no field of its own, so keeping it in viewBack lets unbind detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first is handled, so
    // onClick fires once per burst and must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'onClick'");
    viewRlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflinePurchaseDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCurrentCurrency = null;
    target.rlBottom = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRlRecharge.setOnClickListener(null);
    viewRlRecharge = null;
  }
}
