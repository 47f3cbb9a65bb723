/*
 * Wires SettingActivity's views when it is constructed and undoes that in unbind. The constructor
 * looks up fifteen view fields by id, then attaches a debouncing listener to each of the fifteen
 * click ids, and every listener forwards to target.onClick. Several ids are both a field and a
 * click source, so both get the same view. unbind nulls the fields, detaches the listeners and may
 * run only once.
 */
package com.solreto.wastrans.home;

import com.solreto.wastrans.R;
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
  /**
   * Not null from construction until unbind; unbind uses null to mark that the bindings were
   * already cleared.
   */
  private SettingActivity target;

  /**
   * Each id is paired with the clickViews slot at the same index, which is how unbind later finds
   * the view to detach.
   */
  private final int[] clickIds = {R.id.ivBack, R.id.iv_vad_switch, R.id.iv_whir, R.id.iv_font_less, R.id.iv_font_plus,
      R.id.iv_guide_switch, R.id.iv_not_play_switch, R.id.iv_vad_hint, R.id.clear_history, R.id.iv_volume_add, R.id.iv_volume_reduce, R.id.iv_male_voice_switch,
      R.id.iv_female_voice_switch, R.id.history_layout, R.id.iv_end_voice_switch};

  /**
   * Sized from clickIds, so adding an id grows it automatically. This works only because clickIds
   * is declared first: field initializers run in order, and reversing the two lines would read the
   * length of a null array.
   */
  private final View[] clickViews = new View[clickIds.length];

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the source view or the view is of another
    // class, and the quoted text names the field in that error.
    target.ivVadSwitch = Utils.findRequiredViewAsType(source, R.id.iv_vad_switch, "field 'ivVadSwitch'", ImageView.class);
    target.ivWhir = Utils.findRequiredViewAsType(source, R.id.iv_whir, "field 'ivWhir'", ImageView.class);
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
    target.ivFontLess = Utils.findRequiredViewAsType(source, R.id.iv_font_less, "field 'ivFontLess'", ImageView.class);
    target.ivFontPlus = Utils.findRequiredViewAsType(source, R.id.iv_font_plus, "field 'ivFontPlus'", ImageView.class);
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
    target.ivGuideSwitch = Utils.findRequiredViewAsType(source, R.id.iv_guide_switch, "field 'ivGuideSwitch'", ImageView.class);
    target.ivNotPlaySwitch = Utils.findRequiredViewAsType(source, R.id.iv_not_play_switch, "field 'ivNotPlaySwitch'", ImageView.class);
    target.ivVadHint = Utils.findRequiredViewAsType(source, R.id.iv_vad_hint, "field 'ivVadHint'", ImageView.class);
    target.ivMaleVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.iv_male_voice_switch, "field 'ivMaleVoiceSwitch'", ImageView.class);
    target.ivFemaleVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.iv_female_voice_switch, "field 'ivFemaleVoiceSwitch'", ImageView.class);
    // These three fields are fetched without a type check, so they accept any View subclass the
    // layout uses.
    target.clVadSetting = Utils.findRequiredView(source, R.id.cl_vad_setting, "field 'clVadSetting'");
    target.clWhir = Utils.findRequiredView(source, R.id.cl_whir, "field 'clWhir'");
    target.clSetting = Utils.findRequiredView(source, R.id.cl_setting, "field 'clSetting'");
    target.ivEndVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.iv_end_voice_switch, "field 'ivEndVoiceSwitch'", ImageView.class);
    // Each view gets its own DebouncingOnClickListener, which filters rapid repeat clicks before
    // doClick runs.
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on so onClick can branch on its id.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is null by then.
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

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
