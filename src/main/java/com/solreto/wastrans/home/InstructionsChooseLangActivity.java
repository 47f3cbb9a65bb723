/*
 * Lists the languages for which instructions exist, using BaseActivityList's list and refresh
 * layout. initData builds the toolbar, the presenter and the adapter, and initViews then asks the
 * presenter for the list with request code 1. The code therefore needs initData to run before
 * initViews, or langPresenter is still null. onRequestSuccess matches that code through langTypeId
 * and passes InstructionMode's language list to the adapter. Tapping an item opens
 * InstructionsActivity with the item's link.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivityList;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.ChooseInstructionLangAdapter;
import com.solreto.wastrans.login.model.InstructionMode;

import app.api.LanguageRequest;
import app.common.DialogConfig;
import app.common.PreferenceUtils;

import presenter.LangPresenter;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class InstructionsChooseLangActivity extends BaseActivityList {
    /**
     * Must stay equal to the literal 1 passed in initViews, or onRequestSuccess ignores the loaded
     * list.
     */
    private final int langTypeId = 1;
    private ChooseInstructionLangAdapter langAdapter;
    private LangPresenter langPresenter;
    private ArrayList langList;
    private String selectedLanguage;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_choose_lang_list;
    }

    @Override
    public void initViews() {
        langPresenter.loadInstructionLangs(1);
    }

    @Override
    public void initData() {
        initToolbar(new DialogConfig(getString(R.string.choose_instructions_lang_title)));
        selectedLanguage = PreferenceUtils.getString("askSpName", "defaultLanguage");
        // LanguageRequest is created with this activity and stored under its LangPresenter type.
        langPresenter = new LanguageRequest(this);
        langList = new ArrayList();
        langAdapter = new ChooseInstructionLangAdapter(langList, new ItemClickListener() {
            // The result is cast to LangListBean and the type argument is not used; only the
            // item's link is passed on.
            @Override
            public void onItemClick(Object result, int type) {
                InstructionMode.LangListBean item = (InstructionMode.LangListBean) result;
                Intent intent = new Intent(InstructionsChooseLangActivity.this, InstructionsActivity.class);
                intent.putExtra("InstructionsUrl", item.getLangLink());
                startActivity(intent);
            }
        });
        setupList(langAdapter);
        // Pull-to-refresh is turned off, which matches the empty onRefresh below.
        layRefresh.setEnabled(false);
    }

    @Override
    public void onRequestSuccess(BaseModel model, int requestCode) {
        super.onRequestSuccess(model, requestCode);
        if (requestCode == langTypeId) {
            InstructionMode mode = (InstructionMode) model.getData();
            // A null payload leaves the adapter showing whatever list it already had.
            if (mode != null) {
                List<InstructionMode.LangListBean> list = mode.getLangList();
                langAdapter.setList(list);
            }
        }
    }

    @Override
    public void onListRequestSuccess(int requestCode, BaseListModel model) {
        super.onListRequestSuccess(requestCode, model);
    }

    @Override
    public void onRefresh() {

    }
}
