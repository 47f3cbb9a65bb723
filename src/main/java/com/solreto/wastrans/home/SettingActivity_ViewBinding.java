package com.solreto.wastrans.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SettingActivity's fields and routes its click ids to onClick; the ids are the raw ones
 * the activity uses.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private final int[] clickIds = {2131231097, 2131231227, 2131231230, 2131231154, 2131231155,
      2131231160, 2131231185, 2131231226, 2131230937, 2131231228, 2131231229, 2131231179,
      2131231153, 2131231079, 2131231149};

  private final View[] clickViews = new View[clickIds.length];

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.ivVadSwitch = Utils.findRequiredViewAsType(source, 2131231227, "field 'ivVadSwitch'", ImageView.class);
    target.ivWhir = Utils.findRequiredViewAsType(source, 2131231230, "field 'ivWhir'", ImageView.class);
    target.sbVolume = Utils.findRequiredViewAsType(source, 2131231594, "field 'sbVolume'", SeekBar.class);
    target.ivFontLess = Utils.findRequiredViewAsType(source, 2131231154, "field 'ivFontLess'", ImageView.class);
    target.ivFontPlus = Utils.findRequiredViewAsType(source, 2131231155, "field 'ivFontPlus'", ImageView.class);
    target.tvFontSize = Utils.findRequiredViewAsType(source, 2131231827, "field 'tvFontSize'", TextView.class);
    target.ivGuideSwitch = Utils.findRequiredViewAsType(source, 2131231160, "field 'ivGuideSwitch'", ImageView.class);
    target.ivNotPlaySwitch = Utils.findRequiredViewAsType(source, 2131231185, "field 'ivNotPlaySwitch'", ImageView.class);
    target.ivVadHint = Utils.findRequiredViewAsType(source, 2131231226, "field 'ivVadHint'", ImageView.class);
    target.ivMaleVoiceSwitch = Utils.findRequiredViewAsType(source, 2131231179, "field 'ivMaleVoiceSwitch'", ImageView.class);
    target.ivFemaleVoiceSwitch = Utils.findRequiredViewAsType(source, 2131231153, "field 'ivFemaleVoiceSwitch'", ImageView.class);
    target.clVadSetting = Utils.findRequiredView(source, 2131230933, "field 'clVadSetting'");
    target.clWhir = Utils.findRequiredView(source, 2131230934, "field 'clWhir'");
    target.clSetting = Utils.findRequiredView(source, 2131230926, "field 'clSetting'");
    target.ivEndVoiceSwitch = Utils.findRequiredViewAsType(source, 2131231149, "field 'ivEndVoiceSwitch'", ImageView.class);
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVadSwitch = null;
    target.ivWhir = null;
    target.sbVolume = null;
    target.ivFontLess = null;
    target.ivFontPlus = null;
    target.tvFontSize = null;
    target.ivGuideSwitch = null;
    target.ivNotPlaySwitch = null;
    target.ivVadHint = null;
    target.ivMaleVoiceSwitch = null;
    target.ivFemaleVoiceSwitch = null;
    target.clVadSetting = null;
    target.clWhir = null;
    target.clSetting = null;
    target.ivEndVoiceSwitch = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
