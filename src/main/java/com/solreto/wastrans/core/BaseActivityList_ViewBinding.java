/*
 * Fills BaseActivityList's recyclerView and layRefresh with views found in source, where
 * ButterKnife's Utils throws if a required id is missing or has the wrong type, and clears both
 * fields on unbind.
 */
package com.solreto.wastrans.core;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class BaseActivityList_ViewBinding implements Unbinder {
  public BaseActivityList target;

  @UiThread
  public BaseActivityList_ViewBinding(BaseActivityList target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'recyclerView'", RecyclerView.class);
    target.layRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'layRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivityList target = this.target;
    // A second unbind throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layRefresh = null;
  }
}
