/*
 * Declares the typed view references and the click-listener variable for a layout, and inflates
 * that layout. Views arrive once through the constructor and are held in final fields. The
 * concrete subclass in this document passes them in from its mapBindings array and implements
 * setClickListener. That method stores the listener into mClickListener and schedules the pass
 * that hands it to ten of these views. The static inflate methods go through
 * ViewDataBinding.inflateInternal with this layout's resource id.
 */
package com.solreto.wastrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solreto.wastrans.R;
import com.solreto.wastrans.weight.OnOfflineSwitchView;

import me.grantland.widget.AutofitTextView;

public abstract class FragmentTranslateHeadsetTouchBinding extends ViewDataBinding {

  /**
   * Both buttons receive the shared click listener in the subclass's executeBindings. So do
   * layoutBody, layoutFooter, imageMic, imageSpeaker, imageBluetooth, imageBattery and imageBack.
   */
  public final Button buttonCancel;

  public final Button buttonConfirm;

  public final Guideline guidelineTop;

  public final ConstraintLayout layoutHeader;

  public final ConstraintLayout layoutBody;

  public final ConstraintLayout layoutFooter;

  public final EditText inputText;

  public final ImageView imageMic;

  public final ImageView imageSpeaker;

  public final ImageView imageBluetooth;

  public final ImageView imageBattery;

  public final ImageView imageHeadset;

  public final ImageView imageLanguage;

  public final ImageView imageVolume;

  public final ImageView imageBack;

  public final ImageView imageForward;

  public final ImageView imageRefresh;

  public final ConstraintLayout layoutTopBar;

  public final RelativeLayout layoutRelative;

  public final SwipeRefreshLayout swipeRefresh;

  public final ConstraintLayout layoutLeft;

  public final ConstraintLayout layoutRight;

  public final ImageView imageStatusOne;

  public final ImageView imageStatusTwo;

  public final View viewDivider;

  public final Guideline guidelineMiddle;

  public final LinearLayout layoutLinear;

  public final Guideline guidelineBottom;

  /**
   * Also receives the shared click listener. It is the only view of an app-defined type among
   * those the subclass wires.
   */
  public final OnOfflineSwitchView switchOfflineOnline;

  public final Guideline guidelineSide;

  public final RecyclerView recyclerList;

  public final ConstraintLayout layoutContent;

  public final AutofitTextView textTitle;

  public final TextView textStatus;

  public final AutofitTextView textSubtitle;

  public final TextView textHint;

  public final TextView textFooter;

  public final Guideline guidelineEnd;

  /**
   * Holds the listener last passed to setClickListener, and is null until one is set. The subclass
   * writes it without a lock, and getClickListener returns it as is.
   */
  public View.OnClickListener mClickListener;

  /**
   * Parameters are positional. The subclass fills them from fixed bindings slots, so adding,
   * removing or reordering a view here needs the same change at that call. The subclass passes 0
   * for _localFieldCount, meaning there are no observable fields.
   */
  public FragmentTranslateHeadsetTouchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonCancel, Button buttonConfirm, Guideline guidelineTop,
      ConstraintLayout layoutHeader, ConstraintLayout layoutBody, ConstraintLayout layoutFooter,
      EditText inputText, ImageView imageMic, ImageView imageSpeaker, ImageView imageBluetooth,
      ImageView imageBattery, ImageView imageHeadset, ImageView imageLanguage,
      ImageView imageVolume, ImageView imageBack, ImageView imageForward, ImageView imageRefresh,
      ConstraintLayout layoutTopBar, RelativeLayout layoutRelative, SwipeRefreshLayout swipeRefresh,
      ConstraintLayout layoutLeft, ConstraintLayout layoutRight, ImageView imageStatusOne,
      ImageView imageStatusTwo, View viewDivider, Guideline guidelineMiddle,
      LinearLayout layoutLinear, Guideline guidelineBottom, OnOfflineSwitchView switchOfflineOnline,
      Guideline guidelineSide, RecyclerView recyclerList, ConstraintLayout layoutContent,
      AutofitTextView textTitle, TextView textStatus, AutofitTextView textSubtitle,
      TextView textHint, TextView textFooter, Guideline guidelineEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.guidelineTop = guidelineTop;
    this.layoutHeader = layoutHeader;
    this.layoutBody = layoutBody;
    this.layoutFooter = layoutFooter;
    this.inputText = inputText;
    this.imageMic = imageMic;
    this.imageSpeaker = imageSpeaker;
    this.imageBluetooth = imageBluetooth;
    this.imageBattery = imageBattery;
    this.imageHeadset = imageHeadset;
    this.imageLanguage = imageLanguage;
    this.imageVolume = imageVolume;
    this.imageBack = imageBack;
    this.imageForward = imageForward;
    this.imageRefresh = imageRefresh;
    this.layoutTopBar = layoutTopBar;
    this.layoutRelative = layoutRelative;
    this.swipeRefresh = swipeRefresh;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.imageStatusOne = imageStatusOne;
    this.imageStatusTwo = imageStatusTwo;
    this.viewDivider = viewDivider;
    this.guidelineMiddle = guidelineMiddle;
    this.layoutLinear = layoutLinear;
    this.guidelineBottom = guidelineBottom;
    this.switchOfflineOnline = switchOfflineOnline;
    this.guidelineSide = guidelineSide;
    this.recyclerList = recyclerList;
    this.layoutContent = layoutContent;
    this.textTitle = textTitle;
    this.textStatus = textStatus;
    this.textSubtitle = textSubtitle;
    this.textHint = textHint;
    this.textFooter = textFooter;
    this.guidelineEnd = guidelineEnd;
  }

  /**
   * The implementation stores the listener, flags it dirty and requests a rebind. The views
   * receive it at the next executeBindings, not immediately.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default component held by DataBindingUtil, which is null when none has been set.
   */
  public static FragmentTranslateHeadsetTouchBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When parent is non-null it supplies layout params for the root, and attachToParent true also
   * adds the root to it. The cast assumes that the binding created for this layout extends this
   * class.
   */
  public static FragmentTranslateHeadsetTouchBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (FragmentTranslateHeadsetTouchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_translate_headset_touch, parent, attachToParent, component);
  }
}
