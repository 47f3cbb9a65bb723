/*
 * Wires RequestAllAuthorityActivity's view fields and its onClick handler to views found in the
 * given root view, and later unwinds that wiring. The constructor must run after the layout is
 * inflated, because each lookup is required and fails when an id is absent. It remembers every
 * view that got a listener, so unbind can detach the listeners and drop all references. unbind may
 * run only once.
 */
package com.solreto.wastrans.permission;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class RequestAllAuthorityActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null in unbind, and that null is what marks the
     * bindings as cleared.
     */
    public RequestAllAuthorityActivity target;

    /**
     * These keep the clickable views themselves, so unbind can remove their listeners even for the
     * three views that have no matching field on the activity.
     */
    public View viewRlOpen;
    public View viewTvJump;
    public View viewFirst;
    public View viewSecond;
    public View viewThird;

    @UiThread
    public RequestAllAuthorityActivity_ViewBinding(final RequestAllAuthorityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or the view has the wrong
        // type, so a layout mismatch shows up at once, not later as a null field.
        target.fileCheckBox = Utils.findRequiredViewAsType(source, R.id.fileCheckBox, "field 'fileCheckBox'", CheckBox.class);
        target.statusCheckBox = Utils.findRequiredViewAsType(source, R.id.statusCheckBox, "field 'statusCheckBox'", CheckBox.class);
        target.locationCheckBox = Utils.findRequiredViewAsType(source, R.id.locationCheckBox, "field 'locationCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onClick'");
        target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
        viewRlOpen = view;
        // The debouncing listener suppresses rapid repeat clicks before passing the view to the
        // activity's single onClick, which then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
        target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
        viewTvJump = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a click listener is attached here, because the activity declares no field for this
        // id.
        view = Utils.findRequiredView(source, R.id.first, "method 'onClick'");
        viewFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.second, "method 'onClick'");
        viewSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.third, "method 'onClick'");
        viewThird = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RequestAllAuthorityActivity target = this.target;
        // A second call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileCheckBox = null;
        target.statusCheckBox = null;
        target.locationCheckBox = null;
        target.rlOpen = null;
        target.tvJump = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer keep it reachable.
        viewRlOpen.setOnClickListener(null);
        viewRlOpen = null;
        viewTvJump.setOnClickListener(null);
        viewTvJump = null;
        viewFirst.setOnClickListener(null);
        viewFirst = null;
        viewSecond.setOnClickListener(null);
        viewSecond = null;
        viewThird.setOnClickListener(null);
        viewThird = null;
    }
}
