/*
 * Connects the phone-registration layout to RegisterByPhoneActivity. The constructor looks up
 * thirteen views by id and stores them in the activity's fields. It also attaches click listeners
 * to seven views, and each of those listeners forwards to the activity's single onClick(View).
 * unbind() undoes all of this in one pass by clearing the fields and detaching each listener.
 * Construction must run on the UI thread against an already inflated view tree, and unbind() can
 * succeed only once per instance.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class RegisterByPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind() sets it to null, and that null is what makes a second
     * unbind() throw.
     */
    public RegisterByPhoneActivity target;

    /**
     * Clickable views are kept here so unbind() can detach their listeners. The back button and
     * R.id.iv_help are kept only here, because the target has no field for them.
     */
    public View llCountryCodeView;
    public View ivPhoneCloseView;
    public View rlCreateView;
    public View rlEmailView;
    public View tvHelpView;
    public View ivBackView;
    public View view2131231164;

    /**
     * Each findRequired* call throws IllegalStateException when source has no view with that id,
     * and the quoted description appears in the message. A layout missing any of these ids
     * therefore fails here rather than later with a null field.
     */
    @UiThread
    public RegisterByPhoneActivity_ViewBinding(RegisterByPhoneActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        View view;
        // The view is fetched once as a plain View so the same reference can be cast into the
        // typed field and also keep the listener. castView throws if the layout's widget is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_country_code, "field 'llCountryCode' and method 'onClick'");
        target.llCountryCode = Utils.castView(view, R.id.ll_country_code, "field 'llCountryCode'", LinearLayout.class);
        llCountryCodeView = view;
        // Clicks on any debounced view are ignored until the main thread re-enables them just
        // after this one is handled, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same onClick and passes the clicked view, which is
                // the only way that method can tell the sources apart.
                target.onClick(v);
            }
        });
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone_close, "field 'ivPhoneClose' and method 'onClick'");
        target.ivPhoneClose = Utils.castView(view, R.id.iv_phone_close, "field 'ivPhoneClose'", ImageView.class);
        ivPhoneCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_create, "field 'rlCreate' and method 'onClick'");
        target.rlCreate = Utils.castView(view, R.id.rl_create, "field 'rlCreate'", RelativeLayout.class);
        rlCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_createAccount, "field 'tvCreate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onClick'");
        target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        rlEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No type is requested, so any widget with this id is accepted.
        target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvTreaty = Utils.findRequiredViewAsType(source, R.id.tv_treaty, "field 'tvTreaty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
        target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.llTreaty = Utils.findRequiredViewAsType(source, R.id.ll_treaty, "field 'llTreaty'", LinearLayout.class);
        // The description names only the method, so if this id is missing the error reports that
        // onClick lost its source.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
        view2131231164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The target is read into a local and the field is nulled before anything else. A second call
     * then hits the check below and throws, instead of dereferencing view fields that were already
     * nulled.
     */
    @Override
    public void unbind() {
        RegisterByPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field on the activity so it no longer holds the view hierarchy after
        // unbinding.
        target.etPhone = null;
        target.llCountryCode = null;
        target.tvCountryCode = null;
        target.ivPhoneClose = null;
        target.rlCreate = null;
        target.tvCreate = null;
        target.rlEmail = null;
        target.phoneLine = null;
        target.scrollView = null;
        target.tvTreaty = null;
        target.tvHelp = null;
        target.checkbox = null;
        target.llTreaty = null;

        // Each anonymous listener captures the target. Detaching them stops the views from keeping
        // the activity reachable and stops late clicks from reaching it.
        llCountryCodeView.setOnClickListener(null);
        llCountryCodeView = null;
        ivPhoneCloseView.setOnClickListener(null);
        ivPhoneCloseView = null;
        rlCreateView.setOnClickListener(null);
        rlCreateView = null;
        rlEmailView.setOnClickListener(null);
        rlEmailView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        view2131231164.setOnClickListener(null);
        view2131231164 = null;
    }
}
