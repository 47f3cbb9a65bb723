/*
 * Fills BaseActivitySingleList's rlData from source, where a missing or wrongly typed view makes
 * Utils throw, and unbind sets the field back to null.
 */
package com.solreto.wastrans.core;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class BaseActivitySingleList_ViewBinding implements Unbinder {
  public BaseActivitySingleList target;

  @UiThread
  public BaseActivitySingleList_ViewBinding(BaseActivitySingleList target, View source) {
    this.target = target;

    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseActivitySingleList target = this.target;
    // Clearing twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlData = null;
  }
}
