/*
 * Binds the email screen's views to its fields and routes their clicks to its onClick. The
 * constructor assigns the email field, verify row, verify text, clear icon and underline. It
 * attaches debouncing listeners to the verify row, clear icon and back button and keeps those
 * three views. unbind clears the five fields and the three listeners, and throws if the bindings
 * were already cleared.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class ForgotEmailActivity_ViewBinding implements Unbinder {
  public ForgotEmailActivity target;

  /**
   * Held so unbind can remove the listener later.
   */
  public View rlVerifyAccountView;

  public View ivEmailCloseView;

  public View backView;

  @UiThread
  public ForgotEmailActivity_ViewBinding(ForgotEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_verify_account, "field 'rlVerifyAccount' and method 'onClick'");
    target.rlVerifyAccount = Utils.castView(view, R.id.rl_verify_account, "field 'rlVerifyAccount'", RelativeLayout.class);
    rlVerifyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVerifyAccount = Utils.findRequiredViewAsType(source, R.id.tv_verify_account, "field 'tvVerifyAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_email_close, "field 'ivEmailClose' and method 'onClick'");
    target.ivEmailClose = Utils.castView(view, R.id.iv_email_close, "field 'ivEmailClose'", ImageView.class);
    ivEmailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underline is assigned as a plain View, so no cast or listener is needed.
    target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
    // Back is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.rlVerifyAccount = null;
    target.tvVerifyAccount = null;
    target.ivEmailClose = null;
    target.accountLine = null;

    rlVerifyAccountView.setOnClickListener(null);
    rlVerifyAccountView = null;
    ivEmailCloseView.setOnClickListener(null);
    ivEmailCloseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
