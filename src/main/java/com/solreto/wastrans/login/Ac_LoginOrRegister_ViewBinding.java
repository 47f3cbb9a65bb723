/*
 * Connects the four clickable views of the entry layout to Ac_LoginOrRegister.onClick, each
 * through a debouncing listener, and keeps those views so unbind can detach them. The constructor
 * is marked to run on the UI thread, and unbind may run only once.
 */
package com.solreto.wastrans.login;

import com.solreto.wastrans.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Ac_LoginOrRegister_ViewBinding implements Unbinder {
  public Ac_LoginOrRegister target;

  public View registerView;

  public View loginView;

  public View facebookView;

  public View weChatView;

  @UiThread
  public Ac_LoginOrRegister_ViewBinding(final Ac_LoginOrRegister target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string only names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.rlRegister, "method 'onClick'");
    registerView = view;
    // DebouncingOnClickListener shares one static enabled flag, so after any bound click, further
    // clicks are dropped until the main thread runs the post that re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLogin, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layFackbook, "method 'onClick'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layWeChat, "method 'onClick'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Ac_LoginOrRegister target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
  }
}
