/*
 * Checks the verification code that an earlier step sent to the user's email or phone, then moves
 * on to RegisterTwoActivity. Intent extras choose the path. With fromEmail set, a completed code
 * goes to EmailRequest, and the server's answer comes back through onResult under verifyRequestId.
 * Otherwise the code goes to SMSSDK, and the answer arrives in the EventHandler registered by
 * setupPhoneLayout, which hands it to onPhoneCodeChecked on the UI thread. A two-minute
 * ResendCountDownTimer keeps the resend link disabled until it finishes, keyboard visibility sets
 * the navigation bar color, and onDestroy unregisters the keyboard and SMS listeners.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.EmailVerifyJosn;
import com.solreto.wastrans.weight.VerificationCodeInput;

import app.api.EmailRequest;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import app.common.StatusBarHelper;
import app.dialog.DetailInfoDialog;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Second registration step. It shows where the code was sent, collects the code, and on a verified
 * code opens RegisterTwoActivity with the email or phone as "account".
 */
public class RegisterOneActivity extends BaseActivity {

    public String tag = RegisterOneActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.verification_code_input)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.tv_resend)
    TextView tvResend;

    public EmailRequest authPresenter;
    public Unregistrar keyboardUnregistrar;

    /**
     * Request ids passed to EmailRequest so that onResult can tell a resend answer
     * (resendRequestId) from a verification answer (verifyRequestId).
     */
    public int resendRequestId = 1003;
    public int phoneRequestId = 1013;
    public int verifyRequestId = 1014;

    public ResendCountDownTimer resendTimer;
    /**
     * Set only on the phone path by setupPhoneLayout, so it stays null during email registration;
     * onDestroy checks for that.
     */
    public EventHandler smsHandler;
    public String verifyCode;
    public boolean fromEmail; // 判断验证码来源方式，fromEmail指的是邮箱方式注册
    public String email, phone, countryCode;

    /**
     * Static forwarders used by the back-press handler, the code input listener and the keyboard
     * listener; each reads, writes or calls the matching member of the given activity, and
     * setVerifyCode returns the code it stored.
     */
    public static void runShowExitDialog(RegisterOneActivity a) {
        a.showExitDialog();
    }
    public static String getVerifyCode(RegisterOneActivity a) {
        return a.verifyCode;
    }
    public static String setVerifyCode(RegisterOneActivity a, String code) {
        a.verifyCode = code;
        return code;
    }
    public static boolean isFromEmail(RegisterOneActivity a) {
        return a.fromEmail;
    }
    public static void submitEmailCode(RegisterOneActivity a, String code) {
        a.requestVerification(code);
    }
    public static void submitPhoneCode(RegisterOneActivity a, String code) {
        a.handlePhoneCode(code);
    }
    public static void updateNavigationBar(RegisterOneActivity a, boolean isVisible) {
        a.applyNavigationBarColor(isVisible);
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        // Reads the route and contact data from the launching Intent; fromEmail defaults to false,
        // so a missing extra selects the phone path. initViews, initData and the click handlers
        // all read these fields, so they must be set before those run.
        fromEmail = getIntent().getBooleanExtra("fromEmail", false);
        email = getIntent().getStringExtra("email");
        phone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("countryCode");
        return R.layout.activity_verify_code;
    }

    @Override
    public void initViews() {
        // The email path underlines the address with Html.fromHtml. The phone path shows
        // "+countryCode phone" as plain text and registers the SMS result handler, which only this
        // path needs.
        if (fromEmail) {
            tvTitle.setText(Html.fromHtml(getString(R.string.to_email) + " <u>" + email + "</u>"));
            tvTitle2.setText(getString(R.string.check_email));
        } else {
            tvTitle.setText(getString(R.string.to_email) + " +" + countryCode + " " + phone);
            tvTitle2.setText(getString(R.string.check_sms));
            setupPhoneLayout();
        }
    }

    @Override
    public void initData() {
        // A back press shows the same exit confirmation as the back icon instead of closing at
        // once.
        setBackPressedListener(() -> runShowExitDialog(this));

        // 初始化请求
        authPresenter = new EmailRequest(this);

        // Fires when the input reports completion. Empty codes and codes shorter than 4 characters
        // are stored but not submitted: "123" only updates verifyCode, while "1234" shows the
        // loading dialog and goes to the email or phone check.
        verificationCodeInput.setOnCompleteListener(str -> {
            setVerifyCode(this, str);
            if (!TextUtils.isEmpty(str)) {
                if (str.length() >= 4) {
                    showLoading();

                    // The return keeps an email code from also being submitted to the SMS SDK.
                    if (isFromEmail(this)) {
                        submitEmailCode(this, getVerifyCode(this));
                        return;
                    }

                    submitPhoneCode(this, getVerifyCode(this));
                }
            }
        });

        // 倒计时
        resendTimer = new ResendCountDownTimer(2 * 60 * 1000, 1000);
        // 2 * 60 * 1000 = 120000 ms counted down in 1000 ms steps, so the link counts down from
        // about 119 seconds and becomes clickable only in onFinish. Clickable is also cleared
        // here, so the link is off before the first tick.
        resendTimer.start();
        tvResend.setClickable(false);
        registerKeyboardListener();
    }

    private void registerKeyboardListener() {
        // The returned Unregistrar is kept so onDestroy can remove the listener.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, isOpen -> {
            updateNavigationBar(this, isOpen);
        });
    }

    /**
     * White while the keyboard is open; otherwise the page background color that initStatusBar
     * also sets.
     */
    private void applyNavigationBarColor(boolean isKeyboardVisible) {
        if (isKeyboardVisible) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.public_main_bg));
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.public_main_bg), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.public_main_bg));
        StatusBarHelper.setLightMode(this);
    }

    @Override
    public void onResult(BaseModel result, int requestId) {
        super.onResult(result, requestId);
        // Only the resend id and the email verify id are handled here; a resend answer just
        // confirms with a toast.
        if (requestId == resendRequestId) { // 重新发送
            showToastOnUiThread(getString(R.string.code_sent));
        } else if (requestId == verifyRequestId) {
            // A null payload counts as a wrong code. Otherwise, code 1 means verified and opens
            // RegisterTwoActivity with the email as account, closing this step; 3 shows the
            // invalid-email message; any other value shows the wrong-code message.
            EmailVerifyJosn emailVerifyJosn = (EmailVerifyJosn) result.getData();
            if (emailVerifyJosn == null) {
                // 错误的验证码
                showToastOnUiThread(getString(R.string.wrong_verify_code));
                return;
            }

            if (emailVerifyJosn.getCode() == 1) { // 验证成功
                Intent intent = new Intent(RegisterOneActivity.this, RegisterTwoActivity.class);
                intent.putExtra("account",email);
                startActivity(intent);
                finish();
            } else if (emailVerifyJosn.getCode() == 3) { // 邮箱无效
                showToastOnUiThread( getString(R.string.invalid_email));
            } else {
                // 错误的验证码
                showToastOnUiThread(getString(R.string.wrong_verify_code));
            }
        }
    }

    @Override
    public void onError(int requestId) {
        super.onError(requestId);
    }

    @Override
    public void onRequestFailed(int requestId, String tips, int errorCode) {
        super.onRequestFailed(requestId, tips, errorCode);
    }

    @OnClick({R.id.iv_back, R.id.tv_resend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.tv_resend:
                // Restarting the timer disables the link again for two minutes. An email resend
                // goes through EmailRequest and is confirmed in onResult; an SMS resend is
                // confirmed with a toast right away, without waiting for the SDK.
                resendTimer.start();
                if (fromEmail) {
                    authPresenter.sendEmailCode(resendRequestId, email, "0");
                } else {
                    SMSSDK.getVerificationCode(countryCode, phone, null);
                    showToastOnUiThread(getString(R.string.code_sent));
                }
                break;
        }
    }

    /**
     * Builds the exit confirmation on DetailInfoDialog. The title label acts as the confirm button
     * and closes both the dialog and the activity; the price text acts as cancel and only closes
     * the dialog. The detail line differs for email and phone registration.
     */
    private void showExitDialog() {
        DetailInfoDialog dialog = new DetailInfoDialog(activity);
        dialog.getMessageText().setText(getString(R.string.exit_the_registration_dialog));
        dialog.getDetailText().setText(getString(R.string.back_message));
        if (fromEmail) {
            dialog.getDetailText().setText(getString(R.string.back_email));
        }
        dialog.getTitleLabel().setText(getString(R.string.back));
        dialog.getPriceText().setText(getString(R.string.cancel));
        dialog.getTitleLabel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.getPriceText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /** The phone code is checked by the SMS SDK, whose answer comes on its own thread. */
    private void setupPhoneLayout() {
        smsHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) return;
                runOnUiThread(() -> onPhoneCodeChecked(result == SMSSDK.RESULT_COMPLETE));
            }
        };
        SMSSDK.registerEventHandler(smsHandler);
    }

    /**
     * Runs on the UI thread and dismisses the loading shown by the completion listener. On success
     * it passes phone and countryCode on as RegisterTwoActivity extras, then closes this step.
     */
    private void onPhoneCodeChecked(boolean right) {
        dismissDialogs();
        if (!right) {
            showToastOnUiThread(getString(R.string.wrong_verify_code));
            return;
        }
        startActivity(new Intent(this, RegisterTwoActivity.class).putExtra("account", phone).putExtra("countryCode", countryCode));
        finish();
    }

    private void requestVerification(String code) {
        authPresenter.verifyEmailCode(verifyRequestId, email, code);
    }

    private void handlePhoneCode(String code) {
        SMSSDK.submitVerificationCode(countryCode, phone, code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners added by registerKeyboardListener and setupPhoneLayout; the null
        // checks cover the email path, where no SMS handler exists.
        if (keyboardUnregistrar != null) keyboardUnregistrar.unregister();
        if (smsHandler != null) SMSSDK.unregisterEventHandler(smsHandler);
    }

    /**
     * Drives the resend link. Each tick disables the link and shows whole seconds left, so 95400
     * ms left shows "(95)" by integer division; onFinish restores the plain label, enables the
     * link and switches it to the active color.
     */
    public class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvResend.setClickable(false);
            tvResend.setText(getString(R.string.resend) + " (" + millisUntilFinished / 1000 + ")");
            tvResend.setTextColor(getResources().getColor(R.color.color_abbbd2));
        }

        @Override
        public void onFinish() {
            tvResend.setText(getString(R.string.resend));
            tvResend.setClickable(true);
            tvResend.setTextColor(getResources().getColor(R.color.public_blue_color));
        }
    }
}
