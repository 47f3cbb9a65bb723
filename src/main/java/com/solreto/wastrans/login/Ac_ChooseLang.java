/*
 * Screen for picking the translation language from a list loaded through a presenter. initData
 * builds the presenter and an adapter over an empty list, with the stored default code
 * highlighted. initViews then requests the list, so it relies on initData having run first.
 * onListSuccess swaps in the loaded data. Tapping a row records the choice, and the confirm button
 * saves its code, changes the locale and, when that succeeds, opens device selection with a
 * restart flag.
 */
package com.solreto.wastrans.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivitySingleList;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.user.model.LanguageModel;

import app.api.LanguageRequest;
import app.request.ListCallback;
import app.common.DialogConfig;
import app.common.LocaleUtil;
import app.common.PreferenceUtils;

import locale.LocaleChangeHelper;

import java.util.ArrayList;
import java.util.Locale;

import presenter.LangPresenter;

import listener.OnItemChildClickListener;

public class Ac_ChooseLang extends BaseActivitySingleList implements ListCallback {

    @BindView(R.id.sure)
    View sure;

    @BindView(R.id.layRefresh)
    SwipeRefreshLayout layRefresh;

    public ChooseLangAdapter adapter;

    public LangPresenter presenter;
    public final int loadRequestCode = 1;
    /**
     * Replaced by the loaded list in onListSuccess; the row listener indexes this field, so
     * positions match the data the adapter was last given.
     */
    public ArrayList languages;
    public String defaultLanguageCode;
    /**
     * Stays null until the user taps a row, so confirm does nothing even while the stored default
     * is highlighted.
     */
    public LanguageModel selectedLanguage;

    @Override
    public int getLayoutResId(Bundle bundle) {
        return R.layout.module_activity_ui_create_choose_lang;
    }

    @Override
    public void initViews() {
        presenter.loadLanguages(loadRequestCode);
    }

    @Override
    public void initData() {
        initToolbar(new DialogConfig(getString(R.string.select_translation_language)));
        // Pull-to-refresh is switched off; the list is loaded only once, from initViews.
        layRefresh.setEnabled(false);
        defaultLanguageCode = PreferenceUtils.getString("askSpName", "defaultLanguage");
        presenter = new LanguageRequest(this);
        languages = new ArrayList();

        adapter = new ChooseLangAdapter(languages, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int childPosition) {
                // The tapped row becomes the highlighted one, replacing the initial default code.
                selectedLanguage = (LanguageModel) languages.get(childPosition);
                adapter.setSelectedCode(selectedLanguage.getCode());
            }
        });
        setupList(adapter);
        adapter.setSelectedCode(defaultLanguageCode);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedLanguage != null) {
                    PreferenceUtils.putString("askSpName", "defaultLanguage", selectedLanguage.getCode());

                    Locale m = LocaleUtil.getLocale();
                    Intent intent;
                    // Device selection opens only when changeLocale returns true; otherwise the
                    // screen stays as it is, with the code already saved.
                    if (LocaleChangeHelper.changeLocale(Ac_ChooseLang.this, m)) {
                        intent = new Intent(Ac_ChooseLang.this, DeviceSelectActivity.class);
                        intent.putExtra("restart", true);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public void onListSuccess(int requestCode, BaseListModel model) {
        super.onListSuccess(requestCode, model);
        // Results for other request codes get only the base class handling.
        if (requestCode == loadRequestCode) {
            languages = model.getData();
            adapter.setNewData(languages);
        }
    }



}
