/*
 * Tells the user about offline use and offers three ways out: cancel, "got it" and a link to the
 * offline download list. Neither the back key nor an outside touch cancels it, so one of those
 * three buttons must close it. "Got it" stores sp_i_know_offline as true before dismissing, and
 * the download-list button starts OfflineManagerActivity before dismissing. The tip text is built
 * as HTML, with an inline download icon placed between two localized strings.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.home.OfflineManagerActivity;

import app.common.PreferenceUtils;

public class OfflineNoticeDialog extends BaseDialog {
    public OfflineNoticeDialog(Context context) {
        super(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_offline_notice,
                null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager
                .LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView textViewInfo = view.findViewById(R.id.tvTipsText);
        view.findViewById(R.id.tvCancel).setOnClickListener(view1 -> dismiss());
        view.findViewById(R.id.dialog_offline_notice_gotit).setOnClickListener(view1 -> {
            PreferenceUtils.putBoolean("askSpName", "sp_i_know_offline", true);
            dismiss();
        });
        view.findViewById(R.id.dialog_offline_download_list).setOnClickListener(view1 -> {
            getContext().startActivity(new Intent(getContext(),OfflineManagerActivity.class));
            dismiss();
        });
        textViewInfo.setText(buildMessage(getContext()));
    }





    /**
     * Builds the tip as styled text: the s0 string, then an img tag whose src is Picture, then the
     * s2 string. Html.fromHtml asks the ImageGetter for each img tag. The getter returns the
     * download logo with bounds set to its intrinsic width and height, so the icon renders at its
     * natural size between the two strings.
     */
    public final CharSequence buildMessage(Context context) {
        String s0_0 = context.getString(R.string.offline_guide_s0);
        String s2_0 = context.getString(R.string.offline_guide_s2);
        return Html.fromHtml("<font>" + s0_0 + "</font><img src=Picture > <font> " + s2_0 +
                "</font>", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // only the "Picture" placeholder gets an inline icon
                if (!source.equals("Picture")) {
                    return null;
                }
                Drawable drawable = context.getResources().getDrawable(R.mipmap
                        .ic_download_logo);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null);
    }

    public void setSureListener(View.OnClickListener listener) {

    }
}
