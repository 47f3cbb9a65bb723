package com.solreto.wastrans.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.home.SelectLangActivity;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.translate.MicsoftUtil;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.EnumSet;

import app.common.StorageUtils;

/** Face to face; English from the phone comes back in Chinese, then in a language picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void speechIsRecognisedTranslatedShownSavedAndLanguagesPicked() throws InterruptedException {
        TranslateHeadsetPlayFragment play = Flow.open("WAS-M3", R.id.ll_m3, R.id.iv_home_heByAR);
        TranslateHeadsetActivity a = (TranslateHeadsetActivity) play.requireActivity();
        TestUtil.speak("good morning");
        play.requireView().findViewById(R.id.tv_start_speak).performClick();
        Flow.await(() -> !play.getTranslateList().isEmpty()
                && "[zh-Hans] good morning".equals(play.getTranslateList().get(0).getTransContent()));
        TransLateModel pair = play.getTranslateList().get(0);
        assertEquals("good morning", pair.getContent());
        assertEquals(5, pair.getMode());
        Flow.await(() -> WasTransApplication.dataManager.getAllHistoryMsg(5).stream().anyMatch(m -> pair.getUuid().equals(m.getUuid())
                && "[zh-Hans] good morning".equals(m.getTransContent())));
        // and spoken: the player plays the pair's voice
        MediaPlayer player = (MediaPlayer) ReflectionHelpers.getStaticField(MicsoftUtil.class, "mediaPlayer");
        Flow.await(() -> DataSource.toDataSource(StorageUtils.getTtsDir() + pair.getUuid() + ".mp3").equals(shadowOf(player).getDataSource())
                && EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED).contains(shadowOf(player).getState()));
        // the phone half shows the translation, the headset half the words spoken
        assertEquals("[zh-Hans] good morning", rowText(play, R.id.phone_recycler));
        assertEquals("good morning", rowText(play, R.id.headset_recycler));

        // the right-hand language is picked from the list: Japanese
        play.requireView().findViewById(R.id.fl_right_lang).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectLangActivity select = Robolectric.buildActivity(SelectLangActivity.class, pick).setup().get();
        EditText search = select.findViewById(R.id.et_search);
        search.requestFocus();
        search.setText("日本語");
        RecyclerView found = select.findViewById(R.id.rl_search_data);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        found.getChildAt(0).findViewById(R.id.item_layout).performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Flow.await(() -> "ja".equals(MainService.getInstance().rightLangModel.getMicrosoftMtCode()));

        // the headset's play key starts the next turn
        Thread.sleep(1000);
        TestUtil.speak("good night");
        a.handleMediaButton(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        Flow.await(() -> play.getTranslateList().size() == 2
                && "[ja] good night".equals(play.getTranslateList().get(1).getTransContent()));
        assertTrue(play.getTranslateList().get(1).isLeft());
    }

    private static String rowText(TranslateHeadsetPlayFragment play, int list) {
        RecyclerView rv = play.requireView().findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return ((TextView) rv.getChildAt(0).findViewById(R.id.content)).getText().toString();
    }
}
