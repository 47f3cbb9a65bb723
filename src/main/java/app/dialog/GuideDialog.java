package app.dialog;

import android.content.Context;

/**
 * The play-mode guide of the older home screen; its toggle is kept under sp_dialog_guide_open.
 */
public class GuideDialog extends PlayModelGuideDialog {
    public GuideDialog(Context context) {
        super(context, "sp_dialog_guide_open");
    }
}
