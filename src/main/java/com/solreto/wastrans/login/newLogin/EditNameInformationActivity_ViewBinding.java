/*
 * Connects EditNameInformationActivity's annotated fields and click handler to views in its
 * layout. The constructor looks up each id in source and throws at once, naming the field, if a
 * required view is missing or has the wrong type. Clicks on rlNext, ivSurnameClose,
 * ivLastNameClose and back are routed to target.onClick through debouncing listeners. unbind
 * reverses all of this and may run only once.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solreto.wastrans.R;

public class EditNameInformationActivity_ViewBinding implements Unbinder {
  public EditNameInformationActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. back has no field in the
   * activity, so viewBack is its only reference.
   */
  public View viewNext;

  public View viewSurnameClose;

  public View viewLastNameClose;

  public View viewBack;

  @UiThread
  public EditNameInformationActivity_ViewBinding(final EditNameInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.surnameLine = Utils.findRequiredView(source, R.id.surname_line, "field 'surnameLine'");
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.lastNameLine = Utils.findRequiredView(source, R.id.lastName_line, "field 'lastNameLine'");
    // The view is looked up once and reused for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    viewNext = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a rapid double tap on Next starts the nationality screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSurnameClose, "field 'ivSurnameClose' and method 'onClick'");
    target.ivSurnameClose = Utils.castView(view, R.id.ivSurnameClose, "field 'ivSurnameClose'", ImageView.class);
    viewSurnameClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLastNameClose, "field 'ivLastNameClose' and method 'onClick'");
    target.ivLastNameClose = Utils.castView(view, R.id.ivLastNameClose, "field 'ivLastNameClose'", ImageView.class);
    viewLastNameClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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
    EditNameInformationActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.surnameLine = null;
    target.etLastName = null;
    target.lastNameLine = null;
    target.rlNext = null;
    target.tvNext = null;
    target.ivSurnameClose = null;
    target.ivLastNameClose = null;

    // Detaching the listeners drops their references to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSurnameClose.setOnClickListener(null);
    viewSurnameClose = null;
    viewLastNameClose.setOnClickListener(null);
    viewLastNameClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
