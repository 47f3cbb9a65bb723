/*
 * Lets the user pick a region in Ac_UpdateUserInfoCountryList and, on Next, opens
 * EditIntroductionInformationActivity with nationality, lastName, surName and language from this
 * intent plus the chosen location. On start it shows a location saved in the shared
 * SaveEditInfoModel draft kept through PreferenceUtils under "askSpName"/"saveLocalEditInfo", and
 * it writes a newly picked location back to that draft as soon as the picker returns. The Next
 * button looks active once a location is set, and a local "action_first_edit_complete" broadcast
 * finishes the screen.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.model.SaveEditInfoModel;

import app.common.PreferenceUtils;

/**
 * 首次登录信息完善：地区信息
 */

public class EditLocationInformationActivity extends BaseActivity {
    /**
     * Request code for the region picker; the parameter of the same name in onActivityResult
     * shadows this field, so the check there reads this.requestCode.
     */
    public final int requestCode = 2;

    @BindView(R.id.rl_next)
    RelativeLayout rlNext;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Kept so onDestroy can unregister the instance that registerFinishReceiver created.
     */
    public LocationFinishReceiver finishReceiver;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_edit_information_location;
    }

    @Override
    public void initViews() {
        restoreLocation();
    }

    @Override
    public void initData() {
        //关闭页面广播
        registerFinishReceiver();
    }


    /**
     * 更新下一步按钮状态
     */
    private void updateNextButton(boolean isActive) {
        // Changes only the look; Next stays clickable either way, and onClick checks the location
        // text itself.
        if (isActive) {
            rlNext.setBackground(getResources().getDrawable(R.drawable.corners_r24_main_color3));
            tvNext.setTextColor(getResources().getColor(R.color.bg_main_color));
        } else {
            rlNext.setBackground(getResources().getDrawable(R.drawable.corners_r24_main_color2));
            tvNext.setTextColor(getResources().getColor(R.color.main_color_2));
        }
    }

    /**
     * Finishes this activity on any broadcast it receives; registerFinishReceiver registers it for
     * the shared completion action.
     */
    public class LocationFinishReceiver extends BroadcastReceiver {
        public LocationFinishReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }


    }

    // 恢复地区数据
    private void restoreLocation() {
        // Shows the saved location and activates Next; with no draft or an empty location the text
        // view and button keep whatever the layout set.
        SaveEditInfoModel infoModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (infoModel != null) {
            String location = infoModel.getLocation();
            if (!TextUtils.isEmpty(location)) {
                tvLocation.setText(location);
                updateNextButton(true);
            }
        }
    }

    //注册页面关闭广播
    private void registerFinishReceiver() {
        // The language and introduction screens register the same action, so one broadcast
        // finishes all of them that are alive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_first_edit_complete");
        finishReceiver = new LocationFinishReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    @OnClick({R.id.iv_back, R.id.rl_next, R.id.ll_flag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_flag://选择地区
                // The picker receives its title and "isCanChoose" set to true; the choice comes
                // back through onActivityResult under this request code.
                Intent intentCountry = new Intent(this, Ac_UpdateUserInfoCountryList.class);//切到选择国家界面
                intentCountry.putExtra("title", getString(R.string.edit_info_location));
                intentCountry.putExtra("isCanChoose", true);
                startActivityForResult(intentCountry, requestCode);
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_next://下一步
                String location = tvLocation.getText().toString().trim();
                if (TextUtils.isEmpty(location)) {
                    showToastOnUiThread(getString(R.string.edit_info_activity_edit_info_location_plz_choose));//选中的地区为空
                    return;
                }

                Intent intoEditIntroductionInfo = new Intent(this, EditIntroductionInformationActivity.class);
                Intent intent = getIntent();//取出上一界面传的值放到intent里面
                intoEditIntroductionInfo.putExtra("nationality", intent.getStringExtra("nationality"));
                intoEditIntroductionInfo.putExtra("lastName", intent.getStringExtra("lastName"));
                intoEditIntroductionInfo.putExtra("surName", intent.getStringExtra("surName"));
                intoEditIntroductionInfo.putExtra("language", intent.getStringExtra("language"));
                // The location forwarded is the text view's content, restored or newly picked,
                // while the other four values are copied as received and are null if absent.
                intoEditIntroductionInfo.putExtra("location", location);
                startActivity(intoEditIntroductionInfo);
                break;
        }
    }

    /**
     * Loads the stored draft, or starts a new one when none exists, replaces only its location and
     * stores it back, so fields written by the other screens are kept.
     */
    public final void saveLocation() {
        SaveEditInfoModel infoModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (infoModel == null) {
            infoModel = new SaveEditInfoModel();
        }
        String location = tvLocation.getText().toString().trim();
        infoModel.setLocation(location);
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo", infoModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and the previous location stays on screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                // The picker returns the region name as a string extra under "childName".
                tvLocation.setText(data.getStringExtra("childName"));
                updateNextButton(true);

                // Saving right after the pick is what lets restoreLocation show it when this
                // screen is opened again.
                saveLocation();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the instance created in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Does nothing beyond the base class; the location draft is written in onActivityResult.
        super.onStop();
    }
}
