package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.login.smsGui.CountryListView;
import com.solreto.wastrans.login.smsGui.GroupListView;

import app.common.DialogConfig;

import java.util.HashMap;

import loader.DataLoader;

/**
 * 全部国家
 */
public class Ac_CountryList extends BaseActivity implements GroupListView.OnItemClickListener, TextWatcher {


    public String selectedId, selectedCode;
    @BindView(R.id.lv_country)
    CountryListView lvCountry;
    @BindView(R.id.et_search)
    EditText etSearch;
    public HashMap idMap;


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_country_list;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        initToolbar(new DialogConfig(getString(R.string.choose_country_region)));
        // When DataLoader finishes, idMap and the list are filled on the UI thread.
        DataLoader.load(this,
                new Runnable() {
                    @Override
                    public void run() {
                        updateIdMapCount();
                    }
                });

        lvCountry.setOnItemClickListener(this);
        etSearch.addTextChangedListener(this);


    }


    /**
     * Runs on the UI thread: idMap maps each dialing code to its country id.
     */
    public final void updateIdMapCount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                idMap = new HashMap();
                for (String[] c : DataLoader.countries) idMap.put(c[1], c[2]);
                lvCountry.setCountries(DataLoader.countries);
            }
        });
    }

    @Override
    public void onItemClick(GroupListView prefixListView, View countryListHolderView, int groupPosition, int childPosition) {
        // Only a non-negative child position can select a country.
        if (childPosition >= 0) {
            String[] data = this.lvCountry.getCountry(groupPosition, childPosition);
            // A country is accepted only when data[1] is a key in idMap, and data[2] then becomes
            // the selected id, data[1] the dialing code. While idMap is null nothing can be picked.
            if (idMap != null && idMap.containsKey(data[1])) {
                this.selectedId = data[2];
                this.selectedCode = data[1];
                finish();
            }
        }

    }

    /**
     * Every exit returns RESULT_OK with "id", "code" and "page" 1, including a plain back press,
     * and "id" and "code" are null if nothing was chosen.
     */
    @Override
    public void finish() {
        HashMap<String, Object> dataMap = new HashMap();
        dataMap.put("id", selectedId);
        dataMap.put("code", selectedCode);
        dataMap.put("page", 1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataMap);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search text is lower-cased before it reaches the list.
        this.lvCountry.search(s.toString().toLowerCase());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
