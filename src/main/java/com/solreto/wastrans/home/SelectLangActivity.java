/*
 * Lets the user pick a translation language for one side of a language pair and returns it to the
 * caller as an activity result. initViews reads the current language and the opposite-side
 * language from preferences, builds a recent list of at most four entries and attaches the common
 * list. initData parses the full language list into parent groups that feed both the main list and
 * the common list, then sets up search. Typing filters the full list by exact or prefix match.
 * Tapping a history entry, a list child, a single-language group header or a search hit ends the
 * screen with that language.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.bean.WrapLangMode;
import com.solreto.wastrans.common.CustomItemClickTwoListener;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.home.adapter.CommonMultiLangAdapter;
import com.solreto.wastrans.home.adapter.HistorySelectLangAdapter;
import com.solreto.wastrans.home.adapter.SearchLangAdapter;
import com.solreto.wastrans.home.adapter.SelectLangAdapter;
import com.solreto.wastrans.home.listener.SelectListener;

import app.common.LanguageNameUtil;
import app.common.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import listener.OnItemChildClickListener;

public class SelectLangActivity extends BaseActivity {
    @BindView(R.id.rl_data)
    RecyclerView rlData;
    @BindView(R.id.rl_search_data)
    RecyclerView rlSearchData;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    @BindView(R.id.et_search)
    EditText etSearch;//搜索框
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;//取消按钮
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public TranslateLanModel leftModel;//当前一侧的语种
    public TranslateLanModel rightModel;//另一侧的语种
    /**
     * Holds one entry per parentId, filled by buildLangGroups; single-language groups carry an
     * empty child list.
     */
    public ArrayList<WrapLangMode<TranslateLanModel>> groupedList = new ArrayList<>();
    public SelectLangAdapter selectAdapter;
    public SearchLangAdapter searchAdapter;
    public HistorySelectLangAdapter historyAdapter;
    public ArrayList<TranslateLanModel> historyList = new ArrayList<>(); // 最近使用（最多4个）

    @BindView(R.id.common_rv)
    RecyclerView commonRv;
    public CommonMultiLangAdapter commonAdapter;
    /**
     * Subset of groupedList, sharing the same WrapLangMode objects, whose groups contain at least
     * one common language.
     */
    public ArrayList<WrapLangMode<TranslateLanModel>> commonGroups = new ArrayList<>();

    /**
     * The full language list, taken from the intent extra or the bundled JSON; it is the source
     * for both grouping and search.
     */
    public ArrayList<TranslateLanModel> baiduModels;
    /**
     * Reused buffer for search hits, cleared at the start of every searchLanguages call.
     */
    public ArrayList<TranslateLanModel> searchResults = new ArrayList<>();
    public ArrayList<TranslateLanModel> tempList = new ArrayList<>();

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_select_lang;
    }

    @Override
    public void initViews() {
        // isLeft picks the side being edited. leftModel always holds that side's language and
        // rightModel the other side's, so for the right side the stored pair is read crosswise.
        boolean isLeft = getIntent().getBooleanExtra("isLeft", false);
        boolean isTakePhoto = getIntent().getBooleanExtra("isTakePhoto", false);
        if (isLeft) {
            tvTitle.setText(getString(R.string.select_lang) + " (L)");
            leftModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
            rightModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");
            // The photo flow keeps its own pair under separate keys. These reads replace the ones
            // above rather than merging with them.
            if (isTakePhoto) {
                leftModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_take_photo_model_left");
                rightModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_take_photo_model_right");
            }
        } else {
            tvTitle.setText(getString(R.string.select_lang) + " (R)");
            rightModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
            leftModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");
            if (isTakePhoto) {
                rightModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_take_photo_model_left");
                leftModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_take_photo_model_right");
            }
        }
        // 读取历史记录
        loadHistory();
        // loadHistory must run first: the history adapter is built on historyList, which
        // loadHistory fills and which needs leftModel and rightModel already set.
        initHistoryList();
        initCommonList();
    }

    @Override
    public void initData() {
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        // Change animations are turned off on the grouped and common lists so that item updates
        // redraw in place instead of cross-fading.
        RecyclerView.ItemAnimator animator = rlData.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        RecyclerView.ItemAnimator theAnimator = commonRv.getItemAnimator();
        if (theAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) theAnimator).setSupportsChangeAnimations(false);
        }

        // The groups are built before the adapter is created, since SelectLangAdapter is
        // constructed with groupedList.
        buildLangGroups();
        selectAdapter = new SelectLangAdapter(groupedList);
        rlData.setLayoutManager(llManager);
        rlData.setAdapter(selectAdapter);
        selectAdapter.setListener(new SelectListener() {
            @Override
            public void onGroupClickListener(WrapLangMode mode) {
                // 选择该组第一个作为本次语言
                if (mode.getItems().size() == 0) {
                    // Only a header with no children is selectable here. buildLangGroups gives a
                    // single-language group an empty child list and stores that language as the
                    // header model, so this returns it. A header with children returns nothing
                    // from this callback.
                    TranslateLanModel model = (TranslateLanModel) mode.getBaiduLanModel();
                    returnSelectedLang(model);
                }
            }

            @Override
            public void onChildClickListener(TranslateLanModel model) {
                returnSelectedLang(model);
            }
        });
        // Search setup comes last because its adapter starts from baiduModels, which
        // buildLangGroups loads.
        initSearchList();
    }

    public final void initCommonList() {
        // commonGroups is filled by buildLangGroups during initData; this method only hands the
        // list to the adapter.
        commonAdapter = new CommonMultiLangAdapter(commonGroups);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        commonRv.setLayoutManager(llManager);
        commonRv.setAdapter(commonAdapter);

        commonAdapter.setListener(new SelectListener(){

            @Override
            public void onGroupClickListener(WrapLangMode mode) {
                // 选择该组第一个作为本次语言
                if (mode.getItems().size() == 0) {
                    // Same rule as the main list: only a childless header returns its language.
                    TranslateLanModel model = (TranslateLanModel) mode.getBaiduLanModel();
                    returnSelectedLang(model);
                }
            }

            @Override
            public void onChildClickListener(TranslateLanModel model) {
                returnSelectedLang(model);
            }
        });
    }

    public final void loadHistory() {
        final String sp_key_recent = "sp_history_chooses_language";
        // The key holds a JSON array of languages. If the stored string is null, Gson returns null
        // and the merge below is skipped.
        String history = PreferenceUtils.getString("askSpName", sp_key_recent);
        ArrayList<TranslateLanModel> historyModels = null;
        try {
            historyModels = new Gson().fromJson(history, new TypeToken<ArrayList<TranslateLanModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // Unparsable JSON is cleared so later loads do not hit the same error; the list is
            // written again at the end anyway.
            PreferenceUtils.putString("askSpName", sp_key_recent, "");
        }
        // The two current languages always take positions 0 and 1. Both models must be non-null,
        // because their ids are read next.
        historyList.add(leftModel);
        historyList.add(rightModel);
        int leftId = leftModel.getId();
        int rightId = rightModel.getId();
        if (historyModels != null) {
            for (int i = 0; i < historyModels.size(); i++) {
                TranslateLanModel model = historyModels.get(i);
                int id = model.getId();
                // Stored entries equal to either current language are skipped so each appears
                // once. Example: stored ids [5, 1, 7, 9] with left 1 and right 2 give [1, 2, 5,
                // 7]; 9 is dropped because the size already reached 4.
                if (leftId == id || rightId == id) {

                } else {
                    historyList.add(model);
                    if (historyList.size() >= 4) {
                        break;
                    }
                }
            }
        }
        // The trimmed list is written back, so the current pair heads the list on the next load.
        PreferenceUtils.putString("askSpName", sp_key_recent, new Gson().toJson(historyList));
    }

    public final void initHistoryList() {
        LinearLayoutManager llManager2 = new LinearLayoutManager(this);
        llManager2.setOrientation(RecyclerView.VERTICAL);
        historyRv.setLayoutManager(llManager2);
        historyAdapter = new HistorySelectLangAdapter(historyList, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Position 0 is the language already on this side, so tapping it does nothing.
                // Position 1, the other side's language, can still be picked.
                if (position == 0) {
                    return;
                }
                List<TranslateLanModel> models = historyAdapter.getData();
                if (models == null || models.size() <= 0) {
                    return;
                }
                TranslateLanModel model = models.get(position);
                returnSelectedLang(model);
            }
        });
        historyRv.setAdapter(historyAdapter);

    }

    public final void initSearchList() {
        LinearLayoutManager llManager2 = new LinearLayoutManager(this);
        llManager2.setOrientation(RecyclerView.VERTICAL);
        // The adapter starts with the full list; searchLanguages later replaces its data through
        // setNewInstance.
        searchAdapter = new SearchLangAdapter(baiduModels, new CustomItemClickTwoListener<TranslateLanModel>() {

            @Override
            public void onItemClickListener(TranslateLanModel model, int position) {
                if(model != null){
                    returnSelectedLang(model);
                }
            }
        });
        rlSearchData.setLayoutManager(llManager2);
        rlSearchData.setAdapter(searchAdapter);
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The cancel label follows focus, not text, so it appears as soon as the field is
                // focused, even while the field is empty.
                setSearchCancelVisibility(hasFocus);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke reruns the search on the trimmed text, and clearing the field
                // yields an empty result list.
                searchLanguages(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public final void buildLangGroups() {
        loadBaiduModels();
        // Languages that share a parentId become one group. groupedList follows HashMap iteration
        // order, not the order of baiduModels.
        Map<Integer, List<TranslateLanModel>> groups = new HashMap<>();
        for (int i = 0; i < baiduModels.size(); i++) {
            TranslateLanModel model = baiduModels.get(i);
            List<TranslateLanModel> grouped = groups.get(model.getParentId());
            if (grouped == null) {
                grouped = new ArrayList<>();
            }
            grouped.add(model);
            groups.put(model.getParentId(), grouped);
        }
        Set<Map.Entry<Integer, List<TranslateLanModel>>> entries = groups.entrySet();
        for (Map.Entry<Integer, List<TranslateLanModel>> entry : entries) {
            List<TranslateLanModel> value = entry.getValue();
            // Each group holds at least one model, because a list is created only when a model is
            // added to it. The first model supplies the header name and the header model.
            TranslateLanModel theFirst = value.get(0);
            WrapLangMode wrapLangMode;
            // Example: parent 3 with models A and B gives a header named after A with children [A,
            // B]. Parent 4 with only C gives a header C with no children, which makes the header
            // itself selectable.
            if (value.size() > 1) {
                wrapLangMode = new WrapLangMode(theFirst.getShowName(), value, theFirst);
            } else {
                wrapLangMode = new WrapLangMode(theFirst.getShowName(), new ArrayList(), theFirst);
            }
            groupedList.add(wrapLangMode);
            // 组内含常用语种的放入常用列表
            boolean hasCommon = false;
            if (value.size() > 0) {
                for (TranslateLanModel translateLanModel : value) {
                    if (translateLanModel.isCommon()) {
                        hasCommon = true;
                        break;
                    }
                }
            }
            // The same WrapLangMode object goes into both lists when any member is marked common,
            // so the common list shows the whole group.
            if (theFirst.isCommon() || hasCommon) {
                commonGroups.add(wrapLangMode);
            }
        }
    }

    public final void loadBaiduModels() {
        // A list passed by the caller takes priority. Otherwise the bundled language JSON is
        // loaded once into a static field and then parsed.
        Serializable intentModels = getIntent().getSerializableExtra("baiduLanModels");
        if (intentModels != null) {
            baiduModels = (ArrayList<TranslateLanModel>) intentModels;
        } else {
            if (LanguageNameUtil.languageJson == null) {
                LanguageNameUtil.loadLanguageJson(this);
            }
            String allJson = LanguageNameUtil.languageJson;
            // The parsed list must be non-null, since buildLangGroups iterates it without a check.
            ArrayList<TranslateLanModel> baiduLanModels = new Gson().fromJson(allJson, new TypeToken<ArrayList<TranslateLanModel>>() {
            }.getType());
            baiduModels = baiduLanModels;
        }
    }

    /**
     * 模糊匹配语言
     */
    public final void searchLanguages(String key) {
        // Results are rebuilt from scratch on every call. An empty key or a missing list leaves
        // them empty, but visibility and the adapter are still refreshed.
        searchResults.clear();
        if (baiduModels != null && baiduModels.size() > 0) {
            if (!TextUtils.isEmpty(key)) {
                for (TranslateLanModel model : baiduModels) {
                    // Lowercasing uses Locale.ENGLISH so matching does not shift with the device
                    // locale, for example with the Turkish dotless i.
                    String name = model.getShowName().toLowerCase(Locale.ENGLISH);
                    String flagCode = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), model.getFlagCode()).toLowerCase(Locale.ENGLISH);
                    String flagAltCode = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), model.getFlagCode()).toLowerCase(Locale.ENGLISH);
                    key = key.toLowerCase(Locale.ENGLISH);
                    int id = model.getId();
                    // The alternative name is considered only for ids 27, 28 and 29. For all other
                    // ids it is blanked so it can never match.
                    if (id != 27 && id != 28 && id != 29) {
                        flagAltCode = "";
                    }
                    // A model matches when the key equals, or is a prefix of, its show name, its
                    // language name or its alternative name. Example: key "Fr" becomes "fr" and
                    // matches the show name "French" by prefix.
                    boolean checked = false;
                    // 完全等于时命中
                    if (TextUtils.equals(key, name)
                            || TextUtils.equals(key, flagAltCode)
                            || TextUtils.equals(key, flagCode)) {
                        checked = true;
                    }

                    // 或开头匹配也命中
                    if (!checked && (!TextUtils.isEmpty(name) && name.startsWith(key))) {
                        checked = true;
                    } else if (!checked && !TextUtils.isEmpty(flagAltCode) && flagAltCode.startsWith(key)) {
                        checked = true;
                    } else if (!checked && !TextUtils.isEmpty(flagCode) && flagCode.startsWith(key)) {
                        checked = true;
                    }

                    if (checked) {
                        searchResults.add(model);
                    }
                }

            }
        }
        // Results show only while the search field has focus, so a search fired after cancelling
        // keeps the list hidden.
        if (etSearch.hasFocus()) {//没关注搜索框不显示
            rlSearchData.setVisibility(View.VISIBLE);
        } else {
            rlSearchData.setVisibility(View.GONE);
        }

        searchAdapter.setNewInstance(searchResults);
        searchAdapter.notifyDataSetChanged();
    }

    public final void returnSelectedLang(TranslateLanModel model) {
        Intent intent = new Intent();
        // The caller reads the choice under the key selectedLang with RESULT_OK. Leaving through
        // the back icon finishes without setting a result, which reaches the caller as
        // RESULT_CANCELED.
        intent.putExtra("selectedLang", model);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void setSearchCancelVisibility(boolean isSearch) {
        if (isSearch) {
            tvSearchCancel.setVisibility(View.VISIBLE);
        } else {
            tvSearchCancel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.et_search, R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                // If the field was not focused, focusing it triggers the focus listener, which
                // shows the cancel label.
                etSearch.requestFocus();
                break;
            case R.id.tv_search_cancel:
                hideKeyboard();
                // Focus is cleared before the text so the searchLanguages call fired by setText
                // finds the field unfocused and leaves the result list hidden. Losing focus also
                // hides the cancel label through the focus listener.
                etSearch.clearFocus();
                rlSearchData.setVisibility(View.GONE);
                etSearch.setText("");
                break;
        }
    }

}
