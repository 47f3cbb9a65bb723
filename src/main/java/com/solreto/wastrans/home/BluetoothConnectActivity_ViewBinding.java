/*
 * Binds BluetoothConnectActivity to its layout. Three image views are stored in the activity and
 * also given debouncing click listeners that call its onClick. The connecting label is stored
 * only. unbind reverses all of this exactly once.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class BluetoothConnectActivity_ViewBinding implements Unbinder {
  public BluetoothConnectActivity target;

  /**
   * Kept so unbind can remove the listeners. They point at the same views as the activity's image
   * fields.
   */
  public View viewHelp;

  public View viewHelpGif;

  public View viewConnectGif;

  @UiThread
  public BluetoothConnectActivity_ViewBinding(final BluetoothConnectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent.
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_gif, "field 'ivHelpGif' and method 'onClick'");
    target.ivHelpGif = Utils.castView(view, R.id.iv_help_gif, "field 'ivHelpGif'", ImageView.class);
    viewHelpGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_connect_gif, "field 'ivConnectGif' and method 'onClick'");
    target.ivConnectGif = Utils.castView(view, R.id.iv_connect_gif, "field 'ivConnectGif'", ImageView.class);
    viewConnectGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvConnecting = Utils.findRequiredViewAsType(source, R.id.tv_connecting, "field 'tvConnecting'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothConnectActivity target = this.target;
    // Throws if the bindings were already cleared. The activity's fields are nulled first, then
    // each listener is removed so the views no longer hold the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHelp = null;
    target.ivHelpGif = null;
    target.ivConnectGif = null;
    target.tvConnecting = null;

    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewHelpGif.setOnClickListener(null);
    viewHelpGif = null;
    viewConnectGif.setOnClickListener(null);
    viewConnectGif = null;
  }
}
