/*
 * Lets the user pick a translation device or mode, then opens TranslateHeadsetActivity with that
 * choice recorded in the BtDeviceMatcher singleton. On start it launches a shared service,
 * observes an update query from CommonViewModel to show an update dialog, and fills the M3 and M6
 * cards. It also makes back send the task to the background. A new intent carrying restart=true
 * reapplies the locale and relaunches the welcome screen. Permission results are forwarded to
 * PermissionHelper.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.AppUpdateMode;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel;
import com.solreto.wastrans.v1ui.MyProfileActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;

import app.bluetooth.ui.ServiceStarter;
import app.common.LocaleUtil;
import app.common.PermissionHelper;
import app.common.UpdateHelper;

/**
 * 选择连接设备
 *
 */
public class DeviceSelectActivity extends BaseActivity {

    @BindView(R.id.iv_m3_picture)
    ImageView ivM3Picture;

    @BindView(R.id.tv_m3_name)
    TextView tvM3Name;

    @BindView(R.id.iv_m6_picture)
    ImageView ivM6Picture;

    @BindView(R.id.tv_m6_name)
    TextView tvM6Name;

    /**
     * Assigned in getLayoutResId. initViews dereferences it, so it must already be set when
     * initViews runs.
     */
    public CommonViewModel viewModel;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        viewModel = new CommonViewModel.CommonViewModelFactory(WasTransApplication.dataManager)
                .create(CommonViewModel.class);
        return R.layout.activity_device_select;
    }


    @Override
    public void initViews() {
        ServiceStarter.getInstance().start();

        // The observer is tied to this activity's lifecycle, so results arrive only while the
        // activity is active. Each value is cast to AppUpdateMode, and showUpdateDialog skips a
        // null.
        viewModel.getQueryResult().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object appUpdateMode) {
                showUpdateDialog((AppUpdateMode) appUpdateMode);
            }
        });
        viewModel.loadQueryResult();
    }

    @Override
    public void initData() {
        // Back does not finish this screen. The whole task moves behind other apps and this
        // activity stays alive.
        setBackPressedListener(new Runnable() {
            @Override
            public void run() {
                moveTaskToBack(true);
            }
        });
        bindDeviceInfo();
    }

    public final void showUpdateDialog(AppUpdateMode mode){
        if (mode != null) {
            UpdateHelper.getInstance().showUpdateDialog(mode,this);
        }
    }

    /**
     * startActivity only queues the launch, so the selection made on the next line is in place
     * before TranslateHeadsetActivity is created. Every startTranslateMode method follows this
     * pattern with a different selection.
     */
    public final void startTranslateMode1() {

        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectAirPods();
    }



    public final void startTranslateMode2() {

        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectF56();
    }


    public final void startTranslateMode3() {

        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectClassMode();
    }

    public final void startTranslateMode4() {
        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectM3();
    }

    public final void startTranslateMode5() {

        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectM6();
    }

    public final void startTranslateMode6() {

        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectM9();
    }

    public final void startTranslateMode7() {

        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectClassModeReconnecting();
    }

    public final void startTranslateMode8() {

        Intent intent = new Intent(this, TranslateHeadsetActivity.class);
        startActivity(intent);
        BtDeviceMatcher.getInstance().selectKinoko();
    }


    /**
     * Only the M3 and M6 cards get names and pictures here. Their names come from static fields on
     * BtDeviceMatcher.
     */
    public final void bindDeviceInfo() {
        tvM3Name.setText(BtDeviceMatcher.m3Name);
        tvM6Name.setText(BtDeviceMatcher.m6Name);
        ivM3Picture.setImageResource(R.mipmap.m3);
        ivM6Picture.setImageResource(R.mipmap.m6);

    }

    @OnClick({R.id.btn_m1, R.id.btn_m2,
            R.id.set_user_profile, R.id.ll_m3, R.id.ll_m6, R.id.ll_m9,
            R.id.ll_class_mode, R.id.ll_meeting_mode,
            R.id.ll_kinoko
    })
    public void onClick(View view) {
        // Ids map to modes out of numeric order. ll_m3 goes to mode 4 (M3), ll_m6 to 5 (M6), ll_m9
        // to 6 (M9), ll_class_mode to 3, ll_meeting_mode to 7 and ll_kinoko to 8. btn_m1 and
        // btn_m2 use modes 1 and 2.
        switch (view.getId()) {
            case R.id.btn_m1:
                startTranslateMode1();
                break;
            case R.id.btn_m2:
                startTranslateMode2();
                break;
            case R.id.ll_m3:
                startTranslateMode4();
                break;
            case R.id.ll_m6:
                startTranslateMode5();
                break;
            case R.id.ll_m9:
                startTranslateMode6();
                break;
            case R.id.ll_class_mode:
                startTranslateMode3();
                break;
            case R.id.ll_meeting_mode:
                startTranslateMode7();
                break;
            case R.id.ll_kinoko:
                startTranslateMode8();
                break;
            case R.id.set_user_profile:
                startActivity(new Intent(this, MyProfileActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with restart set to true does anything here. Any other intent gets just
        // the base call.
        if(intent != null && intent.getBooleanExtra("restart", false)){
            LocaleUtil localeUtil = new LocaleUtil(this);
            localeUtil.applyLocale();
            restartToWelcome();
            finish();
        }
    }

    public final void restartToWelcome(){
        Intent intent = new Intent(activity, Ac_Welcome.class);
        // CLEAR_TOP removes activities above an existing welcome instance in its task, and
        // NEW_TASK lets the launch start or reuse a task. onNewIntent finishes this screen right
        // after.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base call runs first, then PermissionHelper receives the same arguments plus this
        // activity.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
