/*
 * Shows a dialog-style screen of checkboxes and returns the Android runtime permissions the user
 * ticked to the calling activity. ButterKnife binds the views and click handler through the
 * generated binding class. Pressing the open area builds the permission list from the checkbox
 * states, puts it in the result Intent and finishes with RESULT_OK. Pressing the skip text
 * finishes with no result set.
 */
package com.solreto.wastrans.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

import java.util.ArrayList;

/**
 * 申请所有权限的弹框
 */

public class RequestAllAuthorityActivity extends BaseActivity {

    @BindView(R.id.fileCheckBox)
    CheckBox fileCheckBox;
    @BindView(R.id.statusCheckBox)
    CheckBox statusCheckBox;
    @BindView(R.id.locationCheckBox)
    CheckBox locationCheckBox;

    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;

    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * These manifest permission names are what get copied into permissionList, two for each ticked
     * checkbox.
     */
    public String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    public String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public String coarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
    public String fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * This is a raw ArrayList, so Intent.putExtra resolves to the Serializable overload, and the
     * receiver must read it back as a Serializable extra.
     */
    public ArrayList permissionList = new ArrayList();

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_request_all_authority;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The Runnable's body is empty. What a back press then does depends on how BaseActivity
        // uses this listener.
        setBackPressedListener(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * The method reads only the file and location checkboxes. For example, file ticked and
     * location unticked gives [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE]. With neither
     * ticked, an empty list is still returned with RESULT_OK.
     */
    public final void finishWithPermissions() {

        // The list is cleared first, so a second call rebuilds it from the current checkboxes
        // instead of appending duplicates.
        permissionList.clear();

        if(fileCheckBox.isChecked()) {
            permissionList.add(readStoragePermission);
            permissionList.add(writeStoragePermission);
        }

        if(locationCheckBox.isChecked()) {
            permissionList.add(coarseLocationPermission);
            permissionList.add(fineLocationPermission);
        }

        Intent intent = new Intent();
        intent.putExtra("permissionList", permissionList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Clicks on first, second and third also arrive here, but they match no case, so they do
     * nothing.
     */
    @OnClick({R.id.first, R.id.second, R.id.third, R.id.tv_jump, R.id.rl_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open:

                finishWithPermissions();

                break;
            case R.id.tv_jump:

                // Because setResult is not called on this path, the caller receives the activity's
                // default result, RESULT_CANCELED, and no permission list.
                finish();

                break;
        }
    }

}
