// Shaped like the data-binding compiler's output for res/layout/ac_headset_membership.xml (HeadsetMembershipActivity).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solreto.wastrans.R;

/**
 * Typed handle on ac_headset_membership: only the device name text and the card number field are
 * exposed as fields. The other clickable views are reached only through the listener the subclass
 * applies.
 */
public abstract class AcHeadsetMembershipBinding extends ViewDataBinding {
  public final TextView tvDeviceName;
  public final EditText etCardNum;
  /**
   * Holds whatever setClickListener last stored; getClickListener returns it, and it is null until
   * the first call.
   */
  protected View.OnClickListener mClickListener;

  protected AcHeadsetMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDeviceName, EditText etCardNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDeviceName = tvDeviceName;
    this.etCardNum = etCardNum;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Returns the binding DataBindingUtil creates for this layout. With attachToParent false, the
   * parent only supplies layout parameters and the root is not added to it.
   */
  public static AcHeadsetMembershipBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.ac_headset_membership, parent, attachToParent);
  }
}
