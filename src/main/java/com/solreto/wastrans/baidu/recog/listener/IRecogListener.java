package com.solreto.wastrans.baidu.recog.listener;

import com.solreto.wastrans.baidu.recog.RecogResult;

/**
 * Events of a MyRecognizer session, in Baidu's order: ready, begin, partial and final results,
 * end, then finish or finishError, then exit. Each defaults to doing nothing.
 */
public interface IRecogListener {
    default void onAsrReady() {}

    default void onAsrBegin() {}

    default void onAsrEnd() {}

    default void onAsrPartialResult(String[] results, RecogResult recogResult) {}

    default void onAsrOnlineNluResult(String nluResult) {}

    default void onAsrFinalResult(String[] results, RecogResult recogResult) {}

    default void onAsrFinish(RecogResult recogResult) {}

    default void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {}

    default void onAsrLongFinish() {}

    default void onAsrVolume(int volumePercent, int volume) {}

    default void onAsrAudio(byte[] data, int offset, int length) {}

    default void onAsrExit() {}

    default void onOfflineLoaded() {}

    default void onOfflineUnLoaded() {}
}
