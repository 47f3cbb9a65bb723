/*
 * Runs a recharge screen that loads offline and online recharge packages for a stored Bluetooth
 * device and lets the user pay for one with Alipay, WeChat Pay or Google Play Billing. Package
 * data arrives in onSuccess2 under rechargeRequestCode and fills both adapters. It also collects
 * the Google product ids and starts the billing client. Once billing connects, product details are
 * queried and then owned purchases, which are reported to the server and consumed only after the
 * server returns status 1. Alipay results return through payHandler, WeChat results through a
 * local broadcast receiver, and every path ends in showPayResultDialog.
 */
package com.solreto.wastrans.home;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LocalConnectedDevice;
import com.solreto.wastrans.bean.PayInfoMode;
import com.solreto.wastrans.bean.RechargePackageV2Mode;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.adapter.PurchaseAdapter;
import com.solreto.wastrans.service.pay.google.GooglePayResult;
import com.solreto.wastrans.service.pay.wxpay.WxPayInfo;
import com.solreto.wastrans.service.pay.wxpay.WxPayResponse;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;
import com.solreto.wastrans.utils.ToastUtil;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import alipay.PayResult;

import api.PaymentApi;

import app.common.PreferenceUtils;
import app.config.WeChatConfig;
import app.dialog.RechargeDialog;
import app.dialog.ScrollTextDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity implements PurchasesUpdatedListener, BillingClientStateListener {


    @BindView(R.id.rv_offline)
    RecyclerView offlineRecyclerView;//离线
    @BindView(R.id.rv_online)
    RecyclerView onLineRecyclerView;//在线
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.ll_offlinePrivilege)
    View llOfflinePrivilege;
    @BindView(R.id.ll_offline_desc)
    View llOfflineDesc;
    @BindView(R.id.ll_onlinePrivilege)
    View llOnlinePrivilege;
    @BindView(R.id.ll_online_desc)
    View llOnlineDesc;
    @BindView(R.id.tv_rechargeDevice)
    TextView tvRechargeDevice;
    @BindView(R.id.tv_recharge)
    RelativeLayout rlRecharge;


    public String tag = RechargeActivity.class.getSimpleName();
    public PaymentApi payPresenter;

    public IWXAPI wxApi;
    /**
     * Request code passed to getRechargePackages and matched in onSuccess2, which tells the
     * package response apart from payment-order responses; its value differs from the three
     * pay-type codes below, so the branches cannot collide.
     */
    public final int rechargeRequestCode = 391;

    public LocalConnectedDevice connectedDevice;
    public RechargePackageV2Mode rechargePackageMode;
    public PurchaseAdapter offlineAdapter;
    public PurchaseAdapter onlineAdapter;
    /**
     * These three values double as request codes: onSuccess2 dispatches on them to start the
     * WeChat SDK (1), the Alipay SDK (2) or the Google consume step (5).
     */
    public int wechatPayType = 1;
    public int aliPayType = 2;
    public int googlePayType = 5;

    public BillingClient billingClient;
    /**
     * Set to true when billing setup returns OK and back to false when the service disconnects.
     */
    public boolean billingConnected = false;
    /**
     * Runs delayed reconnect attempts on the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final long retryBaseDelay = 1000L;
    public final long maxRetryDelay = 15 * 60 * 1000L; // 15 minutes max delay
    /**
     * Wait before the next reconnect attempt, in milliseconds. It starts at 1000 and doubles after
     * each attempt is scheduled.
     */
    public long retryDelay = retryBaseDelay;
    /**
     * Chooses which package list and which adapter selection onClick and getSelectedPackageItem
     * read; switchTab keeps it in step with the visible list.
     */
    public boolean isOfflineTab = true;

    public WxPayResultReceiver payResultReceiver;
    public boolean fromOfflineDownload;
    /**
     * Bottom sheet that shows the chosen package and reports the picked gateway through the
     * callback set up in initPurchaseHelper.
     */
    public RechargeDialog rechargeHelper;

    /**
     * Created on first use and reused, so repeated payment results update one dialog instead of
     * stacking new ones.
     */
    public ScrollTextDialog rechargeDialog;
    /**
     * A Handler built with no looper argument binds to the thread that constructs it; the activity
     * is constructed on the main thread, so Alipay results posted from the worker thread are
     * handled on the UI thread.
     */
    public Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message code 1 is the only one startAliPay sends; msg.obj holds the result map
                // returned by payV2.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPayResultDialog(true);
                    } else {
                        new StringBuilder().append("支付失败:").append(payResult);
                        showPayResultDialog(false);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Google product ids in the order collectProductIds found them: offline packages first, then
     * online. An id used in both lists appears twice.
     */
    public List productIds = new ArrayList();
    /**
     * Product id to ProductDetails. A successful query replaces the whole map rather than editing
     * it, so readers on other threads see either the old map or the new one, never a half-filled
     * one.
     */
    public Map productDetailsMap = new HashMap();


    /**
     * Each RecyclerView gets its own layout manager because one LayoutManager cannot be attached
     * to two RecyclerViews. The boolean passed to each adapter is true for the offline list and
     * false for the online one.
     */
    private void initAdapters() {
        offlineAdapter = new PurchaseAdapter("离线", true);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        offlineRecyclerView.setLayoutManager(layoutManager);
        offlineRecyclerView.setAdapter(offlineAdapter);

        onlineAdapter = new PurchaseAdapter("在线", false);
        LinearLayoutManager layoutManager2 = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        onLineRecyclerView.setLayoutManager(layoutManager2);
        onLineRecyclerView.setAdapter(onlineAdapter);


    }


    /**
     * payWay is the gateway number from the sheet, not a request code: 1 creates an Alipay order
     * tagged aliPayType (2), and 2 creates a WeChat order tagged wechatPayType (1); any other
     * value does nothing. Order creation is asynchronous. The reply comes back through onSuccess2
     * and only then starts the SDK. connectedDevice must be non-null, which onClick checks before
     * the sheet is shown.
     */
    public final void startPayment(int payWay, RechargePackageV2Mode.RechargePackage rechargePackage, String productId) {

        if (payWay == 1) {
            showProgressDialog(getString(R.string.wait_create_order));
            // The CNY price is turned into text by string concatenation, and that text is the
            // amount sent to the server.
            String recharge_money = rechargePackage.getCnyPrice() + "";
            payPresenter.createPayOrder(aliPayType, recharge_money, productId, "CNY", connectedDevice.getCommonAddress(), connectedDevice.getCommonName());
            new StringBuilder().append("aliPay 金额:").append(rechargePackage.getCnyPrice()).append(" 币种单位:").append("CNY");

        } else if (payWay == 2) {
            // The install check comes before order creation, so no server order is made when
            // WeChat is missing; the user only sees a toast.
            if (wxApi.isWXAppInstalled()) {
                showProgressDialog(getString(R.string.wait_create_order));
                String recharge_money = rechargePackage.getCnyPrice() + "";
                payPresenter.createWxPayOrder(wechatPayType, recharge_money, productId, "CNY", connectedDevice.getCommonAddress(), connectedDevice.getCommonName());
                new StringBuilder().append("wechat支付 金额:").append(rechargePackage.getCnyPrice()).append(" 币种单位:").append("CNY");

            } else {
                ToastUtil.getInstance().showToast(this, getString(R.string.pay_not_seat));
            }
        }


    }

    /**
     * A null list is ignored. Each purchase goes through handlePurchase, which acts only on
     * PURCHASED or PENDING states.
     */
    public final void processPurchaseList(List<Purchase> purchases, List productIds) {

        if (null != purchases) {

            for (int i = 0; i < purchases.size(); i++) {

                Purchase purchase = purchases.get(i);
                new StringBuilder().append("processPurchaseList: ").append(purchase);
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Builds one INAPP product entry per collected id and queries Play asynchronously; the
     * callback may arrive off the main thread. A non-OK response changes nothing and starts no
     * retry.
     */
    public final synchronized void queryProductDetails() {

        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (int i = 0; i < productIds.size(); i++) {
            products.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId((String) productIds.get(i))
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                 QueryProductDetailsResult queryProductDetailsResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                    // An empty result clears the map and skips the purchase query, so every price
                    // lookup and launchBillingFlow finds no details.
                    if (productDetailsList.isEmpty()) {
                        productDetailsMap = new HashMap<>();
                    } else {
                        Map detailsMap = new HashMap<>();
                        for (ProductDetails details : productDetailsList) {
                            detailsMap.put(details.getProductId(), details);
                        }
                        // The map is assigned before queryPurchases so that handlePurchase can
                        // read each product's price and currency when reporting owned purchases to
                        // the server.
                        productDetailsMap = detailsMap;
                        queryPurchases();
                        notifyAdaptersDataChanged();
                    }

                    // Ids Play could not resolve are only walked through here; they stay out of
                    // the map, and purchaseSelectedPackage returns early for them.
                    for (UnfetchedProduct unfetchedProduct : queryProductDetailsResult.getUnfetchedProductList()) {
                        tag.toString();
                        new StringBuilder().append("未获取到的产品:").append(unfetchedProduct.getProductId());

                    }
                }
            }
        });


    }


    /**
     * Play returns INAPP purchases the user still owns, meaning ones not yet consumed. A purchase
     * the server rejected, or one left while no device was set, is therefore reported again on
     * each new connection.
     */
    public final void queryPurchases() {

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    tag.toString();
                    new StringBuilder().append("Problem getting purchases: ").append(billingResult.getDebugMessage());
                } else {
                    processPurchaseList(list, productIds);
                }
            }
        });
    }


    /**
     * Listens for the WeChat result action on the local broadcast bus; onDestroy unregisters the
     * same receiver instance.
     */
    public final void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_weixin_pay_result");
        payResultReceiver = new WxPayResultReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }


    /**
     * Posts one reconnect and then doubles the delay for the next one. Example: attempts wait
     * 1000, 2000, 4000 … 512000 ms; the next doubling gives 1024000, which is capped to 900000,
     * and every later attempt waits 15 minutes.
     */
    public final void scheduleReconnect() {
        if (isFinishing()) return;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnectBilling();
                tag.toString();
            }
        }, retryDelay);
        retryDelay = Math.min(retryDelay * 2, maxRetryDelay);
    }

    /**
     * The RecyclerViews switch between GONE and VISIBLE so that the hidden list takes no space.
     * The privilege and description panels switch between INVISIBLE and VISIBLE, so they keep
     * their space and the layout does not shift. Each tab also sets its own tab background, label
     * colours and recharge button colour.
     */
    public final void switchTab(boolean offline) {
        isOfflineTab = offline;
        if (offline) {
            offlineRecyclerView.setVisibility(View.VISIBLE);
            onLineRecyclerView.setVisibility(View.GONE);
            tab.setBackground(getResources().getDrawable(R.drawable.tab_offline));
            tvOffline.setTextColor(getResources().getColor(R.color.white));
            tvOnline.setTextColor(getResources().getColor(R.color.color_666666));
            rlRecharge.setBackgroundColor(getResources().getColor(R.color.bg_color_black));

            llOfflinePrivilege.setVisibility(View.VISIBLE);
            llOfflineDesc.setVisibility(View.VISIBLE);
            llOnlinePrivilege.setVisibility(View.INVISIBLE);
            llOnlineDesc.setVisibility(View.INVISIBLE);
        } else {
            offlineRecyclerView.setVisibility(View.GONE);
            onLineRecyclerView.setVisibility(View.VISIBLE);
            tab.setBackground(getResources().getDrawable(R.drawable.tab_online));
            tvOffline.setTextColor(getResources().getColor(R.color.color_666666));
            tvOnline.setTextColor(getResources().getColor(R.color.white));

            llOfflinePrivilege.setVisibility(View.INVISIBLE);
            llOfflineDesc.setVisibility(View.INVISIBLE);
            llOnlinePrivilege.setVisibility(View.VISIBLE);
            llOnlineDesc.setVisibility(View.VISIBLE);

            rlRecharge.setBackgroundColor(getResources().getColor(R.color.color_black_336699));

        }
    }


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_recharge;
    }

    /**
     * Passes the cached ProductDetails for the selected package to the sheet. It returns silently
     * when the details have not loaded, so the sheet then shows no Play pricing.
     */
    public final void purchaseSelectedPackage() {
        RechargePackageV2Mode.RechargePackage currentPackage = getSelectedPackageItem();
        String productId = currentPackage.getGoogleProductId();
        ProductDetails productDetails = (ProductDetails) productDetailsMap.get(productId);
        if (productDetails == null) {
            return;
        }
        rechargeHelper.bindProductDetails(productDetails);
    }

    /**
     * May be called from billing callbacks on other threads, so the progress dialog is posted to
     * the UI thread; the isFinishing check avoids showing a dialog on a closing activity.
     */
    public final void showLoadingOnUi() {
        if (!isFinishing()) { // 确保Activity还在运行
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(getString(R.string.wait_create_order));
                }
            });
        }
    }

    public final void showPayResultDialog(final boolean success) {

        // The broadcast goes out for success and failure alike, and before the isFinishing check,
        // so listeners refresh even when the dialog is skipped.
        sendActionBroadcast("action_recharge_success_update_time_length");
        if (isFinishing()) return;
        if (rechargeDialog == null) {
            rechargeDialog = new ScrollTextDialog(this);
        }
        rechargeDialog.getSubText().setText(getString(R.string.payResult));
        rechargeDialog.getBodyText().setText(success ? getString(R.string.textSuccess) : getString(R.string.textFail));
        rechargeDialog.getTitleText().setText(getString(R.string.textOk));
        // The click listener is set again each time, but it always dismisses the same reused
        // dialog.
        rechargeDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeDialog.dismiss();
            }
        });
        // When the dialog is already showing, only its text is replaced.
        if (!rechargeDialog.isShowing())
            rechargeDialog.show();
    }

    /**
     * A null model is ignored. getIsDisplay must equal 1 for the online tab label to show; any
     * other value makes it INVISIBLE, which keeps its space.
     */
    public final void applyPackageData(RechargePackageV2Mode rechargePackageModeValue) {
        if (null == rechargePackageModeValue) {
            return;
        }


        if (rechargePackageModeValue.getIsDisplay() != 1) {
            tvOnline.setVisibility(View.INVISIBLE);
        } else {
            tvOnline.setVisibility(View.VISIBLE);
        }

        List<RechargePackageV2Mode.RechargePackage> offline = rechargePackageModeValue.getOffline();
        List<RechargePackageV2Mode.RechargePackage> online = rechargePackageModeValue.getOnline();
        offlineAdapter.setData(offline);
        onlineAdapter.setData(online);
        collectProductIds(rechargePackageModeValue);
        // The client is built and connected only on the first call. Later package responses
        // refresh productIds, but details are queried again only after a new connection setup.
        initBillingClient();

    }

    /**
     * Called from the billing callback thread. Both adapters receive the same map instance on the
     * UI thread, and only when the activity is not finishing.
     */
    public final void notifyAdaptersDataChanged() {
        if (offlineAdapter != null && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 在UI线程中更新Adapter
                    offlineAdapter.setProductDetails(productDetailsMap);
                    offlineAdapter.notifyDataSetChanged();

                }
            });
        }

        if (onlineAdapter != null && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 在UI线程中更新Adapter
                    onlineAdapter.setProductDetails(productDetailsMap);
                    onlineAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Fills the WeChat pay request from the order the server created. The package value is the
     * fixed string the WeChat app-pay request uses. sendReq only reports whether the request was
     * handed to WeChat; the real outcome arrives later through WxPayResultReceiver.
     */
    public final void startWeChatPay(final WxPayInfo wxPayInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = wxPayInfo.getAppid();
                req.partnerId = wxPayInfo.getMch_id();
                req.prepayId = wxPayInfo.getPrepay_id();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxPayInfo.getNonce_str();
                req.timeStamp = wxPayInfo.getTimeStamp();
                req.sign = wxPayInfo.getSign();
                boolean b = wxApi.sendReq(req);
                tag.toString();
                new StringBuilder().append("========微信支付结果:").append(b);

            }
        };
        // The request is sent from a new thread rather than the UI thread.
        new Thread(payRunnable).start();
    }


    /**
     * requestPackages reads payPresenter and connectedDevice, which are set in initData, so this
     * method relies on initData having run first.
     */
    @Override
    public void initViews() {

        // The API is created with the application context and registered with the configured app
        // id before any pay request is sent.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        wxApi.registerApp(WeChatConfig.wechatAppId);
        registerPayReceiver();
        requestPackages();
        // The online tab opens only when the extra is present and true; otherwise the default
        // offline tab stays.
        if (getIntent().hasExtra("go_buy_online")) {
            if (getIntent().getBooleanExtra("go_buy_online", false)) {
                switchTab(false);
            }
        }
    }


    /**
     * Order matters here. The presenter must exist before any request is made, the adapters before
     * package data arrives, the sheet before any click, and loadConnectedDevice sets the device
     * that requestPackages and payment orders read.
     */
    @Override
    public void initData() {
        fromOfflineDownload = getIntent().getBooleanExtra("intent_from_offline_download", false);
        payPresenter = new PaymentApi(this);
        initAdapters();
        initPurchaseHelper();
        loadConnectedDevice();
    }


    @Override
    public void onSuccess2(BaseModel data, int reqCode) {
        super.onSuccess2(data, reqCode);
        // Request codes are distinct (391, 2, 1, 5), so each response type reaches exactly one
        // branch; data.getData() is cast to the type that request returns.
        if (reqCode == rechargeRequestCode) {
            rechargePackageMode = (RechargePackageV2Mode) data.getData();
            applyPackageData(rechargePackageMode);

        } else if (reqCode == aliPayType) {

            PayInfoMode payInfoMode = (PayInfoMode) data.getData();
            startAliPay(payInfoMode.getPayinfo());

        } else if (reqCode == wechatPayType) {

            WxPayInfo wxPayInfo = (WxPayInfo) data.getData();
            startWeChatPay(wxPayInfo);

        } else if (reqCode == googlePayType) {
            // 谷歌支付请求服务端后
            GooglePayResult resultData = (GooglePayResult) data.getData();
            // The purchase is consumed only after the server reports status 1. Any other status
            // goes to onError and leaves it owned, so queryPurchases returns it again on a later
            // connection.
            if (resultData.getStatus() == 1) {
                consumePurchase(resultData.getPurchase());
            } else {
                onError(googlePayType);
            }
        }
    }

    /**
     * Clears the list first, so a null model leaves it empty. Ids are appended in list order,
     * offline before online: offline [a, b] and online [b, c] give [a, b, b, c], while the details
     * map built from them holds three entries.
     */
    public final void collectProductIds(RechargePackageV2Mode packageMode) {

        productIds.clear();
        if (null != packageMode) {

            List<RechargePackageV2Mode.RechargePackage> offline = packageMode.getOffline();
            List<RechargePackageV2Mode.RechargePackage> online = packageMode.getOnline();
            if (offline != null) {
                for (int i = 0; i < offline.size(); i++) {
                    RechargePackageV2Mode.RechargePackage rechargePackage = offline.get(i);
                    String googleProductId = rechargePackage.getGoogleProductId();
                    productIds.add(googleProductId);

                }
            }

            if (online != null) {
                for (int i = 0; i < online.size(); i++) {
                    RechargePackageV2Mode.RechargePackage rechargePackage = online.get(i);
                    String googleProductId = rechargePackage.getGoogleProductId();
                    productIds.add(googleProductId);

                }
            }
        }
    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a worker thread; the true argument
     * asks the SDK to show its own loading view. The returned map is sent as message 1 to
     * payHandler, which judges the status on the main thread.
     */
    public final void startAliPay(final String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                result.toString();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks billing as disconnected and retries with the growing delay from scheduleReconnect.
     */
    @Override
    public void onBillingServiceDisconnected() {
        billingConnected = false;
        scheduleReconnect();
    }

    /**
     * An OK setup goes straight to the product query; any other response code schedules another
     * connection attempt with backoff.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        new StringBuilder().append("onBillingSetupFinished ").append(billingResult);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingConnected = true;
            queryProductDetails();
        } else {
            int code = billingResult.getResponseCode();
            scheduleReconnect();
        }
    }

    /**
     * Recharge requires a stored device. If Bluetooth has some device connected while
     * connectedDevice is null, loadConnectedDevice found no saved device or a different one, so
     * the toast names that device; otherwise it reports that no device is connected.
     */
    @OnClick({R.id.tv_recharge, R.id.iv_back, R.id.tv_online, R.id.tv_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_recharge:

                if (connectedDevice == null) {
                    if (BluetoothDeviceInfo.Companion.getConnectedDevice() != null) {
                        ToastUtil.getInstance().showToast(this, BluetoothDeviceInfo.Companion.getConnectedDevice().getName() + getResString(R.string.disconnect));
                    } else {
                        ToastUtil.getInstance().showToast(this, getResString(R.string.no_bluetooth_device));
                    }
                    return;
                }

                RechargePackageV2Mode.RechargePackage rechargePackage;


                // With no package data yet, the packages are requested again and the user is told
                // to retry, rather than indexing into a null model.
                if (rechargePackageMode == null) {
                    requestPackages();
                    ToastUtil.getInstance().showToast(this, getString(R.string.packageNull));
                    return;
                }

                // The package comes from the visible tab's list at that adapter's selected
                // position, so the list must be non-null and the position in range.
                if (isOfflineTab) {
                    rechargePackage = rechargePackageMode.getOffline().get(offlineAdapter.getSelectedPosition());

                } else {
                    rechargePackage = rechargePackageMode.getOnline().get(onlineAdapter.getSelectedPosition());
                }
                new StringBuilder().append("====offlineindex:").append(offlineAdapter.getSelectedPosition());
                new StringBuilder().append("====onlineindex:").append(onlineAdapter.getSelectedPosition());
                new StringBuilder().append("====rechargePackage:").append(rechargePackage);

                // bindPackage comes before purchaseSelectedPackage so the sheet holds the package
                // before its Play details are attached, and both come before the sheet is shown.
                rechargeHelper.bindPackage(rechargePackage);
                purchaseSelectedPackage();
                rechargeHelper.showSheet();

                break;
            case R.id.tv_online:
                switchTab(false);
                break;
            case R.id.tv_offline:
                switchTab(true);

                break;
        }
    }

    /**
     * The dialog is dismissed before super.onDestroy so its window is not left attached to a
     * destroyed activity. The billing connection is ended so no more callbacks reach this
     * activity.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        endBillingConnection();
        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Receives the result of launchBillingFlow. Only OK with a non-null list leads anywhere: each
     * purchase goes to handlePurchase. Cancel and error codes produce no dialog. The null check
     * covers a result that breaks the annotation.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

        if (null == billingResult) {
            Log.wtf(tag, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (null != purchases) {

                    for (Purchase purchase : purchases) {
                        new StringBuilder().append("onPurchasesUpdated handlePurchase ").append(purchase);
                        handlePurchase(purchase);
                    }

                }
                break;
            default: {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * A connection starts only when the client exists and is not ready, so a ready client is never
     * reconnected; the outcome arrives in onBillingSetupFinished.
     */
    public final void reconnectBilling() {
        if (null != billingClient && !billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    /**
     * Consuming a one-time product makes it purchasable again and removes it from queryPurchases
     * results. The consume callback can run off the main thread, so both outcomes post the result
     * dialog through runOnUiThread.
     */
    public final void consumePurchase(Purchase item) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(item.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // Handle the success of the consume operation.
                    tag.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPayResultDialog(true);
                        }
                    });


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPayResultDialog(false);
                        }
                    });
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Built once, from the application context, with this activity as the purchase listener.
     * Pending purchases are enabled for one-time products and prepaid plans, and connecting begins
     * right away through reconnectBilling.
     */
    public final void initBillingClient() {
        if (billingClient == null) {
            PendingPurchasesParams params = PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()  // 启用一次性商品支持
                    .enablePrepaidPlans()     // 启用预付费计划支持
                    .build();
            billingClient = BillingClient.newBuilder(WasTransApplication.getInstance())
                    .setListener(this)
                    .enablePendingPurchases(params)
                    .build();
            reconnectBilling();
        }
    }

    /**
     * The client exists only after package data has arrived, so this may be called while it is
     * still null.
     */
    public final void endBillingConnection() {
        if (null != billingClient) {
            billingClient.endConnection();
        }
    }

    /**
     * Example: selection 2 with a three-item list returns the third package, while with a two-item
     * list it returns null; a null list also returns null. rechargePackageMode must be non-null,
     * since it is read without a check.
     */
    public final RechargePackageV2Mode.RechargePackage getSelectedPackageItem() {
        int selectedIndex = isOfflineTab ? offlineAdapter.getSelectedPosition() : onlineAdapter.getSelectedPosition();
        List<RechargePackageV2Mode.RechargePackage> list = isOfflineTab ? rechargePackageMode.getOffline() : rechargePackageMode.getOnline();
        if (list != null && list.size() > selectedIndex) {
            return list.get(selectedIndex);
        }
        return null;
    }


    /**
     * Without cached details the flow cannot be built, so a network error toast is shown instead.
     * The BillingResult returned here only says whether the flow launched; the purchase itself
     * arrives in onPurchasesUpdated.
     */
    public final void launchBillingFlow(RechargePackageV2Mode.RechargePackage skuItem) {
        String skuId = skuItem.getGoogleProductId();
        ProductDetails productDetails = (ProductDetails) productDetailsMap.get(skuId);
        if (productDetails == null) {
            ToastUtil.getInstance().showToast(WasTransApplication.getInstance(), getString(R.string.networkError));
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList
                = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(this, flowParams);
        String debugMessage = billingResult.getDebugMessage();
        int responseCode = billingResult.getResponseCode();

        new StringBuilder().append("launchBillingFlow: BillingResponse ").append(responseCode).append(" ").append(debugMessage);

    }


    /**
     * Only the first product of a purchase is reported. The price is read from the cached details:
     * getPriceAmountMicros is in millionths of a unit, so 6.99 is sent as "6990000" with its
     * currency code. When details are missing, empty strings are sent for price and currency,
     * while the purchase object is passed as is.
     */
    public void handlePurchase(final Purchase item) {

        if (item != null && item.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // 处理已完成的购买; without an accepted device it stays unconsumed for a later check
            if (payPresenter != null && connectedDevice != null) {
                String skuId = "";
                String priceMicros = "";
                String priceCurrencyCode = "";
                List<String> products = item.getProducts();
                if (products != null && products.size() > 0) {
                    skuId = products.get(0);
                    ProductDetails productDetails = (ProductDetails) productDetailsMap.get(skuId);
                    if (productDetails != null) {
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                        if (offerDetails != null) {
                            priceMicros = offerDetails.getPriceAmountMicros() + "";
                            priceCurrencyCode = offerDetails.getPriceCurrencyCode();
                        }

                    }

                }
                // The loading dialog stays up until the server reply reaches onSuccess2 under
                // googlePayType.
                showLoadingOnUi();
                payPresenter.rechargeByGooglePurchase(googlePayType, priceMicros, skuId, priceCurrencyCode, item, connectedDevice.getCommonAddress(), connectedDevice.getCommonName());
            }


        } else if (item != null && item.getPurchaseState() == Purchase.PurchaseState.PENDING) {

            // purchase is pending
            showLoadingOnUi();
        }

    }


    /**
     * onExtraSelected attaches the Play details again for the current selection. For onPurchase,
     * gateway 1 or 2 goes to startPayment and gateway 4 to the Play billing flow.
     */
    public final void initPurchaseHelper() {
        rechargeHelper = new RechargeDialog(this, new RechargeDialog.RechargeCallback() {
            @Override
            public void onExtraSelected() {
                purchaseSelectedPackage();
            }

            @Override
            public void onPurchase(int gateway, RechargePackageV2Mode.RechargePackage pkg) {
                if (gateway == 1 || gateway == 2) {
                    // Alipay and WeChat orders use the package's server id taken from the current
                    // selection, while the Play flow uses pkg's Google product id.
                    String productId = "" + getSelectedPackageItem().getId();
                    startPayment(gateway, pkg, productId);
                } else if (gateway == 4 || gateway == 5) {
                    if (gateway == 5) {

                    } else if (gateway == 4) {
                        launchBillingFlow(pkg);

                    }
                }
            }

            @Override
            public void onCustomSelected() {

            }
        });

    }


    /**
     * Reconciles the saved device with the one Bluetooth reports as connected. If a device is
     * connected and nothing is saved, the label shows that device and connectedDevice stays null.
     * If a device is connected with a different address, the label shows it and the saved device
     * is dropped, which blocks recharge. If the addresses match or nothing is connected, the saved
     * device's name is shown.
     */
    public final void loadConnectedDevice() {
        connectedDevice = (LocalConnectedDevice) PreferenceUtils.getObject(this, "askSpName", "save_local_bluetooth_device");
        BluetoothDevice systemConnected = BluetoothDeviceInfo.Companion.getConnectedDevice();


        if (systemConnected != null) {
            if (connectedDevice == null) {
                tvRechargeDevice.setText(getString(R.string.device_to_be_recharged) + systemConnected.getName());
                return;
            } else {
                if (!TextUtils.equals(systemConnected.getAddress(), connectedDevice.getAddress())) {
                    tvRechargeDevice.setText(getString(R.string.device_to_be_recharged) + systemConnected.getName());
                    connectedDevice = null;
                    return;
                }

            }

        }

        if (connectedDevice != null) {
            String name = connectedDevice.getName();
            tvRechargeDevice.setText(getString(R.string.device_to_be_recharged) + name);

        }
    }

    /**
     * Without a device, empty strings take the place of its address and name in the package
     * request.
     */
    public final void requestPackages() {
        payPresenter.getRechargePackages(rechargeRequestCode, connectedDevice == null ? "" : connectedDevice.getCommonAddress(), connectedDevice == null ? "" : connectedDevice.getCommonName());
    }


    /**
     * Only responses of the pay command type are handled: ERR_OK shows success, while ERR_COMM and
     * ERR_USER_CANCEL show failure. Any other error code, or an extra that is missing or of
     * another type, shows nothing.
     */
    public class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WxPayResponse wxPayResponse = (WxPayResponse) intent.getSerializableExtra("WXPayResult");
            if (wxPayResponse != null && wxPayResponse.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

                switch (wxPayResponse.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        showPayResultDialog(true);
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        showPayResultDialog(false);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        showPayResultDialog(false);
                        break;
                }
            }
        }
    }
}
