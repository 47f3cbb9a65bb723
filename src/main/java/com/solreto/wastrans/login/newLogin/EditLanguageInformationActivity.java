/*
 * Lets the user pick a common language in Ac_AllLang and, on Next, opens
 * EditLocationInformationActivity with nationality, lastName and surName from this intent plus the
 * chosen language. On start it shows a language saved in the shared SaveEditInfoModel draft kept
 * through PreferenceUtils under "askSpName"/"saveLocalEditInfo", and it writes a newly picked
 * language back to that draft as soon as the picker returns. The Next button looks active once a
 * language is set, and a local "action_first_edit_complete" broadcast finishes the screen.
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
import com.solreto.wastrans.login.model.CountryModel;
import com.solreto.wastrans.login.model.SaveEditInfoModel;

import app.common.PreferenceUtils;

/**
 * 首次登录信息完善：常用语言
 */

public class EditLanguageInformationActivity extends BaseActivity {
    /**
     * Request code for Ac_AllLang; the parameter of the same name in onActivityResult shadows this
     * field, which is why the check there reads this.requestCode.
     */
    public final int requestCode = 4;

    @BindView(R.id.rl_next)
    RelativeLayout rlNext;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_language)
    TextView tvLanguage;


    public LanguageFinishReceiver finishReceiver;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_edit_information_language;
    }

    @Override
    public void initViews() {
        restoreLanguage();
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
        // Changes only the look; Next stays clickable either way, and onClick checks the language
        // text itself.
        if (isActive) {
            rlNext.setBackground(getResources().getDrawable(R.drawable.corners_r24_main_color3));
            tvNext.setTextColor(getResources().getColor(R.color.bg_main_color));
        } else {
            rlNext.setBackground(getResources().getDrawable(R.drawable.corners_r24_main_color2));
            tvNext.setTextColor(getResources().getColor(R.color.main_color_2));
        }
    }

    //恢复常用语言数据
    private void restoreLanguage() {
        // Shows the saved language and activates Next; with no draft or an empty language the text
        // view and button keep whatever the layout set.
        SaveEditInfoModel infoModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (infoModel != null) {
            String language = infoModel.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                tvLanguage.setText(language);
                updateNextButton(true);
            }
        }
    }

    /**
     * Finishes this activity on any broadcast it receives; registerFinishReceiver registers it for
     * the shared completion action.
     */
    public class LanguageFinishReceiver extends BroadcastReceiver {
        public LanguageFinishReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }


    }

    //注册页面关闭广播
    private void registerFinishReceiver() {
        // The location and introduction screens register the same action, so one broadcast
        // finishes all of them that are alive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_first_edit_complete");
        finishReceiver = new LanguageFinishReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    @OnClick({R.id.iv_back, R.id.rl_next, R.id.ll_flag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_flag://选择常用语言
                // The choice comes back through onActivityResult under this request code.
                Intent intentLocl = new Intent(this, Ac_AllLang.class);//切到选择语言界面
                startActivityForResult(intentLocl, requestCode);
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_next://下一步
                // The language forwarded is whatever the text view shows, whether restored from
                // the draft or just picked.
                String language = tvLanguage.getText().toString().trim();
                if (TextUtils.isEmpty(language)) {
                    showToastOnUiThread(getString(R.string.common_language));//未选择常用语言
                    return;
                }

                Intent intoEditLocationInfo = new Intent(this, EditLocationInformationActivity.class);
                Intent intent = getIntent();//取出上一界面传的值放到intent里面
                intoEditLocationInfo.putExtra("nationality", intent.getStringExtra("nationality"));
                intoEditLocationInfo.putExtra("lastName", intent.getStringExtra("lastName"));
                intoEditLocationInfo.putExtra("surName", intent.getStringExtra("surName"));
                intoEditLocationInfo.putExtra("language", language);
                startActivity(intoEditLocationInfo);
                break;
        }
    }

    /**
     * Loads the stored draft, or starts a new one when none exists, replaces only its language and
     * stores it back, so fields written by the other screens are kept.
     */
    public final void saveLanguage() {
        SaveEditInfoModel infoModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (infoModel == null) {
            infoModel = new SaveEditInfoModel();
        }
        String language = tvLanguage.getText().toString().trim();
        infoModel.setLanguage(language);
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo", infoModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and the previous language stays on screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                // The picker returns a Serializable CountryModel under "data", and the text shown
                // is its country language.
                CountryModel countryModel = (CountryModel) data.getSerializableExtra("data");
                tvLanguage.setText(countryModel.getCountryLanguage());
                updateNextButton(true);

                // Saving right after the pick is what lets restoreLanguage show it when this
                // screen is opened again.
                saveLanguage();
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
        // Does nothing beyond the base class; the language draft is written in onActivityResult.
        super.onStop();
    }
}
