/*
 * Binds the profile layout in three steps. The static id table tells mapBindings which views to
 * collect; the constructor hands ten of them to AcMyProfileBinding's fields and keeps twelve as
 * click targets; dirty bits decide when executeBindings reattaches the listener. Bit 0x1 marks a
 * new click listener and bit 0x2 a full invalidation. setClickListener and invalidateAll set these
 * bits and request a rebind, and executeBindings clears them. A listener change reaches the views
 * only once executeBindings runs.
 */
package com.solreto.wastrans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.solreto.wastrans.R;

public class AcMyProfileBindingImpl extends AcMyProfileBinding {
  /**
   * Maps each view id to its slot in the bindings array. Slots 1–10 feed the superclass fields;
   * slots 11–21 are views used only as click targets.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.deviceLayout, 1);
    sViewsWithIds.put(R.id.headsetSettingLayout, 2);
    sViewsWithIds.put(R.id.logoutBtn, 3);
    sViewsWithIds.put(R.id.multipleBindingTip, 4);
    sViewsWithIds.put(R.id.deviceTimeLayout, 5);
    sViewsWithIds.put(R.id.deviceTimeLine, 6);
    sViewsWithIds.put(R.id.tvDeviceExpiry, 7);
    sViewsWithIds.put(R.id.deviceExpiryTip, 8);
    sViewsWithIds.put(R.id.tvOfflineExpiry, 9);
    sViewsWithIds.put(R.id.offlineExpiryTip, 10);
    sViewsWithIds.put(R.id.mLeft, 11);
    sViewsWithIds.put(R.id.aboutUs, 12);
    sViewsWithIds.put(R.id.purchaseHistory, 13);
    sViewsWithIds.put(R.id.setting, 14);
    sViewsWithIds.put(R.id.feedback, 15);
    sViewsWithIds.put(R.id.userManager, 16);
    sViewsWithIds.put(R.id.btnUnbind, 17);
    sViewsWithIds.put(R.id.btnOffline, 18);
    sViewsWithIds.put(R.id.languageList, 19);
    sViewsWithIds.put(R.id.instructions, 20);
    sViewsWithIds.put(R.id.shareBtn, 21);
  }
  private final View[] clickViews;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x2 before
   * any binding pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AcMyProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // 22 slots make room for the highest index, 21. A view whose id is not found leaves its slot
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private AcMyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5], (View) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10]);
    // logoutBtn (slot 3) is both a public field and a click target, so it appears here too. Every
    // entry gets the same listener, so the order of this array has no effect.
    clickViews = new View[]{(View) bindings[11], (View) bindings[12], (View) bindings[13], (View) bindings[14], (View) bindings[15], (View) bindings[16], (View) bindings[17], (View) bindings[18], (View) bindings[19], (View) bindings[20], (View) bindings[21], (View) bindings[3]};
    root.setTag(null);
    // Stores this binding on the root view so the binding can be found again from that view.
    setRootTag(root);
    // Marks the binding dirty so the first pass attaches the listener, even while it is still
    // null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Uses plain assignment rather than OR, because a full invalidation covers any bits already
      // pending.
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
    // Only variable id 1, the click listener, is known. A non-listener object passed with that id
    // fails the cast with ClassCastException.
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
    // Notifies observers of variable 1 before the rebind is scheduled.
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
      // Takes a snapshot and clears it under the same lock the setters use, so a change made
      // during this pass sets fresh bits and gets its own pass. Example: setClickListener after
      // construction leaves the flags at 0x3. The 0x3 mask matches, the flags drop to 0, and each
      // non-null click view gets mClickListener; a null listener removes their listeners.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      for (View v : clickViews) if (v != null) v.setOnClickListener(mClickListener);
    }
  }
}
