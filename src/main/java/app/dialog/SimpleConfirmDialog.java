/*
 * Shows the dialog_simple_confirm_info layout centred, at full width and with content height. The
 * back key does not cancel it, but a touch outside or a tap on tvCancel dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solreto.wastrans.R;

public class SimpleConfirmDialog extends BaseDialog {


    public SimpleConfirmDialog(Context context) {
        super(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_confirm_info,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        // setLayout replaces the MATCH_PARENT height set in BaseDialog with WRAP_CONTENT.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager
                .LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // tvCancel is the only view wired up here.
        view.findViewById(R.id.tvCancel).setOnClickListener(view1 -> dismiss());

    }


    public void setSureListener(View.OnClickListener listener) {

    }
}
