/*
 * Binds the history layout. mapBindings collects six views by id: slots 1–4 fill the
 * AcTranslateHistoryBinding fields, and the back and export views (slots 5 and 6) become click
 * targets. Bit 0x1 marks a new listener and bit 0x2 a full invalidation, and both setters request
 * a rebind. executeBindings clears the bits and gives both click views the current listener.
 */
package com.solreto.wastrans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solreto.wastrans.R;

public class AcTranslateHistoryBindingImpl extends AcTranslateHistoryBinding {
  /**
   * Each slot number here must match the index the private constructor reads.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.refreshLayout, 2);
    sViewsWithIds.put(R.id.rlData, 3);
    sViewsWithIds.put(R.id.emptyView, 4);
    sViewsWithIds.put(R.id.back, 5);
    sViewsWithIds.put(R.id.exportHistory, 6);
  }
  private final View[] clickViews;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AcTranslateHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Seven slots make room for index 6. Ids with no matching view leave null slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private AcTranslateHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (SwipeRefreshLayout) bindings[2], (RecyclerView) bindings[3], (LinearLayout) bindings[4]);
    // Only these two views receive the listener; the title, list and empty view do not.
    clickViews = new View[]{(View) bindings[5], (View) bindings[6]};
    root.setTag(null);
    setRootTag(root);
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
    // Id 1 is the click listener. Any other id returns false and changes nothing.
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
    // Example: 0x2 from construction plus 0x1 from setClickListener gives 0x3. The mask matches
    // once, both views get the listener, and the flags stay 0 until the next change.
    if ((dirtyFlags & 0x3L) != 0) {
      for (View v : clickViews) if (v != null) v.setOnClickListener(mClickListener);
    }
  }
}
