/*
 * Shows the dialog_close_only layout as a centred dialog that spans the full width and wraps its
 * content in height. The back key does not cancel it, but a touch outside or a tap on titleText
 * dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solreto.wastrans.R;

public class CloseOnlyDialog extends BaseDialog {


    public CloseOnlyDialog(Context context) {
        super(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_close_only,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        // setLayout replaces the MATCH_PARENT height from BaseDialog with WRAP_CONTENT, so the
        // dialog is only as tall as its layout.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager
                .LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.titleText).setOnClickListener(view1 -> dismiss());

    }


    public void setSureListener(View.OnClickListener listener) {

    }
}
