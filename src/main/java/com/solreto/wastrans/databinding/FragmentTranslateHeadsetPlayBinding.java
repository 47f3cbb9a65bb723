// Shaped like the data-binding compiler's output for res/layout/fragment_translate_headset_play.xml.
// Views found by tag carry android:tag="binding_N" and the onClick id named; the others carry the id
// named, pinned to the value FragmentTranslateHeadsetPlayBindingImpl gives their slot.
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solreto.wastrans.R;

/**
 * Abstract base for this layout's binding: it holds a final reference to each named view and the
 * click listener variable, and its concrete subclass supplies setClickListener. The base
 * ViewDataBinding tracks the root view.
 */
public abstract class FragmentTranslateHeadsetPlayBinding extends ViewDataBinding {
  public final RecyclerView headsetRecycler; // @id/headset_recycler
  public final ImageView thirdIcon; // binding_3, @id/tv_start_speak
  public final ImageView firstIcon; // binding_1, @id/finish_view
  public final ImageView headsetSpeakIcon; // @id/headset_speak_icon
  public final ImageView headsetSpeakingAnim; // @id/headset_speaking_anim
  public final ImageView rightSwapIcon; // @id/image_headset
  public final ImageView leftSwapIcon; // @id/image_language
  public final ImageView secondIcon; // binding_2, @id/iv_stop_speak
  public final ImageView phoneSpeakIcon; // @id/phone_speak_icon
  public final ImageView phoneSpeakingAnim; // @id/phone_speaking_anim
  public final ImageView phoneSpeakBar; // @id/image_forward
  public final ImageView headsetSpeakBar; // @id/image_refresh
  public final ConstraintLayout firstItemLayout; // binding_4, @id/cl_settings
  public final ConstraintLayout secondItemLayout; // binding_5, @id/ll_change_lang
  public final LinearLayout rotateLayout; // @id/rotate_layout
  public final RecyclerView phoneRecycler; // @id/phone_recycler
  public final RelativeLayout rightLangBar; // binding_7, @id/fl_right_lang
  public final RelativeLayout leftLangBar; // binding_6, @id/fl_left_lang
  public final RelativeLayout emptyHintView; // @id/empty_hint_view
  public final TextView leftLangText; // @id/left_lang_text
  public final TextView rightLangText; // @id/right_lang_text
  public final TextView emptyHintLabel; // @id/empty_hint_label
  /**
   * Protected so the subclass can store the listener; it stays null until a subclass assigns it,
   * and getClickListener returns it as is.
   */
  protected View.OnClickListener mClickListener;

  /**
   * The views arrive in layout slot order, and several neighbouring parameters share a type, so
   * swapping two ImageView arguments would still compile but bind the wrong views. The views
   * passed as unused20 and unused24 to unused26 are accepted but not kept in any field.
   */
  protected FragmentTranslateHeadsetPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView headsetRecycler, ImageView thirdIcon, ImageView firstIcon, ImageView headsetSpeakIcon,
      ImageView headsetSpeakingAnim, ImageView rightSwapIcon, ImageView leftSwapIcon, ImageView secondIcon,
      ImageView phoneSpeakIcon, ImageView phoneSpeakingAnim, ImageView phoneSpeakBar, ImageView headsetSpeakBar,
      ConstraintLayout firstItemLayout, ConstraintLayout secondItemLayout, LinearLayout rotateLayout,
      RecyclerView phoneRecycler, RelativeLayout rightLangBar, RelativeLayout leftLangBar,
      RelativeLayout emptyHintView, ConstraintLayout unused20, TextView leftLangText, TextView rightLangText,
      TextView emptyHintLabel, TextView unused24, TextView unused25, TextView unused26) {
    // Passes the root view and the count of observable local fields to ViewDataBinding. Java
    // requires this call before the field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.headsetRecycler = headsetRecycler;
    this.thirdIcon = thirdIcon;
    this.firstIcon = firstIcon;
    this.headsetSpeakIcon = headsetSpeakIcon;
    this.headsetSpeakingAnim = headsetSpeakingAnim;
    this.rightSwapIcon = rightSwapIcon;
    this.leftSwapIcon = leftSwapIcon;
    this.secondIcon = secondIcon;
    this.phoneSpeakIcon = phoneSpeakIcon;
    this.phoneSpeakingAnim = phoneSpeakingAnim;
    this.phoneSpeakBar = phoneSpeakBar;
    this.headsetSpeakBar = headsetSpeakBar;
    this.firstItemLayout = firstItemLayout;
    this.secondItemLayout = secondItemLayout;
    this.rotateLayout = rotateLayout;
    this.phoneRecycler = phoneRecycler;
    this.rightLangBar = rightLangBar;
    this.leftLangBar = leftLangBar;
    this.emptyHintView = emptyHintView;
    this.leftLangText = leftLangText;
    this.rightLangText = rightLangText;
    this.emptyHintLabel = emptyHintLabel;
  }

  /**
   * Returns whatever mClickListener holds, which is null before any listener is set.
   */
  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Abstract, so the concrete binding decides how the listener reaches the views that declare an
   * onClick. getClickListener reads mClickListener, so an implementation that does not assign it
   * leaves the getter returning null.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * DataBindingUtil picks the binding class generated for the layout and returns it through its
   * generic return type. With attachToParent false, parent only supplies the root's layout params
   * and the view is not added to it.
   */
  public static FragmentTranslateHeadsetPlayBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_translate_headset_play, parent, attachToParent);
  }
}
