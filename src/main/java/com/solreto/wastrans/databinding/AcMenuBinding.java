// Shaped like the data-binding compiler's output for res/layout/ac_menu.xml (MenuActivity).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solreto.wastrans.R;

/**
 * Typed handle on ac_menu: eight views are exposed as final fields, namely the title, the
 * connected device name, the connect button, the expiry text and its arrow, and three card
 * sections. The five remaining clickable views are reached only through the click listener.
 */
public abstract class AcMenuBinding extends ViewDataBinding {
  public final TextView textTitle;
  public final TextView connectTvName;
  public final TextView btnConnect;
  public final TextView userExpireTime;
  public final ImageView arrowUseTime;
  public final LinearLayout deviceCardAc;
  public final LinearLayout requestBandDeviceCardAc;
  public final LinearLayout forDeviceAcIsClear;
  /**
   * Null until setClickListener is first called; getClickListener returns it as stored.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Argument order must match bindings slots 1 to 8 as AcMenuBindingImpl passes them. A shift
   * fails the casts, or silently swaps views of the same type, e.g. textTitle and connectTvName,
   * which are both TextViews.
   */
  protected AcMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textTitle, TextView connectTvName, TextView btnConnect, TextView userExpireTime, ImageView arrowUseTime, LinearLayout deviceCardAc, LinearLayout requestBandDeviceCardAc, LinearLayout forDeviceAcIsClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.connectTvName = connectTvName;
    this.btnConnect = btnConnect;
    this.userExpireTime = userExpireTime;
    this.arrowUseTime = arrowUseTime;
    this.deviceCardAc = deviceCardAc;
    this.requestBandDeviceCardAc = requestBandDeviceCardAc;
    this.forDeviceAcIsClear = forDeviceAcIsClear;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Returns the binding DataBindingUtil creates for R.layout.ac_menu; with attachToParent false,
   * the root is not added to the parent.
   */
  public static AcMenuBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.ac_menu, parent, attachToParent);
  }
}
