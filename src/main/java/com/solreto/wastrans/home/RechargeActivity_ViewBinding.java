/*
 * Connects the recharge screen's layout to RechargeActivity. The constructor finds the offline and
 * online lists, the tab row, the two tab labels, four privilege and description blocks, the
 * recharge row and the device label, and assigns them to the activity. Taps on the offline tab,
 * the online tab, the recharge row and the back icon all go to one onClick. Every lookup throws if
 * its id is absent, so the layout must contain all of them. unbind clears these references and
 * listeners, and it throws on a second call.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  public RechargeActivity target;

  public View viewTvOffline;

  public View viewTvOnline;

  public View viewRlRecharge;

  public View viewBack;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.offlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_offline, "field 'offlineRecyclerView'", RecyclerView.class);
    target.onLineRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_online, "field 'onLineRecyclerView'", RecyclerView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The uncast View is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_offline, "field 'tvOffline' and method 'onClick'");
    target.tvOffline = Utils.castView(view, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    viewTvOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onClick'");
    target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
    viewTvOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOfflinePrivilege = Utils.findRequiredView(source, R.id.ll_offlinePrivilege, "field 'llOfflinePrivilege'");
    target.llOfflineDesc = Utils.findRequiredView(source, R.id.ll_offline_desc, "field 'llOfflineDesc'");
    target.llOnlinePrivilege = Utils.findRequiredView(source, R.id.ll_onlinePrivilege, "field 'llOnlinePrivilege'");
    target.llOnlineDesc = Utils.findRequiredView(source, R.id.ll_online_desc, "field 'llOnlineDesc'");
    // The view with id tv_recharge must be a RelativeLayout, because castView throws
    // IllegalStateException when the type does not match.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'rlRecharge' and method 'onClick'");
    target.rlRecharge = Utils.castView(view, R.id.tv_recharge, "field 'rlRecharge'", RelativeLayout.class);
    viewRlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRechargeDevice = Utils.findRequiredViewAsType(source, R.id.tv_rechargeDevice, "field 'tvRechargeDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // target doubles as the bound flag. Nulling it first makes a second unbind throw here instead
    // of calling setOnClickListener on the listener views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineRecyclerView = null;
    target.onLineRecyclerView = null;
    target.tab = null;
    target.tvOffline = null;
    target.tvOnline = null;
    target.llOfflinePrivilege = null;
    target.llOfflineDesc = null;
    target.llOnlinePrivilege = null;
    target.llOnlineDesc = null;
    target.rlRecharge = null;
    target.tvRechargeDevice = null;

    // Removing the listeners drops the anonymous DebouncingOnClickListeners, which capture the
    // activity, so the views no longer reference it.
    viewTvOffline.setOnClickListener(null);
    viewTvOffline = null;
    viewTvOnline.setOnClickListener(null);
    viewTvOnline = null;
    viewRlRecharge.setOnClickListener(null);
    viewRlRecharge = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
