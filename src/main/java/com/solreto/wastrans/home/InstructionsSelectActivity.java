/*
 * Screen that lets the user choose between two instruction pages and opens the chosen one in
 * InstructionsActivity. Taps reach onClick through the companion binding class, and both buttons
 * lead into openInstructions. That method builds the page URL from a base in ApiUrls plus the
 * stored language code and passes it on as the "InstructionsUrl" extra.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

import app.common.PreferenceUtils;

import app.config.ApiUrls;

public class InstructionsSelectActivity extends BaseActivity {

    public String className = InstructionsSelectActivity.class.getSimpleName();

    @BindView(R.id.tv_three_month)
    TextView tvM3;
    @BindView(R.id.tv_six_month)
    TextView tvM6;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_instructions_select;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }

    /**
     * The back row closes the screen. btn_default passes true and btn_deepl passes false, so the
     * default button gets the three-month URL and the other button gets the six-month one.
     */
    @OnClick({R.id.ll_back, R.id.btn_default, R.id.btn_deepl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_deepl:
                openInstructions(false);
                break;
            case R.id.btn_default:
                openInstructions(true);
                break;
        }
    }

    public final void openInstructions(boolean buyPlan) {
        // Falls back to "defaultLanguage" when no language is stored; the value is appended
        // straight onto both base URLs, with no separator added here.
        String selectedLanguage = PreferenceUtils.getString("askSpName", "defaultLanguage");
        String url6m = ApiUrls.instructionM6Url + selectedLanguage;
        String url3m = ApiUrls.instructionM3Url + selectedLanguage;
        // Both URLs are built on every call, but only the one chosen by buyPlan is sent: true
        // selects url3m and false selects url6m.
        String usedUrl = buyPlan ? url3m : url6m;
        Intent intent = new Intent(this, InstructionsActivity.class);
        intent.putExtra("InstructionsUrl", usedUrl);
        startActivity(intent);
    }
}
