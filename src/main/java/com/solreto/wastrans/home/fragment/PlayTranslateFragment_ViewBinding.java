/*
 * Connects a translation fragment's fields to the views in its layout, and sends taps on three of
 * those views to the fragment's onClick. The constructor looks up each view by id through
 * ButterKnife's required-view helpers, which throw when an id is missing or the view has the wrong
 * type. It also keeps the three clickable views in fields of its own. unbind may run only once: it
 * nulls the fragment's view fields, then uses the kept references to remove the three listeners.
 */
package com.solreto.wastrans.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class PlayTranslateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  public PlayTranslateFragment target;

  /**
   * This view and the two below are kept here, apart from the fragment's fields, so unbind can
   * still reach them after it has nulled target.rlPhone and the others.
   */
  public View viewRlPhone;

  public View viewRlHandset;

  public View viewLayoutNeterror;

  @UiThread
  public PlayTranslateFragment_ViewBinding(final PlayTranslateFragment target, View source) {
    this.target = target;

    View view;
    target.rlPhoneView = Utils.findRequiredView(source, R.id.rlPhoneView, "field 'rlPhoneView'");
    target.phoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.phoneRecyclerView, "field 'phoneRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rlPhone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = view;
    viewRlPhone = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // re-enable step, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the fragment has to tell them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    target.handsetRecyclerView = Utils.findRequiredViewAsType(source, R.id.handsetRecyclerView, "field 'handsetRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_handset, "field 'rlHandset' and method 'onClick'");
    target.rlHandset = view;
    viewRlHandset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tvPhoneHint, "field 'tvPhoneHint'", TextView.class);
    target.llHandsetHint = Utils.findRequiredView(source, R.id.ll_handset_hint, "field 'llHandsetHint'");
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.ivHandset = Utils.findRequiredViewAsType(source, R.id.iv_handset, "field 'ivHandset'", ImageView.class);
    target.ivPhoneLoading = Utils.findRequiredViewAsType(source, R.id.ivPhoneLoading, "field 'ivPhoneLoading'", ImageView.class);
    target.ivHandsetLoading = Utils.findRequiredViewAsType(source, R.id.iv_handset_loading, "field 'ivHandsetLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_neterror, "field 'layoutNeterror' and method 'onClick'");
    target.layoutNeterror = view;
    viewLayoutNeterror = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayTranslateFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhoneView = null;
    target.phoneRecyclerView = null;
    target.rlPhone = null;
    target.handsetRecyclerView = null;
    target.rlHandset = null;
    target.tvPhoneHint = null;
    target.llHandsetHint = null;
    target.ivPhone = null;
    target.ivHandset = null;
    target.ivPhoneLoading = null;
    target.ivHandsetLoading = null;
    target.layoutNeterror = null;

    // The anonymous listeners hold the fragment, so leaving them on the views would keep it
    // reachable after unbinding.
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
    viewRlHandset.setOnClickListener(null);
    viewRlHandset = null;
    viewLayoutNeterror.setOnClickListener(null);
    viewLayoutNeterror = null;
  }
}
