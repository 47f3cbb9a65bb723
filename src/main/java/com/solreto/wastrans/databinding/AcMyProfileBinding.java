// Shaped like the data-binding compiler's output for res/layout/ac_my_profile.xml (MyProfileActivity).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solreto.wastrans.R;

/**
 * Holds the profile screen's view references for callers, plus the click listener slot that
 * AcMyProfileBindingImpl fills. The constructor is protected, so callers get an instance through
 * inflate.
 */
public abstract class AcMyProfileBinding extends ViewDataBinding {
  public final LinearLayout deviceLayout;
  public final LinearLayout headsetSettingLayout;
  public final TextView logoutBtn;
  public final TextView multipleBindingTip;
  public final LinearLayout deviceTimeLayout;
  public final View deviceTimeLine;
  public final TextView tvDeviceExpiry;
  public final TextView deviceExpiryTip;
  public final TextView tvOfflineExpiry;
  public final TextView offlineExpiryTip;
  /**
   * Last listener passed to setClickListener, or null until one is set. getClickListener returns
   * it, and the subclass reads it when it rebinds.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Arguments are matched by position, so a subclass must pass the views in exactly this order.
   * Each field is assigned once here and never replaced.
   */
  protected AcMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout deviceLayout, LinearLayout headsetSettingLayout, TextView logoutBtn, TextView multipleBindingTip, LinearLayout deviceTimeLayout, View deviceTimeLine, TextView tvDeviceExpiry, TextView deviceExpiryTip, TextView tvOfflineExpiry, TextView offlineExpiryTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceLayout = deviceLayout;
    this.headsetSettingLayout = headsetSettingLayout;
    this.logoutBtn = logoutBtn;
    this.multipleBindingTip = multipleBindingTip;
    this.deviceTimeLayout = deviceTimeLayout;
    this.deviceTimeLine = deviceTimeLine;
    this.tvDeviceExpiry = tvDeviceExpiry;
    this.deviceExpiryTip = deviceExpiryTip;
    this.tvOfflineExpiry = tvOfflineExpiry;
    this.offlineExpiryTip = offlineExpiryTip;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Implementations must store the listener and schedule a rebind, because only the rebind passes
   * it to the clickable views.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public static AcMyProfileBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil.inflate inflates ac_my_profile and returns the binding object for that
    // layout, typed here as AcMyProfileBinding.
    return DataBindingUtil.inflate(inflater, R.layout.ac_my_profile, parent, attachToParent);
  }
}
