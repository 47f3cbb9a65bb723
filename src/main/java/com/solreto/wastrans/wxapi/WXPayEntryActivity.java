/*
 * Receives WeChat SDK payment callbacks, converts each response into a WxPayResponse and hands it
 * to the app through a local broadcast before closing itself. onCreate and onNewIntent both pass
 * the launching intent to the IWXAPI handler, which then calls onResp.
 */
package com.solreto.wastrans.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solreto.wastrans.service.pay.wxpay.WxPayResponse;

import app.config.WeChatConfig;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	public IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        api = WXAPIFactory.createWXAPI(this, WeChatConfig.wechatAppId);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery before it is handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        int type = req.getType();
	}

    public void back(View view){
        finish();
    }

	@Override
	public void onResp(BaseResp resp) {
        WxPayResponse result = new WxPayResponse();
        Bundle bundle = new Bundle();
        // The SDK response is copied through a Bundle into the result, and type is set afterwards
        // from getType.
        resp.toBundle(bundle);
        result.fromBundle(bundle);
        result.type = resp.getType();

        // Receivers must listen on LocalBroadcastManager for this action and read the result under
        // the WXPayResult key; the activity finishes after each response.
        Intent broadcast = new Intent("action_weixin_pay_result");
        broadcast.putExtra("WXPayResult", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        finish();
	}
}
