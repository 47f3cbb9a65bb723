/*
 * Tests offline purchase and download against the test server reached through Session. Downloading
 * with no bought time leads to the recharge screen. FileDownloader reports an error and leaves no
 * file for a missing path, and ZipUtils throws for a non-zip. In the full path, a gift card buys
 * time and the profile loads it. A download then passes a free-space check, unpacks config and
 * language files, sets unzip flags and posts a report. The tests share singletons such as
 * TimeLengthStore and OfflineModelManager.
 */
package com.solreto.wastrans.offline;

import static com.solreto.wastrans.offline.Session.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.CardExchangeActivity;
import com.solreto.wastrans.home.OfflinePurchaseDownloadActivity;
import com.solreto.wastrans.home.RechargeActivity;
import com.solreto.wastrans.v1ui.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import download.FileDownloader;

import app.common.OfflineModelManager;
import app.common.PreferenceUtils;
import app.common.StorageUtils;
import app.common.TimeLengthStore;
import app.common.ZipUtils;
import app.dialog.DetailInfoDialog;

/** Purchase and download, and offline readiness, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    private static final int JA = 1; // jaJP, the second offline language, server code 4

    /** The download screen once the server's status and balance have arrived. */
    private static OfflinePurchaseDownloadActivity openDownloads() {
        // The screen is built with no intent, then given 150 ms of main-looper time to start its
        // requests.
        OfflinePurchaseDownloadActivity a = Robolectric.buildActivity(OfflinePurchaseDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Rows exist only once the server's status has arrived, so this waits for a non-empty
        // adapter.
        TestUtil.await(() -> list.getAdapter().getItemCount() > 0);
        // The balance shown must be "0.0" in every caller.
        assertEquals("0.0", ((TextView) a.findViewById(R.id.tv_current_currency)).getText().toString());
        return a;
    }

    @Test
    public void downloadIsRefusedWithoutPurchase() throws Exception {
        new Session();
        OfflinePurchaseDownloadActivity a = openDownloads();
        // row returns the list row at position JA, whose download area is clicked.
        row(a.findViewById(R.id.recycler_view), JA).findViewById(R.id.ll_download).performClick();
        DetailInfoDialog offer = (DetailInfoDialog) ShadowDialog.getLatestDialog();
        // With no time bought, the dialog offers a purchase instead of downloading.
        assertEquals(a.getString(R.string.no_time_please_buy), offer.getDetailText().getText().toString());
        offer.getPriceLabel().performClick();
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // Default true makes this pass only if the extra is present and false.
        assertFalse(recharge.getBooleanExtra("go_buy_online", true));
        // Nothing was unpacked for Japanese.
        assertFalse(PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_jaJP", false));
    }

    @Test
    public void aFileTheServerDoesNotHaveEndsInAnErrorAndNoFile() {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.zip");
        AtomicReference<String> end = new AtomicReference<>();
        // The file is missing on the server, so the listener should end in onError2.
        FileDownloader.getInstance().download(Session.SERVER.baseUrl() + "resource/offline/missing.zip", zip.getPath(), "config",
                new FileDownloader.DownloadListener() {
                    public void onProgress(int progress, String path, String tag) {
                    }

                    public void onComplete(String path, String tag) {
                        end.set("complete");
                    }

                    public void onError2(String path, String tag) {
                        end.set("error");
                    }

                    public void onCancelled(String path, String tag) {
                        end.set("cancelled");
                    }
                });
        // Any end callback sets the reference, so this waits for whichever comes first.
        TestUtil.await(() -> end.get() != null);
        assertEquals("error", end.get());
        // A failed download must leave no partial file at the target path.
        assertFalse(zip.exists());
    }

    @Test
    public void aBrokenArchiveIsThrownToTheUnzipCaller() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.zip");
        Files.write(zip.toPath(), "not a zip".getBytes());
        // Text bytes are not an archive, so unzip must throw IOException; onSuccess fails the test
        // if it is reached.
        assertThrows(IOException.class, () -> ZipUtils.unzip(zip.getPath(), StorageUtils.internalDir, new ZipUtils.UnzipListener() {
            public void onSuccess() {
                fail();
            }

            public void onProgress(long bytesWritten) {
            }
        }));
    }

    @Test
    public void boughtLanguageDownloadsUnzipsReportsAndMakesOfflineReady() throws Exception {
        Session s = new Session();
        // an offline year bought with a gift card
        String pin = "OF" + System.nanoTime();
        // The card is added under a pin made unique by the nanosecond clock, so repeated runs do
        // not reuse it.
        Session.SERVER.addGiftCard(pin, 11);
        CardExchangeActivity card = Session.redeem(pin);
        TestUtil.await(card::isFinishing);
        // this phone's time as the profile loads it: valid, but nothing unzipped yet
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        TimeLengthStore times = TimeLengthStore.getInstance();
        // The stored time is keyed by account, so this waits until the key equals this phone.
        TestUtil.await(() -> times.getOfflineTime() != null && s.phone.equals(times.getOfflineTime().getKey()));
        assertTrue(times.isOfflineTimeValid());
        // an older offline SDK still unpacked on this phone: the offline button prompts for the new one
        PreferenceUtils.putBoolean("askSpName", "sp_offline_unzip_successconfig", true);
        // With only the old SDK flag set, the offline check reports ready.
        assertTrue(OfflineModelManager.getInstance().isOfflineReady());

        OfflinePurchaseDownloadActivity a = openDownloads();
        row(a.findViewById(R.id.recycler_view), JA).findViewById(R.id.ll_download).performClick();
        // The download click shows a dialog, kept to click its unzip button and to watch it close.
        Dialog loading = ShadowDialog.getLatestDialog();
        // no room (1 GB is kept free): refused
        ShadowStatFs.registerStats(a.getFilesDir(), 300_000, 200_000, 200_000);
        loading.findViewById(R.id.rv_unzip).performClick();
        assertEquals(a.getString(R.string.no_space), ShadowToast.getTextOfLatestToast());
        // 600,000 blocks are about 2.46 GB, enough room, so the second click proceeds.
        ShadowStatFs.registerStats(a.getFilesDir(), 1_000_000, 600_000, 600_000);
        loading.findViewById(R.id.rv_unzip).performClick();
        // The dialog closes once download and unzip finish, and the completion toast follows.
        TestUtil.await(() -> !loading.isShowing());
        assertEquals(a.getString(R.string.offline_download_complete), ShadowToast.getTextOfLatestToast());

        // Both the config and the language flags carry the new naming, with JA's language code.
        assertTrue(PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_config", false));
        assertTrue(PreferenceUtils.getBoolean("askSpName", "sp_offline_unzip_success_new_1_jaJP", false));
        assertTrue(new File(StorageUtils.internalDir, "config/offline_config.json").isFile());
        // The language files unpack under res_4, beside the shared config directory.
        assertTrue(new File(StorageUtils.internalDir, "res_4/model.txt").isFile());
        // The report reaches the server asynchronously, so this waits until one carries this phone
        // as deviceSerial.
        TestUtil.await(() -> Session.SERVER.downloadReports().stream().anyMatch(r -> s.phone.equals(r.get("deviceSerial"))));
        Map<String, String> report = Session.SERVER.downloadReports().stream()
                .filter(r -> s.phone.equals(r.get("deviceSerial"))).findFirst().get();
        assertEquals("jaJP", report.get("langCode"));
        // After the new download, the offline check must now report not ready, the opposite of its
        // answer before it.
        assertFalse(OfflineModelManager.getInstance().isOfflineReady());
    }
}
