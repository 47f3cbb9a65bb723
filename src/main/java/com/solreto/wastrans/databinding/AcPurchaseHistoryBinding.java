// Shaped like the data-binding compiler's output for res/layout/ac_purchase_history.xml (PurchaseHistoryActivity).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solreto.wastrans.R;

/**
 * Exposes the purchase history screen's refresh container, list and root layout to callers, plus a
 * click listener slot that AcPurchaseHistoryBindingImpl applies. Instances come from inflate.
 */
public abstract class AcPurchaseHistoryBinding extends ViewDataBinding {
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final RecyclerView recyclerView;
  public final LinearLayout rootView;
  /**
   * Null until setClickListener runs; getClickListener returns it exactly as it was set.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Views are matched by position, so subclasses must pass them in this order or the fields hold
   * the wrong views.
   */
  protected AcPurchaseHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public static AcPurchaseHistoryBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates ac_purchase_history through DataBindingUtil and returns the binding for that
    // layout.
    return DataBindingUtil.inflate(inflater, R.layout.ac_purchase_history, parent, attachToParent);
  }
}
