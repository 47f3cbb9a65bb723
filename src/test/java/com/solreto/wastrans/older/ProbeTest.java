package com.solreto.wastrans.older;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @SuppressWarnings("unchecked")
    @Test
    public void probe() throws Exception {
        String[] names = {"home.HomeActivity", "home.Ac_BluetoothConnect", "home.BluetoothConnectActivity", "home.HearTranslateActivity",
            "home.MyActivity", "home.OfflinePurchaseActivity", "home.OfflineRechargeActivity", "permission.RequestAllAuthorityActivity",
            "test.IflytekOfflineTest", "test.MyTestActivity", "test.NetworkTest", "test.OutputText", "test.TestBaiduAsr"};
        for (String n : names) {
            try {
                Robolectric.buildActivity((Class<Activity>) Class.forName("com.solreto.wastrans." + n)).setup();
                System.out.println("PROBE OK " + n);
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + n + " " + t);
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                System.out.println("PROBE CAUSE " + c);
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.solreto") || e.getClassName().startsWith("app.")) { System.out.println("PROBE   at " + e); }
            }
        }
    }
}
