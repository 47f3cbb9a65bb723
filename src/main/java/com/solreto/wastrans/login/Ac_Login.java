/*
 * Account login screen. It fills in the username from the last successful login or from a
 * "userName" extra. Watchers on both fields show the clear icons and restyle the login button, and
 * a keyboard listener scrolls the form and recolours the navigation bar. The login tap checks that
 * both trimmed fields have text, then asks the presenter to log in under accountLoginCode. The
 * presenter reports back through onSuccess2, which stores the result, opens device selection,
 * broadcasts a finish signal and closes this screen. The keyboard listener registered in initData
 * is removed in onDestroy.
 */
package com.solreto.wastrans.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.LoginRequest;
import app.bluetooth.ui.UseLoggingManager;
import app.common.PreferenceUtils;
import app.common.StatusBarHelper;
import app.dialog.ScrollTextDialog;
import app.network.ServerRequestManager;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.newLogin.ForgotEmailActivity;
import com.solreto.wastrans.login.newLogin.RegisterByEmailActivity;

import contract.LoginContract;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import contract.LoginView;

public class Ac_Login extends BaseActivity implements LoginView, TextWatcher {

    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.ivPwdClose)
    ImageView ivPwdClose;
    @BindView(R.id.ivPwdEye)
    ImageView ivPwdEye;
    @BindView(R.id.layWeChat)
    LinearLayout layWeChat;
    @BindView(R.id.layFackbook)
    LinearLayout layFackbook;
    @BindView(R.id.ivDeletePhone)
    ImageView ivDeletePhone;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.rlLogin)
    RelativeLayout rlLogin;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.thirdLoginView)
    View thirdLoginView;
    @BindView(R.id.account_line)
    View accountLine;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Request tags that let onSuccess2 tell which call answered; this class itself sends only
     * accountLoginCode.
     */
    public final int accountLoginCode = 1;
    public final int verifyLoginCode = 101;
    public LoginContract loginPresenter;
    /**
     * Handle from the keyboard listener registration; onDestroy unregisters through it so the
     * listener does not outlive the activity.
     */
    public Unregistrar keyboardUnregistrar;

    @Override
    public int getLayoutResId(Bundle bundle) {
        return R.layout.activity_ui_ac_login;
    }

    @Override
    public void initViews() {
        ServerRequestManager.getInstance().fetchConfigEngine(null);
    }

    @Override
    public void initData() {
        loginPresenter = new LoginRequest(this);

        // The same key is written in onSuccess2 after an account login, so this restores the last
        // username that logged in, with the cursor at the end.
        String phoneNum = PreferenceUtils.getString("askSpName", "loginPhoneNum");
        if (!TextUtils.isEmpty(phoneNum)) {
            etUsername.setText(phoneNum);
            etUsername.setSelection(phoneNum.length());
        }

        // The username watcher is added only after the prefill and processIntent, so their setText
        // calls do not run it; the delete icon and button style stay unchanged until the next
        // edit.
        etPassword.addTextChangedListener(this);
        processIntent(getIntent());

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With text, the delete icon appears only while the field has focus, matching the
                // focus listener's rule.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDeletePhone.setVisibility(View.GONE);
                } else {
                    if (etUsername.hasFocus()) {
                        ivDeletePhone.setVisibility(View.VISIBLE);
                    }
                }
                updateLoginButton();
            }
        });
        setupFocusListeners();
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // An open keyboard scrolls the form down by 130 pixels and hides the third-party
                // login row to make room.
                if (isOpen) {
                    scrollView.smoothScrollTo(0, 130);
                    thirdLoginView.setVisibility(View.GONE);
                } else {
                    thirdLoginView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 50);
                }
                // White navigation bar while the keyboard is up, the login colour otherwise.
                applyNavBarColor(isOpen);
            }
        });
        setupImeAction();
    }

    @Override
    public void initStatusBar() {
        // Status and navigation bars both take the login text colour.
        StatusBarHelper.setColor(this, getResources().getColor(R.color.loginTextColor), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.loginTextColor));
        StatusBarHelper.applyTheme(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike the username field, the password clear icon shows whenever there is text,
        // whatever the focus; both branches then restyle the button.
        if (TextUtils.isEmpty(s.toString())) {
            ivPwdClose.setVisibility(View.GONE);
            updateLoginButton();
        } else {
            ivPwdClose.setVisibility(View.VISIBLE);
            updateLoginButton();
        }
    }

    /**
     * Uses the same trimmed, non-empty test as attemptLogin, so the active style shows exactly
     * when a tap will send a request; for example, a password of only spaces keeps the inactive
     * style.
     */
    public final void updateLoginButton() {
        String password = etPassword.getText().toString().trim();
        String username = etUsername.getText().toString().trim();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            rlLogin.setBackground(getResources().getDrawable(R.drawable.ic_shape_bg_justcolor_login));
            tvLogin.setTextColor(getResources().getColor(R.color.loginTextColor));
        } else {
            rlLogin.setBackground(getResources().getDrawable(R.drawable.ic_shape_bg_login));
            tvLogin.setTextColor(getResources().getColor(R.color.loginTextColor2));

        }
    }
    public final void applyNavBarColor(boolean isOpen) {
        if (isOpen) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.loginTextColor));
        }
    }



    /**
     * One handler for all nine ids; layFackbook and layWeChat fall through to default and do
     * nothing here.
     */
    @OnClick({R.id.rlLogin, R.id.tvForgotPwd, R.id.layFackbook, R.id.layWeChat, R.id.ivDeletePhone, R.id.forgotPassWordTxg, R.id.ivPwdEye, R.id.imageRightExit, R.id.ivPwdClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlLogin://login
                attemptLogin();
                break;
            case R.id.ivPwdEye:
                //密码可见
                togglePasswordVisibility(etPassword);
                break;
            case R.id.ivPwdClose:
                //删除
                etPassword.setText("");
                break;
            case R.id.tvForgotPwd:
                startActivity(new Intent(this, ForgotEmailActivity.class));
                break;
            // This id opens registration, then clears the cached register phone and email.
            case R.id.forgotPassWordTxg:
                openRegister();
                clearRegisterCache();
                break;
            case R.id.ivDeletePhone:
                etUsername.setText("");
                break;
            case R.id.imageRightExit:
                finish();
                break;
            default:
                break;
        }
    }

    public final void clearRegisterCache() {
        PreferenceUtils.putString("askSpName", "SP_REGISTER_SAVE_PHONE", null);
        PreferenceUtils.putString("askSpName", "SP_REGISTER_SAVE_EMAIL", null);
    }

    public final void attemptLogin() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // If either trimmed field is empty, a dialog is shown and no request is sent.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showDialog();
        } else {
            // Only the request tag is passed; the presenter was given this view, whose getUsername
            // and getPassword return the untrimmed text.
            loginPresenter.login(accountLoginCode);
        }
    }

    /**
     * Each field's underline is highlighted while it has focus, and its clear icon shows only
     * while it has both focus and text.
     */
    public final void setupFocusListeners() {
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateUnderlineFocus(hasFocus, accountLine);
                if (!TextUtils.isEmpty(etUsername.getText().toString())) {
                    ivDeletePhone.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateUnderlineFocus(hasFocus, passwordLine);
                if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                    ivPwdClose.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                } else {
                    ivPwdClose.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Focused: white, 1dp high; unfocused: light blue, 0.5dp. The cast requires the underline's
     * parent to be a LinearLayout.
     */
    public final void updateUnderlineFocus(boolean hasFocus, View underLine) {
        if (hasFocus) {
            underLine.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) underLine.getLayoutParams();
            params.height = dpToPx(1f);
            underLine.setLayoutParams(params);
        } else {
            int colorId = Color.parseColor("#91b2cc");
            underLine.setBackgroundColor(colorId);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) underLine.getLayoutParams();
            params.height = dpToPx(0.5F);
            underLine.setLayoutParams(params);
        }
    }

    public final void setupImeAction() {
        // Returning true consumes a hardware Enter press; every other action returns false and
        // keeps the default editor behaviour.
        etUsername.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // soft keyboard actions deliver no key event
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });
    }

    public final void togglePasswordVisibility(EditText editText) {
        // 128 is InputType.TYPE_TEXT_VARIATION_PASSWORD. The transformation method, not the input
        // type, decides whether text shows: any type other than 128 switches to shown text with an
        // open eye, and 128 switches to masked text with a closed eye. So the first tap always
        // reveals the text, whatever type the layout set.
        if (128 != editText.getInputType()) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdEye.setImageResource(R.drawable.ic_eye_open);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdEye.setImageResource(R.drawable.ic_eye_close);
        }
        // Puts the cursor back at the end after the switch.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void onSuccess2(BaseModel baseModel, int dataType) {
        if (dataType == accountLoginCode) {
            // the password is not kept on the phone
            PreferenceUtils.putString("askSpName", "askLoginModelPsd", "");
            // The untrimmed username saved here is what initData prefills next time.
            PreferenceUtils.putString("askSpName", "loginPhoneNum", getUsername());
            LoginModel data = (LoginModel) baseModel.getData();
            loginPresenter.saveLoginModel(data);
            onLoginSuccess();
        } else if (dataType == verifyLoginCode) {
            LoginModel data = (LoginModel) baseModel.getData();
            if (data != null) {
                loginPresenter.saveLoginModel(data);
                onLoginSuccess();
            } else {
                showToastOnUiThread(baseModel.getMessage());

            }
        }
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, DeviceSelectActivity.class));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Ac_LoginOrRegister_finish"));
        finish();
        UseLoggingManager.getInstance().uploadUseLogsAsync("", false);
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    public final void openRegister() {
        startActivity(new Intent(this, RegisterByEmailActivity.class));
    }

    public final void showDialog() {
        // The title text is set to the register label, but tapping it only cancels the dialog.
        final ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setText(getString(R.string.login_suggest));
        dialog.getBodyText().setText(getString(R.string.please_enter_account));
        dialog.getTitleText().setText(getString(R.string.button_register));
        dialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public String getUsername() {
        return etUsername.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData has registered the listener.
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused, so a new "userName" extra replaces the field's text here instead
        // of in initData.
        processIntent(intent);
    }

    private void processIntent(Intent intent) {
        // A missing, null or empty "userName" leaves the current text untouched.
        if (intent != null && intent.hasExtra("userName")) {
            String userName = intent.getStringExtra("userName");
            if (!TextUtils.isEmpty(userName)) {
                etUsername.setText(userName);
                etUsername.setSelection(userName.length());
            }

        }
    }

    @Override
    public void onFailure(int errorCode, String M, int extra) {
        super.onFailure(errorCode, M, extra);
    }
}
