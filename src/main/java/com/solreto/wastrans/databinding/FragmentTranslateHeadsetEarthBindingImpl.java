/*
 * Binds the earth translation fragment layout. mapBindings collects 23 views by id into slots
 * 1–23; slots 1–14 become the FragmentTranslateHeadsetEarthBinding fields, and eleven views become
 * click targets. Two of those targets, the right language label (slot 4) and the voice start
 * button (slot 8), are also exposed as fields. Dirty bit 0x1 marks a new listener and 0x2 a full
 * invalidation. setClickListener and invalidateAll set these bits and request a rebind, and
 * executeBindings clears them and gives each click view the current listener.
 */
package com.solreto.wastrans.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solreto.wastrans.R;

public class FragmentTranslateHeadsetEarthBindingImpl extends FragmentTranslateHeadsetEarthBinding {
  /**
   * Id-to-slot table. Each slot number must agree with the index cast in the private constructor;
   * a mismatch either casts the wrong view or throws ClassCastException.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.earth_title_team_tv, 1);
    sViewsWithIds.put(R.id.tv_left_car_tv, 2);
    sViewsWithIds.put(R.id.tv_left_lang, 3);
    sViewsWithIds.put(R.id.earth_right_lang_choose_tv, 4);
    sViewsWithIds.put(R.id.srl_list, 5);
    sViewsWithIds.put(R.id.rv_earth_team_list, 6);
    sViewsWithIds.put(R.id.lv_earth_history_team_list, 7);
    sViewsWithIds.put(R.id.offline_voice_start_btn, 8);
    sViewsWithIds.put(R.id.iv_bg_temp6, 9);
    sViewsWithIds.put(R.id.btn_headset_earth_left_switch, 10);
    sViewsWithIds.put(R.id.btn_headset_earth_right_switch, 11);
    sViewsWithIds.put(R.id.panel, 12);
    sViewsWithIds.put(R.id.rl_input, 13);
    sViewsWithIds.put(R.id.et_input_tv, 14);
    sViewsWithIds.put(R.id.earth_top_left_btn, 15);
    sViewsWithIds.put(R.id.iv_date_btn, 16);
    sViewsWithIds.put(R.id.iv_settings_btn, 17);
    sViewsWithIds.put(R.id.earth_left_lang_start_tv, 18);
    sViewsWithIds.put(R.id.btn_left_swap, 19);
    sViewsWithIds.put(R.id.iv_offline_btn, 20);
    sViewsWithIds.put(R.id.tv_left_search_click_tv, 21);
    sViewsWithIds.put(R.id.tv_left_search_click_tvs, 22);
    sViewsWithIds.put(R.id.iv_send_btn, 23);
  }
  private final View[] clickViews;
  /**
   * Starts with all bits set, which the constructor's invalidateAll replaces with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentTranslateHeadsetEarthBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // 24 slots make room for index 23. Ids with no matching view leave their slots null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  private FragmentTranslateHeadsetEarthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (SwipeRefreshLayout) bindings[5], (RecyclerView) bindings[6], (LinearLayout) bindings[7], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (LinearLayout) bindings[12], (RelativeLayout) bindings[13], (EditText) bindings[14]);
    // Of the field slots, only 4 and 8 receive the listener. Slots 15–23 have no field and are
    // reachable only through this array.
    clickViews = new View[]{(View) bindings[15], (View) bindings[16], (View) bindings[17], (View) bindings[18], (View) bindings[4], (View) bindings[19], (View) bindings[8], (View) bindings[20], (View) bindings[21], (View) bindings[22], (View) bindings[23]};
    root.setTag(null);
    // Stores this binding on the root view so the binding can be found again from that view.
    setRootTag(root);
    // Schedules the first pass, so the listener slot is applied even before setClickListener is
    // called.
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
    // Only id 1 is known. Passing a non-listener object under id 1 throws ClassCastException at
    // the cast.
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
    // There are no observable fields, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Taking the snapshot and clearing it under the setters' lock means a listener set during
      // this pass sets a new bit and gets its own pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: setClickListener(l) after construction leaves 0x3. Since 0x3 & 0x3 is nonzero,
      // each of the eleven non-null views gets l. A later invalidateAll (0x2) applies the same l
      // again.
      for (View v : clickViews) if (v != null) v.setOnClickListener(mClickListener);
    }
  }
}
