/*
 * Collects the user's self-introduction as one step of a first-login profile flow, then opens
 * EditPictureInformationActivity with the earlier steps' extras plus the text. On start the text
 * is restored from a SaveEditInfoModel draft kept through PreferenceUtils under
 * "askSpName"/"saveLocalEditInfo", falling back to the user model's self intro when that draft has
 * no introduction, and onStop writes the trimmed text back into the same draft. A TextWatcher
 * keeps the character counter and the Next button look in step with typing, while focus and
 * keyboard listeners restyle the underline and the navigation bar. A local broadcast with action
 * "action_first_edit_complete" finishes the screen, and onDestroy removes both that receiver and
 * the keyboard listener.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.UserModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.model.SaveEditInfoModel;

import app.common.PreferenceUtils;
import app.common.StatusBarHelper;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import app.profile.ProfileEditPresenter;

/**
 * 首次登录信息完善：自我介绍
 */

public class EditIntroductionInformationActivity extends BaseActivity implements TextWatcher {

    /**
     * Input whose trimmed text is counted as the user types, checked when Next is tapped and saved
     * to the draft in onStop.
     */
    @BindView(R.id.et_introduction)
    EditText etIntroduction;

    @BindView(R.id.rl_next)
    RelativeLayout rlNext;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Shows the trimmed length as "n/150"; afterTextChanged rewrites it on each edit.
     */
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Underline below the input; updateLineStyle casts its layout params to
     * LinearLayout.LayoutParams, so the view has to sit inside a LinearLayout.
     */
    @BindView(R.id.line)
    View line;

    @BindView(R.id.tv_skip)
    TextView tvSkip;


    /**
     * Kept so onDestroy can unregister the same instance that registerFinishReceiver registered.
     */
    public IntroductionFinishReceiver finishReceiver;
    /**
     * Handle returned by registerKeyboardListener; it stays null until initData runs, which is why
     * onDestroy checks it before unregistering.
     */
    public Unregistrar keyboardUnregistrar;

