/*
 * Takes a new password as the last step of recovery and submits it for either an email account or
 * a phone account. initViews reads the fromEmail, account and countryCode extras before initData
 * sets up the presenter, the watcher and the keyboard listener. The watcher styles the reset
 * button for 6 to 20 characters, and submitPassword repeats that check and chooses the presenter
 * call. Either success code opens a success dialog that can't be cancelled, and closing it opens
 * Ac_Login with the account and ends this screen.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.DialogInterface;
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

import app.api.EmailRequest;
import app.common.StatusBarHelper;
import app.dialog.ScrollTextDialog;
import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.Ac_Login;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class ForgotThreeActivity extends BaseActivity implements TextWatcher {
    /**
     * Set in registerKeyboardListener and released in onDestroy after a null check.
     */
    public Unregistrar keyboardUnregistrar;
    @BindView(R.id.rl_reset)
    RelativeLayout rlReset;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.iv_password_close)
    ImageView ivPasswordClose;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.account_line)
    View accountLine;
    /**
     * fromEmail decides whether the submit uses requestSendCode or requestReset; onSuccess2
     * handles both in the same way.
     */
    public final int requestSendCode = 123;
    public final int requestReset = 124;
    /**
     * 账户
     */
    public String account;
    /**
     * 邮箱方式
     */
    public boolean fromEmail;
    /**
     * 区号
     */
    public String countryCode;
    public EmailRequest presenter;


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initViews() {
        // A missing fromEmail extra defaults to false, which sends the submit down the phone
        // branch using countryCode.
        fromEmail = getIntent().getBooleanExtra("fromEmail", false);
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
    }

    @Override
    public void initData() {
        presenter = new EmailRequest(this);
        etPassword.addTextChangedListener(this);

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyLineStyle(hasFocus, accountLine);
            }
        });

        // 进页面直接弹出软键盘
        etPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(etPassword, 0);
            }
        }, 200);
        registerKeyboardListener();
    }

    @Override
    public void setupStatusBar() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.color_24304A), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.color_24304A));
        StatusBarHelper.applyStatusBarMode(this);
    }

    /**
     * Works on the trimmed text: 3 or 21 characters show the clear icon with the disabled style,
     * and only lengths from 6 to 20 enable it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String psw = s.toString().trim();
        if (TextUtils.isEmpty(psw)) {
            ivPasswordClose.setVisibility(View.GONE);
            updateResetButton(false);
        } else {
            ivPasswordClose.setVisibility(View.VISIBLE);
            if (psw.length() >= 6 && psw.length() <= 20) {
                updateResetButton(true);
            } else {
                updateResetButton(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @OnClick({R.id.tv_back, R.id.iv_password_close, R.id.rl_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back: {
                finish();
            }
            break;
            case R.id.iv_password_close: {
                // Clearing the text runs afterTextChanged, which hides the icon and restores the
                // disabled style.
                etPassword.setText("");
            }
            break;
            case R.id.rl_reset: {
                submitPassword();
            }
            break;
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        String password = etPassword.getText().toString().trim();
        // Empty and out-of-range passwords show different messages, and neither case sends a
        // request.
        if (TextUtils.isEmpty(password)) {
            showErrorDialog(getString(R.string.note_password_null));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            showErrorDialog(getString(R.string.note_password_not_standard));
            return;
        }

        // Shows a progress indicator before the request; showResetSuccessDialog dismisses it.
        showProgress();
        // The email branch tags the request requestReset, and the phone branch passes countryCode
        // and tags it requestSendCode.
        if (fromEmail) {
            presenter.registerEmail(requestReset, account, password);
        } else {
            presenter.loginByPhone(countryCode, requestSendCode, account, password);
        }
    }

    /**
     * 显示重置密码成功的对话框
     */
    public final void showResetSuccessDialog() {
        // Removes the progress shown by submitPassword before the dialog appears.
        dismissDialogs();
        final ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setVisibility(View.GONE);
        dialog.getBodyText().setText(getString(R.string.note_password_success));
        dialog.getTitleText().setText(getString(R.string.reset_password));
        //添加按钮监听事件
        dialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The back key and outside taps don't close the dialog, so the title's cancel is the way
        // out; cancel leads to dismiss, which runs the listener below.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //重置成功之后直接调到登录界面
                showNonCancelableProgress();
                Intent intent = new Intent(ForgotThreeActivity.this, Ac_Login.class);
                intent.putExtra("userName", account);
                intent.putExtra("noShowToast", true);
                startActivity(intent);
                finish();
            }
        });
        //显示弹窗
        dialog.show();
    }

    /**
     * 显示错误的对话框
     */
    public final void showErrorDialog(String error) {
        // Hides the sub text, shows the given message, and lets the title text close the dialog.
        final ScrollTextDialog dialog = new ScrollTextDialog(activity);
        dialog.getSubText().setVisibility(View.GONE);
        dialog.getBodyText().setText(error);
        dialog.getTitleText().setText(getString(R.string.wrong));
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
        // Handles both request codes alike, so either the email or the phone submission leads to
        // the success dialog.
        if (requestCode == requestSendCode || requestCode == requestReset) {//修改登录密码
            showResetSuccessDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    /**
     * Only the background and text color change; clicks still reach submitPassword, which
     * validates again.
     */
    private void updateResetButton(boolean enable) {
        if (enable) {//可点击
            rlReset.setBackground(getResources().getDrawable(R.drawable.btn_login_selector));
            tvReset.setTextColor(getResources().getColor(R.color.color_24304A));
        } else {//不可点击
            rlReset.setBackground(getResources().getDrawable(R.drawable.btn_tour_selector));
            tvReset.setTextColor(getResources().getColor(R.color.white_75));
        }
    }

    /**
     * 更新底部导航栏的显示
     */
    private void updateNavigationBar(boolean visible) {
        if (visible) {
            // White while the keyboard is open; otherwise the same color that setupStatusBar sets.
            getWindow().setNavigationBarColor(Color.WHITE);
        } else {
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
        // A focused underline is 1 dp and white, an unfocused one 0.5 dp and #91b2cc; the cast
        // requires a LinearLayout parent.
        if (hasFocus) {
            view.setBackgroundColor(Color.parseColor("#ffffff"));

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
