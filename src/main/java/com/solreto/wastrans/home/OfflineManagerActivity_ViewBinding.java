/*
 * Attaches OfflineManagerActivity to its layout. It finds seven clickable views, assigns two of
 * them to activity fields, and sends every tap to target.onClick through debouncing listeners. The
 * switch and recharge views serve both as fields and as click sources, so each is looked up once
 * and reused. Every clickable view is kept in its own field so unbind can detach exactly the
 * listeners it set; unbind also nulls the two activity fields and throws if called after an
 * earlier unbind.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class OfflineManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a repeated unbind is detected that way.
   */
  public OfflineManagerActivity target;

  public View viewSwitch;

  public View viewRecharge;

  public View viewBack;

  public View viewInfo;

  public View viewDownload;

  public View viewExchange;

  public View viewInstructions;

  @UiThread
  public OfflineManagerActivity_ViewBinding(final OfflineManagerActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing iv_switch is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivOfflineSwitch' and method 'onClick'");
    // castView checks that the view is an ImageView before assigning it, so a different view type
    // under iv_switch fails here.
    target.ivOfflineSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivOfflineSwitch'", ImageView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "field 'rechargeView' and method 'onClick'");
    // rechargeView is a plain View field, so it is assigned without a cast.
    target.rechargeView = view;
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining five ids are click-only: their views are stored for unbind but not assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_i, "method 'onClick'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'onClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange, "method 'onClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_instructions, "method 'onClick'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared first and the listeners after; the views themselves stay in
    // the layout.
    target.ivOfflineSwitch = null;
    target.rechargeView = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
  }
}
