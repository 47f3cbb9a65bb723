/*
 * Collects an email address for account recovery and starts the next step once the server accepts
 * it. Each edit trims the text, shows the clear icon when it is non-empty, and styles the verify
 * button by whether the text passes isValidEmail. Pressing verify rejects an empty field with a
 * toast and a malformed one with a dialog. A valid address is looked up under
 * checkEmailRequestCode. On success a code is sent to that address and ForgotTwoActivity opens
 * with it; on failure a not-registered toast appears.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.utils.ToastUtil;

import app.api.EmailRequest;
import app.common.StatusBarHelper;
import app.dialog.ScrollTextDialog;
import app.profile.ProfileEditPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ForgotEmailActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.rl_verify_account)
    RelativeLayout rlVerifyAccount;
    @BindView(R.id.tv_verify_account)
    TextView tvVerifyAccount;
    @BindView(R.id.iv_email_close)
    ImageView ivEmailClose;
    @BindView(R.id.account_line)
    View accountLine;
    /**
     * Separate codes let the callbacks tell the lookup from the code send; only the lookup is
     * acted on.
     */
    public final int checkEmailRequestCode = 123;
    public final int sendCodeRequestCode = 1234;
    /**
     * Set on submit and reused in onSuccess2, so the code goes to the address that was looked up
     * even if the field has changed since.
     */
    public String email;
    public EmailRequest verifyPresenter;
    public ProfileEditPresenter accountPresenter;
    public Unregistrar keyboardUnregistrar;
    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_forgot_email;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        verifyPresenter = new EmailRequest(this);
        accountPresenter = new ProfileEditPresenter(this);
        etEmail.addTextChangedListener(this);
        // Focus changes restyle the underline below the field.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            updateAccountLine(hasFocus, accountLine);
        });
        // The soft keyboard is requested 200 ms later instead of during setup.
        etEmail.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etEmail, 0);
            }
        }, 200);
        registerKeyboardListener();
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        StatusBarHelper.setStatusBarTextDark(this);
    }

    private void setNavigationBarTheme(boolean showNavigation) {
        if (showNavigation) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void registerKeyboardListener() {
        // While the keyboard is visible the navigation bar is white; when it is hidden the bar
        // uses the primary colour. The handle is released in onDestroy.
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

    // highlights the underline while the field has focus
    private void updateAccountLine(boolean hasFocus, View line) {
        // With focus the line is white and 1 dp high; without focus it is #91b2cc and 0.5 dp. The
        // cast requires the line's parent to be a LinearLayout.
        if (hasFocus) {
            line.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            layoutParams.height = dp2px(1.0F);
            line.setLayoutParams(layoutParams);
        } else {
            line.setBackgroundColor(Color.parseColor("#91b2cc"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            layoutParams.height = dp2px(0.5F);
            line.setLayoutParams(layoutParams);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a field of only spaces counts as empty and hides the clear icon.
        String account = s.toString().trim();
        if (TextUtils.isEmpty(account)) {
            ivEmailClose.setVisibility(View.GONE);
        } else {
            ivEmailClose.setVisibility(View.VISIBLE);
        }
        // The button only changes style here; submitEmail validates again on click.
        if (!isValidEmail(account)) {
            updateVerifyButton(false);
        } else {
            updateVerifyButton(true);
        }
    }

    public final void updateVerifyButton(boolean hasAccount) {
        if (hasAccount) {
            rlVerifyAccount.setBackground(getResources().getDrawable(R.drawable.bg_conner_313b66_22radius));
            tvVerifyAccount.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            rlVerifyAccount.setBackground(getResources().getDrawable(R.drawable.bg_conner_eaeef4_22radius));
            tvVerifyAccount.setTextColor(getResources().getColor(R.color.color_262b37));
        }
    }

    public final boolean isValidEmail(String account) {
        String regex = "^\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(account);
        return matcher.matches();
    }

    public final void submitEmail() {
        email = etEmail.getText().toString().trim();
        // Empty input gets a toast and sends no request.
        if (TextUtils.isEmpty(email)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.txt_email_notnull));
            return;
        }
        if (!isValidEmail(email)) {
            showDialog();
        } else {
            // A valid address is looked up, and the reply arrives in onSuccess2 or onFailure
            // tagged with checkEmailRequestCode.
            showNonCancelableProgress();
            accountPresenter.loadUserById(checkEmailRequestCode, email);
        }
    }

    public final void showDialog() {
        ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setText(getString(R.string.txt_formal_address));
        dialog.getBodyText().setText(getString(R.string.dialog_email_avilable));
        dialog.getTitleText().setText(getString(R.string.txt_email_format_wrong));
        // Tapping the title text closes the dialog.
        dialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess2(BaseModel data, int requestCode) {
        super.onSuccess2(data, requestCode);
        if (requestCode == checkEmailRequestCode) {
            // The code request is sent and the next screen opened at once, without waiting for the
            // send reply; the email and a fromEmail flag go along as extras.
            verifyPresenter.sendEmailCode(sendCodeRequestCode, email, "1");
            Intent intent = new Intent(this, ForgotTwoActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("fromEmail", true);
            startActivity(intent);
        }
    }

    @Override
    public void onFailure(int code, String msg, int requestCode) {
        // Any lookup failure, whatever its code or message, is shown as the address not being
        // registered. Failures of other requests show nothing here.
        if (requestCode == checkEmailRequestCode) {
            showToastOnUiThread(getResString(R.string.txt_email_notregister));
        }
    }

    @Override
    public void onError(int requestCode) {
        super.onError(requestCode);
    }

    @OnClick({R.id.back, R.id.rl_verify_account, R.id.iv_email_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_verify_account:
                submitEmail();
                break;
            case R.id.iv_email_close:
                // Clearing the text triggers afterTextChanged, which hides the icon and resets the
                // button style.
                etEmail.setText("");
                break;
        }
    }
}
