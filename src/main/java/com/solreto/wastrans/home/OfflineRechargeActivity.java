/*
 * Lets the user buy recharge packages with Alipay, WeChat Pay or a Braintree card, using
 * OfflinePresenter for server calls and PayHelper for the payment choice. loadData creates the
 * presenter, the adapter and PayHelper, and it must run before updateViews, which registers the
 * WeChat API and a local broadcast receiver and then calls the presenter for the package list
 * (type 391). The confirm button gives the selected package to PayHelper; its onPay callback asks
 * the server for an order, and the replies reach onModelResult by request type and start the
 * matching SDK. Alipay results come through resultHandler, WeChat results through
 * WxPayResultReceiver, and the Braintree reply through the presenter, and they end in
 * showPaymentResultDialog. A card is added through the Drop-in AddCardActivity, using a client
 * token fetched on demand.
 */
package com.solreto.wastrans.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.dropin.AddCardActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.PayInfoMode;
import com.solreto.wastrans.bean.RechargePackageMode;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.adapter.OfflineRechargeAdapter;
import com.solreto.wastrans.utils.ToastUtil;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import app.config.WeChatConfig;
import app.common.core.mvp.presenter.impl.OfflinePresenter;
import alipay.PayResult;
import com.solreto.wastrans.service.pay.wxpay.WxPayInfo;
import com.solreto.wastrans.service.pay.wxpay.WxPayResponse;
import app.dialog.ScrollTextDialog;
import app.common.core.widget.dialog.PayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineRechargeActivity extends BaseActivity {
    public String tag = OfflineRechargeActivity.class.getSimpleName();
    @BindView(R.id.recharge_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_corn)
    public TextView tvCorn;
    public OfflinePresenter presenter;
    public OfflineRechargeAdapter adapter;
    //token
    public String clientToken;
    /**
     * Set when add-card is pressed before a token exists, so that the token reply opens Drop-in;
     * launchDropIn clears it.
     */
    public boolean waitingForToken;
    //授权码
    public PaymentMethodNonce paymentNonce;
    /**
     * Read from the Drop-in result and sent with the nonce to braintreePay.
     */
    public String deviceData;
    //微信
    public IWXAPI wxApi;
    /**
     * Null until the 391 reply arrives; while it is null, the confirm button asks for the packages
     * again instead of paying.
     */
    public RechargePackageMode rechargePackage;
    public WxPayResultReceiver wxResultReceiver;
    /**
     * Read from the intent; it decides whether the help button opens
     * OfflinePurchaseDownloadActivity before this screen closes.
     */
    public boolean fromOfflineDownload;
    @Override
    public void updateViews() {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        wxApi.registerApp(WeChatConfig.wechatAppId);
        registerWxReceiver();
        requestPackages();
    }

    @Override
    public void loadData() {
        fromOfflineDownload = getIntent().getBooleanExtra("intent_from_offline_download",false);
        presenter = new OfflinePresenter(this);
        initRecyclerView();
        initPayHelper();
    }

    /**
     * onModelResult uses these types to tell the replies apart, so they must differ from one
     * another and from 391.
     */
    public int wechatRequestType = 1;
    public int alipayRequestType = 2;
    public int tokenRequestType = 3;
    public int braintreeRequestType = 4;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map is
     * posted to resultHandler with what = 1 so that the dialog is shown on the handler's thread.
     */
    public final void payAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OfflineRechargeActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                result.toString();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Returns the package at the adapter's selected position, or null when the list is missing or
     * too short; with 3 packages, index 3 gives null.
     */
    public final RechargePackageMode.SetmeallistBean getSelectedPackageBean() {
        int checkIndex = adapter.selectedPosition;
        List<RechargePackageMode.SetmeallistBean> setmeallist = rechargePackage.getSetmeallist();
        if (setmeallist != null && setmeallist.size() > checkIndex) {
            RechargePackageMode.SetmeallistBean setmealBean = setmeallist.get(checkIndex);
            return setmealBean;
        }
        return null;
    }

    public PayHelper payHelper;

    public final void initPayHelper() {
        payHelper = new PayHelper(this, new PayHelper.PayListener() {

            @Override
            public void onPay(int type, RechargePackageMode.SetmeallistBean checkedBean) {
                // 1 支付宝, 2 微信, 5 Braintree
                if (type == 1 || type == 2) {
                    // The selected package id, as a string, becomes the order description.
                    payByType(type, checkedBean, getSelectedPackageBean().getId() + "");
                }else if (type == 5){
                    PaymentMethodNonce paymentMethodNonce = paymentNonce;
                    // Uses the nonce stored by onActivityResult after Drop-in.
                    payBraintree(paymentMethodNonce.getNonce(), deviceData);
                }

            }

            @Override
            public void onAddCard() {
                // The token is fetched once; later add-card taps reuse it and go straight to
                // Drop-in.
                if (TextUtils.isEmpty(clientToken)) {
                    showProgress();
                    waitingForToken = true;
                    presenter.getBraintreeToken(tokenRequestType);
                } else {
                    launchDropIn();
                }
            }
        });
    }

    public final void initRecyclerView() {
        adapter = new OfflineRechargeAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public final void requestPackages() {
        presenter.getRechargePackages(391);
    }

    /**
     * Starts AddCardActivity with the token, device data collection on and 3-D Secure off, under
     * request code 923, which onActivityResult handles.
     */
    public synchronized void launchDropIn() {
        DropInRequest dropInRequest = new DropInRequest()
                .clientToken(clientToken)
                .collectDeviceData(true)
                .requestThreeDSecureVerification(false);
        Intent intent = new Intent(OfflineRechargeActivity.this, AddCardActivity.class)
                .putExtra("com.braintreepayments.api.EXTRA_CHECKOUT_REQUEST", dropInRequest);
        startActivityForResult(intent, 923);
        waitingForToken = false;
    }

    public final void payByType(int checkedType, RechargePackageMode.SetmeallistBean checkedBean,String description) {
        if (checkedType == 1) {
            // The progress dialog stays up while the order is created; the type 2 reply then
            // starts the Alipay SDK.
            showProgressDialog(getString(2131755978));
            presenter.createAliPayOrder(alipayRequestType, checkedBean.getCnyPrice() + "", description, "CNY");
            String tag = "aliPay 金额:" + checkedBean.getCnyPrice() + " 币种单位:CNY";
        } else if (checkedType == 2) {
            // WeChat Pay needs the WeChat app on the device; without it a toast is shown and no
            // order is created.
            if (wxApi.isWXAppInstalled()) {
                showProgressDialog(getString(2131755978));
                presenter.createWechatOrder(wechatRequestType, checkedBean.getCnyPrice() + "", description, "CNY");
                String tag = "wechat支付 金额:" + checkedBean.getCnyPrice() + " 币种单位:CNY";
            } else {
                ToastUtil.getInstance().show(this, getString(2131756001));
            }
        }
    }

    public final void payBraintree(String nonce, String deviceData) {
        showProgressDialog(getString(2131755978));
        // Charges the selected package's HKD price and sends its id, while the Alipay and WeChat
        // paths use the CNY price.
        presenter.braintreePay(braintreeRequestType, nonce, getSelectedPackageBean().getHkdPrice() + "", deviceData, getSelectedPackageBean().getId() + "", "HKD");
    }

    /**
     * Listens for local "action_weixin_pay_result" broadcasts; onDestroy unregisters it.
     */
    public final void registerWxReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_weixin_pay_result");
        wxResultReceiver = new WxPayResultReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(wxResultReceiver, intentFilter);
    }

    @Override
    public void onModelResult(BaseModel model, int type) {
        super.onModelResult(model, type);
        // Stores the package data and fills the list and the balance.
        if (type == 391) {
            rechargePackage = (RechargePackageMode) model.getData();
            showPackages(rechargePackage);
        } else if (type == alipayRequestType) {
            PayInfoMode data = (PayInfoMode) model.getData();
            payAliPay(data.getPayinfo());
        } else if (type == wechatRequestType) {
            WxPayInfo data = (WxPayInfo) model.getData();
            payWechat(data);
        } else if (type == tokenRequestType) {
            // Stores the token, but opens Drop-in only when an add-card tap is waiting for it.
            clientToken = (String) model.getData();
            String tag = "braintree获取token:" + model.getData();
            if (waitingForToken) {
                launchDropIn();
            }
        } else if (type == braintreeRequestType) {
            String tag = "braintree支付结果" + model.getData();
            // Any reply for the Braintree type leads to the success dialog.
            showPaymentResultDialog(true);
        }
    }

    /**
     * After success, the confirm button closes the screen; after failure, it only closes the
     * dialog so the user can try again.
     */
    public final void showPaymentResultDialog(boolean isSuccess) {
        final ScrollTextDialog dialog = new ScrollTextDialog(this);
        dialog.getTitleView().setText(getString(R.string.payResult));
        dialog.getContentView().setText(getString(isSuccess ? R.string.textSuccess : R.string.textFail));
        dialog.getConfirmView().setText(getString(2131755755));
        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (isSuccess) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    public final void showPackages(RechargePackageMode rechargePackageMode) {
        if (rechargePackageMode == null) {
            return;
        }
        int accountBalance = rechargePackageMode.getAccountBalance();
        ArrayList<RechargePackageMode.SetmeallistBean> setmeallist = rechargePackageMode.getSetmeallist();
        adapter.dataList = setmeallist;
        adapter.notifyDataSetChanged();
        // The account balance from the package reply is shown in tvCorn.
        tvCorn.setText(accountBalance + "");
    }

    /**
     * Fills a PayReq from the server's order fields with the fixed package value "Sign=WXPay" and
     * sends it on a background thread; the outcome arrives later as a broadcast.
     */
    public final void payWechat(final WxPayInfo payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = payInfo.getAppid();
                request.partnerId = payInfo.getMch_id();
                request.prepayId = payInfo.getPrepay_id();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payInfo.getNonce_str();
                request.timeStamp = payInfo.getTimeStamp();
                request.sign = payInfo.getSign();
                boolean pay = wxApi.sendReq(request);
                String tag = "========微信支付结果:" + pay;
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 923 matches launchDropIn; any result other than RESULT_OK is ignored.
        if (requestCode == 923) {
            if (resultCode == RESULT_OK) {
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                paymentNonce = result.getPaymentMethodNonce();
                deviceData = result.getDeviceData();
                if (paymentNonce == null) {
                    return;
                }
                String tag = "REQUEST_CODE_CARD: none" + paymentNonce + ";device" + deviceData;
                if (payHelper != null) {
                    // The nonce is handed to PayHelper as a CardNonce so that a later onPay with
                    // type 5 can use it.
                    payHelper.setCardNonce((CardNonce) paymentNonce);
                }
            }
        }
    }

    @OnClick({R.id.back_button, R.id.confirm_button, R.id.pay_help_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.confirm_button:
                if (rechargePackage == null) {
                    requestPackages();
                    ToastUtil.getInstance().show(this,getString(R.string.loading));
                    return;
                }
                // selectedPosition indexes straight into the package list.
                RechargePackageMode.SetmeallistBean checkedBean = rechargePackage.getSetmeallist().get(adapter.selectedPosition);
                payHelper.setPackage(checkedBean);
                payHelper.showPayDialog();
                break;
            case R.id.pay_help_button:
                // Opens the download screen unless this screen was opened from it, and closes this
                // screen in both cases.
                if (!fromOfflineDownload){
                    startActivity(new Intent(this, OfflinePurchaseDownloadActivity.class));
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the base class tears down the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxResultReceiver);
        super.onDestroy();
    }

    /**
     * 支付宝支付结果回调
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Wraps the map posted by payAliPay so its resultStatus can be read; any value
                    // other than "9000" leads to the failure dialog.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPaymentResultDialog(true);
                    } else {
                        String tag = "支付失败:" + payResult;
                        showPaymentResultDialog(false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ac_offline_recharge;
    }

    /**
     * Handles only a WxPayResponse of type 5: errCode 0 shows success, -1 and -2 show failure, and
     * any other code shows nothing.
     */
    public class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WxPayResponse result = (WxPayResponse) intent.getSerializableExtra("WXPayResult");
            int tag = 5;
            if (result != null && result.getType() == tag) {
                if (result.errCode == 0) {
                    showPaymentResultDialog(true);
                } else if (result.errCode == -1) {

                    showPaymentResultDialog(false);
                } else if (result.errCode == -2) {

                    showPaymentResultDialog(false);
                }
            }
        }
    }
}
