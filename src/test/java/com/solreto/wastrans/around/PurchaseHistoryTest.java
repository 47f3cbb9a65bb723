/*
 * Signs in, binds a headset by opening the profile, and redeems twelve gift cards through
 * CommonViewModel, so the server holds twelve purchases. The history screen must first show a page
 * of 10. Loading more brings the list to 12 and ends the list, and a refresh starts over at 10.
 * The current page reads 2 after each of these loads.
 */
package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel;
import com.solreto.wastrans.v1ui.MyProfileActivity;
import com.solreto.wastrans.v1ui.PurchaseHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase history in pages of 10, refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryTest extends Around {

    @Test
    public void pagesOfTenLoadMoreUntilTheEndAndRefreshStartsOver() {
        signIn();
        BluetoothDevice headset = headset(0);
        open(MyProfileActivity.class, null);
        // Opening the profile binds the headset. Redeeming only starts once the server lists an
        // owner for it.
        TestUtil.await(() -> SERVER.device(headset.getAddress()).get("owner") != null);
        // twelve gift cards redeemed through the app's request for the headset
        CommonViewModel vm = new CommonViewModel(WasTransApplication.dataManager);
        for (int i = 0; i < 12; i++) {
            // nanoTime gives each of the twelve cards a distinct pin.
            String pin = "P" + System.nanoTime();
            SERVER.addGiftCard(pin, 1);
            // Clearing the result first makes the await below wait for this card's answer instead
            // of the previous one.
            vm.getCommonResult().setValue(null);
            vm.submitCommonNum(pin, headset.getAddress(), "");
            TestUtil.await(() -> vm.getCommonResult().getValue() != null);
        }

        PurchaseHistoryActivity a = open(PurchaseHistoryActivity.class, null);
        TestUtil.await(() -> a.getPurchaseHistoryList().size() == 10);
        assertEquals(2, a.getCurrentPage());
        // After the first load neither rootView nor the refresh spinner is showing.
        assertFalse(a.getBinding().rootView.isShown());
        assertFalse(a.getBinding().swipeRefreshLayout.isRefreshing());

        // Asks the adapter to load more. The 2 remaining purchases arrive and the module reports
        // End.
        a.getPurchaseHistoryAdapter().getLoadMoreModule().loadMoreToLoading();
        TestUtil.await(() -> a.getPurchaseHistoryList().size() == 12);
        assertEquals(LoadMoreStatus.End, a.getPurchaseHistoryAdapter().getLoadMoreModule().getLoadMoreStatus());
        assertEquals(2, a.getCurrentPage());

        // A refresh replaces the list with the first page, so it holds 10 items, not 22.
        a.onRefresh();
        TestUtil.await(() -> a.getPurchaseHistoryList().size() == 10);
        assertEquals(2, a.getCurrentPage());
    }
}
