/*
 * Lets the user buy the offline languages passed in the intent, at 10 units each, through
 * OfflinePresenter. loadData reads the "data" list and the "balance" extra, works out the cost and
 * the comma-separated id string, and fills the RecyclerView; updateViews writes the cost and the
 * balance into the two text views. The confirm button opens a recharge dialog when the cost is
 * above the balance, and otherwise a confirmation dialog whose confirm calls submitPurchase.
 * Replies arrive in onModelResult: type 193 ends the screen with the offline file info, and
 * balanceRequestCode updates the shown balance after the recharge screen returns.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.PurchaseDownloadMode;
import com.solreto.wastrans.bean.PurchaseResultMode;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.adapter.OfflinePurchaseAdapter;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import app.common.core.mvp.presenter.impl.OfflinePresenter;
import app.common.PreferenceUtils;
import app.dialog.DetailInfoDialog;

import java.util.ArrayList;

public class OfflinePurchaseActivity extends BaseActivity {
    /**
     * Starts at 0.0, is replaced by the "balance" extra in loadData and by the refreshed account
     * balance in onModelResult, and is compared with needCurrency on confirm.
     */
    public double balance = 0.0;
    /**
     * Total cost of the selection, 10 per language; for example, 3 languages give 30.
     */
    public int needCurrency = 0;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_need_currency)
    public TextView tvNeedCurrency;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    public OfflinePurchaseAdapter adapter;
    public OfflinePresenter presenter;
    public int userId;
    /**
     * Starts empty so the loop in loadData builds the list from nothing; ids 4, 7 and 9 give
     * "4,7,9".
     */
    public String purchaseIds = "";
    public ArrayList<TranslateLanModel> lanModels = new ArrayList<>();
    /**
     * Request code for OfflineRechargeActivity; when that screen returns, onActivityResult asks
     * for a fresh balance.
     */
    public int rechargeRequestCode = 192;
    /**
     * Also used as the presenter request type for refreshBalance, so onModelResult can tell the
     * balance reply apart from the purchase reply.
     */
    public int balanceRequestCode = 195;

    @Override
    public void updateViews() {
        tvNeedCurrency.setText(String.valueOf(needCurrency));
        tvBalance.setText(String.valueOf(balance));
    }

    @Override
    public void loadData() {
        presenter = new OfflinePresenter(this);
        userId = presenter.getUserInfo().getUid();

        // The caller must put an ArrayList of TranslateLanModel under "data", because size() is
        // called on it below without a null check.
        lanModels = (ArrayList<TranslateLanModel>) (getIntent().getSerializableExtra("data"));
        // A missing extra gives 0, so any non-empty selection leads to the recharge dialog.
        balance = getIntent().getDoubleExtra("balance", 0);
        //size个languages id以逗号分隔
        needCurrency = lanModels.size() * 10;
        // Adds a comma after every id except the last; an empty list leaves purchaseIds empty and
        // needCurrency at 0.
        for (int i = 0; i < lanModels.size(); i++) {
            int id = lanModels.get(i).getId();
            purchaseIds += id;
            if (i != lanModels.size() - 1) {
                purchaseIds = purchaseIds + ",";
            }
        }
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        adapter = new OfflinePurchaseAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter holds the same list object as lanModels.
        adapter.items = lanModels;
    }

    public final void handlePurchaseResult(PurchaseResultMode mode) {
        // Only status 1 counts as success; a null reply or any other status opens the recharge
        // dialog instead.
        if (mode != null && mode.getStatus() == 1) {
            PurchaseDownloadMode offlineFileInfo = mode.getOfflineFileInfo();
            // Saves the file info as JSON under a key that ends in userId, so each user gets their
            // own entry.
            PreferenceUtils.putString("askSpName", "sp_save_offline_lang_id" + userId, new Gson().toJson(offlineFileInfo));
            Intent intent = new Intent();
            // The caller gets the file info back under "data" together with RESULT_OK.
            intent.putExtra("data", offlineFileInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showRechargeDialog();
        }
    }

    /**
     * The confirm button closes the dialog and starts OfflineRechargeActivity for a result with
     * rechargeRequestCode; the cancel button only closes it.
     */
    public final void showRechargeDialog() {

        final DetailInfoDialog dialog = new DetailInfoDialog(context);
        dialog.getTitleView().setText(getString(2131755814));
        dialog.getContentView().setText(getString(2131755928));
        dialog.getConfirmView().setText(getString(2131755929));
        dialog.getCancelView().setText(getString(com.braintreepayments.api.R.string.cancel));
        dialog.getConfirmView().setTextColor(getResources().getColor(2131099731));
        dialog.getCancelView().setTextColor(getResources().getColor(2131099736));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(OfflinePurchaseActivity.this, OfflineRechargeActivity.class);
                startActivityForResult(intent, rechargeRequestCode);
            }
        });
        dialog.show();
    }

    /**
     * Built the same way as the recharge dialog, but its confirm button runs submitPurchase.
     */
    public final void showConfirmDialog(){
        final DetailInfoDialog dialog = new DetailInfoDialog(context);
        dialog.getTitleView().setText(getString(2131755814));
        dialog.getContentView().setText(getString(2131755942));
        dialog.getConfirmView().setText(getString(2131755991));
        dialog.getCancelView().setText(getString(com.braintreepayments.api.R.string.cancel));
        dialog.getConfirmView().setTextColor(getResources().getColor(2131099731));
        dialog.getCancelView().setTextColor(getResources().getColor(2131099736));
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                submitPurchase();
            }
        });
        dialog.show();
    }

    public final void submitPurchase() {
        showProgress();
        // 193 is the type that onModelResult matches; the cost goes as a decimal string, for
        // example "30".
        presenter.buyOfflineLanguages(193, purchaseIds, String.valueOf(needCurrency));
    }

    @Override
    public void onModelResult(BaseModel model, int type) {
        // The base class handles the reply first, then the type picks the branch.
        super.onModelResult(model, type);
        if (type == 193) {
            handlePurchaseResult((PurchaseResultMode) model.getData());
        } else if (type == balanceRequestCode) {
            PurchaseDownloadMode data = (PurchaseDownloadMode) model.getData();
            if (data != null) {
                balance = data.getAccountBalance();
                tvBalance.setText(String.valueOf(balance));
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_offline_purchase;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == rechargeRequestCode) {
            // The balance is refreshed whatever the resultCode is, so a cancelled recharge also
            // refreshes it.
            presenter.refreshBalance(balanceRequestCode);
        }
    }

    @OnClick({R.id.back_button, R.id.confirm_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.confirm_button:
                //如果购简直不够，弹出充值dialog
                if (needCurrency > balance) {
                    showRechargeDialog();
                } else {
                    //弹出确认dialog
                    showConfirmDialog();
                }
                break;
            default:
                break;
        }
    }
}
