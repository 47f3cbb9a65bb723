/*
 * Runs the register-by-phone screen: it takes a phone number and country dialing code and checks
 * that the trimmed number has at least 6 characters and the agreement box is ticked. It then asks
 * ProfileEditPresenter to look the number up under requestCodeSend. A success callback means the
 * number already has an account and offers a login dialog; a failure callback sends an SMS code
 * through SMSSDK and opens RegisterOneActivity. The fields phoneNumber and countryCode are written
 * when the request starts or a country is picked, and the later callbacks read them. Switching to
 * email registration saves the typed number to preferences, and initViews reads it back.
 */
package com.solreto.wastrans.login.newLogin;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.solreto.wastrans.weight.ClickableAgreementSpan;
import com.solreto.wastrans.weight.dialog.AcUserAgreement;

import app.common.CountryResolver;
import app.common.DensityUtils;
import app.common.PreferenceUtils;
import app.common.StatusBarHelper;

import app.config.ApiUrls;

import app.dialog.DetailInfoDialog;
import app.dialog.ScrollTextDialog;

import app.profile.ProfileEditPresenter;

import java.util.HashMap;

import cn.smssdk.SMSSDK;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Registers itself as the TextWatcher of etPhone in initData, so afterTextChanged updates the
 * close icon and the create-button look on every edit.
 */
public class RegisterByPhoneActivity extends BaseActivity implements TextWatcher {

    public String tag = RegisterByPhoneActivity.class.getSimpleName();
    @BindView(R.id.ll_treaty)
    LinearLayout llTreaty; //条款
    @BindView(R.id.tv_treaty)
    TextView tvTreaty;

