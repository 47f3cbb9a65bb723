/*
 * Third registration step: collects a surname and a last name, then opens RegisterFourActivity
 * with them plus the account, password and countryCode received from the previous step. Names
 * saved in preferences under "askSpName"/"saveLocalRegister" are put back into the fields when the
 * screen opens, and onStop writes the current fields back into that saved object. Text watchers
 * keep the clear icons and the next button's look in step with the fields, and focus listeners
 * change each field's underline. When next is pressed, validateInputs rejects empty or too-short
 * names.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.model.SaveRegisterInfo;

import app.common.PreferenceUtils;
import app.common.StatusBarHelper;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class RegisterThreeActivity extends BaseActivity {
  @BindView(R.id.et_username)
  EditText etUsername;
  @BindView(R.id.surname_line)
  View surnameLine;
  @BindView(R.id.et_last_name)
  EditText etLastName;
  @BindView(R.id.last_name_line)
  View lastNameLine;
  @BindView(R.id.rl_next)
  RelativeLayout rlNext;
  @BindView(R.id.tv_next)
  TextView tvNext;
  @BindView(R.id.iv_surname_close)
  ImageView ivSurnameClose;
  @BindView(R.id.iv_last_name_close)
  ImageView ivLastNameClose;

  /**
   * Values taken from the Intent in initViews; this step does not change them and only forwards
   * them to the next one.
   */
  public String account, password, countryCode;
  public boolean canProceed = false;
  public Unregistrar keyboardUnregistrar;

  /**
   * Static forwarders that the focus listeners, the keyboard listener and the text watchers use to
   * reach the private instance methods and inputMethodManager.
   */
  public static void applyFocusUnderline(RegisterThreeActivity a, boolean hasFocus, View line) {
    a.setUnderlineStyle(hasFocus, line);
  }
  public static InputMethodManager getInputMethodManager(RegisterThreeActivity a) {
    return a.inputMethodManager;
  }
  public static void updateNavigationBar(RegisterThreeActivity a, boolean isOpen) {
    a.applyNavigationBarColor(isOpen);
  }
  public static void notifyNextButton(RegisterThreeActivity a) {
    a.refreshNextButton();
  }

  @Override
  public int getLayoutResId(Bundle savedInstanceState) {
      return R.layout.activity_register_three;
  }

  @Override
  public void initViews() {
      Intent intent = getIntent();
      account = intent.getStringExtra("account");
      password = intent.getStringExtra("password");
      countryCode = intent.getStringExtra("countryCode");

      // 加载本地保存的注册信息[姓名+昵称]
      loadSavedInfo();
  }

  @Override
  public void initData() {
      etUsername.addTextChangedListener(new UsernameWatcher());
      etLastName.addTextChangedListener(new LastNameWatcher());
      // The underline shows focus, and the clear icon is visible only while the field is focused
      // and non-empty.
      etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
              applyFocusUnderline(RegisterThreeActivity.this, hasFocus, surnameLine);
              String text = etUsername.getText().toString();
              ivSurnameClose.setVisibility(hasFocus && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
          }
      });
      etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
              applyFocusUnderline(RegisterThreeActivity.this, hasFocus, lastNameLine);
              String text = etLastName.getText().toString();
              ivLastNameClose.setVisibility(hasFocus && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
          }
      });
      // The keyboard request is delayed 200 ms so that it is made after the field is on screen;
      // the view's handler runs it on the UI thread.
      etUsername.postDelayed(() -> {
          getInputMethodManager(RegisterThreeActivity.this).showSoftInput(etUsername, 0);
      }, 200);
      registerKeyboardListener();
  }

  private void registerKeyboardListener() {
    keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, isVisible -> {
            updateNavigationBar(RegisterThreeActivity.this, isVisible);
    });
  }

  private void applyNavigationBarColor(boolean isKeyboardVisible) {
    if (isKeyboardVisible) {
        getWindow().setNavigationBarColor(Color.WHITE);
    } else {
        int color = getResources().getColor(R.color.public_main_bg);
        getWindow().setNavigationBarColor(color);
    }
  }

  @Override
  public void initStatusBar() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.public_main_bg), 0);
    getWindow().setNavigationBarColor(getResources().getColor(R.color.public_main_bg));
    StatusBarHelper.setLightMode(this);
  }

  @OnClick({R.id.iv_back, R.id.rl_next, R.id.iv_surname_close, R.id.iv_last_name_close})
  public void onClick(View view) {
    switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.rl_next:
            // validateInputs returns true after showing its hint for bad input, so nothing is sent
            // on.
            if (validateInputs()) return;

            // etLastName goes out as "lastName" and etUsername as "surName", both trimmed so
            // surrounding spaces are not passed on. This activity stays open under the next step.
            String lastname = etLastName.getText().toString().trim();
            String surname = etUsername.getText().toString().trim();

            Intent intent = new Intent(RegisterThreeActivity.this, RegisterFourActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("lastName", lastname);
            intent.putExtra("surName", surname);

            startActivity(intent);
            break;
        // Clearing the text fires the watcher, which hides the icon and refreshes the next button.
        case R.id.iv_surname_close:
            etUsername.setText("");
            break;
        case R.id.iv_last_name_close:
            etLastName.setText("");
            break;
    }
  }

  // Returns true when the input is invalid and a hint has been shown.
  private boolean validateInputs() {
    // Checks run in order: either field empty, then surname length, then last name length.
    // Checking stops at the first failure, so only one hint shows.
    String surname = etUsername.getText().toString().trim();
    String lastname = etLastName.getText().toString().trim();

    if (TextUtils.isEmpty(surname) || TextUtils.isEmpty(lastname)) {
        showToastOnUiThread(getString(R.string.last_name_incomplete_tip));
        return true;
    }

    if (isTooShort(surname)) {
        showToastOnUiThread(getString(R.string.surname_too_short));
        return true;
    }

    if (isTooShort(lastname)) {
        showToastOnUiThread(getString(R.string.last_name_too_short));
        return true;
    }
    return false;
  }

  /**
   * Measures bytes in the platform default charset (UTF-8 on Android), not characters. "A" is 1
   * byte and too short, "Li" is 2 bytes and passes, and a single CJK character is 3 bytes and also
   * passes.
   */
  public final boolean isTooShort(String input) {
    return input.getBytes().length < 2;
  }

  /**
   * The button gets the active style and canProceed becomes true only when both trimmed fields
   * have text; otherwise it gets the idle background.
   */
  private void refreshNextButton() {
    String firstName = etLastName.getText().toString().trim();
    String surname = etUsername.getText().toString().trim();

    if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(surname)) {
        rlNext.setBackground(getResources().getDrawable(R.drawable.shape_account_btn_nomal));
        tvNext.setTextColor(getResources().getColor(R.color.color_white3));
        canProceed = false;
    } else {
        rlNext.setBackground(getResources().getDrawable(R.drawable.public_blue_btn_selector));
        tvNext.setTextColor(getResources().getColor(R.color.public_main_bg));
        canProceed = true;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // 读取本地对象
    SaveRegisterInfo saveRegisterInfo = (SaveRegisterInfo) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalRegister");
    // Only an object already stored in preferences is updated; when none is stored, the names are
    // not saved.
    if (saveRegisterInfo == null) return;

    String surname = etUsername.getText().toString().trim();
    String lastname = etLastName.getText().toString().trim();

    saveRegisterInfo.setSurName(surname);
    saveRegisterInfo.setLastName(lastname);
    PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "saveLocalRegister", saveRegisterInfo);
  }

  /**
   * Focused: a 1 dp line in the focus color; unfocused: a 0.5 dp line in the idle color. The cast
   * requires each underline view to sit in a LinearLayout.
   */
  private void setUnderlineStyle(boolean hasFocus, View v) {
      if (hasFocus) {
          v.setBackgroundColor(Color.parseColor("#ffffff"));
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
          params.height = dpToPx(1);
          v.setLayoutParams(params);
      } else {
          v.setBackgroundColor(Color.parseColor("#91b2cc"));
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
          params.height = dpToPx(0.5f);
          v.setLayoutParams(params);
      }
  }

  private void loadSavedInfo() {
      SaveRegisterInfo saveRegisterInfo = (SaveRegisterInfo) PreferenceUtils
              .getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalRegister");
      // Empty saved values leave the field unchanged, and the cursor goes after a restored
      // surname.
      if (saveRegisterInfo != null) {
          String lastname = saveRegisterInfo.getLastName();
          String surname = saveRegisterInfo.getSurName();
          if (!TextUtils.isEmpty(lastname)) {
              etLastName.setText(lastname);
          }
          if (!TextUtils.isEmpty(surname)) {
              etUsername.setText(surname);
              etUsername.setSelection(surname.length());
          }
      }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the keyboard listener that registerKeyboardListener added in initData.
    if (keyboardUnregistrar != null) keyboardUnregistrar.unregister();
  }

  /**
   * Both watchers act only after each change. An empty trimmed field hides its clear icon and a
   * non-empty one shows it while focused; either way the next button is refreshed. When the field
   * is unfocused, UsernameWatcher leaves its icon as it was, while LastNameWatcher hides it.
   */
  public class UsernameWatcher implements TextWatcher {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          // 无需实现
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
          // 无需实现
      }

      @Override
      public void afterTextChanged(Editable s) {
          String input = s.toString().trim();
          if (TextUtils.isEmpty(input)) {
              ivSurnameClose.setVisibility(View.GONE);
              notifyNextButton(RegisterThreeActivity.this);
          } else {
              if (etUsername.hasFocus()) {
                  ivSurnameClose.setVisibility(View.VISIBLE);
              }
              notifyNextButton(RegisterThreeActivity.this);
          }
      }
  }

  public class LastNameWatcher implements TextWatcher {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          // 无需实现
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
          // 无需实现
      }

      @Override
      public void afterTextChanged(Editable s) {
          String input = s.toString().trim();
          if (TextUtils.isEmpty(input)) {
              ivLastNameClose.setVisibility(View.GONE);
              notifyNextButton(RegisterThreeActivity.this);
          } else {
              ivLastNameClose.setVisibility(etLastName.hasFocus() ? View.VISIBLE : View.GONE);
              notifyNextButton(RegisterThreeActivity.this);
          }
      }
  }
}
