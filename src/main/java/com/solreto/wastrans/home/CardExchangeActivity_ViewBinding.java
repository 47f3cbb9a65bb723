/*
 * Binds CardExchangeActivity to its layout. Five text inputs and a hint label are stored in the
 * activity. The hint, the exchange button and the top-up link get debouncing listeners that all
 * forward to the activity's single onClick, which must tell them apart by view id. unbind undoes
 * this exactly once.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class CardExchangeActivity_ViewBinding implements Unbinder {
  public CardExchangeActivity target;

  public View viewHint;

  public View viewExchange;

  public View viewTopUp;

  @UiThread
  public CardExchangeActivity_ViewBinding(final CardExchangeActivity target, View source) {
    this.target = target;

    View view;
    // The five EditTexts are looked up as required views, so the layout must define et_one through
    // et_five with that type.
    target.etOne = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'etOne'", EditText.class);
    target.etTwo = Utils.findRequiredViewAsType(source, R.id.et_two, "field 'etTwo'", EditText.class);
    target.etThree = Utils.findRequiredViewAsType(source, R.id.et_three, "field 'etThree'", EditText.class);
    target.etFour = Utils.findRequiredViewAsType(source, R.id.et_four, "field 'etFour'", EditText.class);
    target.etFive = Utils.findRequiredViewAsType(source, R.id.et_five, "field 'etFive'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onClick'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    viewHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_exchange and tv_top_up are only click targets and the activity keeps no field for them.
    // These references exist solely so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_up, "method 'onClick'");
    viewTopUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardExchangeActivity target = this.target;
    // A second call throws IllegalStateException because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOne = null;
    target.etTwo = null;
    target.etThree = null;
    target.etFour = null;
    target.etFive = null;
    target.tvHint = null;

    // Removing each listener drops the anonymous listener object, which captures the activity,
    // from the view.
    viewHint.setOnClickListener(null);
    viewHint = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewTopUp.setOnClickListener(null);
    viewTopUp = null;
  }
}
