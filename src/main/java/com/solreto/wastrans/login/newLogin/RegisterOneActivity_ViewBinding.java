/*
 * Connects RegisterOneActivity to its layout. The constructor looks up the two title views, the
 * code input and the resend link in source and assigns them to the activity's fields. It then
 * gives the resend link and the back icon click listeners that forward to the activity's onClick.
 * Each listener is a DebouncingOnClickListener, which drops rapid repeat clicks; unbind reverses
 * all of this and may run only once.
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

public class RegisterOneActivity_ViewBinding implements Unbinder {
    public RegisterOneActivity target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    public View view2131231899;

    public View view2131231133;

    @UiThread
    public RegisterOneActivity_ViewBinding(final RegisterOneActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verification_code_input, "field 'verificationCodeInput'", VerificationCodeInput.class);
        // Looked up once and used both as the tvResend field and as a click target;
        // findRequiredView fails with the given description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onClick'");
        target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
        view2131231899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131231133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterOneActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTitle2 = null;
        target.verificationCodeInput = null;
        target.tvResend = null;

        view2131231899.setOnClickListener(null);
        view2131231899 = null;
        view2131231133.setOnClickListener(null);
        view2131231133 = null;
    }
}
