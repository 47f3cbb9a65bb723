// Shaped like the data-binding compiler's output for res/layout/fragment_translate_headset_home_bg.xml (no views bound).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solreto.wastrans.R;

/**
 * Binding for a layout with no bound views or variables. It carries only the root view, and
 * instances come from inflate.
 */
public abstract class FragmentTranslateHeadsetHomeBgBinding extends ViewDataBinding {

  protected FragmentTranslateHeadsetHomeBgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentTranslateHeadsetHomeBgBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_translate_headset_home_bg through DataBindingUtil and returns the binding
    // for that layout.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_translate_headset_home_bg, parent, attachToParent);
  }
}
