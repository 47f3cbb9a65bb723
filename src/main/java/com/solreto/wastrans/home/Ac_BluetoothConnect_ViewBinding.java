/*
 * Binds Ac_BluetoothConnect to its layout. The constructor resolves six view fields and attaches
 * debouncing listeners to four clickable views, each forwarding to the activity's onClick. unbind
 * clears the fields and the listeners, once.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class Ac_BluetoothConnect_ViewBinding implements Unbinder {
  public Ac_BluetoothConnect target;

  /**
   * These four references are held only so unbind can detach their listeners. iv_home and
   * iv_setting have no matching field in the activity.
   */
  public View viewAd;

  public View viewHelp;

  public View viewHome;

  public View viewSetting;

  @UiThread
  public Ac_BluetoothConnect_ViewBinding(final Ac_BluetoothConnect target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing from the layout or has a different view type. All
    // six fields and both extra buttons must therefore exist.
    target.layOpen = Utils.findRequiredViewAsType(source, R.id.lay_open, "field 'layOpen'", LinearLayout.class);
    target.layConnected = Utils.findRequiredViewAsType(source, R.id.lay_connected, "field 'layConnected'", LinearLayout.class);
    target.tvConnectText = Utils.findRequiredViewAsType(source, R.id.tv_connect_text, "field 'tvConnectText'", TextView.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClick'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    viewAd = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one too quickly, so a rapid
    // double tap on any bound view reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_help, "field 'layHelp' and method 'onClick'");
    target.layHelp = Utils.castView(view, R.id.lay_help, "field 'layHelp'", LinearLayout.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'onClick'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Ac_BluetoothConnect target = this.target;
    // A second unbind throws because target is already null. Callers must unbind once and must not
    // touch the activity's view fields afterwards, since they are nulled here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layOpen = null;
    target.layConnected = null;
    target.tvConnectText = null;
    target.ivSplash = null;
    target.ivAd = null;
    target.layHelp = null;

    viewAd.setOnClickListener(null);
    viewAd = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
