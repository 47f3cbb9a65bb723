/*
 * Runs the final registration step: choosing an avatar and finishing the account, driven by
 * callbacks from the presenter and login request created in initData. Tapping Done requires an
 * avatar path, then logs in by email or by phone depending on whether account contains "@".
 * onSuccess2 with type 6 or 7 stores the login and uploads the avatar; an upload result of 1 then
 * saves the profile under type 4. Type 4 shows a success dialog whose dismissal calls logout, and
 * onLogoutSuccess opens DeviceSelectActivity. The chosen avatar path is restored from a saved
 * preferences object and written back in onStop when that object exists.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.model.SaveRegisterInfo;

import app.api.LoginRequest;
import callback.UploadCallback;
import app.common.CountryResolver;
import com.solreto.wastrans.utils.UpLoadUtils;
import app.common.GlideImageEngine;
import app.common.Logger;
import app.common.PreferenceUtils;
import app.common.StatusBarHelper;
import contract.LoginView;
import contract.ProfileView;
import app.dialog.ScrollTextDialog;
import app.profile.ProfileEditPresenter;

import java.io.File;
import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册，第四步，上传头像
 */
public class RegisterFourActivity extends BaseActivity implements ProfileView,LoginView {

    @BindView(R.id.rlPicture)
    RelativeLayout rlPicture;
    @BindView(R.id.ivAvatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.rlDone)
    RelativeLayout rlDone;
    @BindView(R.id.tvDone)
    TextView tvDone;

    /**
     * Filled from intent extras in initViews. account also decides email versus phone login, and
     * it is saved as the last login number once login succeeds.
     */
    public String account, password,lastName,surName;
    public String countryCode;
    /**
     * Used for both login and profile save. The type codes passed to its calls are the values
     * onSuccess2 checks.
     */
    public ProfileEditPresenter registerPresenter;
    /**
     * Local file path of the chosen avatar, set by the picker result or by loadSavedAvatar. While
     * it is null or empty, Done does not submit.
     */
    public String avatarPath;
    /**
     * Holds the upload response's message field once the upload reports result 1, and getAvatarUrl
     * hands it to the profile save. It stays empty until then.
     */
    public String uploadMessage = "";
    public LoginRequest accountManager;//登录
    public LoginModel loginModel;

    /**
     * Type code passed to saveProfile. onSuccess2 sees it again and knows the profile save has
     * finished.
     */
    public final int stepFourCode = 4;//完成
    /**
     * Request code given to the picker and checked in onActivityResult, so results of other
     * requests are ignored.
     */
    public final int pickImageRequestCode = 5;// 选择图片

