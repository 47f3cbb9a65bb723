/*
 * The constructor assigns thirteen fields on HomeActivity and puts debounced click listeners on
 * seven views. Three of those views (the menu icon and the two title language layouts) are also
 * fields, so each is looked up once, cast, stored and given a listener. The other four clickable
 * views only get a listener. unbind nulls all thirteen fields and then removes all seven listeners
 * through the references this class kept. It throws if it is called again.
 */
package com.solreto.wastrans.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;
import com.solreto.wastrans.weight.IndexViewPager;

/**
 * Binds HomeActivity's views and routes clicks from seven views to its single onClick, which must
 * branch on view id.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null also marks the binding as already cleared.
   */
  private HomeActivity target;

  /**
   * Each of these seven fields holds one clickable view so unbind can detach its listener; none is
   * read anywhere else.
   */
  private View viewBtnVoiceLeft;

  private View viewBtnVoiceRight;

  private View viewIvMenu;

  private View viewIvExchange;

  private View viewIvBack;

  private View viewLayTitleTransFrom;

  private View viewLayTitleTransTo;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // IndexViewPager is a project view class; the type check fails if the layout's view_pager is a
    // different class.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", IndexViewPager.class);
    target.tvTransFrom = Utils.findRequiredViewAsType(source, R.id.tv_trans_from, "field 'tvTransFrom'", TextView.class);
    target.tvTransTo = Utils.findRequiredViewAsType(source, R.id.tv_trans_to, "field 'tvTransTo'", TextView.class);
    // One lookup serves both the field and the listener, and the description names both uses so a
    // failure message points at each.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    // castView checks the already found view against ImageView instead of looking it up a second
    // time.
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // topView is bound as a plain View, so no class check is made.
    target.topView = Utils.findRequiredView(source, R.id.view_top, "field 'topView'");
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_title_trans_from, "field 'layTitleTransFrom' and method 'onClick'");
    target.layTitleTransFrom = Utils.castView(view, R.id.lay_title_trans_from, "field 'layTitleTransFrom'", ConstraintLayout.class);
    viewLayTitleTransFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_title_trans_to, "field 'layTitleTransTo' and method 'onClick'");
    target.layTitleTransTo = Utils.castView(view, R.id.lay_title_trans_to, "field 'layTitleTransTo'", ConstraintLayout.class);
    viewLayTitleTransTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The debug text and its ScrollView are bound only as fields and get no click handling.
    target.debug = Utils.findRequiredViewAsType(source, R.id.debug, "field 'debug'", TextView.class);
    target.debugsl = Utils.findRequiredViewAsType(source, R.id.debug_sl, "field 'debugsl'", ScrollView.class);
    // From here on the views are click sources only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_exchange, "method 'onClick'");
    viewIvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice_left, "method 'onClick'");
    viewBtnVoiceLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice_right, "method 'onClick'");
    viewBtnVoiceRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * All thirteen activity fields are nulled before the seven listeners are removed.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tvTransFrom = null;
    target.tvTransTo = null;
    target.ivMenu = null;
    target.topView = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivLeftArrow = null;
    target.ivRightArrow = null;
    target.layTitleTransFrom = null;
    target.layTitleTransTo = null;
    target.debug = null;
    target.debugsl = null;

    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewLayTitleTransFrom.setOnClickListener(null);
    viewLayTitleTransFrom = null;
    viewLayTitleTransTo.setOnClickListener(null);
    viewLayTitleTransTo = null;
    viewIvExchange.setOnClickListener(null);
    viewIvExchange = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnVoiceLeft.setOnClickListener(null);
    viewBtnVoiceLeft = null;
    viewBtnVoiceRight.setOnClickListener(null);
    viewBtnVoiceRight = null;
  }
}
