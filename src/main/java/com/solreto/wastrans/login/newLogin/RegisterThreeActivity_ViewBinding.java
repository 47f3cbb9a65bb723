/*
 * Connects RegisterThreeActivity to its layout. The constructor finds each required view in source
 * and assigns it to the activity's field, casting it where the field has a narrower type. It gives
 * the next button, the two clear icons and the back icon a DebouncingOnClickListener that forwards
 * to the activity's onClick. unbind clears the fields and listeners and may run only once.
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

public class RegisterThreeActivity_ViewBinding implements Unbinder {
    public RegisterThreeActivity target;

    /**
     * References to the four clickable views, kept so that unbind can remove their listeners.
     */
    public View view2131231561;

    public View view2131231222;

    public View view2131231170;

    public View view2131231133;

    @UiThread
    public RegisterThreeActivity_ViewBinding(final RegisterThreeActivity target, View source) {
        this.target = target;

        View view;
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        // The underline fields are typed View, so no cast is needed.
        target.surnameLine = Utils.findRequiredView(source, R.id.surname_line, "field 'surnameLine'");
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
        target.lastNameLine = Utils.findRequiredView(source, R.id.last_name_line, "field 'lastNameLine'");
        // A view that is both a field and a click target is looked up once with findRequiredView
        // and then cast with castView. The description names the field and method for the error
        // thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.rl_next, "field 'rlNext' and method 'onClick'");
        target.rlNext = Utils.castView(view, R.id.rl_next, "field 'rlNext'", RelativeLayout.class);
        view2131231561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_surname_close, "field 'ivSurnameClose' and method 'onClick'");
        target.ivSurnameClose = Utils.castView(view, R.id.iv_surname_close, "field 'ivSurnameClose'", ImageView.class);
        view2131231222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_last_name_close, "field 'ivLastNameClose' and method 'onClick'");
        target.ivLastNameClose = Utils.castView(view, R.id.iv_last_name_close, "field 'ivLastNameClose'", ImageView.class);
        view2131231170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon only has a click handler, so no field is set, but it still gets its own
        // debounced listener.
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
        RegisterThreeActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.surnameLine = null;
        target.etLastName = null;
        target.lastNameLine = null;
        target.rlNext = null;
        target.tvNext = null;
        target.ivSurnameClose = null;
        target.ivLastNameClose = null;

        // Detaching the listeners drops their references to the activity.
        view2131231561.setOnClickListener(null);
        view2131231561 = null;
        view2131231222.setOnClickListener(null);
        view2131231222 = null;
        view2131231170.setOnClickListener(null);
        view2131231170 = null;
        view2131231133.setOnClickListener(null);
        view2131231133 = null;
    }
}
