/*
 * Lets the user pick a language for offline translation. initViews labels the screen for the left
 * or right side and shows that side's current language. initData builds the list of
 * offline-capable languages and binds it to the RecyclerView. A tap either returns the chosen
 * language to the caller or opens the purchase/download screen. The adapter keeps a reference to
 * offlineLangs, and the list is refilled in place, so after the download screen returns,
 * onActivityResult reloads the list and notifies the adapter rather than building a new one.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.PaymentApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.home.adapter.OfflineLangSelectAdapter;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import app.common.LanguageNameUtil;
import app.common.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import listener.OnItemChildClickListener;

public class SelectOfflineLangActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;

    public OfflineLangSelectAdapter adapter;
    public PaymentApi offlineStore;
    public HashMap langCache = new HashMap();
    public TranslateLanModel leftLang;
    public TranslateLanModel rightLang;
    /**
     * The adapter holds this same list, and loadOfflineLangs clears and refills it, so the adapter
     * sees every reload without being replaced.
     */
    public ArrayList<TranslateLanModel>offlineLangs=new ArrayList();


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_select_offline_lang;
    }

    @Override
    public void initViews() {
        // A missing extra reads as false, so it is treated as the right side.
        boolean isLeft = getIntent().getBooleanExtra("isLeft", false);
        if (isLeft) {
            tvTitle.setText(getString(R.string.select_lang) + " (L)");
            // When picking the left side, the stored left model goes into rightLang and the right
            // model into leftLang, so rightLang always holds the side being picked and the label
            // below can read from rightLang alone.
            rightLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
            leftLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");
        } else {
            tvTitle.setText(getString(R.string.select_lang) + " (R)");
            leftLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
            rightLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");
        }
        // This needs a stored model for the chosen side; getFlagCode is called on it directly.
        // tvName shows the getLanguageName result followed by the getRLanguageName result in
        // parentheses.
        String language = LanguageNameUtil.getRLanguageName(WasTransApplication.getInstance(), rightLang.getFlagCode());
        String name = LanguageNameUtil.getLanguageName(WasTransApplication.getInstance(), rightLang.getFlagCode());
        String len = name + "(" + language + ")";
        tvName.setText(len);
    }

    @Override
    public void initData() {
        offlineStore = new PaymentApi(this);
        // Fills offlineLangs before the adapter is built, so the first layout already shows the
        // entries.
        loadOfflineLangs();
        adapter = new OfflineLangSelectAdapter(offlineLangs, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The bounds check ignores a position that no longer exists after the list was
                // refilled.
                if (offlineLangs != null && offlineLangs.size() - 1 >= position) {
                    //离线包可用则直接选中，否则打开下载页
                    if (offlineLangs.get(position).isOfflineCanUse()) {
                        setResultAndFinish(offlineLangs.get(position));
                    }else{
                        // The result returns to onActivityResult under request code 142, which
                        // reloads the list so a newly unpacked package becomes selectable.
                        startActivityForResult(new Intent(SelectOfflineLangActivity.this,
                                OfflinePurchaseDownloadActivity.class),142);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hands the chosen model back to the caller under "selectedLang" with RESULT_OK and closes the
     * screen.
     */
    private void setResultAndFinish(TranslateLanModel lang) {
        Intent intent = new Intent();
        intent.putExtra("selectedLang", lang);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds offlineLangs from the shared language JSON. The JSON is loaded on first use, parsed
     * with Gson into TranslateLanModel entries, and only entries flagged as supporting offline are
     * kept.
     */
    public final void loadOfflineLangs() {
        offlineLangs.clear();
        if (LanguageNameUtil.languageJson == null) {
            LanguageNameUtil.loadLanguageJson(WasTransApplication.getInstance());
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<TranslateLanModel>>() {}.getType();
        ArrayList<TranslateLanModel> lans = gson.fromJson(LanguageNameUtil.languageJson, type);
        for (TranslateLanModel ll : lans) {
            if (ll.isSupportOffline()) {
                // Usability comes from a per-language flag whose key ends with the flag code. If
                // the flag is absent it counts as false, so a tap on that entry opens the download
                // screen instead of selecting it.
                ll.setOfflineCanUse(PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_" + ll.getFlagCode(), false));
                offlineLangs.add(ll);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded whatever the resultCode, so it reflects the stored unzip flags even
        // if the user backed out of the download screen.
        if (requestCode==142){
            loadOfflineLangs();
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.img_finish, R.id.back_layout})
    public void onClick(View v) {
        // Both ids fall through to finish.
        switch (v.getId()) {
            case R.id.img_finish:
            case R.id.back_layout:
                finish();
        }
    }
}
