package app.common;

import android.icu.text.Transliterator;

/**
 * Chinese characters to toneless pinyin, for sorting: "中国" gives "zhongguo"; other text is kept,
 * with accents dropped.
 */
public class PinyinUtils {
    private static final PinyinUtils INSTANCE = new PinyinUtils();
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static PinyinUtils getInstance() {
        return INSTANCE;
    }

    public synchronized String getPinyin(String text) {
        return toLatin.transliterate(text).replace(" ", "");
    }

    public String toPinyin(String text) {
        return getPinyin(text);
    }
}
