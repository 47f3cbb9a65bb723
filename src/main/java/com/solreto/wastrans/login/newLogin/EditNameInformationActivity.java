/*
 * Collects a user's surname and last name as the first step of a profile-editing flow and passes
 * both to the nationality screen. On creation it resets the shared saved-edit record in
 * preferences and registers a local receiver for "action_first_edit_complete", which finishes the
 * screen when that broadcast arrives. Text watchers and focus listeners keep each field's clear
 * icon and underline in step with its content and focus. Both watchers call updateNextButton, so
 * the Next button turns blue only once both trimmed fields hold text. A keyboard-visibility
 * listener swaps the navigation bar colour, and onDestroy releases both the keyboard listener and
 * the receiver.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.common.StatusBarHelper;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class EditNameInformationActivity extends BaseActivity {

    @BindView(R.id.etUsername)
    EditText etUsername;

    @BindView(R.id.surname_line)
    View surnameLine;

    @BindView(R.id.etLastName)
    EditText etLastName;

    @BindView(R.id.lastName_line)
    View lastNameLine;

    @BindView(R.id.rlNext)
    RelativeLayout rlNext;

    @BindView(R.id.tvNext)
    TextView tvNext;

    @BindView(R.id.ivSurnameClose)
    ImageView ivSurnameClose;

    @BindView(R.id.ivLastNameClose)
    ImageView ivLastNameClose;

    /**
     * Handle returned when the keyboard listener is registered; onDestroy calls unregister on it
     * when it is non-null.
     */
    public Unregistrar keyboardUnregistrar;
    /**
     * Registered in initViews and unregistered in onDestroy, so it must be set before the activity
     * is destroyed.
     */
    public EditCompleteReceiver completeReceiver;



    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_edit_name_information;
    }

    @Override
    public void initViews() {
        registerCompleteReceiver();
        // Overwrites any record left from an earlier run, so the nationality screen only prefills
        // a choice made since this screen was created.
        persistEditInfo();
    }

    @Override
    public void initData() {
        etUsername.addTextChangedListener(new SurnameTextWatcher());
        etLastName.addTextChangedListener(new LastNameTextWatcher());
        // On a focus change the underline is restyled, and the clear icon shows only while the
        // field is focused and non-empty. Unlike the watchers, this check does not trim, so a
        // field holding only spaces still shows its icon when focused.
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setLineFocusStyle(hasFocus, surnameLine);
                String surname = etUsername.getText().toString();
                ivSurnameClose.setVisibility(hasFocus && !TextUtils.isEmpty(surname) ?
                        View.VISIBLE : View.GONE);
            }
        });

        etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setLineFocusStyle(hasFocus, lastNameLine);
                String lastName = etLastName.getText().toString();
                ivLastNameClose.setVisibility(hasFocus && !TextUtils.isEmpty(lastName) ?
                        View.VISIBLE : View.GONE);
            }
        });

        // The keyboard request is posted to run 200 ms later on the view's message queue, after
        // initData has returned, instead of being made immediately.
        etUsername.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etUsername, 0);
            }
        }, 200);

        registerKeyboardListener();
        setEditorActionListeners();
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setStatusBarColor(this,
                getResources().getColor(R.color.main_color), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.main_color));
        StatusBarHelper.setLightStatusBar(this);
    }


    private void registerKeyboardListener() {
        // The library reports open and close changes for this activity's window; the returned
        // Unregistrar is kept so onDestroy can detach the listener.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                setNavigationBarLight(isOpen);
            }
        });
    }

    /**
     * An open keyboard gives a white navigation bar, and a closed one restores main_color, which
     * matches what initStatusBar sets.
     */
    private void setNavigationBarLight(boolean lightMode) {
        if (lightMode) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Focused, the line is white and 1 dp thick; unfocused, it is #91b2cc and 0.5 dp. The cast
     * requires the line's parent to be a LinearLayout, and it throws ClassCastException otherwise.
     */
    private void setLineFocusStyle(boolean hasFocus, View line) {
        if (hasFocus) {
            line.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
            params.height = dpToPx(1.0f);
            line.setLayoutParams(params);
        } else {
            line.setBackgroundColor(Color.parseColor("#91b2cc"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
            params.height = dpToPx(0.5f);
            line.setLayoutParams(params);
        }
    }

    // Start the edit flow with an empty saved record
    private void persistEditInfo() {
        // The record is stored as an object under key saveLocalEditInfo in the askSpName
        // preferences; the nationality screen later reads it, updates it and writes it back.
        PreferenceUtils.putObject(WasTransApplication.getInstance(),
                "askSpName", "saveLocalEditInfo",
                new SaveEditInfoModel());
    }

    private void registerCompleteReceiver() {
        IntentFilter filter = new IntentFilter();
        // The nationality screen listens for the same action string, so one broadcast finishes
        // both screens.
        filter.addAction("action_first_edit_complete");
        completeReceiver = new EditCompleteReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(completeReceiver, filter);
    }

    // Consume the enter key on both name fields
    private void setEditorActionListeners() {
        etUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key events for Enter are consumed. IME action-button presses commonly
                // arrive with a null event, so they return false and get the default handling.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                }
                return false;
            }
        });

        etLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                }
                return false;
            }
        });
    }

    public class SurnameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed so a field holding only spaces counts as empty; for example "  "
            // hides the clear icon and keeps Next gray.
            if (TextUtils.isEmpty(s.toString().trim())) {
                ivSurnameClose.setVisibility(View.GONE);
                updateNextButton();
            } else {
                // With text but no focus, the icon's current visibility is left unchanged.
                if (etUsername.hasFocus()) ivSurnameClose.setVisibility(View.VISIBLE);
                updateNextButton();
            }
        }
    }

    public class LastNameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                ivLastNameClose.setVisibility(View.GONE);
                updateNextButton();
            } else {
                // Unlike the surname watcher, an unfocused field that has text explicitly hides
                // its icon.
                boolean hasFocus = etLastName.hasFocus();
                ivLastNameClose.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                updateNextButton();
            }
        }
    }

    public class EditCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EditNameInformationActivity.this.finish();
        }
    }

    /**
     * This only styles the button, which stays clickable while gray; onClick relies on
     * validateInput to block an incomplete form. For example, surname "Ana" with last name "  "
     * trims to an empty last name, so the gray shape and color_9 text are used.
     */
    public final void updateNextButton() {
        String lastName = etLastName.getText().toString().trim();
        String username = etUsername.getText().toString().trim();
        if (TextUtils.isEmpty(lastName) || TextUtils.isEmpty(username)) {
            rlNext.setBackground(getResources().getDrawable(R.drawable.shape_ellipse_gray));
            tvNext.setTextColor(getResources().getColor(R.color.color_9));
        } else {
            rlNext.setBackground(getResources().getDrawable(R.drawable.shape_ellipse_blue));
            tvNext.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Applies the same rule as updateNextButton, that both trimmed fields must be non-empty, and
     * shows the hint_required_information toast when it fails.
     */
    public final boolean validateInput() {
        String username = etUsername.getText().toString().trim();
        String lastName = etLastName.getText().toString().trim();
        if (TextUtils.isEmpty(lastName) || TextUtils.isEmpty(username)) {
            showToastOnUiThread(getString(R.string.hint_required_information));
            return false;
        }
        return true;
    }

    @OnClick({R.id.back, R.id.rlNext, R.id.ivSurnameClose, R.id.ivLastNameClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rlNext:
                if (!validateInput()) return;
                // etUsername's text travels as the "surName" extra and etLastName's as "lastName";
                // the nationality screen forwards both extras unchanged.
                String lastName = etLastName.getText().toString().trim();
                String surName = etUsername.getText().toString().trim();

                Intent intent = new Intent(this, EditNationalityInformationActivity.class);
                intent.putExtra("lastName", lastName);
                intent.putExtra("surName", surName);
                startActivity(intent);
                break;
            case R.id.ivSurnameClose:
                // Clearing the text fires afterTextChanged, which hides the icon and grays Next.
                etUsername.setText("");
                break;
            case R.id.ivLastNameClose:
                etLastName.setText("");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where registerKeyboardListener has not run.
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
        // Unregistering before super.onDestroy stops later broadcasts from reaching this instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
