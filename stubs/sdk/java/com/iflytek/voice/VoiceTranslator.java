// Stand-in for the iFlytek offline SDK's VoiceTranslator: marks the text with its target language.
package com.iflytek.voice;

import android.content.Context;

import com.iflytek.voice.common.VoiceError;

/** pair is two 2-letter codes, source then target ("encn"); "[cn] hello" for ("hello", "encn"). */
public final class VoiceTranslator {
    private VoiceTranslator() {
    }

    public static VoiceTranslator createTranslator(Context context) {
        return new VoiceTranslator();
    }

    public String translate(String text, String pair) throws VoiceError {
        if (pair == null || pair.length() != 4) throw new VoiceError("bad language pair \"" + pair + "\"");
        if (text == null || text.trim().isEmpty()) throw new VoiceError("empty text");
        // A text marked by an earlier translation (a pivot through "cn") loses that mark.
        return "[" + pair.substring(2) + "] " + text.trim().replaceFirst("^\\[" + pair.substring(0, 2) + "] ", "");
    }
}
