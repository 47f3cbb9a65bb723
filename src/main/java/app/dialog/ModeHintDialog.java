/*
 * Shows a hint about a mode, with the window filling the screen and its content anchored at the
 * top. The constructor binds subText as the title and bodyText as the body. Callers then call
 * applyMode to choose which pair of hint strings appears. The back key, a touch outside and the
 * close image all dismiss it.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solreto.wastrans.R;

public class ModeHintDialog extends BaseDialog {

    public TextView titleText;

    public TextView bodyText;

    public ModeHintDialog(Context context) {
        super(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mode_hint, null);
        this.setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager
                .LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.TOP);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        titleText = view.findViewById(R.id.subText);
        bodyText = view.findViewById(R.id.bodyText);
        view.findViewById(R.id.img_headset_mode_colse).setOnClickListener(v -> dismiss());
    }

    /**
     * Mode numbers do not match the string suffixes: 1 uses title1/body1, 2 uses title4/body4, 3
     * uses title3/body3 and 4 uses title2/body2. Any other value leaves the current text as it is.
     */
    public void applyMode(int i) {
        // The strings come from the title view's own context, so they follow that context's
        // locale.
        Context context = titleText.getContext();
        if (i == 1) {
            titleText.setText(context.getString(R.string.dialog_headset_mode_hint_title1));
            bodyText.setText(context.getString(R.string.dialog_headset_mode_hint_body1));
        } else if (i == 2) {
            titleText.setText(context.getString(R.string.dialog_headset_mode_hint_title4));
            bodyText.setText(context.getString(R.string.dialog_headset_mode_hint_body4));
        } else if (i == 3) {
            titleText.setText(context.getString(R.string.dialog_headset_mode_hint_title3));
            bodyText.setText(context.getString(R.string.dialog_headset_mode_hint_body3));
        } else if (i == 4) {
            titleText.setText(context.getString(R.string.dialog_headset_mode_hint_title2));
            bodyText.setText(context.getString(R.string.dialog_headset_mode_hint_body2));
        }
    }

    public void setSureListener(View.OnClickListener listener) {

    }
}
