/*
 * Binds the Ac_Login layout to its activity: fourteen views are stored into target fields, and
 * nine views send clicks through debouncing listeners to target.onClick. Six views are both a
 * field and a click source, three are click-only, and eight are fields only. The view references
 * kept in this class exist so unbind can remove the listeners. unbind then nulls both those
 * references and the target's fields, and a second unbind throws.
 */
package com.solreto.wastrans.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import com.solreto.wastrans.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Ac_Login_ViewBinding implements Unbinder {
  public Ac_Login target;

  /**
   * Each *View field holds a view that got a click listener; field-only views such as etUsername
   * need no copy here because nothing has to be detached from them.
   */
  public View rlLoginView;

  public View layFackbookView;

  public View layWeChatView;

  public View ivDeletePhoneView;

  public View ivPwdCloseView;

  public View ivPwdEyeView;

  public View backView;

  public View forgetPasswordView;

  public View helpView;

  @UiThread
  public Ac_Login_ViewBinding(final Ac_Login target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText, so a
    // layout change fails at bind time rather than at first use.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // Clickable field views are found once and then cast, so the same instance becomes both the
    // typed field and the listener source; the description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.rlLogin, "field 'rlLogin' and method 'onClick'");
    target.rlLogin = Utils.castView(view, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
    rlLoginView = view;
    // Every listener forwards to the one onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layFackbook, "field 'layFackbook' and method 'onClick'");
    target.layFackbook = Utils.castView(view, R.id.layFackbook, "field 'layFackbook'", LinearLayout.class);
    layFackbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layWeChat, "field 'layWeChat' and method 'onClick'");
    target.layWeChat = Utils.castView(view, R.id.layWeChat, "field 'layWeChat'", LinearLayout.class);
    layWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeletePhone, "field 'ivDeletePhone' and method 'onClick'");
    target.ivDeletePhone = Utils.castView(view, R.id.ivDeletePhone, "field 'ivDeletePhone'", ImageView.class);
    ivDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPwdClose, "field 'ivPwdClose' and method 'onClick'");
    target.ivPwdClose = Utils.castView(view, R.id.ivPwdClose, "field 'ivPwdClose'", ImageView.class);
    ivPwdCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPwdEye, "field 'ivPwdEye' and method 'onClick'");
    target.ivPwdEye = Utils.castView(view, R.id.ivPwdEye, "field 'ivPwdEye'", ImageView.class);
    ivPwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // account_line, password_line and rootView are kept as plain View, with no type check.
    target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
    target.passwordLine = Utils.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.thirdLoginView = Utils.findRequiredView(source, R.id.thirdLoginView, "field 'thirdLoginView'");
    // The view with id forgotPassWordTxg is kept as backView; it is click-only and sets no field
    // on Ac_Login.
    view = Utils.findRequiredView(source, R.id.forgotPassWordTxg, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvForgotPwd is likewise click-only and kept as forgetPasswordView.
    view = Utils.findRequiredView(source, R.id.tvForgotPwd, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imageRightExit is kept as helpView and is also click-only.
    view = Utils.findRequiredView(source, R.id.imageRightExit, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Ac_Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views after unbind.
    target.etUsername = null;
    target.etPassword = null;
    target.rlLogin = null;
    target.tvLogin = null;
    target.layFackbook = null;
    target.layWeChat = null;
    target.ivDeletePhone = null;
    target.ivPwdClose = null;
    target.ivPwdEye = null;
    target.accountLine = null;
    target.passwordLine = null;
    target.rootView = null;
    target.scrollView = null;
    target.thirdLoginView = null;

    // Listeners are removed before the references are dropped, because once a field is null there
    // is no handle left to detach its listener.
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    layFackbookView.setOnClickListener(null);
    layFackbookView = null;
    layWeChatView.setOnClickListener(null);
    layWeChatView = null;
    ivDeletePhoneView.setOnClickListener(null);
    ivDeletePhoneView = null;
    ivPwdCloseView.setOnClickListener(null);
    ivPwdCloseView = null;
    ivPwdEyeView.setOnClickListener(null);
    ivPwdEyeView = null;
    backView.setOnClickListener(null);
    backView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
