/*
 * Entry screen that sends the user to email registration or to the login screen, and holds first
 * use behind a privacy-consent dialog. initView first handles a sign-out flag in the launching
 * intent by sending a local exit broadcast. It then shows the agreement dialog, which cannot be
 * cancelled, unless the consent flag is already stored. Agreeing stores that flag and disagreeing
 * closes the screen. The dialog's underlined links and the clickable spans in its body text both
 * open an agreement page whose URL ends in the saved language. A result of type 101 from the
 * LoginRequest presenter stores the login model and moves on to device selection, finishing this
 * screen.
 */
package com.solreto.wastrans.login;

import com.solreto.wastrans.R;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.OnClick;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.newLogin.RegisterByEmailActivity;
import com.solreto.wastrans.weight.ClickableAgreementSpan;
import com.solreto.wastrans.weight.dialog.AcUserAgreement;

import app.api.LoginRequest;
import app.common.Logger;
import app.common.PreferenceUtils;
import app.config.ApiUrls;
import app.dialog.BaseDialog;
import contract.LoginView;

/**
 * 注册登录入口
 */
public class Ac_LoginOrRegister extends BaseActivity implements LoginView {
    /**
     * Built anew by each showPrivacyDialog call; onAgreeClick and onDisagreeClick dismiss
     * whichever dialog it holds, so they only work after the dialog has been shown.
     */
    public BaseDialog agreementDialog;


