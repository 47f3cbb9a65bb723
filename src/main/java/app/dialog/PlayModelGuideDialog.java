/*
 * Shows the play-mode guide image with a "show again" checkbox, storing the checkbox state under a
 * configurable preference key. The one-argument constructor uses sp_headset_play_model_guide_open,
 * and the two-argument form lets a caller store the toggle under another key. Setup reads the flag
 * (true when unset) into guideOpen. Taps on layoutCheck flip it and redraw the box, and the
 * dismiss listener writes it back.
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

public class PlayModelGuideDialog extends BaseDialog {
    public boolean guideOpen;
    /** Preference that stores the "show again" toggle. */
    public final String prefKey;

    public PlayModelGuideDialog(Context context) {
        this(context, "sp_headset_play_model_guide_open");
    }

    public PlayModelGuideDialog(Context context, String prefKey) {
        super(context);
        // prefKey must be set before initWindow runs, because setup reads the flag under this key
        // and the dismiss listener later writes under the same key.
        this.prefKey = prefKey;
        initWindow(context);
    }

    private void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play_model_guide,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager
                .LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        ImageView guideImg = view.findViewById(R.id.earthModelGuide);
        Glide.with(context).load(R.drawable.play_model_guide).into(
                guideImg);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        guideOpen = PreferenceUtils.getBoolean("askSpName", prefKey, true);
        view.findViewById(R.id.tvCancel).setOnClickListener(view1 -> dismiss());
        // This layout reuses the earth-model ids for both the guide image and the checkbox.
        ImageView imageViewSelect = view.findViewById(R.id.dialog_headset_earth_model_guide_cb_auto);
        updateImg(guideOpen, imageViewSelect);
        view.findViewById(R.id.layoutCheck).setOnClickListener(v -> {
            guideOpen = !guideOpen;
            updateImg(guideOpen, imageViewSelect);
        });
        setOnDismissListener(dialog -> {
            PreferenceUtils.putBoolean("askSpName", prefKey, guideOpen);
        });
    }


    /**
     * A red icon is shown for checked and a white icon for unchecked.
     */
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
