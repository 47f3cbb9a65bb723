/*
 * Connects ForgotTwoActivity's fields and clicks to its layout. The constructor finds the two
 * title texts, the code input and the resend text under source, assigns them to the activity, and
 * routes clicks on resend and close to the activity's onClick through debouncing listeners. unbind
 * reverses this exactly once, using the kept views to remove those listeners.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;
import com.solreto.wastrans.weight.VerificationCodeInput;

public class ForgotTwoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public ForgotTwoActivity target;

    public View resendView;
    public View closeView;

    @UiThread
    public ForgotTwoActivity_ViewBinding(final ForgotTwoActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'verificationCodeInput'", VerificationCodeInput.class);

        // One lookup serves both the tvResend field and its click routing; a view that is absent
        // or of the wrong type makes the lookup throw.
        View view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onClick'");
        target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
        resendView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotTwoActivity target = this.target;
        // Calling unbind a second time throws instead of clearing anything twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvTitle2 = null;
        target.verificationCodeInput = null;
        target.tvResend = null;

        // Clearing the listeners stops these views from calling back into the released activity.
        resendView.setOnClickListener(null);
        resendView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
