/*
 * Holds the app's Bluetooth constants and some static text helpers, one of which loads a JSON
 * asset into a cache. The constants are a fixed Serial Port Profile service UUID and a set of int
 * codes. initLang reads the "language.json" asset once through getAssetsJsonStr and stores the
 * text in the static JSON_TRANSLATION field, so that field stays null until initLang has run.
 * getCountryName and getRegion each map a short key to a string resource through a fixed switch,
 * and both return an empty string for a key they do not know. getRegion accepts keys with or
 * without the "r_" prefix and treats a null key as unknown, while getCountryName does neither.
 * Each helper needs a Context, because assets and string resources are read through it.
 */
package com.solreto.wastrans.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.solreto.wastrans.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * All members are static, so the class is used without instances. JSON_TRANSLATION is the only
 * field that code here writes, and the two lookup methods never read it, so they do not depend on
 * initLang having run.
 */
public class BltContant {

    /**
     * SppUuid SPP服务号
     */
    public static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    //蓝牙常量
    public static final int BLUE_TOOTH_OPEN = 1000;//打开蓝牙
    /**
     * The codes run 1000 through 1004 with no gaps or repeats, so code that compares a received
     * int against them can tell each case apart; a new code should take an unused value such as
     * 1005.
     */
    public static final int BLUE_TOOTH_CLOSE = 1001;//关闭蓝牙
    /**
     * As static final ints these are compile-time constants, which Java inlines into the classes
     * that use them, so changing a value here also requires recompiling those classes.
     */
    public static final int BLUE_TOOTH_SEARTH = 1002;//搜索蓝牙
    public static final int BLUE_TOOTH_MY_SEARTH = 1003;//我的配对列表
    public static final int BLUE_TOOTH_CLEAR = 1004;//清除配对


    /**
     * A null value means initLang has not loaded the asset yet. After loading, it holds the whole
     * file as one string with the line breaks removed, or an empty string if the read failed. It
     * is public and static, so every caller in the process sees the same cached text.
     */
    public static String JSON_TRANSLATION = null; // 语言翻译 JSON 缓存

    /**
     * 初始化语言
     */
    public synchronized static void initLang(Context context) {
        // The method is static synchronized, so it locks on BltContant.class, and this
        // check-then-assign happens under that lock. If two threads call initLang at the same
        // moment, the asset is read only once and the second thread finds the field already set.
        if (JSON_TRANSLATION == null) {
            // getAssetsJsonStr returns an empty string rather than null when the asset is missing
            // or unreadable, so the field still becomes non-null. For example, if "language.json"
            // is absent, "" is cached and later calls to initLang skip the read, meaning the load
            // is not retried for the life of the process.
            JSON_TRANSLATION = BltContant.getAssetsJsonStr("language.json",context);
        }
    }

