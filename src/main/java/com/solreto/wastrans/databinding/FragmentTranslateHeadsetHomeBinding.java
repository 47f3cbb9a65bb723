// Shaped like the data-binding compiler's output for res/layout/fragment_translate_headset_home.xml.
// Views found by tag carry android:tag="binding_N" and the onClick id named; the others carry the id
// named, pinned to the value FragmentTranslateHeadsetHomeBindingImpl gives their slot.
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solreto.wastrans.R;
import me.grantland.widget.AutofitTextView;

/**
 * Exposes the headset home fragment's item layouts, icons, labels and device status views to
 * callers, plus the click listener slot that a subclass fills. Instances come from inflate. Every
 * view field is final and is set only in the constructor, so it keeps referring to the same view
 * for the life of the binding.
 */
public abstract class FragmentTranslateHeadsetHomeBinding extends ViewDataBinding {
  public final ConstraintLayout fourthItemLayout; // binding_10, @id/iv_eq_backBtn
  public final ConstraintLayout fifthItemLayout; // binding_11, @id/ll_homeBottom_eq
  public final ConstraintLayout sixthItemLayout; // binding_12, @id/iv_hearings_chat
  public final ConstraintLayout thirdItemLayout; // binding_9, @id/ly_home_take_photo
  public final ConstraintLayout flHomeHearingsNew; // @id/fl_home_hearings_new
  public final ConstraintLayout secondItemLayout; // binding_8, @id/ly_home_hearings_fm
  public final ImageView firstIcon; // binding_1, @id/iv_home_heByAR
  public final ImageView secondIcon; // binding_2, @id/iv_home_hearings_chat
  public final LinearLayout lyHearingsDevicesInfoLayout; // @id/ly_hearings_devices_info_layout
  public final ConstraintLayout firstItemLayout; // binding_6, @id/ly_home_hearings
  public final ConstraintLayout flHearingsDevices; // @id/fl_hearings_devices
  public final TextView tvHomeHearingModel; // @id/tv_home_hearing_model
  public final TextView secondLabelText; // binding_5
  public final TextView tvHomeHearingHeadset; // binding_4, @id/tv_home_hearing_headset
  public final AutofitTextView autofitText; // binding_3, @id/tv_headset_know_more
  public final TextView tvHomeHearingBottomStatus; // @id/tv_home_hearing_bottom_status
  public final TextView thirdLabelText; // binding_7
  public final TextView tvHomeHearingNewTime; // @id/tv_home_hearing_new_time
  public final TextView tvHomeHearingSubscribed; // @id/tv_home_hearing_subscribed
  public final TextView lyHearingsDevicesNoInfoLayout; // @id/ly_hearings_devices_no_info_layout
  /**
   * Null until setClickListener runs; getClickListener returns it unchanged.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Views are matched by position. Same-typed neighbours, such as the run of ConstraintLayout
   * parameters, would still compile if swapped but would bind the wrong views. A subclass must
   * therefore pass every argument in exactly this order.
   */
  protected FragmentTranslateHeadsetHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fourthItemLayout, ConstraintLayout fifthItemLayout, ConstraintLayout sixthItemLayout,
      ConstraintLayout thirdItemLayout, ConstraintLayout flHomeHearingsNew, ConstraintLayout secondItemLayout,
      ImageView firstIcon, ImageView unused8, ImageView secondIcon, LinearLayout unused10,
      LinearLayout lyHearingsDevicesInfoLayout, ConstraintLayout firstItemLayout, ConstraintLayout flHearingsDevices,
      TextView tvHomeHearingModel, TextView secondLabelText, TextView tvHomeHearingHeadset, AutofitTextView autofitText,
      TextView tvHomeHearingBottomStatus, TextView unused19, TextView thirdLabelText, TextView tvHomeHearingNewTime,
      TextView tvHomeHearingSubscribed, TextView lyHearingsDevicesNoInfoLayout, TextView unused24, TextView unused25) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fourthItemLayout = fourthItemLayout;
    this.fifthItemLayout = fifthItemLayout;
    this.sixthItemLayout = sixthItemLayout;
    this.thirdItemLayout = thirdItemLayout;
    // Assignments here run in a different order from the parameter list. Each field still takes
    // the parameter of the same name, so this order has no effect.
    this.flHearingsDevices = flHearingsDevices;
    this.secondItemLayout = secondItemLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.lyHearingsDevicesInfoLayout = lyHearingsDevicesInfoLayout;
    this.firstItemLayout = firstItemLayout;
    this.flHomeHearingsNew = flHomeHearingsNew;
    this.tvHomeHearingModel = tvHomeHearingModel;
    this.secondLabelText = secondLabelText;
    this.tvHomeHearingHeadset = tvHomeHearingHeadset;
    this.autofitText = autofitText;
    this.tvHomeHearingSubscribed = tvHomeHearingSubscribed;
    this.tvHomeHearingBottomStatus = tvHomeHearingBottomStatus;
    this.thirdLabelText = thirdLabelText;
    this.tvHomeHearingNewTime = tvHomeHearingNewTime;
    this.lyHearingsDevicesNoInfoLayout = lyHearingsDevicesNoInfoLayout;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Implementations must store the listener and request a rebind. Callers see no change on the
   * views until that rebind runs.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public static FragmentTranslateHeadsetHomeBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_translate_headset_home through DataBindingUtil and returns the binding for
    // that layout. With attachToParent false, the parent only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_translate_headset_home, parent, attachToParent);
  }
}
