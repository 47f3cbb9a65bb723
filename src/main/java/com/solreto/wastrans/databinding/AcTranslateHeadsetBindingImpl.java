/*
 * Completes the layout binding that has no bound views. The id table is empty, mapBindings fills a
 * single slot, and the dirty flags exist only to drive the rebind cycle. invalidateAll sets bit
 * 0x2 and requests a rebind, and executeBindings just clears it. hasPendingBindings is therefore
 * true only between those two calls.
 */
package com.solreto.wastrans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.solreto.wastrans.R;

public class AcTranslateHeadsetBindingImpl extends AcTranslateHeadsetBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AcTranslateHeadsetBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // One slot and an empty id table, so nothing beyond the root is collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private AcTranslateHeadsetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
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
    // No variables exist, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, since zero local fields are passed to the superclass.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
