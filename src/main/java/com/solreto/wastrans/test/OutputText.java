/*
 * Exports localized strings: each of three buttons starts a background thread that builds a
 * Resources object for English, simplified Chinese or Japanese. The thread then writes, for every
 * string resource name listed in the raw word list, that locale's text to "<prefix>_lang.txt" in
 * the TTS directory, one value per line in word-list order.
 */
package com.solreto.wastrans.test;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

import app.common.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 导出多语言文字
 */
public class OutputText extends BaseActivity {

    /**
     * Language codes passed from the buttons to applyLocale; any value other than CHINESE or
     * JAPANESE falls through to English.
     */
    private static final int ENGLISH = 1;
    private static final int CHINESE = 2;
    private static final int JAPANESE = 3;

    @Override
    public int getLayoutResId(Bundle savedInstanceState)
    {
        return R.layout.activity_output_text;
    }

    @Override
    public void initViews()
    {

    }

    @Override
    public void initData()
    {
        findViewById(R.id.language_in).setOnClickListener(v -> startLocaleTask(CHINESE));
        findViewById(R.id.language_en).setOnClickListener(v -> startLocaleTask(ENGLISH));
        findViewById(R.id.language_ja).setOnClickListener(v -> startLocaleTask(JAPANESE));
    }

    /**
     * The export runs on a new thread because it reads a raw resource and writes a file.
     */
    public final void startLocaleTask(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                applyLocale(type);
            }
        }).start();
    }

    public final void applyLocale(int type) {
        // The configuration is copied so setting its locale leaves the activity's own resources
        // unchanged.
        Configuration config = new Configuration(getResources().getConfiguration());DisplayMetrics dm = new DisplayMetrics();
        config.locale = Locale.ENGLISH;
        String prefix = "英语";
        if (type == CHINESE) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
            prefix = "中文";
        } else if (type == JAPANESE) {
            config.locale = Locale.JAPANESE;
            prefix = "日语";
        }
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A separate Resources object resolves strings in the chosen locale without switching the
        // app's locale.
        final Resources current = new Resources(getAssets(), dm, config);
        writeLanguageFile(current, prefix);
    }

    public void writeLanguageFile(Resources current, String luagePrefix) {
        // The word list is read through the activity's own resources; only the looked-up values
        // use the localized ones.
        InputStream langRes = getResources().openRawResource(R.raw.wordlist);
        String file = luagePrefix + "_lang.txt";
        String path = StorageUtils.getTtsDir();
        File writefile = new File(path, file);
        if (!writefile.getParentFile().exists()) {
            writefile.getParentFile().mkdirs();
        }
        // Deleting first makes the append-mode writer start from an empty file.
        if (writefile.exists())
            writefile.delete();
        // A newline is written before every value except the first, so three names give "a\nb\nc"
        // with no trailing newline.
        AtomicBoolean firstLine = new AtomicBoolean(true);
        Writer writer = null;
        BufferedReader from = null;
        try {
           from = new BufferedReader(new InputStreamReader(langRes, "UTF-8"));
           writer = new FileWriter(writefile, true);
           String line = null;
           while ((line = from.readLine()) != null) {
               if (!firstLine.getAndSet(false)) {
                   writer.write("\n");
                   writer.flush();
               }
                // getIdentifier returns 0 for a name with no string resource, and getString then
                // throws; the catch below ends the export, leaving the values written so far.
                int id = current.getIdentifier(line, "string", getPackageName());
                // Embedded newlines are removed so output line N still matches word-list line N.
                String langvalue = current.getString(id).replace("\n", "");
                writer.write(langvalue);
                writer.flush();
            }

           } catch (Exception e) {
              e.printStackTrace();
           }
        finally {
            // Each stream is closed in its own try, so a failure closing the writer still lets the
            // reader close.
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (from != null)
                    from.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
