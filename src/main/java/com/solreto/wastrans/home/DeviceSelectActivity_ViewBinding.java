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
 * Binds DeviceSelectActivity's views and routes clicks on nine layout rows to its single onClick,
 * which must tell the rows apart by view id.
 */
public class DeviceSelectActivity_ViewBinding implements Unbinder {
  private DeviceSelectActivity target;

  /**
   * The clickable rows have no field on the target, so they are held here only so that unbind can
   * detach their listeners.
   */
  private View viewLayM3Fourth1;

  private View viewLayM6Fourth2;

  private View viewLayM6Fifth1;

  private View viewLayM6Second2;

  private View viewLayM6Second1;

  private View viewLayM6Fourth1;

  private View viewLayM6Fifth2;

  private View viewLayM6Third2;

  private View viewLayM6Third1;

  @UiThread
  public DeviceSelectActivity_ViewBinding(DeviceSelectActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // so the layout and these fields must change together.
    target.tvM6Name = Utils.findRequiredViewAsType(source, R.id.tv_m6_name, "field 'tvM6Name'", TextView.class);
    target.ivM6Picture = Utils.findRequiredViewAsType(source, R.id.iv_m6_picture, "field 'ivM6Picture'", ImageView.class);
    target.tvM3Name = Utils.findRequiredViewAsType(source, R.id.tv_m3_name, "field 'tvM3Name'", TextView.class);
    target.ivM3Picture = Utils.findRequiredViewAsType(source, R.id.iv_m3_picture, "field 'ivM3Picture'", ImageView.class);
    // The debouncing listener ignores a click that arrives right after another debounced click, so
    // a quick double tap runs onClick only once.
    view = Utils.findRequiredView(source, R.id.lay_m6_second1, "method 'onClick'");
    viewLayM6Second1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m6_second2, "method 'onClick'");
    viewLayM6Second2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m6_third1, "method 'onClick'");
    viewLayM6Third1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m6_third2, "method 'onClick'");
    viewLayM6Third2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m6_fourth1, "method 'onClick'");
    viewLayM6Fourth1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m6_fourth2, "method 'onClick'");
    viewLayM6Fourth2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m6_fifth1, "method 'onClick'");
    viewLayM6Fifth1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m3_fourth1, "method 'onClick'");
    viewLayM3Fourth1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_m6_fifth2, "method 'onClick'");
    viewLayM6Fifth2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before any view is touched, so a second unbind call throws instead of
    // running on stale views.
    DeviceSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvM6Name = null;
    target.ivM6Picture = null;
    target.tvM3Name = null;
    target.ivM3Picture = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    viewLayM6Second1.setOnClickListener(null);
    viewLayM6Second1 = null;
    viewLayM6Second2.setOnClickListener(null);
    viewLayM6Second2 = null;
    viewLayM6Third1.setOnClickListener(null);
    viewLayM6Third1 = null;
    viewLayM6Third2.setOnClickListener(null);
    viewLayM6Third2 = null;
    viewLayM6Fourth1.setOnClickListener(null);
    viewLayM6Fourth1 = null;
    viewLayM6Fourth2.setOnClickListener(null);
    viewLayM6Fourth2 = null;
    viewLayM6Fifth1.setOnClickListener(null);
    viewLayM6Fifth1 = null;
    viewLayM3Fourth1.setOnClickListener(null);
    viewLayM3Fourth1 = null;
    viewLayM6Fifth2.setOnClickListener(null);
    viewLayM6Fifth2 = null;
  }
}