    @BindView(R.id.rl_email)
    RelativeLayout rlEmail; // 邮箱注册
    @BindView(R.id.rl_create)
    RelativeLayout rlCreate;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_createAccount)
    TextView tvCreate;
    @BindView(R.id.scrollView)//可滚动布局
            ScrollView scrollView;
    @BindView(R.id.phone_line)
    View phoneLine;

    @BindView(R.id.et_phone)
    EditText etPhone; //手机号

    @BindView(R.id.iv_phone_close)
    ImageView ivPhoneClose; //手机号的删除 x

    @BindView(R.id.checkbox)
    CheckBox checkbox; // 被选中操控

    /**
     * Created in initData; requestSmsCode uses it, and the answer comes back through onSuccess2 or
     * onFailure tagged with requestCodeSend.
     */
    public ProfileEditPresenter presenter;
    /**
     * Kept so onDestroy can remove the keyboard listener registered in initData.
     */
    public Unregistrar keyboardUnregistrar;
    /**
     * Passed to loadUserById and compared in both callbacks, so they act only on this lookup's
     * results.
     */
    public final int requestCodeSend = 0X70;//请求接口标识
    public final int requestCodeCountry = 0X71;//选择国家请求码
    /**
     * Set from the CountryResolver in initData and replaced by a country pick in onActivityResult;
     * it stays null if the resolver returns null. It is read by the invalid-phone dialog, the SMS
     * request and the intent to RegisterOneActivity.
     */
    public String countryCode;//手机国家区号
    public String countryId;//国家id
    /**
     * Captured trimmed in requestSmsCode; the callbacks read this copy, not the live text of
     * etPhone.
     */
    public String phoneNumber;//手机号
    public final int requestCodeAgreement = 0x72;
    public boolean treatyAgreed= false; // 条款 是否勾选
    /**
     * Kept so a new shake can end the one still running before it starts.
     */
    public ObjectAnimator shakeAnimator;
    /**
     * Kept so showPhoneInvalidDialog can tell whether its dialog is already on screen.
     */
    public ScrollTextDialog errorDialog;


    @BindView(R.id.tv_country_code)
    TextView tvCountryCode; //国家区号

    @BindView(R.id.ll_country_code)
    LinearLayout llCountryCode; // 国家区号线性布局

    /**
     * Sends each bound view id to its action; back and email registration both finish this screen.
     */
    @OnClick({R.id.iv_back, R.id.rl_create, R.id.rl_email, R.id.iv_phone_close, R.id.ll_country_code, R.id.tv_help, R.id.iv_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.rl_create: //获取验证码
                requestSmsCode();
                break;
            case R.id.rl_email: //邮箱注册
                // initViews reads the same preference key, so the number typed here comes back
                // when this screen is created again.
                PreferenceUtils.putString("askSpName","SP_REGISTER_SAVE_PHONE",etPhone.getText().toString());
                Intent intent = new Intent(this, RegisterByEmailActivity.class);
                // Hands the current checkbox state to the email screen under the same extra name
                // that initData reads.
                intent.putExtra("AgreeTreaty",checkbox.isChecked()); //条款 是否被选中
                startActivity(intent);
                finish(); // 关闭 RegisterByPhoneActivity
                break;
            case R.id.iv_phone_close: //手机号的删除 x
                etPhone.setText("");
                break;
            case R.id.ll_country_code: //修改国家码
                // The chosen country comes back through onActivityResult under requestCodeCountry.
                startActivityForResult(new Intent(this, Ac_CountryList.class), requestCodeCountry);
                break;
            case R.id.tv_help:
                break;
        }
    }
    /**
     * Checks run in a fixed order: length first, then agreement. For example, "12345" shows the
     * invalid-phone dialog; "123456" with the box unticked shakes the agreement row. Only input
     * that passes both checks shows the progress and starts the lookup; the SMS itself is sent
     * later, in onFailure.
     */
    private void requestSmsCode() {
        phoneNumber = etPhone.getText().toString().trim();
        // Trimming first means "  12345 " counts as 5 characters and is rejected. This is the same
        // 6-character threshold afterTextChanged uses to light the button.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 6) { //手机号少于6位 或为空
            showPhoneInvalidDialog();
            return;
        }

        if(!checkbox.isChecked()){
            shakeView(llTreaty);
            return;
        }

        // The progress cannot be cancelled by the user; onFailure closes it through dismissDialogs
        // before leaving the screen.
        showNonCancelableProgress();
        presenter.loadUserById(requestCodeSend, phoneNumber);
    }

    @Override
    public void initViews() {
        String phone = PreferenceUtils.getString("askSpName","SP_REGISTER_SAVE_PHONE");
        if(!TextUtils.isEmpty(phone)){
            etPhone.setText(phone);
            // Puts the cursor after the restored digits instead of at the start.
            etPhone.setSelection(phone.length());
        }
    }

    @Override
    public void initData() {
        presenter = new ProfileEditPresenter(this);
        // 获取当前区域的国家代码并显示
        CountryResolver countryResolver = new CountryResolver(this);
        // Index 1 of the returned array is used as the dialing code; the label keeps its layout
        // text when the array is null.
        String[] codes = countryResolver.getCountryCodes();
        if (codes != null) {
            countryCode = codes[1];
            tvCountryCode.setText("+" + countryCode);
        }
        // countryId keeps this fixed starting value until a page-1 country pick replaces it.
        countryId = "42";

        etPhone.addTextChangedListener(this); //文本变化监听
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {//聚焦监听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setLineHighlight(hasFocus, phoneLine); // hasFocus:表示当前 EditText 是否获得了焦点
            }
        });

        // 延迟显示软键盘
        etPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 200 ms later rather than called at once, so the keyboard request runs
                // after the screen has been set up.
                inputMethodManager.showSoftInput(etPhone, 0);
            }
        }, 200);

        //监听键盘显示事件
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) { // isOpen:表示键盘是否显示
                if (isOpen) {//键盘弹起
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);//直接滚动到最底部，最下面的button能显示出来
                }
                setNavigationBarTheme(isOpen); //设置导航栏主题
            }
        });

        setupAgreementText();
        // 获取启动本页面的 Intent，该 Intent 可能包含其他 Activity 传递过来的 "AgreeTreaty" 数据。
        Intent agreeTreatyIntent = getIntent();
        // 检查该 Intent 是否包含名为 "AgreeTreaty" 的附加数据。这个数据可能表示是否同意了用户协议。
        if (agreeTreatyIntent.hasExtra("AgreeTreaty")) {
            // 从 Intent 中获取 "AgreeTreaty" 的布尔值，如果不存在则默认为 false。
            boolean agreeTreaty = agreeTreatyIntent.getBooleanExtra("AgreeTreaty", false);
            checkbox.setChecked(agreeTreaty);
        }
        checkbox.setChecked(false);
    }


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_register_phone;
    }

    @Override
    public void initStatusBar() {
        // Status bar and navigation bar both use bg_dark here; setNavigationBarTheme restores the
        // same navigation color when the keyboard closes.
        StatusBarHelper.setColor(this, getResources().getColor(R.color.bg_dark), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_dark));  // 设置底部导航栏颜色
        StatusBarHelper.setLightMode(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input hides the close icon and dims the button. With 1 to 5 characters the icon
        // shows and the button stays dimmed. With 6 or more, for example "123456", the button is
        // lit.
        String originalPhone = s.toString().trim();
        if (TextUtils.isEmpty(originalPhone)) { //手机号输入为空
            ivPhoneClose.setVisibility(View.GONE);
            updateCreateButton(false);
        } else {
            ivPhoneClose.setVisibility(View.VISIBLE);
            if (originalPhone.length() >= 6) { // 手机号有效
                updateCreateButton(true);
            } else {
                updateCreateButton(false);
            }
        }
    }

    /**
     * Only the background and text color change; the view stays clickable, and requestSmsCode
     * checks the input again.
     */
    private void updateCreateButton(boolean isValid) {
        if (isValid) {
            rlCreate.setBackground(getResources().getDrawable(R.mipmap.ic_login_register_login_new_user));
            tvCreate.setTextColor(getResources().getColor(R.color.bg_dark));
        } else {
            rlCreate.setBackground(getResources().getDrawable(R.mipmap.ic_login_register_login_2));
            tvCreate.setTextColor(getResources().getColor(R.color.text_disabled));
        }
    }

    /**
     * An open keyboard switches the navigation bar to a fixed color value; a closed one restores
     * bg_dark, matching initStatusBar.
     */
    private void setNavigationBarTheme(boolean isKeyboardOpen) {
        if (isKeyboardOpen) {
            getWindow().setNavigationBarColor(-1);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_dark));
        }
    }

    /**
     * The focused line is white and 1 dp tall; the unfocused line is #91b2cc and 0.5 dp. The cast
     * requires the line's parent to be a LinearLayout.
     */
    private void setLineHighlight(boolean isEditTextFocus, View lineView) {
        if (isEditTextFocus) { //edittext获取焦点
            lineView.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.height = dpToPx(1);
            lineView.setLayoutParams(layoutParams);
        } else {//edittext没获取焦点
            lineView.setBackgroundColor(Color.parseColor("#91b2cc"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.height = dpToPx(0.5f);
            lineView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Success for the lookup means an account already holds the number, so registration stops and
     * the exists dialog shows.
     */
    @Override
    public void onSuccess2(BaseModel baseModel, int requestCode) {
        super.onSuccess2(baseModel, requestCode);
        if (requestCode == requestCodeSend) {
            showAccountExistsDialog();
        }
    }

    @Override
    public void onFailure(int type, String result, int requestCode) {
        // A failed lookup means no account holds the number: a code is sent and the code step opens.
        if (requestCode == requestCodeSend) {
            // Closes the progress shown in requestSmsCode before this screen finishes.
            dismissDialogs();
            // Uses the country code and number captured when the request started, the same values
            // passed on to RegisterOneActivity.
            SMSSDK.getVerificationCode(countryCode, phoneNumber, null);
            Intent intent = new Intent(this, RegisterOneActivity.class);
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("countryCode", countryCode);
            startActivity(intent);
            // Finishing removes this screen, so back from the code step does not return here.
            finish();
        }
    }

    /**
     * Adds nothing beyond the base handling; errors other than the lookup failure leave the screen
     * as is.
     */
    @Override
    public void onError(int code) {
        super.onError(code);
    }

    /**
     * 手机号格式错误弹框
     */
    public final void showPhoneInvalidDialog() {
        // A tap while the dialog is visible does nothing, so dialogs don't stack.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = new ScrollTextDialog(activity);
        errorDialog.getSubText().setText(getString(R.string.phone_error_title));
        // The format string receives "+" followed by the current countryCode.
        errorDialog.getBodyText().setText(String.format(getString(R.string.phone_error_content), "+" + countryCode));
        errorDialog.getTitleText().setText(getString(R.string.phone_error_ok));
        errorDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.cancel();
            }
        });
        errorDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The country list result must carry a "data" HashMap whose "page" entry is an Integer,
        // because a missing entry fails when unboxed. Only a page-1 pick replaces the country.
        if (resultCode == RESULT_OK && requestCode == requestCodeCountry) {
            HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializableExtra("data");
            if ((Integer) map.get("page") == 1 && map.get("id") != null) {
                // The id and code entries must be Strings, because they are cast directly.
                countryId = (String) map.get("id");
                countryCode = (String) map.get("code");
                tvCountryCode.setText("+" + countryCode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removes the keyboard listener before the base teardown, so it does not outlive the
        // activity.
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
        super.onDestroy();
    }

    /**
     * 显示确认 弹框
     */
    private void showConfirmDialog() {
        // Builds a new dialog on each call; shakeView schedules it after the shake.
        final ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setVisibility(View.GONE);
        dialog.getBodyText().setText(getString(R.string.Please_agree));
        dialog.getTitleText().setText(getString(R.string.confirm)); //确认
        dialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * 打开用户协议
     */
    private void openUserAgreement(boolean isUserAgreement) {
        // The saved language string is appended to the base URL, so each language loads its own
        // page.
        String language = PreferenceUtils.getString("askSpName","defaultLanguage");
        Intent intent = new Intent(RegisterByPhoneActivity.this, AcUserAgreement.class);
        // 根据 isUserAgreement 是否为 true 来决定加载用户协议还是隐私政策
        if (isUserAgreement) {
            intent.putExtra("url", ApiUrls.userAgreementUrl + language);
        } else {
            intent.putExtra("url", ApiUrls.privacyPolicyUrl + language);
        }
        // 将 isUserAgreement 的值添加到 Intent 中，以便在 AcUserAgreement 活动中使用
        intent.putExtra("isUserAgreement", isUserAgreement);
        // 启动活动 AcUserAgreement
        startActivity(intent);
    }

    /**
     * 显示账号已注册提示框
     */
    private void showAccountExistsDialog() {
        // The "login" button carries phoneNumber to Ac_Login as userName and finishes; the cancel
        // label only closes the dialog so another number can be typed.
        final DetailInfoDialog dialog = new DetailInfoDialog(activity);
        dialog.getMessageText().setText(getString(R.string.account_exits_dliog_title));
        dialog.getDetailText().setText(getString(R.string.account_exits_dliog_content));
        dialog.getTitleLabel().setText(getString(R.string.account_exits_dliog_cancel));
        dialog.getPriceText().setText(getString(R.string.account_exits_dliog_login));
        dialog.getPriceText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去登陆
                dialog.cancel();
                Intent intent = new Intent(RegisterByPhoneActivity.this, Ac_Login.class);
                intent.putExtra("userName", phoneNumber);
                startActivity(intent);
                finish();
            }
        });
        dialog.getTitleLabel().setOnClickListener(new View.OnClickListener() { //选其他手机号
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * 抖动
     */
    private void shakeView(View view) {
        // Ending the previous animator returns the view to its final, zero offset before the new
        // shake starts.
        if (shakeAnimator != null) {
            shakeAnimator.end();
        }
        shakeAnimator = createShakeAnimator(view, 2.0f);
        shakeAnimator.start();
        // The 400 ms delay matches the animator's duration, so the confirm dialog appears once the
        // shake is over.
        llTreaty.postDelayed(new Runnable() {
            @Override
            public void run() {
                showConfirmDialog();
            }
        }, 400);
    }

    /**
     * Builds a 400 ms horizontal shake of ±8 dp. The keyframes run 0.1, 0.26, 0.42, 0.58, 0.74,
     * 0.9 with alternating sign, 0.16 apart, so the view swings left and right three times. At 0.1
     * the offset is -8 dp after 40 ms, at 0.26 it is +8 dp after 104 ms, and at 1.0 it is back at
     * 0.
     */
    private ObjectAnimator createShakeAnimator(View view, float cycles) {
        // 左右抖动幅度 8dp
        int translationAmount = DensityUtils.dpToPx(this, 8f);
        Keyframe kf0 = Keyframe.ofFloat(0f, 0);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, -translationAmount);
        Keyframe kf2 = Keyframe.ofFloat(0.26f, translationAmount);
        Keyframe kf3 = Keyframe.ofFloat(0.42f, -translationAmount);
        Keyframe kf4 = Keyframe.ofFloat(0.58f, translationAmount);
        Keyframe kf5 = Keyframe.ofFloat(0.74f, -translationAmount);
        Keyframe kf6 = Keyframe.ofFloat(0.9f, translationAmount);
        Keyframe kf7 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7);
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(400);
    }


    /**
     * Compares the whole localized sentence with known translations to pick the two link phrases.
     * Any other text returns early, leaving tvTreaty as the layout set it, with no links.
     */
    private void setupAgreementText() {
        String text = getString(R.string.register_agreement);
        String keyword1;
        String keyword2;

        // 根据不同语言设置关键词
        if (TextUtils.equals("通过完成注册，您将视为同意用户协议和隐私政策", text)) {
            keyword1 = "用户协议";
            keyword2 = "隐私政策";
        } else if (TextUtils.equals("By create an account, you agree to the Terms of Service and Privacy Policy.", text)) {
            keyword1 = "Terms of Service";
            keyword2 = "Privacy Policy";
        } else if (TextUtils.equals("بإنشاء حساب ، فإنك توافق على شروط الخدمة وسياسة الخصوصية.", text)) {
            keyword1 = "شروط الخدمة";
            keyword2 = "سياسة الخصوصية";
        } else if (TextUtils.equals("Wenn Sie ein Konto erstellen, stimmen Sie den Nutzungsbedingungen und den Datenschutzbestimmungen zu.", text)) {
            keyword1 = "Sie den Nutzungsbedingungen";
            keyword2 = "den Datenschutzbestimmungen zu";
        } else if (TextUtils.equals("Al crear una cuenta, usted acepta los Términos de servicio y la Política de privacidad.", text)) {
            keyword1 = "los Términos de servicio";
            keyword2 = "Política de privacidad";
        } else if (TextUtils.equals("En créant un compte, vous acceptez les conditions d'utilisation et la politique de confidentialité.", text)) {
            keyword1 = "les conditions d'utilisation";
            keyword2 = "politique de confidentialité";
        } else if (TextUtils.equals("アカウントを作成することにより、あなたは利用規約とプライバシーポリシーに同意したことになります。", text)) {
            keyword1 = "利用規約";
            keyword2 = "プライバシーポリシー";
        } else if (TextUtils.equals("계정을 생성하면 서비스 약관 및 개인 정보 취급 방침에 동의하게됩니다.", text)) {
            keyword1 = "서비스 약관";
            keyword2 = "정보 취급 방침에";
        } else if (TextUtils.equals("Создавая аккаунт, вы соглашаетесь с Условиями обслуживания и Политикой конфиденциальности.", text)) {
            keyword1 = "Условиями обслуживания";
            keyword2 = "Политикой конфиденциальности";
        } else if (TextUtils.equals("เมื่อสร้างบัญชีแสดงว่าคุณยอมรับข้อกำหนดในการให้บริการและนโยบายความเป็นส่วนตัว", text)) {
            keyword1 = "ข้อกำหนดในการให้บริการ";
            keyword2 = "นโยบายความเป็นส่วนตัว";
        } else {
            return; // Exit if no matching language is found
        }

        // 设置文本并应用span
        applyAgreementSpans(text, keyword1, keyword2);
    }

    /**
     * Each keyword must occur in the text; indexOf returns -1 otherwise, and setSpan then gets an
     * invalid range. For the English sentence, "Terms of Service" starts at 39 and the span covers
     * 39 to 55.
     */
    private void applyAgreementSpans(String text, String keyword1, String keyword2) {
        SpannableString spannableString = new SpannableString(text);
        // Without LinkMovementMethod, taps on the TextView never reach the clickable spans.
        tvTreaty.setMovementMethod(LinkMovementMethod.getInstance());

        // Span 1 opens the user agreement and span 2 the privacy policy, both through
        // openUserAgreement.
        ClickableAgreementSpan agreementSpan1 = new ClickableAgreementSpan(1, getResources().getColor(R.color.white),
                new ClickableAgreementSpan.ClickListener() {
                    @Override
                    public void onSpanClick(int position) {
                        openUserAgreement(true);
                    }
                });

        ClickableAgreementSpan agreementSpan2 = new ClickableAgreementSpan(2, getResources().getColor(R.color.white),
                new ClickableAgreementSpan.ClickListener() {
                    @Override
                    public void onSpanClick(int position) {
                        openUserAgreement(false);
                    }
                });

        int startIndexKeyword1 = text.indexOf(keyword1);
        int endIndexKeyword1 = startIndexKeyword1 + keyword1.length();
        spannableString.setSpan(agreementSpan1, startIndexKeyword1, endIndexKeyword1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Only the first match of each phrase is linked.
        int startIndexKeyword2 = text.indexOf(keyword2);
        int endIndexKeyword2 = startIndexKeyword2 + keyword2.length();
        spannableString.setSpan(agreementSpan2, startIndexKeyword2, endIndexKeyword2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvTreaty.setText(spannableString);
    }
}
