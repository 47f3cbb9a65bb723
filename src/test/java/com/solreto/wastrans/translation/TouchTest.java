package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.widget.EditText;

import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetTouchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 4: dialogue mode; a typed line and a spoken line each become a translated bubble, saved. */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {

    @Test
    public void typedAndSpokenLinesAreTranslatedAndSaved() {
        Flow.grantAll();
        Flow.signIn();
        BluetoothDevice m6 = Flow.headset("WAS-M6");
        SERVER.addDevice(m6.getAddress(), 3600);
        Flow.headsetState(m6, BluetoothHeadset.STATE_CONNECTED);
        TranslateHeadsetActivity a = Flow.start(R.id.ll_m6);
        Flow.awaitAuthorised(a, m6);
        Flow.current(a).requireView().findViewById(R.id.iv_home_hearings_chat).performClick();
        Flow.await(() -> Flow.current(a) instanceof TranslateHeadsetTouchFragment);
        TranslateHeadsetTouchFragment touch = (TranslateHeadsetTouchFragment) Flow.current(a);

        // typed on the right-hand (Chinese) side: translated into English
        ((EditText) touch.requireView().findViewById(R.id.input_text)).setText("where is the station");
        touch.requireView().findViewById(R.id.bt_send).performClick();
        Flow.await(() -> saved().contains("where is the station=[en] where is the station"));

        // the left-hand microphone: English speech translated into Chinese
        Flow.speak("see you tomorrow");
        touch.requireView().findViewById(R.id.image_status_one).performClick();
        Flow.await(() -> saved().contains("see you tomorrow=[zh-Hans] see you tomorrow"));
        List<?> bubbles = touch.binding.recyclerList.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter
                ? ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) touch.binding.recyclerList.getAdapter()).getData() : null;
        assertEquals(2, bubbles.size());
        assertTrue(((TransLateModel) bubbles.get(1)).isLeft());
    }

    private static List<String> saved() {
        List<String> out = new ArrayList<>();
        for (TransLateModel m : WasTransApplication.dataManager.getAllHistoryMsg(4)) {
            out.add(m.getContent() + "=" + m.getTransContent());
        }
        return out;
    }
}
