/*
 * Registration password step. Its views are set up in initViews, which reads the account and
 * country code from the intent and resets the stored draft. initData then finds the password field
 * and wires the back and next buttons. next validates the trimmed password and, on success,
 * forwards the account, the country code and the password to the third step.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.model.SaveRegisterInfo;

import app.common.PreferenceUtils;

/**
 * Registration password step. It starts an empty registration draft and passes account, password
 * and countryCode on to RegisterThreeActivity.
 */
public class RegisterTwoActivity extends BaseActivity {
    /**
     * Read from the intent extras and forwarded unchanged; either one is null when the caller did
     * not supply it.
     */
    public String account, countryCode;
    public EditText etPassword;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_register_two;
    }

    @Override
    public void initViews() {
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
        // Overwrites any earlier draft in the "askSpName" preferences with an empty
        // SaveRegisterInfo each time the views are set up, so later steps start from blank fields.
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "saveLocalRegister", new SaveRegisterInfo());
    }

    @Override
    public void initData() {
        // next() reads etPassword, so it relies on initData having run before the next button can
        // be tapped.
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_next).setOnClickListener(v -> next());
    }

    /**
     * The trimmed password must have 6 to 20 characters, as for a reset.
     */
    public final void next() {
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToastOnUiThread(getString(R.string.note_password_null));
        } else if (password.length() < 6 || password.length() > 20) {
            showToastOnUiThread(getString(R.string.note_password_not_standard));
        } else {
            startActivity(new Intent(this, RegisterThreeActivity.class).putExtra("account", account)
                    .putExtra("password", password).putExtra("countryCode", countryCode));
        }
    }
}