    /**
     * onSuccess2 compares against the literals 6 and 7, which must stay equal to these two codes.
     */
    public final int emailRegisterType = 6;//邮箱注册
    public final int phoneRegisterType = 7;//手机号注册
    public ArrayList pickedPaths;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_register_four;
    }

    @Override
    public void initViews() {
        // Missing extras leave these null. account must be present because submitRegister calls
        // contains on it.
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        lastName = getIntent().getStringExtra("lastName");
        surName = getIntent().getStringExtra("surName");
        countryCode = getIntent().getStringExtra("countryCode");
        // With no code in the intent, the second entry of CountryResolver's list is used, or the
        // literal "86" if that list is null.
        if (TextUtils.isEmpty(countryCode)) {
            String[] codes = new CountryResolver(this).getCountryCodes();
            countryCode = codes != null ? codes[1] : "86";
        }
        loadSavedAvatar();
    }

    @Override
    public void initData() {
        registerPresenter = new ProfileEditPresenter(this);
        accountManager = new LoginRequest(this);
        // Paired with unregister in onDestroy.
        registerKeyboardListener();
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.whiteColor), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.whiteColor));
        StatusBarHelper.setLightMode(this);
    }

    /**
     * These getters answer the ProfileView contract, and null marks a detail this screen does not
     * collect.
     */
    @Override
    public String getBirthday() {
        return null;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getCompany() {
        return null;
    }

    /**
     * Joins surname and last name with a space, e.g. "Li" and "Wei" give "Li Wei". An absent extra
     * is written as the text null by string concatenation.
     */
    @Override
    public String getNickName() {
        return surName+" "+lastName;
    }

    /**
     * Empty until the avatar upload succeeds, which is why saveProfile is only called after that.
     */
    @Override
    public String getAvatarUrl() {
        return uploadMessage;
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public String getPost() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public void onFailure(int type) {

    }

    @Override
    public String getIndustry() {
        return null;
    }

    @Override
    public String getSignature() {
        return null;
    }

    @Override
    public String getSex() {
        return "0";
    }

    /**
     * 提交注册|登录
     */
    public final void submitRegister() {
        // The user cannot cancel the progress indicator while login, upload and profile save run
        // in sequence. The type code tells onSuccess2 which login path answered.
        showNonCancelableProgress();
        if(account.contains("@")){
            //邮箱注册
            registerPresenter.loginWithEmail(countryCode, account, password, emailRegisterType);
        }else{
            //手机号注册
            registerPresenter.loginWithPhone(countryCode, account, password, phoneRegisterType);
        }
    }

    /**
     * back closes the screen, either picture view opens the picker, and Done proceeds only once an
     * avatar path exists.
     */
    @OnClick({R.id.back, R.id.rlDone, R.id.rlPicture, R.id.ivAvatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rlPicture:
            case R.id.ivAvatar:
                pickAvatar();
                break;
            case R.id.rlDone:
                // Guards the whole chain: uploadAvatar needs a file path, so login never starts
                // without one.
                if (TextUtils.isEmpty(avatarPath)) {
                    showToastOnUiThread(getString(R.string.please_choose_head));
                    return;
                }
                submitRegister();
                break;
        }
    }

    /**
     * Opens the gallery for images only, with at most one selection. The result comes back to
     * onActivityResult under pickImageRequestCode.
     */
    private void pickAvatar() {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(1).forResult(pickImageRequestCode);
    }

    /**
     * On success, the first item's real path becomes avatarPath, is shown in ivAvatar through
     * Glide from a file URI, and switches Done to its active look. A cancelled pick changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is used.
        if (resultCode == RESULT_OK && requestCode == pickImageRequestCode) {
            pickedPaths = PictureSelector.obtainSelectorList(data);
            avatarPath = ((LocalMedia) pickedPaths.get(0)).getRealPath();
            Glide.with(this).load(Uri.fromFile(new File(avatarPath))).into(ivAvatar);
            updateDoneButton(true);
        }
    }

    /**
     * Swaps Done's background and text colour between the active and inactive look. It only
     * changes appearance; the avatar check in onClick is what blocks submission.
     */
    private void updateDoneButton(boolean isEnable) {
        if (isEnable) {
            rlDone.setBackground(getResources().getDrawable(R.drawable.layout_check_login_h));
            tvDone.setTextColor(getResources().getColor(R.color.whiteColor));
        } else {
            rlDone.setBackground(getResources().getDrawable(R.drawable.layout_check_login_b));
            tvDone.setTextColor(getResources().getColor(R.color.login_blackfont2));
        }
    }

    /**
     * Uploads the file under the uid from the presenter's login model, so it must run after login
     * has succeeded.
     */
    private void uploadAvatar(String file) {
        UpLoadUtils fileUploader = new UpLoadUtils();
        fileUploader.postFile(new File(file), "" + registerPresenter.getLoginModel().getUid(), 2, 1, new UploadCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                showToastOnUiThread(e.getMessage());
                showResultDialog(false);
            }

            @Override
            public void onResponse(Object response, int id) {
                onStringResponse((String) response, id);
            }

            // Expects a JSON object with an int result, where 1 means success and carries the
            // message kept as the avatar URL. Any other result, or text that is not valid JSON,
            // shows the network error toast and the failure dialog.
            public void onStringResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int result = object.getInt("result");
                    if (result == 1) {
                        String message = object.getString("message");
                        uploadMessage = message;
                        //上传成功后才能保存个人信息！！！
                        registerPresenter.saveProfile(stepFourCode);
                    } else {
                        showToastOnUiThread(getResString(R.string.internet_error));
                        showResultDialog(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastOnUiThread(getResString(R.string.internet_error));
                    showResultDialog(false);
                }
                // Logs the raw response after either outcome.
                Logger.logWarning(response);
            }
        });
    }

    /**
     * 创建完成，返回请求结果
     *
     * @param result
     */
    public final void showResultDialog(boolean result) {
        // Back presses and outside touches cannot cancel a success dialog. Tapping the title
        // cancels it, and because cancel also dismisses, that runs the dismiss listener, which
        // starts logout.
        dismissDialogs();
        ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setVisibility(View.GONE);
        dialog.getBodyText().setText(getString(result ? R.string.account_create_successfully : R.string.upload_fail));
        dialog.getTitleText().setText(getString(result ? R.string.welcome_use : R.string.wrong));
        dialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // After a failure the screen stays open, so Done tries again.
        if (!result) {
            dialog.show();
            return;
        }
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //主动调用下注销接口才能进入设备界面
                showNonCancelableProgress();
                // Uses the loginModel stored in onSuccess2; onLogoutSuccess then continues to the
                // device screen.
                accountManager.onLogout("" + loginModel.getUid());
            }
        });
        dialog.show();
    }

    /**
     * Type 4 means the profile save finished. Types 6 and 7 mean login finished, after which the
     * account is remembered, the login model cached and the avatar upload begun. For example, an
     * email signup goes 6, upload, 4, dialog, logout.
     */
    @Override
    public void onSuccess2(BaseModel data, int type) {
        if (type == stepFourCode) {
            showResultDialog(true);
        }else if(type==6||type==7){
            // 登录成功，保存登录账号
            PreferenceUtils.putString("askSpName", "loginPhoneNum", account);
            loginModel = (LoginModel) data.getData();
            accountManager.saveLoginModel(loginModel);
            //保存头像
            uploadAvatar(avatarPath);
        }
    }

    /**
     * Final step: replaces this screen with DeviceSelectActivity.
     */
    @Override
    public void onLogoutSuccess() {
        startActivity(new Intent(RegisterFourActivity.this, DeviceSelectActivity.class));
        finish();
    }

    /**
     * Handle from the keyboard listener registration; null until initData runs.
     */
    public Unregistrar keyboardUnregistrar;

    private void registerKeyboardListener() {
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                updateNavigationBarForKeyboard(isOpen);
            }
        });
    }

    /**
     * Sets the navigation bar colour whenever the soft keyboard opens or closes.
     */
    private void updateNavigationBarForKeyboard(boolean isOpen) {
        if (isOpen) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.whiteColor));
        }
    }

    /**
     * The null check covers the screen being destroyed before initData registered the listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    /**
     * Restores a previously chosen avatar from the saved registration object so the user need not
     * pick again. Nothing happens if no object or no path is stored.
     */
    private void loadSavedAvatar() {
        SaveRegisterInfo saveRegisterInfo = (SaveRegisterInfo) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalRegister");
        if (saveRegisterInfo == null) return;
        String path = saveRegisterInfo.getLocalAvatar();
        if(!TextUtils.isEmpty(path)) {
            avatarPath = path;
            Glide.with(this).load(Uri.fromFile(new File(avatarPath))).into(ivAvatar);
            updateDoneButton(true);
        }
    }

    /**
     * Writes the current avatarPath, even when null, back into the saved registration object. If
     * none is stored yet, nothing is saved.
     */
    @Override
    public void onStop() {
        super.onStop();
        SaveRegisterInfo saveRegisterInfo = (SaveRegisterInfo) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalRegister");
        if (saveRegisterInfo != null) {
            saveRegisterInfo.setLocalAvatar(avatarPath);
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "saveLocalRegister", saveRegisterInfo);
        }
    }
}
