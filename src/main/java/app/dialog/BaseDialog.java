/*
 * Gives every dialog that extends it the same window setup: the NormalDialogStyle theme, no title
 * bar and a transparent window background. It also keeps the window's layout attributes in
 * layoutParams so subclasses can adjust them before inflating their own content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solreto.wastrans.R;

public class BaseDialog extends Dialog {
    public Context context;
    public WindowManager.LayoutParams layoutParams;

    public BaseDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        initWindow(context);
    }

    private void initWindow(Context context) {
        // The title feature has to be requested before any content is set, so it runs here, ahead
        // of each subclass's setContentView call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        this.layoutParams = getWindow().getAttributes();
        this.layoutParams.alpha = 1f;
        getWindow().setAttributes(this.layoutParams);
        if (this.layoutParams != null) {
            this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.layoutParams.gravity = Gravity.CENTER;
        }
    }
}
