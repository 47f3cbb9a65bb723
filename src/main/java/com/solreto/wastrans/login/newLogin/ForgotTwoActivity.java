/*
 * Verifies a code sent to an email address or a phone number and, when the code checks out, opens
 * ForgotThreeActivity with the account and finishes this screen. The launching intent's fromEmail
 * flag, copied in getLayoutResId, chooses the branch taken by initViews, the code listener, the
 * resend handler and the exit dialog. Email codes go through the EmailRequest presenter, and the
 * replies come back in onSuccess2 keyed by request code. Phone codes go through the SMS SDK, and
 * the replies come back in the handler registered by setupPhoneFlow. initData starts a 120-second
 * resend lockout and ties keyboard visibility to the navigation bar colour, and onDestroy removes
 * the keyboard and SMS registrations.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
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
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ForgotTwoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    public String tag = ForgotTwoActivity.class.getSimpleName();
    public ResendCountdownTimer resendTimer;

    public EmailRequest presenter;
    /**
     * Presenter calls carry these codes so that onSuccess2 can tell a resend reply (1003) from a
     * verify reply (1014).
     */
    public int resendRequestCode = 1003;
    public int extraRequestCode = 1013;
    public int verifyRequestCode = 1014;
    public boolean fromEmail;
    public String email, phone, countryCode;

    /**
     * Holds the latest completed input, stored even when it is too short to submit.
     */
    public String code;
    public Unregistrar keyboardUnregistrar;
    public EventHandler smsHandler;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        // Every later fromEmail branch, and every address or number shown or sent, comes from
        // these copies; a missing string extra leaves the field null.
        Intent intent = getIntent();
        fromEmail = intent.getBooleanExtra("fromEmail", false);
        email = intent.getStringExtra("email");
        phone = intent.getStringExtra("phone");
        countryCode = intent.getStringExtra("countryCode");

        return R.layout.ac_forgot_two;
    }

    @Override
    public void initViews() {
        // The email title underlines the address through HTML. The phone title is built as
        // "+countryCode phone", so "44" and "7700" give "+44 7700". Only the phone path registers
        // the SMS handler.
        if (fromEmail) {
            tvTitle.setText(Html.fromHtml(getString(R.string.to_email) + " <u>" + email + "</u>"));
            tvTitle2.setText(getString(R.string.check_email));
        } else {
            tvTitle.setText(getString(R.string.to_email) + " +" +
                    countryCode + " " + phone);
            tvTitle2.setText(getString(R.string.check_sms));
            setupPhoneFlow();
        }
    }

    @Override
    public void initData() {
        // Back presses ask for confirmation instead of leaving at once.
        setBackPressedListener(new Runnable() {
            @Override
            public void run() {
                showExitDialog();
            }
        });
        presenter = new EmailRequest(this);
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.OnCodeCompleteListener() {
            @Override
            public void onCodeComplete(String code) {
                ForgotTwoActivity.this.code = code;
                // Inputs shorter than 4 characters send nothing and show no loading, so "123"
                // returns here and "1234" is submitted.
                if (TextUtils.isEmpty(code) || code.length() < 4) {
                    return;
                }
                // Loading is shown before either submit; the phone result path dismisses dialogs
                // in onPhoneCodeChecked.
                showLoading();
                if (fromEmail) {
                    submitEmailCode(ForgotTwoActivity.this.code);
                } else {
                    submitPhoneCode(ForgotTwoActivity.this.code);
                }
            }
        });
        // Runs for 120 s and ticks every second, so tvResend counts down the seconds left and
        // stays unclickable until onFinish.
        resendTimer = new ResendCountdownTimer(120 * 1000L, 1000);
        resendTimer.start();
        tvResend.setClickable(false);
        registerKeyboardListener();
    }

    private void registerKeyboardListener() {
        // The unregistrar is kept so that onDestroy can remove this listener.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        applyNavigationBarStyle(isOpen);
                    }
                });
    }

    private void applyNavigationBarStyle(boolean isOpen) {
        // The bar is white while the keyboard is open and returns to bg_dark, the colour set in
        // initStatusBar, when the keyboard closes.
        if (isOpen) {
            getWindow().setNavigationBarColor(0xFFFFFFFF);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_dark));
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.bg_dark), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_dark));
        StatusBarHelper.applyStatusBarMode(this);
    }

    /** The phone code is checked by the SMS SDK, whose answer comes on its own thread. */
    private void setupPhoneFlow() {
        smsHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only the outcome of a submitted code matters here; other SDK events are ignored.
                // A RESULT_COMPLETE result counts as right and any other result counts as wrong.
                if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) return;
                runOnUiThread(() -> onPhoneCodeChecked(result == SMSSDK.RESULT_COMPLETE));
            }
        };
        SMSSDK.registerEventHandler(smsHandler);
    }

    private void onPhoneCodeChecked(boolean right) {
        // Dialogs are dismissed before both outcomes.
        dismissDialogs();
        if (!right) {
            // A wrong code keeps the user on this screen with an empty input, ready for another
            // try.
            clearCodeInput();
            showToastOnUiThread(getString(R.string.wrong_verify_code));
            return;
        }
        // The phone path passes the phone number as the account plus its country code, with no
        // fromEmail extra.
        startActivity(new Intent(this, ForgotThreeActivity.class).putExtra("account", phone).putExtra("countryCode", countryCode));
        finish();
    }

    public final void clearCodeInput() {
        verificationCodeInput.clear();
    }

    @Override
    public void onSuccess2(BaseModel baseModel, int RequestCode) {
        super.onSuccess2(baseModel, RequestCode);
        // A resend reply only toasts; a verify reply is checked below.
        if (RequestCode == resendRequestCode) {
            showToastOnUiThread(getString(R.string.code_sent));
        } else if (RequestCode == verifyRequestCode) {
            Object data = baseModel.getData();
            // A reply without data is treated as a wrong code.
            if (data == null) {
                showToastOnUiThread(getString(R.string.wrong_verify_code));
                clearCodeInput();
                return;
            }
            EmailVerifyJosn ej = (EmailVerifyJosn) data;
            // Code 1 means verified, 3 means the email is invalid, and any other value means a
            // wrong code. The two failures clear the input and keep the user here.
            if (ej.getCode() == 1) {
                Intent intent = new Intent(ForgotTwoActivity.this, ForgotThreeActivity.class);
                intent.putExtra("account", email);
                intent.putExtra("fromEmail", fromEmail);
                startActivity(intent);
                finish();
            } else if (ej.getCode() == 3) {
                clearCodeInput();
                showToastOnUiThread(getString(R.string.invalid_email));
            } else {
                clearCodeInput();
                showToastOnUiThread(getString(R.string.wrong_verify_code));
            }
        }
    }

    public final void showExitDialog() {
        // The title label works as the leave button, which cancels the dialog and finishes the
        // activity, and the price text works as cancel.
        final DetailInfoDialog dialog = new DetailInfoDialog(activity);
        dialog.getMessageText().setText(getString(R.string.exit_the_registration_dialog));
        dialog.getDetailText().setText(getString(R.string.back_message));
        // The email path replaces the phone-oriented detail text set just above.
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

    public final void submitEmailCode(String verifyCode) {
        // The reply arrives in onSuccess2 under verifyRequestCode.
        presenter.verifyEmailCode(verifyRequestCode, email, verifyCode);
    }

    public final void submitPhoneCode(String verifyCode) {
        // The result arrives in smsHandler's afterEvent, not in onSuccess2.
        SMSSDK.submitVerificationCode(countryCode, phone, verifyCode);
    }

    @OnClick({R.id.iv_close, R.id.tv_resend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                showExitDialog();
                break;
            case R.id.tv_resend:
                // Only reachable after onFinish made the view clickable. Restarting begins a new
                // 120-second lockout, and a new code is sent by email or SMS.
                resendTimer.start();
                if (fromEmail) {
                    // The email toast waits for the server reply in onSuccess2, while the SMS path
                    // toasts right away without any reply.
                    presenter.sendEmailCode(resendRequestCode, email, "1");
                } else {
                    SMSSDK.getVerificationCode(countryCode, phone, null);
                    showToastOnUiThread(getString(R.string.code_sent));
                }
                break;
            default:
                break;
        }
    }

    public class ResendCountdownTimer extends CountDownTimer {
        public ResendCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is set again on every tick. The seconds shown come from integer
            // division, so 95,500 ms left shows "(95)".
            tvResend.setClickable(false);
            tvResend.setText(getString(R.string.resend) + " (" + millisUntilFinished / 1000 + ")");
            tvResend.setTextColor(getResources().getColor(R.color.text_countdown));
        }

        @Override
        public void onFinish() {
            // Only here does resend become clickable again.
            tvResend.setText(getString(R.string.resend));
            tvResend.setClickable(true);
            tvResend.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops later keyboard or SMS events from reaching this destroyed
        // activity. smsHandler is null on the email path, so only the phone path unregisters.
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
        if (smsHandler != null) SMSSDK.unregisterEventHandler(smsHandler);
    }

    @Override
    public void onFailure(int code, String msg, int RequestCode) {
        // Failures and errors get no handling of their own here beyond the base class.
        super.onFailure(code, msg, RequestCode);
    }

    @Override
    public void onError(int RequestCode) {
        super.onError(RequestCode);
    }
}
