/*
 * Binds ForgotThreeActivity's password field, reset button, clear icon and underline by id, and
 * routes clicks on the reset, clear and back views to onClick. Each click goes through a
 * DebouncingOnClickListener. unbind removes those listeners and nulls the activity fields, and it
 * may be called only once.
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

public class ForgotThreeActivity_ViewBinding implements Unbinder {
    public ForgotThreeActivity target;

    public View resetView;
    public View passwordCloseView;
    public View backView;

    @UiThread
    public ForgotThreeActivity_ViewBinding(final ForgotThreeActivity target, View source) {
        this.target = target;

        View view;
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_reset, "field 'rlReset' and method 'onClick'");
        target.rlReset = Utils.castView(view, R.id.rl_reset, "field 'rlReset'", RelativeLayout.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.accountLine = Utils.findRequiredView(source, R.id.account_line, "field 'accountLine'");
        view = Utils.findRequiredView(source, R.id.iv_password_close, "field 'ivPasswordClose' and method 'onClick'");
        target.ivPasswordClose = Utils.castView(view, R.id.iv_password_close, "field 'ivPasswordClose'", ImageView.class);
        passwordCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The back view is bound for clicks only and is kept in backView so that unbind can detach
        // it.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotThreeActivity target = this.target;
        // Throws on a second unbind because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.rlReset = null;
        target.tvReset = null;
        target.accountLine = null;
        target.ivPasswordClose = null;

        // Detaches each listener before dropping the view reference, so a view that survives stops
        // calling the activity.
        resetView.setOnClickListener(null);
        resetView = null;
        passwordCloseView.setOnClickListener(null);
        passwordCloseView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
