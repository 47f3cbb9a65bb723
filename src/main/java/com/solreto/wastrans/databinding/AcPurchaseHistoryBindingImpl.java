/*
 * Binds the purchase history layout. mapBindings collects four views by id: three fill
 * AcPurchaseHistoryBinding's fields, and the back view (slot 4) is the only click target.
 * setClickListener sets dirty bit 0x1 and invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings clears the bits and, if either was set, gives the current listener to the back
 * view.
 */
package com.solreto.wastrans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solreto.wastrans.R;

public class AcPurchaseHistoryBindingImpl extends AcPurchaseHistoryBinding {
  /**
   * Id-to-slot table. Each slot number must match the index that the private constructor casts.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.rootView, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
  }
  private final View[] clickViews;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AcPurchaseHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Five slots: indexes 1–4 come from the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AcPurchaseHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2], (LinearLayout) bindings[3]);
    clickViews = new View[]{(View) bindings[4]};
    root.setTag(null);
    setRootTag(root);
    // Makes sure the first binding pass runs and attaches the listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 1 is accepted. Any other id returns false and leaves the state unchanged.
    if (variableId != 1) return false;
    setClickListener((View.OnClickListener) variable);
    return true;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Because 0x2 is set during construction, the first pass attaches the listener even while it
    // is still null. A null iv_back slot is skipped.
    if ((dirtyFlags & 0x3L) != 0) {
      for (View v : clickViews) if (v != null) v.setOnClickListener(mClickListener);
    }
  }
}
