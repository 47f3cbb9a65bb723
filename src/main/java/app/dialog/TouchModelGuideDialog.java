/*
 * Shows the touch-mode guide image with a "show again" checkbox whose state persists across
 * showings. Setup loads the guide drawable with Glide, reads sp_headset_touch_model_guide_open
 * into guideOpen and draws the checkbox to match. Taps on layoutCheck flip guideOpen and redraw
 * the box. The dismiss listener saves guideOpen under the same key whether the dialog closes
 * through tvCancel or an outside touch.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solreto.wastrans.R;

import app.common.PreferenceUtils;

public class TouchModelGuideDialog extends BaseDialog {
    public boolean guideOpen;
    public TouchModelGuideDialog(Context context) {
        super(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_touch_model_guide,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager
                .LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        ImageView guideImg = view.findViewById(R.id.earthModelGuide);
        Glide.with(context).load(R.drawable.touch_model_guide).into(
                guideImg);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // The flag defaults to true, so the box starts checked on first run, and it is saved only
        // when the dialog closes.
        guideOpen = PreferenceUtils.getBoolean("askSpName", "sp_headset_touch_model_guide_open", true);
        view.findViewById(R.id.tvCancel).setOnClickListener(view1 -> dismiss());
        // This layout reuses the earth-model ids for both the guide image and the checkbox.
        ImageView imageViewSelect = view.findViewById(R.id.dialog_headset_earth_model_guide_cb_auto);
        updateImg(guideOpen, imageViewSelect);
        view.findViewById(R.id.layoutCheck).setOnClickListener(v -> {
            guideOpen = !guideOpen;
            updateImg(guideOpen, imageViewSelect);
        });
        setOnDismissListener(dialog -> {
            PreferenceUtils.putBoolean("askSpName", "sp_headset_touch_model_guide_open",
                    guideOpen);
        });
    }


    private void updateImg(boolean isSelect, ImageView imageView) {
        if (isSelect) {
            imageView.setImageResource(R.mipmap.ic_check_red);
        } else {
            imageView.setImageResource(R.mipmap.ic_check_white);
        }
    }

    public void setSureListener(View.OnClickListener listener) {

    }
}
