/*
 * Binds SelectLangActivity's layout to the activity. The constructor fills the activity's seven
 * view fields: four RecyclerViews, the title, the search field and the cancel label. It also makes
 * taps on the search field, the cancel label and the back icon call the activity's onClick, which
 * the @OnClick annotation there relies on. unbind nulls those fields, detaches the three listeners
 * and fails on a repeat call.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class SelectLangActivity_ViewBinding implements Unbinder {
  public SelectLangActivity target;

  public View viewEtSearch;

  public View viewTvSearchCancel;

  public View viewBack;

  @UiThread
  public SelectLangActivity_ViewBinding(final SelectLangActivity target, View source) {
    this.target = target;

    View view;
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    target.commonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'commonRv'", RecyclerView.class);
    // The search field both fills etSearch and takes clicks; tapping it makes onClick request
    // focus, which shows the cancel label through the focus listener set in initSearchList.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearchData = Utils.findRequiredViewAsType(source, R.id.rl_search_data, "field 'rlSearchData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    viewTvSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon is bound only for clicks, so it is held only in viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLangActivity target = this.target;
    // A null target means unbind already ran. Throwing here avoids calling setOnClickListener on
    // the listener views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlData = null;
    target.tvTitle = null;
    target.historyRv = null;
    target.commonRv = null;
    target.etSearch = null;
    target.rlSearchData = null;
    target.tvSearchCancel = null;

    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewTvSearchCancel.setOnClickListener(null);
    viewTvSearchCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
