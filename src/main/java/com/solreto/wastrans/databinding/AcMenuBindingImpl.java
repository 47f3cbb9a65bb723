/*
 * Concrete binding for the menu layout, built like the headset membership binding. Ids map to
 * slots 1 to 13: slots 1 to 8 go up as the typed fields, and slots 9 to 13 (back, help, retry,
 * admin instructions, clear) share one click listener. setClickListener sets dirty bit 0x1 and
 * invalidateAll sets 0x2, and the next executeBindings clears the flags under the lock before
 * assigning the listener.
 */
package com.solreto.wastrans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.solreto.wastrans.R;

public class AcMenuBindingImpl extends AcMenuBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.textTitle, 1);
    sViewsWithIds.put(R.id.connectTvName, 2);
    sViewsWithIds.put(R.id.btnConnect, 3);
    sViewsWithIds.put(R.id.userExpireTime, 4);
    sViewsWithIds.put(R.id.arrowUseTime, 5);
    sViewsWithIds.put(R.id.deviceCardAc, 6);
    sViewsWithIds.put(R.id.requestBandDeviceCardAc, 7);
    sViewsWithIds.put(R.id.forDeviceAcIsClear, 8);
    sViewsWithIds.put(R.id.back, 9);
    sViewsWithIds.put(R.id.helpBtn, 10);
    sViewsWithIds.put(R.id.tvRetry, 11);
    sViewsWithIds.put(R.id.adminInstructions, 12);
    sViewsWithIds.put(R.id.isClearBtn, 13);
  }
  private final View[] clickViews;
  /**
   * Starts all ones, but invalidateAll in the constructor sets it to 0x2 before any binding runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AcMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // 14 slots, because the indexes in sViewsWithIds run up to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private AcMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8]);
    // Order here only sets the iteration order; every entry gets the same listener.
    clickViews = new View[]{(View) bindings[9], (View) bindings[10], (View) bindings[11], (View) bindings[12], (View) bindings[13]};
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
    // Observers of variable 1 hear of the change at once, while the views get the listener only
    // when executeBindings runs.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no field change ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: setClickListener alone gives flags 0x1, invalidateAll alone 0x2, and both 0x3; each
    // stays nonzero after masking with 0x3, so any of them reapplies the listener.
    if ((dirtyFlags & 0x3L) != 0) {
      for (View v : clickViews) if (v != null) v.setOnClickListener(mClickListener);
    }
  }
}
