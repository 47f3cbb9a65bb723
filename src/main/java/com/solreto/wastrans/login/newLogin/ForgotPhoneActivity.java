/*
 * Collects a phone number for password recovery and checks that the number has an account. The
 * country code comes from CountryResolver at start or from the country list screen. A text watcher
 * restyles the verify button as the number reaches 6 characters, and submitPhone repeats that
 * check before sending requestVerify through the presenter. On success onSuccess2 asks SMSSDK for
 * a code and opens ForgotTwoActivity with the number and code, while onFailure shows a toast. A
 * keyboard listener registered in initData and released in onDestroy turns the navigation bar
 * white while the keyboard is open.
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

import app.common.StatusBarHelper;
import app.common.CountryResolver;
import app.dialog.ScrollTextDialog;
import app.profile.ProfileEditPresenter;
import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;

import java.util.HashMap;

import cn.smssdk.SMSSDK;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ForgotPhoneActivity extends BaseActivity implements TextWatcher {
    /**
     * Set by registerKeyboardListener and released in onDestroy; it stays null if the activity is
     * destroyed before initData registers the listener.
     */
    public Unregistrar keyboardUnregistrar;
    /**
     * Digits without the "+" prefix: taken from the second element CountryResolver returns, or
     * replaced by the country list result. It is sent to SMSSDK and ForgotTwoActivity and shown in
     * the error dialog.
     */
    public String countryCode;
    public String tag = ForgotPhoneActivity.class.getSimpleName();
    @BindView(R.id.rl_verify_account)
    RelativeLayout rlVerifyAccount;
    @BindView(R.id.tv_verify_account)
    TextView tvVerifyAccount;
    @BindView(R.id.iv_phone_close)
    ImageView ivPhoneClose;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.account_line)
    View accountLine;
    public ProfileEditPresenter presenter;
    /**
     * Trimmed number captured by submitPhone; onSuccess2 reads this field rather than the edit
     * text, so the number sent on is the one that passed validation.
     */
    public String phone;
    /**
     * 登录方式
     */
    public String loginType;
    /**
     * 验证账户
     */
    public final int requestVerify = 112;
    /**
     * 区号
     */
    public final int requestCountryCode = 113;
    public final int requestResend = 114;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_forgot_psw;
    }


    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Created here, before any click can reach submitPhone, which calls it.
        presenter = new ProfileEditPresenter(this);
        //获取国家信息
        String[] codes = new CountryResolver(this).getCountryCodes();
        // With a null result countryCode stays null and the label keeps its layout text until the
        // user picks a country.
        if (codes != null) {
            countryCode = codes[1];
            //更新UI
            tvCountryCode.setText("+" + countryCode);
        }
        loginType = "42";
        initPhoneInput();
        etPhone.addTextChangedListener(this);
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyLineStyle(hasFocus, accountLine);
            }
        });
        // 进页面直接弹出软键盘
        etPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etPhone, 0);
            }
        }, 200);
        // Keeps the returned unregistrar in keyboardUnregistrar so onDestroy can detach the
        // listener.
        registerKeyboardListener();
    }

    public final void initPhoneInput() {
    }

    @Override
    public void setupStatusBar() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.color_24304A), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.color_24304A));
        StatusBarHelper.applyStatusBarMode(this);
    }

    /**
     * Uses the trimmed text: "  12345" counts as 5 characters, so the clear icon shows but the
     * button keeps its disabled style, while "123456" switches to the enabled style.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ivPhoneClose.setVisibility(View.GONE);
            updateVerifyButton(false);
        } else {
            ivPhoneClose.setVisibility(View.VISIBLE);
            if (phone.length() >= 6) {
                updateVerifyButton(true);
            } else {
                updateVerifyButton(false);
            }
        }

    }

    /**
     * The binding class routes clicks on these four ids here through debouncing listeners.
     */
    @OnClick({R.id.tv_back, R.id.rl_verify_account, R.id.ll_country_code, R.id.iv_phone_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_verify_account:
                submitPhone();
                break;
            case R.id.ll_country_code:
                startActivityForResult(new Intent(this, Ac_CountryList.class), requestCountryCode);
                break;
            case R.id.iv_phone_close:
                // Clearing the text fires afterTextChanged, which hides this icon and restores the
                // disabled button style.
                etPhone.setText("");
                break;
        }
    }

    /**
     * 提交手机号
     */
    public final void submitPhone() {
        phone = etPhone.getText().toString().trim();
        // Uses the same 6-character threshold as afterTextChanged, because the button still takes
        // clicks while it is styled as disabled; a short number opens the dialog instead of
        // sending a request.
        if (TextUtils.isEmpty(phone) || phone.length() < 6) {
            showPhoneErrorDialog();
            return;
        }
        // The progress shown here is removed by dismissDialogs in onFailure.
        showProgress();
        presenter.loadUserById(requestVerify, phone);
    }

    /**
     * 显示手机号码不对的的对话框
     */
    public final void showPhoneErrorDialog() {
        final ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setText(getString(R.string.phone_number));
        //设置内容
        dialog.getBodyText().setText(String.format(getString(R.string.note_phone_error), "+" + countryCode));
        dialog.getTitleText().setText(getString(R.string.title_phone_error));
        //添加按钮监听事件
        dialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //显示弹窗
        dialog.show();
    }

    @Override
    public void onSuccess2(BaseModel baseModel, int requestCode) {
        super.onSuccess2(baseModel, requestCode);
        // The number has an account: a code is sent to it and the code step opens.
        if (requestCode == requestVerify) {
            // Uses the phone field stored at submit together with the current country code, then
            // passes both on as the "phone" and "countryCode" extras.
            SMSSDK.getVerificationCode(countryCode, phone, null);
            Intent intent = new Intent(this, ForgotTwoActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("countryCode", countryCode);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a confirmed country list result; a cancelled pick leaves the code
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == requestCountryCode) {
            // Expects a serializable HashMap under "data" whose "code" entry holds the digits; for
            // example "44" makes the label "+44".
            HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializableExtra("data");
            if (map.get("code") != null) {
                countryCode = (String) map.get("code");
                tvCountryCode.setText("+" + countryCode);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    @Override
    public void onError(int error) {
        super.onError(error);
    }

    @Override
    public void onFailure(int ret, String msg, int requestCode) {
        // Removes the progress for any failed request, but shows the server toast only for
        // requestVerify.
        dismissDialogs();
        if (requestCode == requestVerify) {
            showToastOnUiThread(getErrorMessage(R.string.server_unable_tips));
        }
    }

    /**
     * Changes only the background and text color; the view stays clickable in both states.
     */
    private void updateVerifyButton(boolean enable) {
        if (enable) {//可点击
            rlVerifyAccount.setBackground(getResources().getDrawable(R.drawable.btn_login_selector));
            tvVerifyAccount.setTextColor(getResources().getColor(R.color.color_24304A));
        } else {//不可点击
            rlVerifyAccount.setBackground(getResources().getDrawable(R.drawable.btn_tour_selector));
            tvVerifyAccount.setTextColor(getResources().getColor(R.color.white_75));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 更新底部导航栏的显示
     */
    private void updateNavigationBar(boolean visible) {
        if (visible) {
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
            // Restores the same color that setupStatusBar applies at start.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_24304A));
        }
    }

    /**
     * 注册键盘显示隐藏变换监听
     */
    private void registerKeyboardListener() {
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                updateNavigationBar(isOpen);
            }
        });
    }

    /**
     * 输入框获取焦点变化
     */
    private void applyLineStyle(boolean hasFocus, View view) {
        // A focused underline is 1 dp and white, an unfocused one is 0.5 dp and #91b2cc; the cast
        // needs the line's parent to be a LinearLayout.
        if (hasFocus) {
            view.setBackgroundColor(Color.parseColor("#ffffff"));

            // Edits the existing params and sets them again so the new height is laid out.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = dpToPx(1f);
            view.setLayoutParams(layoutParams);
        } else {
            view.setBackgroundColor(Color.parseColor("#91b2cc"));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = dpToPx(0.5f);
            view.setLayoutParams(layoutParams);
        }
    }
}
