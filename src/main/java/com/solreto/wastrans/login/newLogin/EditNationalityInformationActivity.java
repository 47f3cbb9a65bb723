/*
 * Second step of the flow: the user picks a nationality from a country-list screen, and the choice
 * is shown and saved into the shared saved-edit record. Next forwards the nationality, together
 * with the name extras it received, to the language screen. On creation it prefills from that
 * record, so coming back here after an earlier pick shows the saved value. It listens for the same
 * "action_first_edit_complete" broadcast as the name screen, finishes when that broadcast arrives,
 * and unregisters the receiver in onDestroy.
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

public class EditNationalityInformationActivity extends BaseActivity {


    @BindView(R.id.tvNationality)
    TextView tvNationality;

    @BindView(R.id.rlNext)
    RelativeLayout rlNext;

    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * A final field with a constant initializer is a compile-time constant, which lets
     * onActivityResult use it as a case label.
     */
    public final int countryRequestCode = 0x01;

    public NationalityEditCompleteReceiver completeReceiver;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_edit_nationality_information;
    }

    @Override
    public void initViews() {
        // The Next button turns blue here only when the saved nationality is non-empty; otherwise
        // the layout's default style stays.
        fillNationality();
    }

    @Override
    public void initData() {
        registerCompleteReceiver();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current text and button style unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case countryRequestCode:
                    // The picked country arrives as a Serializable under the extra "data"; its
                    // getAddress value is what gets displayed, saved and sent on.
                    CountryModel countryModel = (CountryModel) data.getSerializableExtra("data");
                    tvNationality.setText(countryModel.getAddress());
                    updateNextButton(true);
                    // This must come after setText, because saveNationality reads the value back
                    // from tvNationality.
                    saveNationality();
                    break;
                default:
                    break;

            }
        }
    }

    @OnClick({R.id.back, R.id.nationality, R.id.rlNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nationality:
                // The result comes back through onActivityResult with countryRequestCode; the
                // title extra is shown by the list screen.
                startActivityForResult(new Intent(this, Ac_UpdateUserInfoCountryList.class)
                        .putExtra("title", getString(R.string.titie_uesrinfo_nationality)), countryRequestCode);
                break;
            case R.id.rlNext:
                // Next is always clickable, so an empty nationality is rejected here with a toast
                // rather than by disabling the button.
                String nationality = tvNationality.getText().toString().trim();
                if (TextUtils.isEmpty(nationality)) {
                    showToastOnUiThread(getString(R.string.tip_select_your_nationality));
                    return;
                }

                Intent intent = new Intent(this, EditLanguageInformationActivity.class);
                intent.putExtra("nationality", nationality);

                // The names come from the intent that started this screen; if an extra is absent,
                // getStringExtra yields null and null is forwarded.
                Intent intentParameter = getIntent();
                String lastName = intentParameter.getStringExtra("lastName");
                String surName = intentParameter.getStringExtra("surName");
                intent.putExtra("lastName", lastName);
                intent.putExtra("surName", surName);

                startActivity(intent);

                break;
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class NationalityEditCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EditNationalityInformationActivity.this.finish();
        }
    }

    /**
     * true selects the blue shape with main_color text, and false the gray shape with color_9,
     * matching the name screen's Next button.
     */
    private void updateNextButton(boolean hasDataNationality) {
        if (hasDataNationality) {
            rlNext.setBackground(getResources().getDrawable(R.drawable.shape_ellipse_blue));
            tvNext.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            rlNext.setBackground(getResources().getDrawable(R.drawable.shape_ellipse_gray));
            tvNext.setTextColor(getResources().getColor(R.color.color_9));
        }
    }

    private void fillNationality() {
        // Reads the record the name screen reset; a null result means nothing is stored.
        SaveEditInfoModel saveEditInfoModel = (SaveEditInfoModel) PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName", "saveLocalEditInfo");

        if (saveEditInfoModel != null) {
            String nationality = saveEditInfoModel.getNationality();
            if (!TextUtils.isEmpty(nationality)) {
                tvNationality.setText(nationality);
                updateNextButton(true);
            }
        }
    }

    private void registerCompleteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_first_edit_complete");
        completeReceiver = new NationalityEditCompleteReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(completeReceiver, filter);
    }

    private void saveNationality() {
        // Read-modify-write: other fields of the stored record are kept and only the nationality
        // is replaced, and a fresh model is used when none is stored.
        SaveEditInfoModel saveEditInfoModel = (SaveEditInfoModel) PreferenceUtils.getObject(
                WasTransApplication.getInstance(),
                "askSpName", "saveLocalEditInfo");
        if (saveEditInfoModel == null) saveEditInfoModel = new SaveEditInfoModel();
        saveEditInfoModel.setNationality(tvNationality.getText().toString().trim());
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName",
                "saveLocalEditInfo", saveEditInfoModel);
    }
}