    public ProfileEditPresenter mProfileEditPresenter;
    /**
     * Taken from the presenter in initData; restoreIntroduction uses its self intro as a fallback
     * and skips it when this is null.
     */
    public UserModel mUserModel;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_edit_information_introduction;
    }


    @Override
    public void setStatusBar() {
        // 设置状态栏和导航栏颜色
        StatusBarHelper.setColor(this, getResources().getColor(R.color.bg_main_color), 0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_main_color));
        StatusBarHelper.setLightMode(this);
    }

    /**
     * Finishes this activity on any broadcast it receives; registerFinishReceiver registers it for
     * the shared completion action.
     */
    public class IntroductionFinishReceiver extends BroadcastReceiver {
        public IntroductionFinishReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }


    }

    @Override
    public void initViews() {
        restoreIntroduction();

        setupEditorAction();

    }

    /**
     * Consumes an editor action that arrives with an Enter key event by returning true, so it is
     * not handled further; an action with no key event, or another key, returns false and keeps
     * the default handling.
     */
    private void setupEditorAction() {
        etIntroduction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 检测是否是Enter键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // 禁止换行，返回true表示事件已消费
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The presenter has to exist before the next line reads the user model from it.
        mProfileEditPresenter = new ProfileEditPresenter(this);
        mUserModel = mProfileEditPresenter.getUserModel();

        //关闭页面广播
        registerFinishReceiver();
        //编辑监听
        etIntroduction.addTextChangedListener(this);

        // 设置编辑框焦点变化时线条的样式
        etIntroduction.setOnFocusChangeListener((v, hasFocus) -> {
            updateLineStyle(hasFocus, line);
        });

        // 键盘显示状态变化时切换导航栏颜色
        registerKeyboardListener();

    }

    // 根据焦点设置线条的颜色和高度
    private void updateLineStyle(boolean hasFocus, View view) {
        // Focused gives a white underline 1 dp high, unfocused one 0.5 dp high in the second
        // color; the height is set by rewriting the view's layout params.
        if (hasFocus) {
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = dp2px(1.0F);
            view.setLayoutParams(layoutParams);
        } else {
            view.setBackgroundColor(Color.parseColor("#91b2cc"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = dp2px(0.5F);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s and trims it, so leading and trailing spaces do not count:
        // "  hello world " trims to 11 characters, shows "11/150" and activates Next, while "hi
        // there" (8) leaves Next inactive.
        String input = etIntroduction.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            tvNumber.setText("0/150");
            updateNextButton(false);
        } else {
            int length = getTextLength(input);
            String countText = length + "/150";
            tvNumber.setText(countText);
            // Ten is the same minimum onClick enforces for Next, so the button's look matches what
            // Next will accept.
            if (length < 10) {
                updateNextButton(false);
            } else {
                updateNextButton(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 更新下一步按钮状态
     */
    public final void updateNextButton(boolean isActive) {
        // Changes only background and text color; Next stays clickable when inactive, and onClick
        // checks the text again before moving on.
        if (isActive) {
            rlNext.setBackground(getResources().getDrawable(R.drawable.corners_r24_main_color3));
            tvNext.setTextColor(getResources().getColor(R.color.bg_main_color));
        } else {
            rlNext.setBackground(getResources().getDrawable(R.drawable.corners_r24_main_color2));
            tvNext.setTextColor(getResources().getColor(R.color.main_color_2));
        }
    }

    public final void registerKeyboardListener() {
        // The listener is tied to this activity, and the returned Unregistrar is kept so onDestroy
        // can remove it.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(
                this,
                isVisible -> {
                    onKeyboardVisibilityChanged(isVisible);
                }
        );
    }

    // 键盘弹出时导航栏为白色，收起时恢复背景色
    private void onKeyboardVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // -1 is the ARGB int with every bit set, which is opaque white.
            getWindow().setNavigationBarColor(-1);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_main_color));
        }
    }

    //判断文本长度
    public final int getTextLength(String text) {
        // Adds one per char, so the result equals text.length(); a character stored as a surrogate
        // pair counts as 2.
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length++;
        }
        return length;
    }

    @OnClick({R.id.tv_skip, R.id.iv_back, R.id.rl_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip://跳过
                // Skip passes isSkip true and no text, so nothing is checked and no "introduction"
                // extra is added.
                Intent intoEditPicInfo = createNextIntent(true, null);
                startActivity(intoEditPicInfo);
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_next://下一步
                // Same rules as afterTextChanged: trimmed, non-empty and at least 10 characters,
                // with a separate toast for each failure.
                String input = etIntroduction.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showToastOnUiThread(getString(R.string.toast_first_introduction_input));//输入框没有输入内容
                    return;
                }

                if (input.length() < 10) {
                    showToastOnUiThread(getString(R.string.toast_edit_introduction_tips_2));//输入内容最少为10个字符
                    return;
                }

                // The trimmed text goes forward, the same form that onStop saves.
                Intent intoEditPicInfo1 = createNextIntent(false, input);
                startActivity(intoEditPicInfo1);
                break;
        }
    }

    /**
     * 创建跳转到下一页的意图，并设置相关数据
     */
    public final Intent createNextIntent(boolean isSkip, String introduction) {
        // Copies the five earlier extras from this activity's own intent unchanged, so a value
        // missing there is passed on as null.
        Intent intent = new Intent(this, EditPictureInformationActivity.class);
        Intent currentIntent = getIntent();
        intent.putExtra("nationality", currentIntent.getStringExtra("nationality"));
        intent.putExtra("lastName", currentIntent.getStringExtra("lastName"));
        intent.putExtra("surName", currentIntent.getStringExtra("surName"));
        intent.putExtra("language", currentIntent.getStringExtra("language"));
        intent.putExtra("location", currentIntent.getStringExtra("location"));
        if (!isSkip) {
            intent.putExtra("introduction", introduction);
        }
        return intent;
    }

    // 恢复自我介绍数据
    public final void restoreIntroduction() {
        // A saved draft introduction takes precedence over the user model's self intro; the
        // fallback is tried only when a draft exists but its introduction is empty, so with no
        // draft at all the field stays as the layout left it. Setting the selection puts the
        // cursor after the restored text.
        SaveEditInfoModel infoModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (infoModel != null) {
            String introduction = infoModel.getIntroduction();
            if (!TextUtils.isEmpty(introduction)) {
                etIntroduction.setText(introduction);
                etIntroduction.setSelection(introduction.length()); // 确保光标在末尾
            } else {
                if (mUserModel != null) {
                    String selfIntro = mUserModel.getSelfIntro();
                    if (!TextUtils.isEmpty(selfIntro)) {
                        etIntroduction.setText(selfIntro);
                        etIntroduction.setSelection(selfIntro.length());
                    }
                }
            }
        }
    }

    //注册页面关闭广播
    public final void registerFinishReceiver() {
        // The language and location screens register the same action, so one broadcast finishes
        // each of the three screens that is still alive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_first_edit_complete");
        finishReceiver = new IntroductionFinishReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // 移除键盘监听器
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }

        // Unregisters the instance created in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read-modify-write of the shared draft: the stored model is loaded so fields written by
        // other screens survive and only the introduction is replaced. Because this runs on every
        // stop, leaving for the next screen or the background keeps the draft, and an empty field
        // replaces an earlier introduction with an empty string.
        SaveEditInfoModel infoModel = (SaveEditInfoModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo");
        if (infoModel == null) {
            infoModel = new SaveEditInfoModel();
        }
        String input = etIntroduction.getText().toString().trim();
        infoModel.setIntroduction(input);
        PreferenceUtils.putObject(WasTransApplication.getInstance(), "askSpName", "saveLocalEditInfo", infoModel);

    }
}
