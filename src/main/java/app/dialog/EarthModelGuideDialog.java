/*
 * Shows a guide image with a "show again" checkbox whose state persists across showings. On
 * construction it loads the guide drawable with Glide, reads the sp_headset_earth_model_guide_open
 * flag (true when unset) into guideOpen and draws the checkbox to match. Each tap on layoutCheck
 * flips guideOpen and redraws the box. The dismiss listener writes guideOpen back, so the stored
 * value changes only when the dialog closes.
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

public class EarthModelGuideDialog extends BaseDialog {
    public boolean guideOpen;
    public EarthModelGuideDialog(Context context) {
        super(context);
        initWindow(context);
    }

    public final void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_earth_model_guide,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager
                .LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        ImageView guideImg = view.findViewById(R.id.earthModelGuide);
        Glide.with(context).load(R.drawable.earth_model_guide).into(
                guideImg);
        // The back key is ignored, so the dialog closes through tvCancel or a touch outside.
        // Either way the dismiss listener still runs and saves the flag.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        guideOpen = PreferenceUtils.getBoolean("askSpName", "sp_headset_earth_model_guide_open", true);
        view.findViewById(R.id.tvCancel).setOnClickListener(view1 -> dismiss());
        ImageView imageViewSelect = view.findViewById(R.id.dialog_headset_earth_model_guide_cb_auto);
        updateImg(guideOpen, imageViewSelect);
        view.findViewById(R.id.layoutCheck).setOnClickListener(v -> {
            guideOpen = !guideOpen;
            updateImg(guideOpen, imageViewSelect);
        });
        setOnDismissListener(dialog -> {
            PreferenceUtils.putBoolean("askSpName", "sp_headset_earth_model_guide_open",
                    guideOpen);
        });
    }


    /**
     * A red icon means checked (guideOpen true) and a white icon means unchecked.
     */
    public final void updateImg(boolean isSelect, ImageView imageView) {
        if (isSelect) {
            imageView.setImageResource(R.mipmap.ic_check_red);
        } else {
            imageView.setImageResource(R.mipmap.ic_check_white);
        }
    }

    public void setSureListener(View.OnClickListener listener) {
    }
}
