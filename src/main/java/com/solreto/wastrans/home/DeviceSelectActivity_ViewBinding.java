/*
 * Wires DeviceSelectActivity to its layout: the constructor assigns four display fields (two name
 * TextViews and two ImageViews) on the activity and puts a debounced click listener on each
 * clickable view. Each clickable view is also kept in one of this binding's own fields so that
 * unbind can find it again. unbind clears the activity's fields and removes every listener, and it
 * may run only once per binding. Every lookup goes through findRequiredView, so a layout that
 * lacks one of these ids fails inside the constructor rather than when the view is first used.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

/**
 * Binds DeviceSelectActivity's views and routes clicks on the nine ids of its @OnClick to onClick,
 * which must tell the rows apart by view id.
 */
public class DeviceSelectActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and then set to null; that null is the only record that the binding has
   * already been cleared.
   */
  private DeviceSelectActivity target;

  /**
   * These view references are never read except by unbind, which needs the exact view objects to
   * detach the listeners set in the constructor.
   */
  private View viewLlKinoko;

  private View viewLlM9;

  private View viewLlClassMode;

  private View viewBtnM2;

  private View viewBtnM1;

  private View viewLlM6;

  private View viewLlMeetingMode;

  private View viewLlM3;

  private View viewSetUserProfile;

  @UiThread
  public DeviceSelectActivity_ViewBinding(DeviceSelectActivity target, View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable lookup before the view is copied into its
    // matching field.
    View view;
    // findRequiredViewAsType throws an IllegalStateException that quotes the description string
    // when the id is missing or the view is not of the requested class.
    target.tvM6Name = Utils.findRequiredViewAsType(source, R.id.tv_m6_name, "field 'tvM6Name'", TextView.class);
    target.ivM6Picture = Utils.findRequiredViewAsType(source, R.id.iv_m6_picture, "field 'ivM6Picture'", ImageView.class);
    target.tvM3Name = Utils.findRequiredViewAsType(source, R.id.tv_m3_name, "field 'tvM3Name'", TextView.class);
    target.ivM3Picture = Utils.findRequiredViewAsType(source, R.id.iv_m3_picture, "field 'ivM3Picture'", ImageView.class);
    // btn_m1 gets no field on the activity, only a click listener, so the binding's own viewBtnM1
    // is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_m1, "method 'onClick'");
    viewBtnM1 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable post has
    // run, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_m2, "method 'onClick'");
    viewBtnM2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The profile entry goes to the same onClick as the device rows, so onClick must tell it apart
    // by id as well.
    view = Utils.findRequiredView(source, R.id.set_user_profile, "method 'onClick'");
    viewSetUserProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_m3, "method 'onClick'");
    viewLlM3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_m6, "method 'onClick'");
    viewLlM6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_m9, "method 'onClick'");
    viewLlM9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class_mode, "method 'onClick'");
    viewLlClassMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kinoko, "method 'onClick'");
    viewLlKinoko = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meeting_mode, "method 'onClick'");
    viewLlMeetingMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Calling unbind a second time throws, because the first call has already set target to null.
   */
  @Override
  public void unbind() {
    DeviceSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, while the local copy keeps the activity
    // reachable for the nulling steps below.
    this.target = null;

    target.tvM6Name = null;
    target.ivM6Picture = null;
    target.tvM3Name = null;
    target.ivM3Picture = null;

    // Removing each listener drops the anonymous listener, and with it its hold on the activity,
    // from views that may outlive it.
    viewBtnM1.setOnClickListener(null);
    viewBtnM1 = null;
    viewBtnM2.setOnClickListener(null);
    viewBtnM2 = null;
    viewSetUserProfile.setOnClickListener(null);
    viewSetUserProfile = null;
    viewLlM3.setOnClickListener(null);
    viewLlM3 = null;
    viewLlM6.setOnClickListener(null);
    viewLlM6 = null;
    viewLlM9.setOnClickListener(null);
    viewLlM9 = null;
    viewLlClassMode.setOnClickListener(null);
    viewLlClassMode = null;
    viewLlKinoko.setOnClickListener(null);
    viewLlKinoko = null;
    viewLlMeetingMode.setOnClickListener(null);
    viewLlMeetingMode = null;
  }
}
