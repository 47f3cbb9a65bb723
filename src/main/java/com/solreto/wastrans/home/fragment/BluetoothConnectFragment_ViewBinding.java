/*
 * Links BluetoothConnectFragment's annotated fields to views in its inflated layout and sends
 * clicks from six views to the fragment's onClick. The constructor does every lookup and listener
 * setup at once, and unbind reverses it. A binding can be unbound once, because a second call
 * finds target null and throws.
 */
package com.solreto.wastrans.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class BluetoothConnectFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the binding as cleared.
   */
  public BluetoothConnectFragment target;

  /**
   * Clicked views are held here so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  public View viewIvHelp;

  public View viewIvHelpGif;

  public View viewIvConnectGif;

  public View viewBtnBluetoothSettings;

  public View viewBtnEnableBluetooth;

  public View viewBtnBack;

  @UiThread
  public BluetoothConnectFragment_ViewBinding(final BluetoothConnectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // in that error.
    target.llBluetoothNoOpen = Utils.findRequiredView(source, R.id.ll_bluetooth_no_open, "field 'llBluetoothNoOpen'");
    target.llBluetoothNoConnect = Utils.findRequiredView(source, R.id.ll_bluetooth_no_connect, "field 'llBluetoothNoConnect'");
    target.llConnecting = Utils.findRequiredView(source, R.id.ll_connecting, "field 'llConnecting'");
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it to the field.
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewIvHelp = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_gif, "field 'ivHelpGif' and method 'onClick'");
    target.ivHelpGif = Utils.castView(view, R.id.iv_help_gif, "field 'ivHelpGif'", ImageView.class);
    viewIvHelpGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_connect_gif, "field 'ivConnectGif' and method 'onClick'");
    target.ivConnectGif = Utils.castView(view, R.id.iv_connect_gif, "field 'ivConnectGif'", ImageView.class);
    viewIvConnectGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tvConnecting is bound as a field only and gets no click listener.
    target.tvConnecting = Utils.findRequiredViewAsType(source, R.id.tv_connecting, "field 'tvConnecting'", TextView.class);
    // The three buttons have no field on the fragment, so these references are the only ones used
    // to clear their listeners.
    view = Utils.findRequiredView(source, R.id.btn_bluetooth_settings, "method 'onClick'");
    viewBtnBluetoothSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enable_bluetooth, "method 'onClick'");
    viewBtnEnableBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is reset.
    BluetoothConnectFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBluetoothNoOpen = null;
    target.llBluetoothNoConnect = null;
    target.llConnecting = null;
    target.ivHelp = null;
    target.ivHelpGif = null;
    target.ivConnectGif = null;
    target.tvConnecting = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // click handlers.
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewIvHelpGif.setOnClickListener(null);
    viewIvHelpGif = null;
    viewIvConnectGif.setOnClickListener(null);
    viewIvConnectGif = null;
    viewBtnBluetoothSettings.setOnClickListener(null);
    viewBtnBluetoothSettings = null;
    viewBtnEnableBluetooth.setOnClickListener(null);
    viewBtnEnableBluetooth = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
