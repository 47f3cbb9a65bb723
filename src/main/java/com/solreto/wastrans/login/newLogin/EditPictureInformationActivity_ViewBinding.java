/*
 * Binds the avatar screen's views to its fields and routes their clicks to its onClick. The
 * constructor looks up each required view by id, casts it and assigns it to the activity. For the
 * picture row, avatar, Done row and back button, it also keeps the view and attaches a debouncing
 * listener. unbind may run once: it nulls the activity's fields, detaches those four listeners and
 * drops the kept views.
 */
package com.solreto.wastrans.login.newLogin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solreto.wastrans.R;

public class EditPictureInformationActivity_ViewBinding implements Unbinder {
  public EditPictureInformationActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners later.
   */
  public View rlPictureView;

  public View ivAvatarView;

  public View rlDoneView;

  /**
   * Back has no field on the activity, so this reference is the only handle for detaching its
   * listener.
   */
  public View backView;

  @UiThread
  public EditPictureInformationActivity_ViewBinding(EditPictureInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'onClick'");
    target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    rlPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_done, "field 'rlDone' and method 'onClick'");
    target.rlDone = Utils.castView(view, R.id.rl_done, "field 'rlDone'", RelativeLayout.class);
    rlDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPictureInformationActivity target = this.target;
    // A second call finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPicture = null;
    target.ivAvatar = null;
    target.rlDone = null;
    target.tvDone = null;

    rlPictureView.setOnClickListener(null);
    rlPictureView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    rlDoneView.setOnClickListener(null);
    rlDoneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
