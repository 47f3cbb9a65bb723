/*
 * Runs the feedback screen, where the user enters text, an email address and up to four photos,
 * then submits them. Text edits drive a length counter through the TextWatcher callbacks, and
 * photos come from PictureSelector or from an activity result. Each photo is appended to
 * imageModels, and the grid adapter is refreshed after every change. Submitting checks the text
 * first and then the email, shows loading and hands the adapter's photo list to FeedbackApi under
 * feedbackRequestCode. The activity finishes only when onRequestSuccess reports that same code.
 */
package com.solreto.wastrans.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.FeedbackApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.ImageModel;
import com.solreto.wastrans.utils.ToastUtil;
import com.solreto.wastrans.weight.NoScrollGridView;

import app.common.GlideImageEngine;
import app.common.PermissionHelper;

import adapter.ImageSelectAdapter;
import callback.ImageActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own TextWatcher so afterTextChanged can update tvNumber on every edit of
 * etFeed.
 */
public class FeedbackActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_feed)
    EditText etFeed;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.gv_img)
    NoScrollGridView gvImg;


    ImageSelectAdapter imageAdapter;
    /**
     * This single list is shared by the adapter, the delete handler and both picker paths; its
     * size also limits how many more photos the picker allows.
     */
    ArrayList<ImageModel> imageModels;
    FeedbackApi feedbackPresenter;
    String imagePathString = "";
    private int pickedCount;
    /**
     * Passed with the submit call and matched in onRequestSuccess, so only the feedback request
     * closes the screen.
     */
    private final int feedbackRequestCode = 1294;
    /**
     * Only results with this request code and RESULT_OK are turned into photos in
     * onActivityResult.
     */
    private final int pickRequestCode = 3;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        feedbackPresenter = new FeedbackApi(this);
        imageModels = new ArrayList<ImageModel>();
        // The adapter receives the same list instance that later adds and removes change, and
        // setImageList is called after each change to redraw the grid.
        imageAdapter = new ImageSelectAdapter(this, imageModels, imageDeleteListener);
        gvImg.setAdapter(imageAdapter);
    }

    @Override
    public void initData() {
        // Registering here means the counter stays at its layout value until the first edit.
        etFeed.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The counter is only a display, for example "hello" gives "5/200"; this method does not stop
     * text longer than 200 characters.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Empty or null text shows "0/200", the same result the else branch would give for length
        // 0.
        if (TextUtils.isEmpty(s)) {
            tvNumber.setText("0/200");
        } else {
            int length = s.length();
            tvNumber.setText(length + "/200");
        }
    }

    @OnClick({R.id.submit, R.id.back})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.submit) {
            submitFeedback();
        } else if (i == R.id.back) {
            finish();
        }
    }

    /**
     * The content check comes first, so when both inputs are empty only the suggestion toast
     * appears; neither value is trimmed, so text made only of spaces passes.
     */
    private void submitFeedback() {
        String content = etFeed.getText().toString();
        String email = etEmail.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().show(this, getString(R.string.suggestion_hint_tip));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtil.getInstance().show(this, getString(R.string.email_tip));
            return;
        }
        showLoading();
        // The photos are read from the adapter at submit time, so they reflect every add and
        // delete made up to that moment.
        List<ImageModel> photoList = imageAdapter.getImageList();
        feedbackPresenter.submitFeedback(feedbackRequestCode,content,email,photoList);
    }


    /**
     * Passed to the adapter in initViews; a tap on a cell's delete icon removes that photo, and a
     * tap on the default (add) cell opens the picker.
     */
    ImageActionListener imageDeleteListener = new ImageActionListener() {
        @Override
        public void onImageClick(View view, int position, boolean isDefault) {
            if (view.getId() == R.id.iv_delete) {
                imagePathString = imagePathString.replace(imageModels.get(position).getImgPath() + ",", "");
                // The item is removed by position and the adapter is then handed the list again so
                // the grid redraws without it.
                imageModels.remove(position);
                imageAdapter.setImageList(imageModels);
            } else if (isDefault) {
                openImagePicker();
            }
        }
    };

    /**
     * The cap is 4 minus the current count; with one photo already chosen, for example, up to 3
     * more can be selected.
     */
    private void openImagePicker() {
        PictureSelector
                .create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(4 - imageModels.size())
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        // Only the camera and storage permissions trigger a prompt, and a null
                        // array is skipped; any other permission name is ignored.
                        if (permissionArray != null) {
                            for (String s : permissionArray) {
                                if (TextUtils.equals(s, Manifest.permission.CAMERA)) {
                                    PermissionHelper.getInstance().promptCameraPermission(fragment.getActivity());
                                } else if (TextUtils.equals(s, Manifest.permission.READ_EXTERNAL_STORAGE) || TextUtils.equals(s, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    PermissionHelper.getInstance().showRationaleDialog(fragment.getActivity());
                                }

                            }
                        }
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {

                    }
                }).forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        pickedCount = 0;
                        LocalMedia media;
                        if (result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                media = (LocalMedia) result.get(i);
                                String path = media.getRealPath();
                                ImageModel imageModel = new ImageModel();
                                imageModel.setImgPath(path);
                                imageModel.setImgPathUrl("");
                                imageModels.add(imageModel);
                                // setImageList runs inside the loop, so the adapter is refreshed
                                // once for each added photo.
                                imageAdapter.setImageList(imageModels);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onRequestSuccess(BaseModel model, int requestCode) {
        // super runs first so BaseActivity's own handling happens before this screen reacts to its
        // request code.
        super.onRequestSuccess(model, requestCode);
        if(requestCode==feedbackRequestCode){
            ToastUtil.getInstance().show(this, getString(R.string.feedback_submit_success));
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This path does the same as the picker callback, but it reads paths from the "result"
        // string-list extra of the returned intent.
        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode) {
            List<String> pathList = data.getStringArrayListExtra("result");
            pickedCount = 0;
            if (pathList.size() > 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    String path = pathList.get(i);
                    ImageModel imageModel = new ImageModel();
                    imageModel.setImgPath(path);
                    imageModel.setImgPathUrl("");
                    imageModels.add(imageModel);
                    imageAdapter.setImageList(imageModels);
                }
            }
        }
    }
}
