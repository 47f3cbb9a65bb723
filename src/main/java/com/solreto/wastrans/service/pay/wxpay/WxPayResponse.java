/*
 * Subclasses the WeChat SDK's BaseResp, with a settable public type that getType returns and a
 * checkArgs that always returns false.
 */
package com.solreto.wastrans.service.pay.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.Serializable;

public class WxPayResponse extends BaseResp implements Serializable {
    public int type;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean checkArgs() {
        // This returns false for every input, whatever the fields hold.
        return false;
    }
}