    /**
     * Mirrors the signOut extra of the latest intent, set by handleSignOutIntent from both
     * initView and onNewIntent.
     */
    public boolean signedOut;
    /**
     * Result type matched in onSuccess2; results reported with any other type are ignored there.
     */
    public final int requestCode = 101;
    public String logTag = Ac_LoginOrRegister.class.getSimpleName();
    public LoginRequest loginPresenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_login_or_register;
    }

    @Override
    public void initView() {
        // Runs before the consent check, so a sign-out launch sends its exit broadcast even when
        // the privacy dialog then appears.
        handleSignOutIntent(getIntent());
        showPrivacyDialogIfNeeded();
        getIntent().getBooleanExtra("openPermission", false);
    }

    @Override
    public void initPresenter() {
        loginPresenter = new LoginRequest(this);
    }

    @Override
    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Ac_LoginOrRegister_finish");
        // Listens only for the local action Ac_LoginOrRegister_finish, delivered to exitReceiver
        // through LocalBroadcastManager rather than as a system broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, intentFilter);
    }

    public final void showPrivacyDialogIfNeeded() {
        // Consent key shared with Ac_Welcome, which skips its config fetch and usage-log upload
        // until this flag is true; a missing flag counts as not consented.
        Boolean consentToPrivacyAgreement = PreferenceUtils.getBoolean("askSpName", "sp_consent_to_privacy_agreement_36", false);
        if (!consentToPrivacyAgreement)
            showPrivacyDialog();
    }

    public final void onDisagreeClick(View view) {
        agreementDialog.dismiss();
        // Declining closes this screen without storing anything, so the dialog shows again on the
        // next launch.
        finish();
    }

    public final void onAgreeClick(View view) {
        agreementDialog.dismiss();
        // Storing true here is what stops showPrivacyDialogIfNeeded from showing the dialog again.
        PreferenceUtils.putBoolean("askSpName", "sp_consent_to_privacy_agreement_36", true);
    }

    public final void onUserAgreementClick(View view) {
        openAgreement(true);
    }

    @Override
    public String getAccount() {
        return null;
    }

    public final void onPrivacyPolicyClick(View view) {
        openAgreement(false);
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void onSuccess2(BaseModel baseModel, int type) {
        // Only results of type 101 (requestCode) are handled; a result with null data shows the
        // server message and leaves the user on this screen.
        if (type == requestCode) {
            LoginModel loginModel = (LoginModel) baseModel.getData();
            if (loginModel == null) {
                showToastOnUiThread(baseModel.getMessage());
                return;
            }
            // The model is stored through the presenter before navigating, because
            // navigateToDeviceSelect finishes this screen.
            loginPresenter.saveLoginModel(loginModel);
            navigateToDeviceSelect();
        }
    }

    private void clearRegisterCache() {
        PreferenceUtils.putString("askSpName", "SP_REGISTER_SAVE_PHONE", null);
        PreferenceUtils.putString("askSpName", "SP_REGISTER_SAVE_EMAIL", null);
    }

    @Override
    public void navigateToDeviceSelect() {
        Intent intent = new Intent(this, DeviceSelectActivity.class);
        startActivity(intent);
        // Finishing removes this entry screen from the back stack, so Back from device selection
        // does not return to it.
        finish();
    }

    public final void onUserAgreementSpanClick(int type) {
        openAgreement(true);
    }

    public final void onPrivacyPolicySpanClick(int type) {
        openAgreement(false);
    }

    public final void showPrivacyDialog() {
        agreementDialog = new BaseDialog(this);
        Display display = getWindowManager().getDefaultDisplay();
        // Dialog content is sized to the full width and height of the default display, in pixels.
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        // Not cancelable: Back and outside taps cannot close it, which leaves only agree or
        // disagree.
        agreementDialog.setCancelable(false);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        agreementDialog.setContentView(inflate, params);
        View tvDisagree = agreementDialog.findViewById(R.id.tv_cancel);
        tvDisagree.setOnClickListener(view -> onDisagreeClick(view));
        View tvAgree = agreementDialog.findViewById(R.id.tv_ok);
        tvAgree.setOnClickListener(view -> onAgreeClick(view));
        // Body text gets clickable spans for the agreement titles, in addition to the two separate
        // link views below.
        linkAgreementText((TextView) agreementDialog.findViewById(R.id.tv_content));
        TextView tvUserAgreement = agreementDialog.findViewById(R.id.tv_user_agreement);
        // Flag value 8 is Paint.UNDERLINE_TEXT_FLAG, so the link text is drawn underlined.
        tvUserAgreement.getPaint().setFlags(8);
        tvUserAgreement.setOnClickListener(view -> onUserAgreementClick(view));
        TextView tvPrivacyPolicy = agreementDialog.findViewById(R.id.tv_privacy_policy);
        tvPrivacyPolicy.getPaint().setFlags(8);
        tvPrivacyPolicy.setOnClickListener(view -> onPrivacyPolicyClick(view));
        agreementDialog.show();
    }

    @OnClick({R.id.rlRegister, R.id.rlLogin, R.id.layFackbook, R.id.layWeChat})
    public void onClick(View view) {
        // rlRegister opens email registration and clears the saved register phone and email.
        // rlLogin opens Ac_Login. layFackbook and layWeChat are bound to this method but match
        // neither branch, so they do nothing.
        int id = view.getId();
        if (id != R.id.rlLogin) {
            if (id == R.id.rlRegister) {
                goToRegisterByEmail();
                clearRegisterCache();
            }
        } else {
            startActivity(new Intent(this, Ac_Login.class));
        }
    }

    private void goToRegisterByEmail() {
        startActivity(new Intent(this, RegisterByEmailActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance re-checks each new intent, so a later sign-out launch still sends the
        // exit broadcast.
        handleSignOutIntent(intent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 以下是辅助方法
    ///////////////////////////////////////////////////////////////////////////

    public final void openAgreement(boolean isAgreement) {
        // The saved defaultLanguage preference string is appended directly to the chosen base URL,
        // e.g. base + "en" if that preference holds "en"; isUserAgreement tells AcUserAgreement
        // which of the two pages it shows.
        String string = PreferenceUtils.getString("askSpName", "defaultLanguage");
        Intent intent = new Intent(this, AcUserAgreement.class);
        if (isAgreement) {
            intent.putExtra("url", ApiUrls.userAgreementUrl + string);
            Logger.logWarning(logTag, "用户协议 " + (ApiUrls.userAgreementUrl + string));
        } else {
            intent.putExtra("url", ApiUrls.privacyPolicyUrl + string);
            Logger.logWarning(logTag, "隐私政策 " + (ApiUrls.privacyPolicyUrl + string));
        }
        intent.putExtra("isUserAgreement", isAgreement);
        startActivity(intent);
    }

    public final void handleSignOutIntent(Intent intent) {
        // An absent extra reads as false, which resets signedOut on an ordinary launch.
        signedOut = intent.getBooleanExtra("signOut", false);
        if (signedOut) {
            // Sent through the application-wide LocalBroadcastManager as action.exit, so only
            // local receivers registered for that action get it.
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(WasTransApplication.getInstance());
            Intent exitIntent = new Intent("action.exit");
            instance.sendBroadcast(exitIntent);
        }
    }

    public final void linkAgreementText(TextView textView) {
        String text = textView.getText().toString();
        // Empty view text falls back to agreement_content. If that fallback contains a known
        // title, the spans are built on it and it becomes the view's text.
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.agreement_content);
        }
        // The marker pair is chosen by which policy title appears, checked in order: simplified
        // Chinese, then English, then traditional Chinese. Text with none of them gets no spans.
        if (text.contains("隐私政策"))
            applyClickableSpans(text, "《用户协议》", "《隐私政策》", textView);
        else if (text.contains("Privacy Policy"))
            applyClickableSpans(text, "User Agreement", "Privacy Policy", textView);
        else if (text.contains("隱私政策"))
            applyClickableSpans(text, "《用戶協議》", "《隱私政策》", textView);
    }

    public final void applyClickableSpans(String text, String openAgreement, String s, TextView textView) {
        SpannableString spannableString = new SpannableString(text);
        // LinkMovementMethod is needed for taps on the clickable spans to reach their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Span type ids 1 and 2 are passed back to the callbacks, which ignore them and open the
        // user agreement or the privacy policy respectively.
        ClickableAgreementSpan clickableAgreementSpan1 = new ClickableAgreementSpan(1, getResources().getColor(R.color.highlight_blue), position -> onUserAgreementSpanClick(position));
        ClickableAgreementSpan clickableAgreementSpan2 = new ClickableAgreementSpan(2, getResources().getColor(R.color.highlight_blue), position -> onPrivacyPolicySpanClick(position));
        // Each span covers the first occurrence of its marker, from indexOf to indexOf + length;
        // e.g. a 6-character marker found at index 10 spans 10 to 16. Both markers must occur in
        // text for these offsets to be valid.
        int i = openAgreement.length();
        int i2 = s.length();
        int i3 = text.indexOf(openAgreement);
        int i4 = text.indexOf(s);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end would join the span, while
        // text inserted at its start would not.
        spannableString.setSpan(clickableAgreementSpan1, i3, i + i3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableAgreementSpan2, i4, i2 + i4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }
}
