/*
 * Shows an update prompt built from an AppUpdateMode and sends the user to its download URL. The
 * version status string picks the behaviour: "0" shows nothing, and "2" forces the update by
 * making the dialog non-cancelable and hiding the cancel and close views. "1" leaves the dialog
 * cancelable. The OK view opens the URL through a view intent.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.AppUpdateMode;

import app.dialog.BaseDialog;

public class UpdateHelper {
    public static UpdateHelper instance = new UpdateHelper();

    public static UpdateHelper getInstance() {
        return instance;
    }


    public void showUpdateDialog(AppUpdateMode mode, Context context) {
        // A null mode shows nothing.
        if (mode == null) {
            return;
        }
        //不需要升级
        if (TextUtils.equals(mode.getVersionStatus(), "0")) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_update_dialog, null);
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(view);
        View ok = dialog.findViewById(R.id.tv_ok);
        TextView content = dialog.findViewById(R.id.tv_content);
        View cancel = dialog.findViewById(R.id.tv_cancel);
        View close = dialog.findViewById(R.id.iv_close);
        content.setText(mode.getMessage());
        //强制更新
        if (TextUtils.equals(mode.getVersionStatus(), "2")) {
            dialog.setCancelable(false);
            cancel.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        } else if (TextUtils.equals(mode.getVersionStatus(), "1")) {
            dialog.setCancelable(true);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the URL is launched, so a forced update still blocks
                // the app when the user comes back.
                openUrl(UpdateHelper.this, context, mode.getDownloadUrl());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void openUrl(UpdateHelper helper, Context context, String url) {
        helper.startViewIntent(context, url);
    }

    /**
     * 跳转网页
     */
    public final void startViewIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW lets the system choose an app that handles the URL, usually a browser.
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

}
