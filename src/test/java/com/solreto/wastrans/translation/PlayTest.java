package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.home.SelectLangActivity;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 3: face to face; the phone side speaks English, the pair comes back in Chinese and is saved. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void phoneSideSpeechIsRecognisedTranslatedShownAndSaved() {
        Flow.grantAll();
        Flow.signIn();
        BluetoothDevice m3 = Flow.headset("WAS-M3");
        SERVER.addDevice(m3.getAddress(), 3600);
        Flow.headsetState(m3, BluetoothHeadset.STATE_CONNECTED);
        TranslateHeadsetActivity a = Flow.start(R.id.ll_m3);
        Flow.awaitAuthorised(a, m3);
        Flow.current(a).requireView().findViewById(R.id.iv_home_heByAR).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TranslateHeadsetPlayFragment play = (TranslateHeadsetPlayFragment) Flow.current(a);

        Flow.speak("good morning");
        play.requireView().findViewById(R.id.tv_start_speak).performClick();
        Flow.await(() -> !play.getTranslateList().isEmpty()
                && "[zh-Hans] good morning".equals(play.getTranslateList().get(0).getTransContent()));
        TransLateModel pair = play.getTranslateList().get(0);
        assertEquals("good morning", pair.getContent());
        assertEquals(5, pair.getMode());
        Flow.await(() -> !WasTransApplication.dataManager.getAllHistoryMsg(5).isEmpty());
        List<TransLateModel> saved = WasTransApplication.dataManager.getAllHistoryMsg(5);
        assertEquals("[zh-Hans] good morning", saved.get(saved.size() - 1).getTransContent());
    }
}
