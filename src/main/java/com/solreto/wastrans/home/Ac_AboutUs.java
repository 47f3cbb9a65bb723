/*
 * Shows an about screen with the toolbar title, the app's version name from the package manager
 * and, when a login model exists, the user's ID. The binding class fills the view fields and sends
 * taps on the agreement and privacy links to onClick. onClick opens AcUserAgreement with a URL
 * made of a base address plus the language string read when this activity object was created.
 */
package com.solreto.wastrans.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.weight.dialog.AcUserAgreement;

import app.common.DialogConfig;
import app.common.PreferenceUtils;
import app.config.ApiUrls;

/**
 * 关于我们
 */
public class Ac_AboutUs extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_userAgreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.ll_info)
    View llInfo;

    /**
     * Read once when the object is constructed, so a language change made while this screen exists
     * is not seen until a new instance is created. It is appended as-is to both document URLs.
     */
    public String locale = PreferenceUtils.getString("askSpName", "defaultLanguage");

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.fm_about;
    }

    @Override
    public void initViews() {
        LoginModel model = getLoginModel();
        // With no login model, the ID row keeps whatever visibility the layout gives it.
        if (null != model) {
            tvUid.setVisibility(View.VISIBLE);
            tvUid.setText("ID: " + model.getUid());
        }
    }


    @Override
    public void initData() {
        int title = R.string.about_title;
        initToolbar(new DialogConfig(getString(title)));
        // The label and version name are joined with no separator beyond what the string resource
        // holds. An empty version name leaves only the label.
        tv_version.setText(getString(R.string.set_version) + getVersionName(activity));
    }



    /**
     * 获取当前程序的版本号
     * VersionName
     */
    public static String getVersionName(Context ctx) {
        // 包管理操作管理类
        PackageManager pm = ctx.getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        // Starts empty so that a NameNotFoundException, which is only printed, yields an empty
        // string rather than null.
        String versionName = "";
        try {
            packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    @OnClick({R.id.tv_userAgreement, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_userAgreement:
                Intent intent = new Intent(this, AcUserAgreement.class);
                intent.putExtra("url", ApiUrls.userAgreementUrl + locale);
                // The flag tells AcUserAgreement which of the two documents it is showing. The
                // privacy branch starts the same activity with false.
                intent.putExtra("isUserAgreement", true);
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                intent = new Intent(this, AcUserAgreement.class);
                intent.putExtra("url", ApiUrls.privacyPolicyUrl + locale);
                intent.putExtra("isUserAgreement", false);
                startActivity(intent);
                break;
        }
    }
}
