/*
 * Account screen that shows the signed-in user's numeric id and offers sign-out. initViews creates
 * the ProfileEditPresenter, which is used both to read the stored login and later to clear it, so
 * initViews must have run before showLogoutDialog can lead to clearSession. Sign-out goes through
 * a confirm dialog. Its confirm action opens the login screen with a "signOut" extra, wipes the
 * stored session, stops MainService if it is running, and finishes this screen.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.Ac_LoginOrRegister;
import com.solreto.wastrans.service.MainService;

import app.common.PreferenceUtils;

import app.dialog.DetailInfoDialog;

import app.profile.ProfileEditPresenter;

public class MyActivity extends BaseActivity {

    @BindView(R.id.tv_id)
    TextView tvId;
    /**
     * Null until initViews has run; clearSession relies on it being set.
     */
    public ProfileEditPresenter userSession;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_my;
    }

    @Override
    public void initViews() {
        userSession = new ProfileEditPresenter(this);
        LoginModel login = userSession.getLoginModel();
        // With no stored login, the id text keeps whatever the layout gives it; a uid of 42 is
        // shown as "ID: 42".
        if (login != null) {
            int userId = login.getUid();
            tvId.setText("ID: " + userId);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_back, R.id.tv_sign_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_sign_out:
                showLogoutDialog();
                break;
        }
    }

    public final void showLogoutDialog() {
        // The dialog's slots are reused for sign-out: the price label carries the cancel text, a
        // tap on the title label cancels, and a tap on the price text confirms.
        DetailInfoDialog dialog = new DetailInfoDialog(activity);
        dialog.getMessageText().setText(getString(R.string.sign_out_back_to_login));
        dialog.getDetailText().setText(getString(R.string.your_localized_data_cleared));
        dialog.getTitleText().setText(getString(R.string.sign_out));
        dialog.getTitleText().setTextColor(getResources().getColor(R.color.red_text));
        dialog.getPriceLabel().setText(getString(R.string.sign_out_cancel));
        dialog.getTitleLabel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getPriceText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started before the session is wiped and this screen
                // finishes, and it receives a true "signOut" extra.
                Intent intent = new Intent(MyActivity.this, Ac_LoginOrRegister.class);
                intent.putExtra("signOut", true);
                startActivity(intent);
                logout(MyActivity.this);
                finish();
                dialog.cancel();
            }
        });
        // Non-cancelable, so back and outside taps do not close the dialog; only the two listeners
        // close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Static entry point that delegates to the given activity's private clearSession.
     */
    public static void logout(MyActivity mActivity) {
        mActivity.clearSession();
    }

    private void clearSession() {
        // Saving null for both models clears the stored login and user through the presenter
        // created in initViews.
        userSession.saveLoginModel(null);
        userSession.saveUserModel(null);
        PreferenceUtils.putString("askSpName", "sp_save_success_check_imei_ble_device", "");
        PreferenceUtils.putString("askSpName", "sp_save_success_check_imei_ble_device", "");
        // The instance is checked first because the service may not be running; when it is
        // running, stopSelf ends it.
        if (MainService.getInstance() != null) {
            MainService.getInstance().stopSelf();
        }
    }
}