    /**
     * 获取资源文件中的Json字符串
     *
     * @param fileName 文件名
     * @param context  上下文
     * @return 获取的字符串
     */
    public static String getAssetsJsonStr(String fileName, Context context) {
        // The builder collects the file line by line. If opening the asset fails, the builder is
        // never appended to, and the method returns an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // A null context throws a NullPointerException here. That is not an IOException, so
            // the catch below does not handle it, and it reaches the caller.
            AssetManager assetManager = context.getAssets();
            // The InputStreamReader is built without a charset, so it decodes with the platform
            // default, which on Android is UTF-8; the asset must be stored in that encoding for
            // non-ASCII text to come through intact.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine strips each line terminator, so lines are joined with no separator. For
            // example, a three-line file "{", "\"a\":1", "}" becomes {"a":1}. This is harmless for
            // JSON, because line breaks between JSON tokens carry no meaning and JSON strings
            // cannot hold raw line breaks. Plain text read this way would lose its line breaks,
            // and words split across lines would run together.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // The error is reported only through the stack trace, so callers cannot tell a failed
            // read from an empty file: both give back the text gathered so far, which may be empty
            // or partial.
            e.printStackTrace();
        }
        // The result is never null, since StringBuilder.toString returns at least an empty string.
        // initLang relies on this when it decides whether the cache has been filled.
        return stringBuilder.toString();
    }

    /**
     * 获取国家语言名
     */
    public static String getCountryName(Context context,String key){
        // An empty string is the result for any key without a matching case. A null key is not
        // guarded here, and switching on a null String throws a NullPointerException before any
        // case is tested.
        String name = "";
        // A switch on a String matches the exact characters, case included, so "enUS" matches but
        // "enus" or "en_US" returns "". Each case label is spelled the same as the string resource
        // it reads, for example "deCH" reads R.string.deCH. The string comes from the resources
        // for the device's current configuration, so the same key can give different text on
        // devices set to different languages.
        switch (key){
            case "sqAL":
                name = context.getString(R.string.sqAL);break;
            case "amET":
                name = context.getString(R.string.amET);break;
            case "arDZ":
                name = context.getString(R.string.arDZ);break;
            case "arBH":
                name = context.getString(R.string.arBH);break;
            case "arEG":
                name = context.getString(R.string.arEG);break;
            case "arIQ":
                name = context.getString(R.string.arIQ);break;
            case "arIL":
                name = context.getString(R.string.arIL);break;
            case "arJO":
                name = context.getString(R.string.arJO);break;
            case "arKW":
                name = context.getString(R.string.arKW);break;
            case "arLB":
                name = context.getString(R.string.arLB);break;
            case "arMA":
                name = context.getString(R.string.arMA);break;
            case "arOM":
                name = context.getString(R.string.arOM);break;
            case "arQA":
                name = context.getString(R.string.arQA);break;
            case "arSA":
                name = context.getString(R.string.arSA);break;
            case "arPS":
                name = context.getString(R.string.arPS);break;
            case "arTN":
                name = context.getString(R.string.arTN);break;
            case "arAE":
                name = context.getString(R.string.arAE);break;
            case "arYE":
                name = context.getString(R.string.arYE);break;
            case "hyAM":
                name = context.getString(R.string.hyAM);break;
            case "azAZ":
                name = context.getString(R.string.azAZ);break;
            case "euES":
                name = context.getString(R.string.euES);break;
            case "bnBD":
                name = context.getString(R.string.bnBD);break;
            case "bnIN":
                name = context.getString(R.string.bnIN);break;
            case "bsBA":
                name = context.getString(R.string.bsBA);break;
            case "bgBG":
                name = context.getString(R.string.bgBG);break;
            case "myMM":
                name = context.getString(R.string.myMM);break;
            case "caES":
                name = context.getString(R.string.caES);break;
            // Keys do not all have the same length or shape: this one has only two characters,
            // while others are longer. Matching is by the whole string, so a prefix such as "zhT"
            // matches nothing and returns "".
            case "zh":
                name = context.getString(R.string.zh);break;
            // A longer key like this one still needs an exact, full-length match; there is no
            // fallback to a shorter key, so "yueHant" alone returns "".
            case "yueHantHK":
                name = context.getString(R.string.yueHantHK);break;
            case "zhTW":
                name = context.getString(R.string.zhTW);break;
            case "hrHR":
                name = context.getString(R.string.hrHR);break;
            case "csCZ":
                name = context.getString(R.string.csCZ);break;
            case "daDK":
                name = context.getString(R.string.daDK);break;
            case "nlNL":
                name = context.getString(R.string.nlNL);break;
            case "nlBE":
                name = context.getString(R.string.nlBE);break;
            case "afZA":
                name = context.getString(R.string.afZA);break;
            case "enAU":
                name = context.getString(R.string.enAU);break;
            case "enCA":
                name = context.getString(R.string.enCA);break;
            case "enGH":
                name = context.getString(R.string.enGH);break;
            case "enHK":
                name = context.getString(R.string.enHK);break;
            case "enIN":
                name = context.getString(R.string.enIN);break;
            case "enIE":
                name = context.getString(R.string.enIE);break;
            case "enKE":
                name = context.getString(R.string.enKE);break;
            case "enNZ":
                name = context.getString(R.string.enNZ);break;
            case "enNG":
                name = context.getString(R.string.enNG);break;
            case "enPK":
                name = context.getString(R.string.enPK);break;
            case "enPH":
                name = context.getString(R.string.enPH);break;
            case "enSG":
                name = context.getString(R.string.enSG);break;
            case "enZA":
                name = context.getString(R.string.enZA);break;
            case "enTZ":
                name = context.getString(R.string.enTZ);break;
            case "enGB":
                name = context.getString(R.string.enGB);break;
            case "enUS":
                name = context.getString(R.string.enUS);break;
            case "etEE":
                name = context.getString(R.string.etEE);break;
            // Keys that begin with three lowercase letters, like this one, are distinct strings
            // from any two-letter key, so "fiPH" would not reach this case.
            case "filPH":
                name = context.getString(R.string.filPH);break;
            case "fiFI":
                name = context.getString(R.string.fiFI);break;
            case "frBE":
                name = context.getString(R.string.frBE);break;
            case "frCA":
                name = context.getString(R.string.frCA);break;
            case "frFR":
                name = context.getString(R.string.frFR);break;
            case "frCH":
                name = context.getString(R.string.frCH);break;
            case "glES":
                name = context.getString(R.string.glES);break;
            case "kaGE":
                name = context.getString(R.string.kaGE);break;
            case "deAT":
                name = context.getString(R.string.deAT);break;
            case "deDE":
                name = context.getString(R.string.deDE);break;
            case "deCH":
                name = context.getString(R.string.deCH);break;
            case "elGR":
                name = context.getString(R.string.elGR);break;
            case "guIN":
                name = context.getString(R.string.guIN);break;
            case "iwIL":
                name = context.getString(R.string.iwIL);break;
            case "hiIN":
                name = context.getString(R.string.hiIN);break;
            case "huHU":
                name = context.getString(R.string.huHU);break;
            case "isIS":
                name = context.getString(R.string.isIS);break;
            case "idID":
                name = context.getString(R.string.idID);break;
            case "itIT":
                name = context.getString(R.string.itIT);break;
            case "itCH":
                name = context.getString(R.string.itCH);break;
            case "jaJP":
                name = context.getString(R.string.jaJP);break;
            case "jvID":
                name = context.getString(R.string.jvID);break;
            case "knIN":
                name = context.getString(R.string.knIN);break;
            case "kkKZ":
                name = context.getString(R.string.kkKZ);break;
            case "kmKH":
                name = context.getString(R.string.kmKH);break;
            case "koKR":
                name = context.getString(R.string.koKR);break;
            case "loLA":
                name = context.getString(R.string.loLA);break;
            case "lvLV":
                name = context.getString(R.string.lvLV);break;
            case "ltLT":
                name = context.getString(R.string.ltLT);break;
            case "mkMK":
                name = context.getString(R.string.mkMK);break;
            case "msMY":
                name = context.getString(R.string.msMY);break;
            case "mlIN":
                name = context.getString(R.string.mlIN);break;
            case "mrIN":
                name = context.getString(R.string.mrIN);break;
            case "mnMN":
                name = context.getString(R.string.mnMN);break;
            case "neNP":
                name = context.getString(R.string.neNP);break;
            case "noNO":
                name = context.getString(R.string.noNO);break;
            case "faIR":
                name = context.getString(R.string.faIR);break;
            case "plPL":
                name = context.getString(R.string.plPL);break;
            case "ptBR":
                name = context.getString(R.string.ptBR);break;
            case "ptPT":
                name = context.getString(R.string.ptPT);break;
            // Each key here needs a string resource named the same in every resource set the app
            // ships. Android falls back to the default resources when a localized set lacks the
            // name, and the build fails if the name is missing everywhere.
            case "paGuruIN":
                name = context.getString(R.string.paGuruIN);break;
            case "roRO":
                name = context.getString(R.string.roRO);break;
            case "ruRU":
                name = context.getString(R.string.ruRU);break;
            case "srRS":
                name = context.getString(R.string.srRS);break;
            case "siLK":
                name = context.getString(R.string.siLK);break;
            case "skSK":
                name = context.getString(R.string.skSK);break;
            case "slSI":
                name = context.getString(R.string.slSI);break;
            case "esAR":
                name = context.getString(R.string.esAR);break;
            case "esBO":
                name = context.getString(R.string.esBO);break;
            case "esCL":
                name = context.getString(R.string.esCL);break;
            case "esCO":
                name = context.getString(R.string.esCO);break;
            case "esCR":
                name = context.getString(R.string.esCR);break;
            case "esDO":
                name = context.getString(R.string.esDO);break;
            case "esEC":
                name = context.getString(R.string.esEC);break;
            case "esSV":
                name = context.getString(R.string.esSV);break;
            case "esGT":
                name = context.getString(R.string.esGT);break;
            case "esHN":
                name = context.getString(R.string.esHN);break;
            case "esMX":
                name = context.getString(R.string.esMX);break;
            case "esNI":
                name = context.getString(R.string.esNI);break;
            case "esPA":
                name = context.getString(R.string.esPA);break;
            case "esPY":
                name = context.getString(R.string.esPY);break;
            case "esPE":
                name = context.getString(R.string.esPE);break;
            case "esPR":
                name = context.getString(R.string.esPR);break;
            case "esES":
                name = context.getString(R.string.esES);break;
            case "esUS":
                name = context.getString(R.string.esUS);break;
            case "esUY":
                name = context.getString(R.string.esUY);break;
            case "esVE":
                name = context.getString(R.string.esVE);break;
            case "suID":
                name = context.getString(R.string.suID);break;
            case "swKE":
                name = context.getString(R.string.swKE);break;
            case "swTZ":
                name = context.getString(R.string.swTZ);break;
            case "svSE":
                name = context.getString(R.string.svSE);break;
            case "taIN":
                name = context.getString(R.string.taIN);break;
            case "taMY":
                name = context.getString(R.string.taMY);break;
            case "taSG":
                name = context.getString(R.string.taSG);break;
            case "taLK":
                name = context.getString(R.string.taLK);break;
            case "teIN":
                name = context.getString(R.string.teIN);break;
            case "thTH":
                name = context.getString(R.string.thTH);break;
            case "trTR":
                name = context.getString(R.string.trTR);break;
            case "ukUA":
                name = context.getString(R.string.ukUA);break;
            case "urIN":
                name = context.getString(R.string.urIN);break;
            case "urPK":
                name = context.getString(R.string.urPK);break;
            case "uzUZ":
                name = context.getString(R.string.uzUZ);break;
            case "viVN":
                name = context.getString(R.string.viVN);break;
            // To add a key, add a case here and a string resource with the same name. getRegion
            // keeps the same keys in the same order with an "r_" prefix, so it needs a matching
            // case and an "r_" resource as well.
            case "zuZA":
                name = context.getString(R.string.zuZA);break;
        }
        // Because break ends each case, exactly one getString call runs for a matching key, and an
        // unmatched key leaves name at its initial empty string.
        return name;
    }

    /**
     * 获取国家语言句子名
     */
    public static String getRegion(Context context,String key){
        // Unlike getCountryName, a null key gives an empty string instead of throwing, so callers
        // may pass a value that was never set.
        if (key == null){
            return "";
        }
        // Adding the prefix lets callers pass either form. "enUS" becomes "r_enUS", while "r_enUS"
        // is left as it is, so both end at the same case. Only one prefix is ever added, so
        // "r_r_enUS" stays unchanged and returns "". An empty key becomes "r_", which also matches
        // nothing.
        if (!key.startsWith("r_")){
            key = "r_" + key;
        }
        // As in getCountryName, the empty default comes back for any normalized key that has no
        // case below.
        String name = "";
        // The cases follow the keys of getCountryName one for one and in the same order, each with
        // "r_" added, and each case reads the string resource of the same name, for example
        // "r_deCH" reads R.string.r_deCH. Matching is case-sensitive, so "R_enUS" first becomes
        // "r_R_enUS", because it lacks the lowercase prefix, and then fails to match.
        switch (key){
            case "r_sqAL":
                name = context.getString(R.string.r_sqAL);break;
            case "r_amET":
                name = context.getString(R.string.r_amET);break;
            case "r_arDZ":
                name = context.getString(R.string.r_arDZ);break;
            case "r_arBH":
                name = context.getString(R.string.r_arBH);break;
            case "r_arEG":
                name = context.getString(R.string.r_arEG);break;
            case "r_arIQ":
                name = context.getString(R.string.r_arIQ);break;
            case "r_arIL":
                name = context.getString(R.string.r_arIL);break;
            case "r_arJO":
                name = context.getString(R.string.r_arJO);break;
            case "r_arKW":
                name = context.getString(R.string.r_arKW);break;
            case "r_arLB":
                name = context.getString(R.string.r_arLB);break;
            case "r_arMA":
                name = context.getString(R.string.r_arMA);break;
            case "r_arOM":
                name = context.getString(R.string.r_arOM);break;
            case "r_arQA":
                name = context.getString(R.string.r_arQA);break;
            case "r_arSA":
                name = context.getString(R.string.r_arSA);break;
            case "r_arPS":
                name = context.getString(R.string.r_arPS);break;
            case "r_arTN":
                name = context.getString(R.string.r_arTN);break;
            case "r_arAE":
                name = context.getString(R.string.r_arAE);break;
            case "r_arYE":
                name = context.getString(R.string.r_arYE);break;
            case "r_hyAM":
                name = context.getString(R.string.r_hyAM);break;
            case "r_azAZ":
                name = context.getString(R.string.r_azAZ);break;
            case "r_euES":
                name = context.getString(R.string.r_euES);break;
            case "r_bnBD":
                name = context.getString(R.string.r_bnBD);break;
            case "r_bnIN":
                name = context.getString(R.string.r_bnIN);break;
            case "r_bsBA":
                name = context.getString(R.string.r_bsBA);break;
            case "r_bgBG":
                name = context.getString(R.string.r_bgBG);break;
            case "r_myMM":
                name = context.getString(R.string.r_myMM);break;
            case "r_caES":
                name = context.getString(R.string.r_caES);break;
            // The short key gets the prefix like any other: a caller passing "zh" reaches this
            // case through the normalization above.
            case "r_zh":
                name = context.getString(R.string.r_zh);break;
            case "r_yueHantHK":
                name = context.getString(R.string.r_yueHantHK);break;
            case "r_zhTW":
                name = context.getString(R.string.r_zhTW);break;
            case "r_hrHR":
                name = context.getString(R.string.r_hrHR);break;
            case "r_csCZ":
                name = context.getString(R.string.r_csCZ);break;
            case "r_daDK":
                name = context.getString(R.string.r_daDK);break;
            case "r_nlNL":
                name = context.getString(R.string.r_nlNL);break;
            case "r_nlBE":
                name = context.getString(R.string.r_nlBE);break;
            case "r_afZA":
                name = context.getString(R.string.r_afZA);break;
            case "r_enAU":
                name = context.getString(R.string.r_enAU);break;
            case "r_enCA":
                name = context.getString(R.string.r_enCA);break;
            case "r_enGH":
                name = context.getString(R.string.r_enGH);break;
            case "r_enHK":
                name = context.getString(R.string.r_enHK);break;
            case "r_enIN":
                name = context.getString(R.string.r_enIN);break;
            case "r_enIE":
                name = context.getString(R.string.r_enIE);break;
            case "r_enKE":
                name = context.getString(R.string.r_enKE);break;
            case "r_enNZ":
                name = context.getString(R.string.r_enNZ);break;
            case "r_enNG":
                name = context.getString(R.string.r_enNG);break;
            case "r_enPK":
                name = context.getString(R.string.r_enPK);break;
            case "r_enPH":
                name = context.getString(R.string.r_enPH);break;
            case "r_enSG":
                name = context.getString(R.string.r_enSG);break;
            case "r_enZA":
                name = context.getString(R.string.r_enZA);break;
            case "r_enTZ":
                name = context.getString(R.string.r_enTZ);break;
            case "r_enGB":
                name = context.getString(R.string.r_enGB);break;
            case "r_enUS":
                name = context.getString(R.string.r_enUS);break;
            case "r_etEE":
                name = context.getString(R.string.r_etEE);break;
            case "r_filPH":
                name = context.getString(R.string.r_filPH);break;
            case "r_fiFI":
                name = context.getString(R.string.r_fiFI);break;
            case "r_frBE":
                name = context.getString(R.string.r_frBE);break;
            case "r_frCA":
                name = context.getString(R.string.r_frCA);break;
            case "r_frFR":
                name = context.getString(R.string.r_frFR);break;
            case "r_frCH":
                name = context.getString(R.string.r_frCH);break;
            case "r_glES":
                name = context.getString(R.string.r_glES);break;
            case "r_kaGE":
                name = context.getString(R.string.r_kaGE);break;
            case "r_deAT":
                name = context.getString(R.string.r_deAT);break;
            case "r_deDE":
                name = context.getString(R.string.r_deDE);break;
            case "r_deCH":
                name = context.getString(R.string.r_deCH);break;
            case "r_elGR":
                name = context.getString(R.string.r_elGR);break;
            case "r_guIN":
                name = context.getString(R.string.r_guIN);break;
            case "r_iwIL":
                name = context.getString(R.string.r_iwIL);break;
            case "r_hiIN":
                name = context.getString(R.string.r_hiIN);break;
            case "r_huHU":
                name = context.getString(R.string.r_huHU);break;
            case "r_isIS":
                name = context.getString(R.string.r_isIS);break;
            case "r_idID":
                name = context.getString(R.string.r_idID);break;
            case "r_itIT":
                name = context.getString(R.string.r_itIT);break;
            case "r_itCH":
                name = context.getString(R.string.r_itCH);break;
            case "r_jaJP":
                name = context.getString(R.string.r_jaJP);break;
            case "r_jvID":
                name = context.getString(R.string.r_jvID);break;
            case "r_knIN":
                name = context.getString(R.string.r_knIN);break;
            case "r_kkKZ":
                name = context.getString(R.string.r_kkKZ);break;
            case "r_kmKH":
                name = context.getString(R.string.r_kmKH);break;
            case "r_koKR":
                name = context.getString(R.string.r_koKR);break;
            case "r_loLA":
                name = context.getString(R.string.r_loLA);break;
            case "r_lvLV":
                name = context.getString(R.string.r_lvLV);break;
            case "r_ltLT":
                name = context.getString(R.string.r_ltLT);break;
            case "r_mkMK":
                name = context.getString(R.string.r_mkMK);break;
            case "r_msMY":
                name = context.getString(R.string.r_msMY);break;
            case "r_mlIN":
                name = context.getString(R.string.r_mlIN);break;
            case "r_mrIN":
                name = context.getString(R.string.r_mrIN);break;
            case "r_mnMN":
                name = context.getString(R.string.r_mnMN);break;
            case "r_neNP":
                name = context.getString(R.string.r_neNP);break;
            case "r_noNO":
                name = context.getString(R.string.r_noNO);break;
            case "r_faIR":
                name = context.getString(R.string.r_faIR);break;
            case "r_plPL":
                name = context.getString(R.string.r_plPL);break;
            case "r_ptBR":
                name = context.getString(R.string.r_ptBR);break;
            case "r_ptPT":
                name = context.getString(R.string.r_ptPT);break;
            // Resource names are identifiers, and this one reads R.string.r_paGuruIN; renaming the
            // resource without changing the case here, or the reverse, breaks the build or the
            // match.
            case "r_paGuruIN":
                name = context.getString(R.string.r_paGuruIN);break;
            case "r_roRO":
                name = context.getString(R.string.r_roRO);break;
            case "r_ruRU":
                name = context.getString(R.string.r_ruRU);break;
            case "r_srRS":
                name = context.getString(R.string.r_srRS);break;
            case "r_siLK":
                name = context.getString(R.string.r_siLK);break;
            case "r_skSK":
                name = context.getString(R.string.r_skSK);break;
            case "r_slSI":
                name = context.getString(R.string.r_slSI);break;
            case "r_esAR":
                name = context.getString(R.string.r_esAR);break;
            case "r_esBO":
                name = context.getString(R.string.r_esBO);break;
            case "r_esCL":
                name = context.getString(R.string.r_esCL);break;
            case "r_esCO":
                name = context.getString(R.string.r_esCO);break;
            case "r_esCR":
                name = context.getString(R.string.r_esCR);break;
            case "r_esDO":
                name = context.getString(R.string.r_esDO);break;
            case "r_esEC":
                name = context.getString(R.string.r_esEC);break;
            case "r_esSV":
                name = context.getString(R.string.r_esSV);break;
            case "r_esGT":
                name = context.getString(R.string.r_esGT);break;
            case "r_esHN":
                name = context.getString(R.string.r_esHN);break;
            case "r_esMX":
                name = context.getString(R.string.r_esMX);break;
            case "r_esNI":
                name = context.getString(R.string.r_esNI);break;
            case "r_esPA":
                name = context.getString(R.string.r_esPA);break;
            case "r_esPY":
                name = context.getString(R.string.r_esPY);break;
            case "r_esPE":
                name = context.getString(R.string.r_esPE);break;
            case "r_esPR":
                name = context.getString(R.string.r_esPR);break;
            case "r_esES":
                name = context.getString(R.string.r_esES);break;
            case "r_esUS":
                name = context.getString(R.string.r_esUS);break;
            case "r_esUY":
                name = context.getString(R.string.r_esUY);break;
            case "r_esVE":
                name = context.getString(R.string.r_esVE);break;
            case "r_suID":
                name = context.getString(R.string.r_suID);break;
            case "r_swKE":
                name = context.getString(R.string.r_swKE);break;
            case "r_swTZ":
                name = context.getString(R.string.r_swTZ);break;
            case "r_svSE":
                name = context.getString(R.string.r_svSE);break;
            case "r_taIN":
                name = context.getString(R.string.r_taIN);break;
            case "r_taMY":
                name = context.getString(R.string.r_taMY);break;
            case "r_taSG":
                name = context.getString(R.string.r_taSG);break;
            case "r_taLK":
                name = context.getString(R.string.r_taLK);break;
            case "r_teIN":
                name = context.getString(R.string.r_teIN);break;
            case "r_thTH":
                name = context.getString(R.string.r_thTH);break;
            case "r_trTR":
                name = context.getString(R.string.r_trTR);break;
            case "r_ukUA":
                name = context.getString(R.string.r_ukUA);break;
            case "r_urIN":
                name = context.getString(R.string.r_urIN);break;
            case "r_urPK":
                name = context.getString(R.string.r_urPK);break;
            case "r_uzUZ":
                name = context.getString(R.string.r_uzUZ);break;
            case "r_viVN":
                name = context.getString(R.string.r_viVN);break;
            // A key added to getCountryName without a case here returns "" from getRegion, even
            // when a matching "r_" string resource exists.
            case "r_zuZA":
                name = context.getString(R.string.r_zuZA);break;
        }
        // The result is never null: it is either the resource text or the empty default set above.
        return name;
    }
}
