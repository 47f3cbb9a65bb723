/*
 * ButterKnife's binder for BaseFragmentList: the constructor looks up both views in the inflated
 * layout and assigns them to the fragment, and unbind clears them so the fragment keeps no views
 * after its view is destroyed.
 */
package com.solreto.wastrans.core;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

/**
 * Finds both list views in source; both are required.
 */
public class BaseFragmentList_ViewBinding implements Unbinder {
  public BaseFragmentList target;

  @UiThread
  public BaseFragmentList_ViewBinding(BaseFragmentList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragmentList target = this.target;
    // A second unbind throws, which is why BaseFragment nulls its unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
