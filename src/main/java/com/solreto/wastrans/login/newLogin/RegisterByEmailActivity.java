/*
 * Registration screen where a user enters an email address, agrees to the terms and starts
 * creating an account. Typing revalidates the address against a regex and restyles the create
 * button. Submitting first looks the email up: success means it is already registered and offers a
 * login dialog. Failure fetches an email-verification switch, whose value chooses between sending
 * a code and opening RegisterOneActivity, or going straight to RegisterTwoActivity. A checkbox
 * must be ticked before submitting, and the terms text carries two clickable spans that open the
 * user agreement or privacy policy.
 */
package com.solreto.wastrans.login.newLogin;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solreto.wastrans.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.Ac_Login;
import com.solreto.wastrans.login.model.EmailStatusSwitch;
import com.solreto.wastrans.weight.ClickableAgreementSpan;
import com.solreto.wastrans.weight.dialog.AcUserAgreement;

import app.api.EmailRequest;
import app.common.DensityUtils;
import app.common.Logger;
import app.common.PreferenceUtils;
import app.common.StatusBarHelper;
import app.config.ApiUrls;
import app.dialog.DetailInfoDialog;
import app.dialog.ScrollTextDialog;
import app.profile.ProfileEditPresenter;

import java.util.regex.Pattern;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class RegisterByEmailActivity extends BaseActivity implements TextWatcher {

    /**
     * Log tag used by openUserAgreement when it logs the agreement or policy URL it is about to
     * open.
     */
    public String TAG = RegisterByEmailActivity.class.getSimpleName();

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ivAccountClose)
    ImageView ivAccountClose;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.tvTreaty)
    TextView tvTreaty;

    @BindView(R.id.llTreaty)
    LinearLayout llTreaty;

    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.rlCreate)
    RelativeLayout rlCreate;
    @BindView(R.id.tvCreate)
    TextView tvCreate;
    @BindView(R.id.rlCreateByMobile)
    RelativeLayout rlCreateByMobile;

    @BindView(R.id.passwordLine)
    View passwordLine;


    /**
     * ------------基础请求----------------
     */
    public EmailRequest emailApi;
    /**
     * Performs the account lookup; emailApi handles the verification switch and the code sending,
     * and all three report back through onSuccess2, onFailure or onError by request code.
     */
    public ProfileEditPresenter registerApi;

    /**
     * Handle returned by the keyboard visibility listener registration in initData, kept so
     * onDestroy can unregister it.
     */
    public Unregistrar keyboardUnregistrar;

    /**
     * Trimmed address captured by submitEmail, then reused by every later step of the request
     * chain and by the dialogs and screens it opens.
     */
    public String email;

    /**
     * Kept between taps so shakeView can end a running shake before starting the next one.
     */
    public ObjectAnimator shakeAnimator;

    /**
     * -------------请求码----------------------
     */
    public final int requestRegisterOne = 1034;

    public final int requestCheckAccount = 1035;

    public final int requestEmailStatus = 1036;


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_register_email;
    }

    @Override
    public void initViews() {
        // Restores an address saved when the user last left for phone registration, placing the
        // cursor at its end so typing continues after it.
        String registerSaveEmail = PreferenceUtils.getString("askSpName", "SP_REGISTER_SAVE_EMAIL");
        if (!TextUtils.isEmpty(registerSaveEmail)) {
            etAccount.setText(registerSaveEmail);
            etAccount.setSelection(registerSaveEmail.length());
        }
    }

    @Override
    public void initData() {
        emailApi = new EmailRequest(this);
        registerApi = new ProfileEditPresenter(this);
        etAccount.addTextChangedListener(this);

        // The line under the input is thicker and white while it has focus, thinner and tinted
        // otherwise.
        etAccount.setOnFocusChangeListener((v, hasFocus) -> updatePasswordLineStyle(hasFocus, passwordLine));
        // 自动打开键盘
        etAccount.postDelayed(() -> {
            // Posting with a delay lets the request run after the view has been laid out rather
            // than during creation.
            inputMethodManager.showSoftInput(etAccount, 0);
        }, 200);

        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, isOpen -> {
            if (isOpen) {
                // When the keyboard opens, the form scrolls to its bottom; the navigation bar
                // color also follows the keyboard state.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            updateNavigationBarOnKeyboard(isOpen);
        });

        setupTreatyText();

        Intent intent = getIntent();
        if (intent.hasExtra("AgreeTreaty")) {
            boolean isChecked = intent.getBooleanExtra("AgreeTreaty", false);
            checkbox.setChecked(isChecked);
        }

        checkbox.setChecked(false);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit. Only the button style changes here, not its enabled state, so
        // rlCreate stays clickable and submitEmail validates the text again.
        String account = s.toString().trim();
        boolean boolEmail = isValidEmail(account);
        if (!boolEmail) {
            updateCreateButton(false);
        } else {
            updateCreateButton(true);
        }

        if (TextUtils.isEmpty(account)) {
            ivAccountClose.setVisibility(View.INVISIBLE);
        } else {
            ivAccountClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess2(BaseModel model, int requestCode) {
        switch (requestCode) {
            // The code was sent: move to the first registration step, passing the address and a
            // flag saying the flow came from email. This screen finishes so Back does not return
            // to it.
            case requestRegisterOne:
                // 发送邮箱
                dismissDialogs();
                Intent intent = new Intent(this, RegisterOneActivity.class);
                intent.putExtra("email", email);
                intent.putExtra("fromEmail", true);
                startActivity(intent);
                finish();
                break;
            case requestEmailStatus:
                // The switch decides whether a code is emailed before continuing; when it is off,
                // registration skips to the second step.
                EmailStatusSwitch switchModel = (EmailStatusSwitch) model.getData();
                boolean isSwitch = switchModel.isOnOff();
                if (isSwitch) {
                    emailApi.sendEmailCode(requestRegisterOne, email, "0");
                } else {
                    // 走注册第二步：开关已关
                    openRegisterTwo();
                }
                break;
            case requestCheckAccount:
                // A successful lookup means the address already belongs to an account.
                dismissDialogs();
                showAccountExistsDialog();
                break;
        }
    }

    @Override
    public void onFailure(int code, String message, int requestCode) {
        // A failed lookup is taken as "not registered" and moves the chain on to the switch query.
        // If that query fails or errors, registration proceeds to step two, and a failure to send
        // the code only closes the progress dialog.
        if (requestCode == requestCheckAccount) {
            emailApi.getEmailStatus(requestEmailStatus);
        } else if (requestCode == requestEmailStatus) {
            openRegisterTwo();
        } else if (requestCode == requestRegisterOne) {
            dismissDialogs();
        }
    }

    public final void openRegisterTwo() {
        // Shared by the switch-off path, the status failure and the status error. The address is
        // passed under the key "account", and this screen finishes.
        Intent intent = new Intent(RegisterByEmailActivity.this, RegisterTwoActivity.class);
        intent.putExtra("account", email);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.rlAgreement, R.id.ivAccountClose, R.id.rlCreate, R.id.rlCreateByMobile, R.id.tvEnglishSkills, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivAccountClose:
                // Clearing triggers afterTextChanged, which hides this clear icon and restyles the
                // button as disabled.
                etAccount.setText("");
                break;
            case R.id.rlCreate:
                submitEmail();
                break;
            case R.id.rlAgreement:
            case R.id.tvEnglishSkills:
                // 打开外部文章链接
                Uri uri = Uri.parse("https://articles.example/s/english-skills");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.rlCreateByMobile:
                // Saves the current input, even if empty or invalid, so initViews can restore it
                // when this screen is shown again. The checkbox state is forwarded to the phone
                // screen.
                PreferenceUtils.putString("askSpName", "SP_REGISTER_SAVE_EMAIL", etAccount.getText().toString());
                Intent intent = new Intent(RegisterByEmailActivity.this, RegisterByPhoneActivity.class);
                intent.putExtra("AgreeTreaty", checkbox.isChecked());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 开始加载
     */
    private void submitEmail() {
        // Checks run in order: empty, then format, then agreement. Only the first failing check
        // reacts, and the network chain starts only when all pass.
        email = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            // 显示邮箱为空的提示信息
            showEmptyEmailDialog();
        } else if (!isValidEmail(email)) {
            // 显示邮箱无效的提示信息
            showInvalidEmailDialog();
        } else if (!checkbox.isChecked()) {
            // Shakes the agreement row, and shakeView also schedules the not-agreed dialog.
            shakeView(llTreaty);
        } else {
            // Dismissed in onSuccess2 for requestRegisterOne and requestCheckAccount, and in
            // onFailure for requestRegisterOne. The other branches finish the activity.
            showNonCancelableProgress();
            registerApi.loadUserById(requestCheckAccount, email);
        }
    }

    @Override
    public void onError(int erroCode) {

        // A general error on the switch query is handled like its failure, continuing to step two;
        // any other request code falls back to BaseActivity handling.
        if (erroCode == requestEmailStatus) {
            openRegisterTwo();
        } else {
            super.onError(erroCode);
        }
    }

    /**
     * ---------------基础------------------
     */

    @Override
    public void setupStatusBar() {
        // The same color is restored to the navigation bar by updateNavigationBarOnKeyboard when
        // the keyboard closes.
        final int statusColor = getResources().getColor(R.color.canCli);
        StatusBarHelper.setStatusBarColor(this, statusColor, 0);  // 0透明度
        getWindow().setNavigationBarColor(statusColor);
        StatusBarHelper.setLightStatusBar(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null only if initData never ran; unregistering stops keyboard callbacks
        // after the activity is gone.
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    /**
     * 更新 文本状态
     */
    private void updatePasswordLineStyle(boolean isHasFocus, View passwordLine) {
        if (isHasFocus) {
            passwordLine.setBackgroundColor(Color.parseColor("#ffffff"));
            // The cast requires the line's parent to be a LinearLayout. The height is set in dp: 1
            // when focused, 0.5 otherwise.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordLine.getLayoutParams();
            params.height = dpToPx(1);
            passwordLine.setLayoutParams(params);
        } else {
            passwordLine.setBackgroundColor(Color.parseColor("#91b2cc"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordLine.getLayoutParams();
            params.height = dpToPx(0.5f);
            passwordLine.setLayoutParams(params);
        }
    }

    /**
     * 更新注册按钮状态
     */
    private void updateCreateButton(boolean isEnabled) {
        if (isEnabled) {
            // Only the background drawable and text color differ between the two states.
            rlCreate.setBackground(getResources().getDrawable(R.mipmap.bg_account2));
            tvCreate.setTextColor(getResources().getColor(R.color.canCli));
        } else {
            rlCreate.setBackground(getResources().getDrawable(R.mipmap.bg_account1));
            tvCreate.setTextColor(getResources().getColor(R.color.lowAlpha));
        }
    }

    /**
     * 更新导航栏颜色
     */
    private void updateNavigationBarOnKeyboard(boolean isKeyboardOpen) {
        if (isKeyboardOpen) {
            getWindow().setNavigationBarColor(Color.WHITE);  // 键盘打开时，导航栏为白色
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.canCli));  // 恢复导航栏颜色
        }
    }

    /**
     * 验证邮箱
     */
    private boolean isValidEmail(String email) {
        Pattern emailPattern = Pattern.compile("^\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
        return emailPattern.matcher(email).matches();
    }

    /**
     * 邮箱被注册
     */
    private void showAccountExistsDialog() {
        // The dialog's views are reused with new roles: the title label acts as the cancel action
        // and the price text as the login action.
        DetailInfoDialog dialog = new DetailInfoDialog(activity);
        dialog.getMessageText().setText(getString(R.string.account_exits_dliog_title));
        dialog.getDetailText().setText(getString(R.string.account_exits_dliog_content));
        dialog.getTitleLabel().setText(getString(R.string.dialog_rtc_cancel));
        dialog.getPriceText().setText(getString(R.string.account_exits_dliog_login));

        dialog.getPriceText().setOnClickListener(view -> {
            dialog.cancel();
            // Opens login with the entered address prefilled under "userName" and finishes this
            // screen.
            Intent intent = new Intent(RegisterByEmailActivity.this, Ac_Login.class);
            intent.putExtra("userName", email);
            RegisterByEmailActivity.this.startActivity(intent);
            RegisterByEmailActivity.this.finish();
        });

        dialog.getTitleLabel().setOnClickListener(view -> dialog.cancel());

        dialog.show();
    }


    /**
     * 邮箱为空的提示信息
     */
    public final void showEmptyEmailDialog() {
        // Reuses the dialog layout: the title text shows a label and doubles as the close control.
        ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setText(getString(R.string.Please_register1));
        dialog.getBodyText().setText(getString(R.string.Please_register));

        dialog.getTitleText().setText(getString(R.string.Register_treaty));
        dialog.getTitleText().setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * 邮箱无效的提示信息
     */
    private void showInvalidEmailDialog() {
        ScrollTextDialog dialog = new ScrollTextDialog(activity);
        // 设置提示信息
        dialog.getSubText().setText(getString(R.string.Please_register_email2));
        dialog.getBodyText().setText(getString(R.string.Please_register_email1));
        dialog.getTitleText().setText(getString(R.string.Please_register_email));
        // 设置标题文本被点击时的监听器
        dialog.getTitleText().setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * 抖动布局
     */
    public final void shakeView(View view) {
        // 停止之前的动画
        if (shakeAnimator != null) {
            // Ending the previous animator jumps it to its last keyframe, translation 0, so rapid
            // taps never leave the row shifted.
            shakeAnimator.end();
        }

        // 创建新的动画
        shakeAnimator = createShakeAnimator(view, 2f);
        shakeAnimator.start();

        // 延迟弹出对话框
        llTreaty.postDelayed(this::showTreatyNotAgreedDialog, 400);
    }

    /**
     * 初始化抖动动画
     */
    public final ObjectAnimator createShakeAnimator(View target, float intensity) {
        // Each swing is 8 dp converted to pixels; intensity does not affect the result.
        final int offset = DensityUtils.dpToPx(this, 8);

        // Keyframes alternate left and right about every 16% of the 400 ms duration, starting and
        // ending at 0. Each side is reached three times, for example -offset at 10%, +offset at
        // 26%.
        return ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofKeyframe(
                        View.TRANSLATION_X,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.1f, -offset),
                        Keyframe.ofFloat(0.26f, +offset),
                        Keyframe.ofFloat(0.42f, -offset),
                        Keyframe.ofFloat(0.58f, +offset),
                        Keyframe.ofFloat(0.74f, -offset),
                        Keyframe.ofFloat(0.9f, +offset),
                        Keyframe.ofFloat(1f, 0f)
                )
        ).setDuration(400);
    }

    /**
     * 未勾选协议提示
     */
    private void showTreatyNotAgreedDialog() {
        ScrollTextDialog dialog = new ScrollTextDialog(activity);
        // The sub text is hidden, so only the body message and the closing title are shown.
        dialog.getSubText().setVisibility(View.GONE);
        dialog.getBodyText().setText(getString(R.string.Please_agree));
        dialog.getTitleText().setText(getString(R.string.Register_treaty));
        dialog.getTitleText().setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    /**
     * 设置可点击的协议文本
     */
    public final void setupTreatyText() {

        // The clickable ranges are chosen by comparing the localized string with each known
        // translation exactly. If none matches, setTreatySpans is not called and tvTreaty keeps
        // its layout text without links.
        String content = this.getString(R.string.I_have_read_the_agreement);

        // Each branch passes the two phrases to mark; both must occur in the content, since their
        // positions are found by search.
        if (TextUtils.equals("我已阅读并同意《用户协议》和《隐私政策》", content)) {
            setTreatySpans(content, "《用户协议》", "《隐私政策》");
        } else if (TextUtils.equals("By create an account, you agree to the Terms of Service and Privacy Policy.", content)) {
            setTreatySpans(content, "Terms of Service", "Privacy Policy");
        } else if (TextUtils.equals("بإنشاء حساب ، فإنك توافق على شروط الخدمة وسياسة الخصوصية.", content)) {
            setTreatySpans(content, "شروط الخدمة", "سياسة الخصوصية");
        } else if (TextUtils.equals("Wenn Sie ein Konto erstellen, stimmen Sie den Nutzungsbedingungen und den Datenschutzbestimmungen zu.", content)) {
            setTreatySpans(content, "Sie den Nutzungsbedingungen", "den Datenschutzbestimmungen zu");
        } else if (TextUtils.equals("Al crear una cuenta, usted acepta los Términos de servicio y la Política de privacidad.", content)) {
            setTreatySpans(content, "los Términos de servicio", "Política de privacidad");
        } else if (TextUtils.equals("En créant un compte, vous acceptez les conditions d'utilisation et la politique de confidentialité.", content)) {
            setTreatySpans(content, "les conditions d'utilisation", "politique de confidentialité");
        } else if (TextUtils.equals("アカウントを作成することにより、あなたは利用規約とプライバシーポリシーに同意したことになります。", content)) {
            setTreatySpans(content, "利用規約", "プライバシーポリシー");
        } else if (TextUtils.equals("계정을 생성하면 서비스 약관 및 개인 정보 취급 방침에 동의하게됩니다.", content)) {
            setTreatySpans(content, "서비스 약관", "정보 취급 방침에");
        } else if (TextUtils.equals("Создавая аккаунт, вы соглашаетесь с Условиями обслуживания и Политикой конфиденциальности.", content)) {
            setTreatySpans(content, "Условиями обслуживания", "Политикой конфиденциальности");
        } else if (TextUtils.equals("เมื่อสร้างบัญชีแสดงว่าคุณยอมรับข้อกำหนดในการให้บริการและนโยบายความเป็นส่วนตัว", content)) {
            setTreatySpans(content, "ข้อกำหนดในการให้บริการ", "นโยบายความเป็นส่วนตัว");
        }


    }

    /**
     * 辅助方法设置协议点击跨度
     */
    public final void setTreatySpans(String treaty, String userAgreement, String privacyPolicy) {
        SpannableString spannable = new SpannableString(treaty);
        // LinkMovementMethod is what lets touches on the text reach the spans' click handlers.
        tvTreaty.setMovementMethod(LinkMovementMethod.getInstance()); // 设置可点击

        // 创建可点击的 Span
        ClickableAgreementSpan userAgreementSpan = new ClickableAgreementSpan(1, getResources().getColor(R.color.linkText1), pageNumber -> openUserAgreement(true));
        ClickableAgreementSpan privacyPolicySpan = new ClickableAgreementSpan(2, getResources().getColor(R.color.linkText1), pageNumber -> openUserAgreement(false));

        // 获取协议文本的长度
        int userAgreementOffset = userAgreement.length();
        int privacyPolicyOffset = privacyPolicy.length();

        // 为《用户协议》和《隐私政策》设置 Span
        int startIndexUserAgreement = spannable.toString().indexOf(userAgreement);
        int endIndexUserAgreement = startIndexUserAgreement + userAgreementOffset;
        // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow with text inserted at its end but not at its
        // start.
        spannable.setSpan(userAgreementSpan, startIndexUserAgreement, endIndexUserAgreement, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        int startIndexPrivacyPolicy = spannable.toString().indexOf(privacyPolicy);
        int endIndexPrivacyPolicy = startIndexPrivacyPolicy + privacyPolicyOffset;
        spannable.setSpan(privacyPolicySpan, startIndexPrivacyPolicy, endIndexPrivacyPolicy, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置 TextView 的文本
        tvTreaty.setText(spannable);
    }

    /**
     * 定位点击回调
     */
    public final void openUserAgreement(boolean pageNumber) {

        // The stored language value is appended directly to the base URL, so the page opened
        // depends on the saved language setting.
        String defaultLanguage = PreferenceUtils.getString("askSpName", "defaultLanguage");

        Intent intent = new Intent(this, AcUserAgreement.class);

        if (pageNumber) {
            // true selects the user agreement URL and false the privacy policy. The same flag is
            // passed on as "isUserAgreement" for the viewer screen.
            intent.putExtra("url", ApiUrls.userAgreementUrl + defaultLanguage);
            Logger.logWarning(TAG, "用户协议 " + ApiUrls.userAgreementUrl + defaultLanguage);
        } else {
            intent.putExtra("url", ApiUrls.privacyPolicyUrl + defaultLanguage);
            Logger.logWarning(TAG, "隐私政策 " + ApiUrls.privacyPolicyUrl + defaultLanguage);
        }
        intent.putExtra("isUserAgreement", pageNumber);
        startActivity(intent);
    }

    /**
     * Only afterTextChanged does work; the other two TextWatcher callbacks are required by the
     * interface and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
