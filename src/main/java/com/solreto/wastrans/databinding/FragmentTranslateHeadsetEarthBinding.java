// Shaped like the data-binding compiler's output for res/layout/fragment_translate_headset_earth.xml (TranslateHeadsetEarthFragment).
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solreto.wastrans.R;

/**
 * Gives the earth translation fragment's code its title and language labels, refreshable team
 * list, history list, voice and switch buttons, input panel and text field. It also holds the
 * click listener slot that FragmentTranslateHeadsetEarthBindingImpl applies to its click targets.
 */
public abstract class FragmentTranslateHeadsetEarthBinding extends ViewDataBinding {
  public final TextView earthTitleTeamTv;
  public final TextView tvLeftCarTv;
  public final TextView tvLeftLang;
  /**
   * This view is also one of the subclass's click targets, so any listener set on it directly is
   * replaced at the next rebind.
   */
  public final TextView earthRightLangChooseTv;
  public final SwipeRefreshLayout srlList;
  public final RecyclerView rvEarthTeamList;
  public final LinearLayout lvEarthHistoryTeamList;
  /**
   * This view is also a click target, so a listener assigned to it directly is overwritten at the
   * next rebind.
   */
  public final ImageView offlineVoiceStartBtn;
  public final ImageView ivBgTemp6;
  public final ImageView btnHeadsetEarthLeftSwitch;
  public final ImageView btnHeadsetEarthRightSwitch;
  public final LinearLayout panel;
  public final RelativeLayout rlInput;
  public final EditText etInputTv;
  /**
   * Holds the last listener given to setClickListener, or null until then; getClickListener
   * returns it unchanged.
   */
  protected View.OnClickListener mClickListener;

  /**
   * The fourteen views are matched purely by position. Two views of the same type passed in
   * swapped order would compile but bind the wrong views, so this order must follow the subclass's
   * slot order.
   */
  protected FragmentTranslateHeadsetEarthBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView earthTitleTeamTv, TextView tvLeftCarTv, TextView tvLeftLang, TextView earthRightLangChooseTv, SwipeRefreshLayout srlList, RecyclerView rvEarthTeamList, LinearLayout lvEarthHistoryTeamList, ImageView offlineVoiceStartBtn, ImageView ivBgTemp6, ImageView btnHeadsetEarthLeftSwitch, ImageView btnHeadsetEarthRightSwitch, LinearLayout panel, RelativeLayout rlInput, EditText etInputTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.earthTitleTeamTv = earthTitleTeamTv;
    this.tvLeftCarTv = tvLeftCarTv;
    this.tvLeftLang = tvLeftLang;
    this.earthRightLangChooseTv = earthRightLangChooseTv;
    this.srlList = srlList;
    this.rvEarthTeamList = rvEarthTeamList;
    this.lvEarthHistoryTeamList = lvEarthHistoryTeamList;
    this.offlineVoiceStartBtn = offlineVoiceStartBtn;
    this.ivBgTemp6 = ivBgTemp6;
    this.btnHeadsetEarthLeftSwitch = btnHeadsetEarthLeftSwitch;
    this.btnHeadsetEarthRightSwitch = btnHeadsetEarthRightSwitch;
    this.panel = panel;
    this.rlInput = rlInput;
    this.etInputTv = etInputTv;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Implementations must store the listener in mClickListener and schedule a rebind. Until that
   * rebind runs, the views keep their previous listener.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public static FragmentTranslateHeadsetEarthBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_translate_headset_earth through DataBindingUtil. With attachToParent
    // false, the parent only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_translate_headset_earth, parent, attachToParent);
  }
}
