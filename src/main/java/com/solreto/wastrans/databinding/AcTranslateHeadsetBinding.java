// Shaped like the data-binding compiler's output for res/layout/ac_translate_headset.xml (TranslateHeadsetActivity: hosts the nav graph).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solreto.wastrans.R;

/**
 * Binding for the headset translation screen's layout, with no view fields and no variables. It
 * supplies only the root view and the inflate entry point.
 */
public abstract class AcTranslateHeadsetBinding extends ViewDataBinding {

  protected AcTranslateHeadsetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static AcTranslateHeadsetBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates ac_translate_headset through DataBindingUtil and returns the binding for that
    // layout.
    return DataBindingUtil.inflate(inflater, R.layout.ac_translate_headset, parent, attachToParent);
  }
}
