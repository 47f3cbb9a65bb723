/*
 * Connects ForgotPhoneActivity's fields to views found by id in a source view and sends clicks on
 * four views to its onClick. Each click listener is a DebouncingOnClickListener, so repeated fast
 * taps are not all delivered. The view references kept here are what unbind uses to clear the
 * listeners and fields again. The activity fields are valid only between the constructor and
 * unbind.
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

public class ForgotPhoneActivity_ViewBinding implements Unbinder {
    public ForgotPhoneActivity target;

    public View verifyAccountView;
    public View countryCodeView;
    public View phoneCloseView;
    public View backView;

    @UiThread
    public ForgotPhoneActivity_ViewBinding(final ForgotPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The verify button is both a field and a click target, so the same view is cast into
        // rlVerifyAccount and kept in verifyAccountView.
        view = Utils.findRequiredView(source, R.id.rl_verify_account, "field 'rlVerifyAccount' and method 'onClick'");
        target.rlVerifyAccount = Utils.castView(view, R.id.rl_verify_account, "field 'rlVerifyAccount'", RelativeLayout.class);
        verifyAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvVerifyAccount = Utils.findRequiredViewAsType(source, R.id.tv_verify_account, "field 'tvVerifyAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone_close, "field 'ivPhoneClose' and method 'onClick'");
        target.ivPhoneClose = Utils.castView(view, R.id.iv_phone_close, "field 'ivPhoneClose'", ImageView.class);
        phoneCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
        // The back and country code views are click targets only, so they are stored here but not
        // on the activity.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_country_code, "method 'onClick'");
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPhoneActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.rlVerifyAccount = null;
        target.tvVerifyAccount = null;
        target.ivPhoneClose = null;
        target.tvCountryCode = null;
        target.accountLine = null;

        // Removes each listener before dropping the reference, so a view that outlives the binding
        // no longer calls into the activity.
        verifyAccountView.setOnClickListener(null);
        verifyAccountView = null;
        phoneCloseView.setOnClickListener(null);
        phoneCloseView = null;
        backView.setOnClickListener(null);
        backView = null;
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
    }
}
