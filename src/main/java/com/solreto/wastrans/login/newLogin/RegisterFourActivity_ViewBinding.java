/*
 * Connects the avatar-step layout to RegisterFourActivity. Four views are cast into the activity's
 * fields, and rlPicture, ivAvatar, rlDone and back get debounced click listeners that all call its
 * onClick(View). unbind() clears the fields and detaches the listeners, and a second call throws.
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

/**
 * 注册，第四步，上传头像
 */
public class RegisterFourActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind(), which is how a repeated call is detected.
     */
    public RegisterFourActivity target;

    /**
     * Kept so unbind() can detach the listeners. backView is the only reference to the back
     * button, since the activity has no field for it.
     */
    public View rlPictureView;
    public View ivAvatarView;
    public View rlDoneView;
    public View backView;

    /**
     * Must run on the UI thread with source already inflated. A missing id or a wrong widget type
     * throws here, and the message names the field or method.
     */
    @UiThread
    public RegisterFourActivity_ViewBinding(RegisterFourActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rlPicture, "field 'rlPicture' and method 'onClick'");
        target.rlPicture = Utils.castView(view, R.id.rlPicture, "field 'rlPicture'", RelativeLayout.class);
        rlPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", RoundedImageView.class);
        ivAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDone, "field 'rlDone' and method 'onClick'");
        target.rlDone = Utils.castView(view, R.id.rlDone, "field 'rlDone'", RelativeLayout.class);
        rlDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
        // Only the click is bound here, matching R.id.back in the activity's @OnClick list.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFourActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlPicture = null;
        target.ivAvatar = null;
        target.rlDone = null;
        target.tvDone = null;

        // The listeners hold the target, so removing them releases the activity from the views.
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
