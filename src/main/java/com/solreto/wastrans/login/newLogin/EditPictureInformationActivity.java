/*
 * Lets a user pick an avatar image while setting up a profile, then submits the profile. A gallery
 * pick is shown at once and its path is kept in localAvatarPath. onStop writes that path into a
 * stored edit draft, and loadSavedInfo reads it back on the next visit; when an existing draft
 * holds no path, it uses the current user's avatar URL instead. On Done, a local image is uploaded
 * first and the returned URL goes to submitProfile, which builds the request from intent extras.
 * When there is no local image, the existing URL is submitted directly. onSuccess2 then marks the
 * user completed, sends a local broadcast and closes the screen.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.UserModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.SaveEditInfoModel;

import app.api.LoginRequest;
import com.solreto.wastrans.utils.UpLoadUtils;
import app.common.GlideImageEngine;
import app.common.Logger;
import app.common.PreferenceUtils;
import app.common.StatusBarHelper;
import app.profile.ProfileEditPresenter;
import callback.UploadCallback;
import contract.LoginView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPictureInformationActivity extends BaseActivity implements LoginView {
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.rl_done)
    RelativeLayout rlDone;
    @BindView(R.id.tv_done)
    TextView tvDone;
    public ProfileEditPresenter presenter;
    /**
     * Tags the profile-save request so onSuccess2 can recognise its reply; pickRequestCode below
     * tags the gallery result in onActivityResult.
     */
    public final int saveRequestCode = 4;
    public final int pickRequestCode = 5;
    public UserModel currentUser;
    public String surName, lastName;
    /**
     * Remote avatar URL. It starts empty so the Done check treats a missing avatar as empty, and
     * it is filled from the current user or from the upload reply.
     */
    public String avatarUrl = "";
    public ArrayList avatarPaths;
    /**
     * Path of an image picked on this device. When it is set, it takes priority over avatarUrl on
     * Done, and onStop saves it into the draft.
     */
    public String localAvatarPath;
    public LoginRequest cacheHelper;
    public Unregistrar keyboardUnregistrar;
    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_edit_picture_info;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        lastName = intent.getStringExtra("lastName");
        surName = intent.getStringExtra("surName");
        // The presenter field is assigned in initData, so this call depends on initData having run
        // before initViews.
        currentUser = presenter.getUserModel();
        loadSavedInfo();
    }

    @Override
    public void initData() {
        presenter = new ProfileEditPresenter(this);
        cacheHelper = new LoginRequest(this);
        registerKeyboardListener();
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        StatusBarHelper.setStatusBarTextDark(this);
    }

    private void loadSavedInfo() {
        // The draft is read from preferences under these two keys. If none was stored, nothing is
        // loaded and the avatar stays blank.
        SaveEditInfoModel saveModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (null != saveModel) {
            String localAvatar = saveModel.getLocalAvatar();
            if (!TextUtils.isEmpty(localAvatar)) {
                localAvatarPath = localAvatar;
                Glide.with(this).load(Uri.fromFile(new File(localAvatar))).into(ivAvatar);
                // A restored local image counts as a chosen avatar, so Done gets its active style.
                updateDoneButton(true);
            } else if (currentUser != null) { // no profile stored yet for a new account
                String avatar = currentUser.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    // Only getAvatar is checked for emptiness, while the image itself is loaded
                    // from getAvatarUrl.
                    avatarUrl = avatar;
                    Glide.with(this).load(currentUser.getAvatarUrl()).into(ivAvatar);
                }
            }
        }

    }

    /**
     * Switches Done between the filled style (true) and the pale style (false). It only changes
     * appearance; the click handler makes its own check.
     */
    private void updateDoneButton(boolean hasAvatar) {
        if (hasAvatar) {
            rlDone.setBackground(getResources().getDrawable(R.drawable.bg_conner_313b66_22radius));
            tvDone.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            rlDone.setBackground(getResources().getDrawable(R.drawable.bg_conner_eaeef4_22radius));
            tvDone.setTextColor(getResources().getColor(R.color.color_262b37));
        }
    }

    @OnClick({R.id.back, R.id.rl_done, R.id.rl_picture, R.id.iv_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_done:
                // Done needs either a remote URL or a local path. With neither, a toast asks for
                // an image and nothing is sent.
                if (TextUtils.isEmpty(avatarUrl) && TextUtils.isEmpty(localAvatarPath)) {
                    showToastOnUiThread(getString(R.string.val_fill_img));
                } else {
                    showProgress();
                    // A local pick wins. It is uploaded, and submitProfile runs from the upload
                    // callback, so the progress shown above stays up until that chain ends or
                    // fails.
                    if (!TextUtils.isEmpty(localAvatarPath)) {
                        uploadAvatar(localAvatarPath);
                    } else {
                        submitProfile();
                    }
                }
                break;
            case R.id.iv_avatar:
            case R.id.rl_picture:
                openAvatarPicker();
                break;
        }
    }

    public final void openAvatarPicker() {
        // Single-image gallery pick; the result returns to onActivityResult under pickRequestCode.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(1).forResult(pickRequestCode);
    }

    public final void uploadAvatar(String filePath) {
        UpLoadUtils fileUploader = new UpLoadUtils();
        File configFile = new File(filePath);
        // The user id is sent as a decimal string alongside the file; the two int arguments are
        // passed through as given.
        fileUploader.postFile(configFile, presenter.getLoginModel().getUid() + "", 2, 1, new UploadCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastOnUiThread(getResString(R.string.upload_fail));
                dismissDialogs();
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    // The reply must be a JSON string. A result of 1 means success, and message
                    // carries the new URL, which is stored and then submitted. Any other result,
                    // or a parse error, shows the upload-failure toast and dismisses the progress.
                    JSONObject jsonObject = new JSONObject((String) response);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        String avatarUrl = jsonObject.getString("message");
                        // Qualified assignment, because the local variable of the same name
                        // shadows the field.
                        EditPictureInformationActivity.this.avatarUrl = avatarUrl;
                        submitProfile();
                    } else {
                        showToastOnUiThread(getResString(R.string.upload_fail));
                        dismissDialogs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastOnUiThread(getResString(R.string.upload_fail));
                    dismissDialogs();
                }
                // The raw reply is logged after either outcome has been handled.
                Logger.logWarning((String) response);
            }
        });
    }

    public final void submitProfile() {
        // Names are re-read from the intent here rather than taken from the fields set in
        // initViews.
        Intent intent = getIntent();
        String lastName = intent.getStringExtra("lastName");
        String surName = intent.getStringExtra("surName");
        String country = intent.getStringExtra("nationality");
        String language = intent.getStringExtra("language");
        String location = intent.getStringExtra("location");
        String selfIntro = intent.getStringExtra("introduction");
        String defaultLanguage = PreferenceUtils.getString("askSpName", "defaultLanguage");
        String username;
        // Name order depends on the saved default language. With surName Ana and lastName Lee, a
        // value containing zh gives LeeAna with no space. Every other case, including no saved
        // value, gives Ana Lee.
        if (!TextUtils.isEmpty(defaultLanguage)) {
            if (defaultLanguage.contains("zh")) {
                username = lastName + surName;
            } else {
                username = surName + " " + lastName;
            }
        } else {
            username = surName + " " + lastName;
        }
        // strip emoji and other characters outside the basic plane
        if (!TextUtils.isEmpty(username)) {
            // The character class removes code points U+10000 to U+10FFFF and any lone surrogate,
            // so Ana😀 Lee becomes Ana Lee.
            username = username.replaceAll("[\\x{10000}-\\x{10ffff}\ud800-\udfff]", "");
        }
        if (!TextUtils.isEmpty(selfIntro)) {
            selfIntro = selfIntro.replaceAll("[\\x{10000}-\\x{10ffff}\ud800-\udfff]", "");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nationality", country);
        params.put("location", location);
        params.put("language", language);
        params.put("avatar", avatarUrl);
        // This check runs after stripping, so an introduction made only of emoji becomes empty and
        // is left out. Every other field, avatar included, is always put in the map.
        if (!TextUtils.isEmpty(selfIntro)) {
            params.put("selfIntro", selfIntro);
        }
        // The reply comes back through onSuccess2 tagged with saveRequestCode.
        presenter.submitProfileFields(saveRequestCode, params);

    }

    @Override
    public String getAccount() {
        // No account is supplied from this screen; only the stored password is returned below.
        return null;
    }

    @Override
    public String getPassword() {
        return PreferenceUtils.getString("askSpName", "askLoginModelPsd");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is used as the avatar.
        if (resultCode == RESULT_OK && requestCode == pickRequestCode) {
            avatarPaths = PictureSelector.obtainSelectorList(data);
            // The picker allows one selection, so element 0 is the only pick. Its real path
            // replaces any path restored from the draft.
            localAvatarPath = ((LocalMedia) avatarPaths.get(0)).getRealPath();
            Glide.with(this).load(Uri.fromFile(new File(localAvatarPath))).into(ivAvatar);
            updateDoneButton(true);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess2(BaseModel data, int requestCode) {
        // Replies for other request codes are ignored here.
        if (requestCode == saveRequestCode) {
            currentUser = presenter.getUserModel();
            // The model is flagged completed, saved and passed to onLogout only when one exists.
            // The broadcast, result and finish below happen either way.
            if (currentUser != null) {
                currentUser.setCompleted(1);
                presenter.saveUserModel(currentUser);
                cacheHelper.onLogout(currentUser.getUid() + "");
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_first_edit_complete"));
            setResult(RESULT_OK);
            finish();
        }
    }

    private void registerKeyboardListener() {
        // While the keyboard is visible the navigation bar is white; otherwise it uses the primary
        // colour. The returned handle is released in onDestroy.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean keyboardVisible) {
                        setNavigationBarTheme(keyboardVisible);
                    }
                }
        );
    }
    private void setNavigationBarTheme(boolean showNavigation) {
        if (showNavigation) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != keyboardUnregistrar) {
            keyboardUnregistrar.unregister();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The current path is stored only into an existing draft, so without a stored draft the
        // pick is not kept. A null path is written too, which clears any earlier one.
        SaveEditInfoModel saveModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (null != saveModel) {
            saveModel.setLocalAvatar(localAvatarPath);
            PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo", saveModel);
        }
    }
}
