/*
 * Shows the dialog_full layout in a window that fills the screen in both directions. It extends
 * Dialog directly, so it uses the NormalFullDialogStyle theme and skips BaseDialog's title removal
 * and transparent background.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solreto.wastrans.R;

public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context, R.style.NormalFullDialogStyle);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_full, null);
        this.setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
