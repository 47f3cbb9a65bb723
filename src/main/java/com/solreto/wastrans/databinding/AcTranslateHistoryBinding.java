// Shaped like the data-binding compiler's output for res/layout/ac_translate_history.xml (TranslateHistoryActivity).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solreto.wastrans.R;

/**
 * Gives callers the history screen's title, refresh container, list and empty-state layout. It
 * also holds the click listener slot that AcTranslateHistoryBindingImpl applies to its click
 * views.
 */
public abstract class AcTranslateHistoryBinding extends ViewDataBinding {
  public final TextView tvTitle;
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerView rlData;
  public final LinearLayout emptyView;
  /**
   * Null until setClickListener runs; getClickListener returns it unchanged.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Views are matched by position, so subclasses must pass them in this order or the fields hold
   * the wrong views.
   */
  protected AcTranslateHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, SwipeRefreshLayout refreshLayout, RecyclerView rlData, LinearLayout emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.refreshLayout = refreshLayout;
    this.rlData = rlData;
    this.emptyView = emptyView;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public static AcTranslateHistoryBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates ac_translate_history via DataBindingUtil and returns the binding for that layout.
    return DataBindingUtil.inflate(inflater, R.layout.ac_translate_history, parent, attachToParent);
  }
}
