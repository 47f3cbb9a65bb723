package com.solreto.wastrans.older;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.ConfigEngineMode;
import com.solreto.wastrans.bean.ContentUpdateListener;
import com.solreto.wastrans.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.PreferenceUtils;
import app.config.WeChatConfig;
import app.common.StorageUtils;

/** The older service MyService with its own headset link, and the rules of its frame parsers. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private final List<String> heardByScreen = new CopyOnWriteArrayList<>();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The service as an intent starts it, with a screen listening in the older callback set. */
    private MyService start() {
        if (MyService.getInstance() != null) MyService.getInstance().onDestroy();
        MyService.asrReady = false;
        MyService s = Robolectric.buildService(MyService.class, new Intent(RuntimeEnvironment.getApplication(), MyService.class))
                .create().startCommand(0, 1).get();
        MyService.setContentUpdateListener((ContentUpdateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ContentUpdateListener.class}, (p, m, a) -> {
                    heardByScreen.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                }));
        return s;
    }

    /** A signed-in user, a paired headset of this name known to the server, and the service linked to it. */
    private Headset link(String name) throws Exception {
        Older.signIn();
        Older.seedLanguages();
        Headset headset = new Headset(name + System.nanoTime() % 1000);
        SERVER.addDevice(headset.serial, 3600);
        start();
        idle(1000); // the service looks for the headset a second after it starts
        return headset;
    }

    private void awaitScreen(String call) {
        TestUtil.await(() -> heardByScreen.stream().anyMatch(c -> c.startsWith(call)));
    }

    /** Linked, authorised, and the server's engine config loaded (MT not Google). */
    private Headset ready(String name) throws Exception {
        Headset headset = link(name);
        TestUtil.await(MyService::isImeiChecked);
        TestUtil.await(() -> MyService.getInstance().asrEngineType == 3);
        return headset;
    }

    /** One spoken turn on this ear (0x01 left, 0x02 right): heard and translated, then on the stop key saved with its own words. */
    private void turn(Headset headset, int ear, String words, String translation) throws Exception {
        TestUtil.speak(words);
        heardByScreen.clear();
        headset.send(0xA4, ear, 0x12, 0x34);
        TestUtil.await(() -> translation.equals(WeChatConfig.stateTwo));
        headset.send(0xA5, 0x12, 0x34);
        awaitScreen("saveTranslate");
        assertEquals(words, MyService.getInstance().currentTranslate.getContent());
    }

    @Test
    public void wasHeadsetLinksIsAuthorisedAndItsKeysAndTextRunThePipeline() throws Exception {
        TestUtil.speak("hi");
        Headset headset = link("WAS-S");
        // info query, its answer's serial authorised by the server, then the status query
        TestUtil.await(MyService::isImeiChecked);
        assertTrue(headset.heard("FF AA 00 04 51"));
        TestUtil.await(() -> headset.heard("FF AA 00 04 A1"));
        assertEquals(headset.serial, PreferenceUtils.getString("askSpName", "SP_MCU_MAC_ADDRESS"));
        assertEquals(SERVER.account(Older.lastPhone).get("uid"), String.valueOf(SERVER.device(headset.serial).get("owner")));
        // the left key: acknowledged with its two id bytes, the screen told, Google's streaming
        // recognition hears the words and the server translates them
        headset.send(0xA4, 0x01, 0x12, 0x34);
        TestUtil.await(() -> headset.heard("FF AA 00 09 A6 01 12 34"));
        awaitScreen("createTranslate");
        assertTrue(heardByScreen.contains("onHeadsetOpen[true]"));
        TestUtil.await(() -> "[zh] hi".equals(WeChatConfig.stateTwo));
        // the stop key: acknowledged as stopped, the screen told which ear closed
        headset.send(0xA5, 0x56, 0x78);
        TestUtil.await(() -> headset.heard("FF AA 00 09 A6 00 56 78"));
        awaitScreen("onHeadsetClose[true]");

        // typed text: translated by the server (Baidu form), saved and shown
        heardByScreen.clear();
        MyService service = MyService.getInstance();
        TestUtil.await(() -> service.asrEngineType == 3); // the server's engine config: MT not Google
        service.translateText("good morning");
        awaitScreen("onUpdateTranslate");
        assertEquals("[zh] good morning", WeChatConfig.stateTwo);
        assertEquals("good morning", service.currentTranslate.getContent());
        assertTrue(heardByScreen.contains("saveTranslate"));
    }

    @Test
    public void chineseGoesToBaiduWhenTheConfigSaysSoAndTheOfflineSettingToTheOfflineEngine() throws Exception {
        // the right ear speaks Chinese; a config naming Baidu for Chinese sends it to Baidu's recogniser
        Headset headset = ready("WAS-B");
        MyService service = MyService.getInstance();
        service.engineConfig = new Gson().fromJson("{\"data\":{\"zh\":{\"asr\":3},\"other\":{\"asr\":1}}}", ConfigEngineMode.class);
        turn(headset, 0x02, "ni hao", "[en] ni hao");
        assertEquals(3, service.engineType);
        // the next Chinese utterance is saved with its own words
        turn(headset, 0x02, "zai jian", "[en] zai jian");

        // switched offline with its models present, the offline engine hears and translates
        new File(StorageUtils.internalDir).mkdirs();
        service.setOfflineEnabled(true);
        TestUtil.await(() -> service.offlineInitialized);
        TestUtil.speak("good day");
        heardByScreen.clear();
        headset.send(0xA4, 0x01, 0x12, 0x34);
        TestUtil.await(() -> "[cn] good day".equals(WeChatConfig.stateTwo));
        awaitScreen("saveTranslate");
        assertEquals("good day", service.currentTranslate.getContent());
    }

    @Test
    public void leftKeySpeechIsRecognisedTranslatedAndSpokenOnGoogle() throws Exception {
        // Google's streaming recognition hears the words, the server translates; the stop key ends
        // recognition: the pair is saved and Google's TTS speaks its translation
        Headset headset = ready("WAS-G");
        turn(headset, 0x01, "hello there", "[zh] hello there");
        MyService service = MyService.getInstance();
        File voice = new File(StorageUtils.getTtsDir() + service.currentTranslate.getUuid() + ".mp3");
        TestUtil.await(() -> voice.length() > 0);
    }

    @Test
    public void wasFramesAreCheckedSplitAndJoined() throws Exception {
        Headset headset = link("WAS-R");
        TestUtil.await(MyService::isImeiChecked);
        // a bad checksum is dropped
        MyService.getInstance().handleSystemCommand(Headset.bytes(0xFF, 0xAA, 0x00, 0x07, 0xA5, 0x01, 0x02, 0x00));
        idle(10);
        assertTrue(heardByScreen.isEmpty());
        // one packet split over two reads is joined; two packets in one read are both acted on
        byte[] open = Headset.packet(Headset.bytes(0xA4, 0x02, 0x0A, 0x0B));
        headset.write(Arrays.copyOf(open, 7));
        Thread.sleep(300);
        headset.write(Arrays.copyOfRange(open, 7, open.length));
        TestUtil.await(() -> headset.heard("FF AA 00 09 A6 01 0A 0B"));
        awaitScreen("onHeadsetOpen[false]");
        byte[] stop = Headset.packet(Headset.bytes(0xA5, 0x0A, 0x0B)), again = Headset.packet(Headset.bytes(0xA4, 0x01, 0x0C, 0x0D));
        byte[] both = Arrays.copyOf(stop, stop.length + again.length);
        System.arraycopy(again, 0, both, stop.length, again.length);
        headset.write(both);
        TestUtil.await(() -> headset.heard("FF AA 00 09 A6 01 0C 0D"));
        assertTrue(headset.heard("FF AA 00 09 A6 00 0A 0B"));
        awaitScreen("onHeadsetOpen[true]");
    }

    /** PSM: serial reversed at 2..7, command at 1, ear at 2. TWS: serial in order at 3..8 after 07, command at 2, ear at 3. */
    @Test
    public void psmFramesCarryTheSerialReversedAndTheEarAtIndexTwo() throws Exception {
        earFrames("PSM-", "0A 51", a -> new int[]{0x0A, 0x52, a[5], a[4], a[3], a[2], a[1], a[0]},
                new int[]{0x0A, 0xA4, 0x01}, "true", "0A AC", new int[]{0x0A, 0xA5});
    }

    @Test
    public void twsFramesCarryTheSerialInOrderAndTheEarAtIndexThree() throws Exception {
        earFrames("TWS-", "0A 01 51", a -> new int[]{0x0A, 0x07, 0x00, a[0], a[1], a[2], a[3], a[4], a[5]},
                new int[]{0x0A, 0x02, 0xA4, 0x00}, "false", "0A 01 AC", new int[]{0x0A, 0x01, 0xA5});
    }

    /** Info query heard, serial frame authorised, ear opened, closed by the service when recognition ends, then the stop key. */
    private void earFrames(String name, String query, java.util.function.Function<byte[], int[]> serial, int[] open, String left,
                           String closed, int[] stop) throws Exception {
        TestUtil.speak("hi");
        Headset headset = link(name);
        TestUtil.await(() -> headset.heard(query));
        headset.raw(serial.apply(headset.address));
        TestUtil.await(MyService::isImeiChecked);
        assertEquals(headset.serial, PreferenceUtils.getString("askSpName", "SP_MCU_MAC_ADDRESS"));
        headset.raw(open);
        awaitScreen("onHeadsetOpen[" + left + "]");
        TestUtil.await(() -> headset.heard(closed));
        headset.raw(stop);
        awaitScreen("onHeadsetClose[" + left + "]");
    }

    @Test
    public void partialResultsAreTranslatedEverySeventhTime() throws Exception {
        Older.signIn();
        Older.seedLanguages();
        MyService service = start();
        TestUtil.await(() -> service.asrEngineType == 3);
        service.setLeftSide(true);
        service.newTranslate();
        WeChatConfig.stateTwo = "earlier";
        for (int i = 1; i <= 14; i++) service.translate("part " + i, false);
        TestUtil.await(() -> heardByScreen.stream().filter("onUpdateTranslate"::equals).count() == 2);
        idle(500);
        assertEquals(2, heardByScreen.stream().filter("onUpdateTranslate"::equals).count());
        assertTrue(WeChatConfig.stateTwo, WeChatConfig.stateTwo.matches("\\[zh\\] part (7|14)"));
    }
}
