/*
 * Maps compact language codes to localized text from Android string resources, in four families:
 * plain names, "r_" names, "offline_" labels and "offline_downloading_" labels. Each lookup first
 * turns the code into a resource name by prepending that family's prefix, then picks the resource
 * through an exact, case-sensitive string switch. The plain and "r_" lookups return an empty
 * string for codes they do not list, while the offline and downloading lookups fall back to the
 * enUS resource. Separately, the class reads text assets and caches the content of language.json
 * in a shared static field, loaded once under the class lock.
 */
package app.common;

import com.solreto.wastrans.R;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * Declared abstract although every member is static, so it cannot be instantiated directly and is
 * used only through the class name.
 */
public abstract class LanguageNameUtil {
    // Standard Bluetooth Serial Port Profile UUID
    public static UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Cached text of the language.json asset, null until loadLanguageJson runs; it is public and
     * non-final, so any code may read or replace it, and after a failed read it holds an empty
     * string rather than null.
     */
    public static String languageJson=null;

    /**
     * Reads a whole asset through the context's AssetManager and returns it as one string. Errors
     * never reach the caller: an IOException is printed and the text gathered so far is returned,
     * which is empty if the asset could not be opened at all.
     */
    public static String readAsset(String fileName, Context context) {
        // Collects the text line by line; whatever it holds when an exception stops the loop is
        // what the method returns.
        StringBuilder content = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // InputStreamReader is built without a charset argument, so it decodes with the
            // platform default charset; BufferedReader supplies the line-at-a-time reading used by
            // the loop.
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // readLine strips line terminators and nothing is appended between lines, so lines are
            // joined end to end: an asset with the lines "{", "\"a\":1" and "}" comes back as
            // "{\"a\":1}".
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            // The exception is only logged; the method still returns normally, so callers cannot
            // tell a missing or unreadable asset from an empty one.
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Returns the display name for a code in the app's compact form: language followed directly by
     * region with no separator (deDE), sometimes with a script part (paGuruIN, yueHantHK) or no
     * region at all (zh). getString resolves the resource for the context's current configuration,
     * so one code can yield different text under different app languages.
     */
    public static String getLanguageName(Context context, String languageCode) {
        // Matching is exact and case-sensitive, so "dede" or "de-DE" falls to the default; a null
        // code makes the String switch throw NullPointerException before any case is tested.
        switch(languageCode){
            // Each case label equals its resource name, so adding a language means adding both a
            // string resource and a case here; a case naming a resource that does not exist fails
            // to compile.
            case "arAE": return context.getString(R.string.arAE);
            case "paGuruIN": return context.getString(R.string.paGuruIN);
            case "deDE": return context.getString(R.string.deDE);
            case "enUS": return context.getString(R.string.enUS);
            // Chinese has two entries here, plain zh with no region and zhTW with one; any other
            // zh code, such as zhCN, returns the empty default.
            case "zh": return context.getString(R.string.zh);
            case "zhTW": return context.getString(R.string.zhTW);
            case "jaJP": return context.getString(R.string.jaJP);
            case "koKR": return context.getString(R.string.koKR);
            case "ruRU": return context.getString(R.string.ruRU);
            case "esES": return context.getString(R.string.esES);
            case "frFR": return context.getString(R.string.frFR);
            case "filPH": return context.getString(R.string.filPH);
            case "afZA": return context.getString(R.string.afZA);
            case "amET": return context.getString(R.string.amET);
            case "arBH": return context.getString(R.string.arBH);
            case "arDZ": return context.getString(R.string.arDZ);
            case "arEG": return context.getString(R.string.arEG);
            case "arIL": return context.getString(R.string.arIL);
            case "arIQ": return context.getString(R.string.arIQ);
            case "arJO": return context.getString(R.string.arJO);
            case "arKW": return context.getString(R.string.arKW);
            case "arLB": return context.getString(R.string.arLB);
            case "arLY": return context.getString(R.string.arLY);
            case "arMA": return context.getString(R.string.arMA);
            case "arOM": return context.getString(R.string.arOM);
            case "arPS": return context.getString(R.string.arPS);
            case "arQA": return context.getString(R.string.arQA);
            case "arSA": return context.getString(R.string.arSA);
            case "arSY": return context.getString(R.string.arSY);
            case "arTN": return context.getString(R.string.arTN);
            case "arYE": return context.getString(R.string.arYE);
            case "azAZ": return context.getString(R.string.azAZ);
            case "bgBG": return context.getString(R.string.bgBG);
            case "bnBD": return context.getString(R.string.bnBD);
            case "bnIN": return context.getString(R.string.bnIN);
            case "bsBA": return context.getString(R.string.bsBA);
            case "caES": return context.getString(R.string.caES);
            case "csCZ": return context.getString(R.string.csCZ);
            case "daDK": return context.getString(R.string.daDK);
            case "deAT": return context.getString(R.string.deAT);
            case "deCH": return context.getString(R.string.deCH);
            case "elGR": return context.getString(R.string.elGR);
            case "enAU": return context.getString(R.string.enAU);
            case "enCA": return context.getString(R.string.enCA);
            case "enGB": return context.getString(R.string.enGB);
            case "enGH": return context.getString(R.string.enGH);
            case "enHK": return context.getString(R.string.enHK);
            case "enIE": return context.getString(R.string.enIE);
            case "enIN": return context.getString(R.string.enIN);
            case "enKE": return context.getString(R.string.enKE);
            case "enNG": return context.getString(R.string.enNG);
            case "enNZ": return context.getString(R.string.enNZ);
            case "enPH": return context.getString(R.string.enPH);
            case "enPK": return context.getString(R.string.enPK);
            case "enSG": return context.getString(R.string.enSG);
            case "enTZ": return context.getString(R.string.enTZ);
            case "enZA": return context.getString(R.string.enZA);
            case "esAR": return context.getString(R.string.esAR);
            case "esBO": return context.getString(R.string.esBO);
            case "esCL": return context.getString(R.string.esCL);
            case "esCO": return context.getString(R.string.esCO);
            case "esCR": return context.getString(R.string.esCR);
            case "esCU": return context.getString(R.string.esCU);
            case "esDO": return context.getString(R.string.esDO);
            case "esEC": return context.getString(R.string.esEC);
            case "esGQ": return context.getString(R.string.esGQ);
            case "esGT": return context.getString(R.string.esGT);
            case "esHN": return context.getString(R.string.esHN);
            case "esMX": return context.getString(R.string.esMX);
            case "esNI": return context.getString(R.string.esNI);
            case "esPA": return context.getString(R.string.esPA);
            case "esPE": return context.getString(R.string.esPE);
            case "esPR": return context.getString(R.string.esPR);
            case "esPY": return context.getString(R.string.esPY);
            case "esSV": return context.getString(R.string.esSV);
            case "esUS": return context.getString(R.string.esUS);
            case "esUY": return context.getString(R.string.esUY);
            case "esVE": return context.getString(R.string.esVE);
            case "etEE": return context.getString(R.string.etEE);
            case "euES": return context.getString(R.string.euES);
            case "faIR": return context.getString(R.string.faIR);
            case "fiFI": return context.getString(R.string.fiFI);
            case "frBE": return context.getString(R.string.frBE);
            case "frCA": return context.getString(R.string.frCA);
            case "frCH": return context.getString(R.string.frCH);
            case "gaIE": return context.getString(R.string.gaIE);
            case "glES": return context.getString(R.string.glES);
            case "guIN": return context.getString(R.string.guIN);
            case "hiIN": return context.getString(R.string.hiIN);
            case "hrHR": return context.getString(R.string.hrHR);
            case "huHU": return context.getString(R.string.huHU);
            case "hyAM": return context.getString(R.string.hyAM);
            case "idID": return context.getString(R.string.idID);
            case "isIS": return context.getString(R.string.isIS);
            case "itCH": return context.getString(R.string.itCH);
            case "itIT": return context.getString(R.string.itIT);
            case "iwIL": return context.getString(R.string.iwIL);
            case "jvID": return context.getString(R.string.jvID);
            case "kaGE": return context.getString(R.string.kaGE);
            case "kkKZ": return context.getString(R.string.kkKZ);
            case "kmKH": return context.getString(R.string.kmKH);
            case "knIN": return context.getString(R.string.knIN);
            case "loLA": return context.getString(R.string.loLA);
            case "ltLT": return context.getString(R.string.ltLT);
            case "lvLV": return context.getString(R.string.lvLV);
            case "mkMK": return context.getString(R.string.mkMK);
            case "mlIN": return context.getString(R.string.mlIN);
            case "mnMN": return context.getString(R.string.mnMN);
            case "mrIN": return context.getString(R.string.mrIN);
            case "msMY": return context.getString(R.string.msMY);
            case "mtMT": return context.getString(R.string.mtMT);
            case "myMM": return context.getString(R.string.myMM);
            case "neNP": return context.getString(R.string.neNP);
            case "nlBE": return context.getString(R.string.nlBE);
            case "nlNL": return context.getString(R.string.nlNL);
            case "noNO": return context.getString(R.string.noNO);
            case "plPL": return context.getString(R.string.plPL);
            case "psAF": return context.getString(R.string.psAF);
            case "ptBR": return context.getString(R.string.ptBR);
            case "ptPT": return context.getString(R.string.ptPT);
            case "roRO": return context.getString(R.string.roRO);
            case "siLK": return context.getString(R.string.siLK);
            case "skSK": return context.getString(R.string.skSK);
            case "slSI": return context.getString(R.string.slSI);
            case "sqAL": return context.getString(R.string.sqAL);
            case "srRS": return context.getString(R.string.srRS);
            case "suID": return context.getString(R.string.suID);
            case "svSE": return context.getString(R.string.svSE);
            case "swKE": return context.getString(R.string.swKE);
            case "swTZ": return context.getString(R.string.swTZ);
            case "taIN": return context.getString(R.string.taIN);
            case "taLK": return context.getString(R.string.taLK);
            case "taMY": return context.getString(R.string.taMY);
            case "taSG": return context.getString(R.string.taSG);
            case "teIN": return context.getString(R.string.teIN);
            case "thTH": return context.getString(R.string.thTH);
            case "trTR": return context.getString(R.string.trTR);
            case "ukUA": return context.getString(R.string.ukUA);
            case "urIN": return context.getString(R.string.urIN);
            case "urPK": return context.getString(R.string.urPK);
            case "uzUZ": return context.getString(R.string.uzUZ);
            case "viVN": return context.getString(R.string.viVN);
            // Codes are not always two letters plus two: this one has a three-letter language and
            // a script part, and the caller must pass it exactly in this form.
            case "yueHantHK": return context.getString(R.string.yueHantHK);
            case "zuZA": return context.getString(R.string.zuZA);
            // Unknown codes give an empty string rather than null, so callers get no exception but
            // may show a blank label.
            default: return "";
        }
    }

    /**
     * Returns the "offline_" resource for a code, so "frFR" becomes "offline_frFR". Only eight
     * codes have their own entry; any other code, such as "itIT" becoming "offline_itIT", gets the
     * enUS offline text and never an empty string.
     */
    public static String getOfflineLanguageName(Context context, String languageCode) {
        // Codes already carrying the "r_" prefix are left as they are and fall back to the default
        String offline_languageCode = languageCode;
        // The null check only skips prefixing: a null code still reaches the switch below, where
        // switching on a null String throws NullPointerException.
        if(languageCode != null && !languageCode.startsWith("r_")) {
            // The prefixed code is the resource name the cases use, for example "koKR" becomes
            // "offline_koKR", which selects R.string.offline_koKR.
            offline_languageCode = "offline_" + languageCode;
        }
        // Cases are tested against the prefixed form only, so passing "offline_frFR" itself
        // becomes "offline_offline_frFR" and falls to the default.
        switch(offline_languageCode){
            case "offline_enUS": return context.getString(R.string.offline_enUS);
            case "offline_ruRU": return context.getString(R.string.offline_ruRU);
            case "offline_esES": return context.getString(R.string.offline_esES);
            case "offline_frFR": return context.getString(R.string.offline_frFR);
            case "offline_zh": return context.getString(R.string.offline_zh);
            case "offline_deDE": return context.getString(R.string.offline_deDE);
            case "offline_jaJP": return context.getString(R.string.offline_jaJP);
            case "offline_koKR": return context.getString(R.string.offline_koKR);
            // The default returns the same resource as the enUS case, so enUS and every unmatched
            // code produce identical text.
            default: return context.getString(R.string.offline_enUS);
        }
    }

    /**
     * Looks up the "offline_downloading_" resource for a code, covering the same eight codes as
     * getOfflineLanguageName, with the enUS resource as the fallback.
     */
    public static String getOfflineDownloadingName(Context context, String languageCode) {
        String offline_languageCode = languageCode;
        // Unlike getOfflineLanguageName there is no "r_" exception: "r_frFR" becomes
        // "offline_downloading_r_frFR", matches nothing and gets the enUS text, the same result by
        // another path. A null code skips prefixing and throws NullPointerException at the switch.
        if(languageCode != null) {
            // For example "jaJP" becomes "offline_downloading_jaJP", which selects
            // R.string.offline_downloading_jaJP.
            offline_languageCode = "offline_downloading_" + languageCode;
        }
        switch(offline_languageCode){
            case "offline_downloading_enUS": return context.getString(R.string.offline_downloading_enUS);
            case "offline_downloading_ruRU": return context.getString(R.string.offline_downloading_ruRU);
            case "offline_downloading_frFR": return context.getString(R.string.offline_downloading_frFR);
            case "offline_downloading_esES": return context.getString(R.string.offline_downloading_esES);
            case "offline_downloading_zh": return context.getString(R.string.offline_downloading_zh);
            case "offline_downloading_deDE": return context.getString(R.string.offline_downloading_deDE);
            case "offline_downloading_jaJP": return context.getString(R.string.offline_downloading_jaJP);
            case "offline_downloading_koKR": return context.getString(R.string.offline_downloading_koKR);
            // Any code outside the eight listed, such as "itIT", gets the enUS text here rather
            // than an empty string.
            default: return context.getString(R.string.offline_downloading_enUS);
        }
    }

    /**
     * The name shown for a Chinese variant (e.g. zhTW): its "r_" name, which carries the region.
     */
    public static String getChineseVariantName(Context context, String languageCode) {
        // Pure delegation: the "r_" lookup handles the prefix, so "zhTW" and "r_zhTW" both resolve
        // to R.string.r_zhTW, and any code without an "r_" entry gives an empty string.
        return getRLanguageName(context, languageCode);
    }

    /**
     * Returns the "r_" resource for a code and accepts the code with or without the prefix, so
     * callers may pass either form. Its table lists the same codes as getLanguageName, and unknown
     * codes give an empty string, not the enUS fallback the offline lookups use.
     */
    public static String getRLanguageName(Context context, String languageCode) {
        String r_languageCode = languageCode;
        // The startsWith check keeps an already prefixed code from doubling to "r_r_zhTW", which
        // would match no case; the check is case-sensitive, so "R_zhTW" is prefixed again and
        // misses.
        if(languageCode != null && !languageCode.startsWith("r_")) {
            // For example "arAE" becomes "r_arAE", which selects R.string.r_arAE.
            r_languageCode = "r_" + languageCode;
        }
        // A null code passes the guard unchanged and throws NullPointerException here, as in the
        // other lookups.
        switch(r_languageCode){
            case "r_arAE": return context.getString(R.string.r_arAE);
            case "r_paGuruIN": return context.getString(R.string.r_paGuruIN);
            case "r_deDE": return context.getString(R.string.r_deDE);
            case "r_enUS": return context.getString(R.string.r_enUS);
            case "r_zh": return context.getString(R.string.r_zh);
            case "r_zhTW": return context.getString(R.string.r_zhTW);
            case "r_jaJP": return context.getString(R.string.r_jaJP);
            case "r_koKR": return context.getString(R.string.r_koKR);
            case "r_ruRU": return context.getString(R.string.r_ruRU);
            case "r_esES": return context.getString(R.string.r_esES);
            case "r_frFR": return context.getString(R.string.r_frFR);
            case "r_filPH": return context.getString(R.string.r_filPH);
            case "r_afZA": return context.getString(R.string.r_afZA);
            case "r_amET": return context.getString(R.string.r_amET);
            case "r_arBH": return context.getString(R.string.r_arBH);
            case "r_arDZ": return context.getString(R.string.r_arDZ);
            case "r_arEG": return context.getString(R.string.r_arEG);
            case "r_arIL": return context.getString(R.string.r_arIL);
            case "r_arIQ": return context.getString(R.string.r_arIQ);
            case "r_arJO": return context.getString(R.string.r_arJO);
            case "r_arKW": return context.getString(R.string.r_arKW);
            case "r_arLB": return context.getString(R.string.r_arLB);
            case "r_arLY": return context.getString(R.string.r_arLY);
            case "r_arMA": return context.getString(R.string.r_arMA);
            case "r_arOM": return context.getString(R.string.r_arOM);
            case "r_arPS": return context.getString(R.string.r_arPS);
            case "r_arQA": return context.getString(R.string.r_arQA);
            case "r_arSA": return context.getString(R.string.r_arSA);
            case "r_arSY": return context.getString(R.string.r_arSY);
            case "r_arTN": return context.getString(R.string.r_arTN);
            case "r_arYE": return context.getString(R.string.r_arYE);
            case "r_azAZ": return context.getString(R.string.r_azAZ);
            case "r_bgBG": return context.getString(R.string.r_bgBG);
            case "r_bnBD": return context.getString(R.string.r_bnBD);
            case "r_bnIN": return context.getString(R.string.r_bnIN);
            case "r_bsBA": return context.getString(R.string.r_bsBA);
            case "r_caES": return context.getString(R.string.r_caES);
            case "r_csCZ": return context.getString(R.string.r_csCZ);
            case "r_daDK": return context.getString(R.string.r_daDK);
            case "r_deAT": return context.getString(R.string.r_deAT);
            case "r_deCH": return context.getString(R.string.r_deCH);
            case "r_elGR": return context.getString(R.string.r_elGR);
            case "r_enAU": return context.getString(R.string.r_enAU);
            case "r_enCA": return context.getString(R.string.r_enCA);
            case "r_enGB": return context.getString(R.string.r_enGB);
            case "r_enGH": return context.getString(R.string.r_enGH);
            case "r_enHK": return context.getString(R.string.r_enHK);
            case "r_enIE": return context.getString(R.string.r_enIE);
            case "r_enIN": return context.getString(R.string.r_enIN);
            case "r_enKE": return context.getString(R.string.r_enKE);
            case "r_enNG": return context.getString(R.string.r_enNG);
            case "r_enNZ": return context.getString(R.string.r_enNZ);
            case "r_enPH": return context.getString(R.string.r_enPH);
            case "r_enPK": return context.getString(R.string.r_enPK);
            case "r_enSG": return context.getString(R.string.r_enSG);
            case "r_enTZ": return context.getString(R.string.r_enTZ);
            case "r_enZA": return context.getString(R.string.r_enZA);
            case "r_esAR": return context.getString(R.string.r_esAR);
            case "r_esBO": return context.getString(R.string.r_esBO);
            case "r_esCL": return context.getString(R.string.r_esCL);
            case "r_esCO": return context.getString(R.string.r_esCO);
            case "r_esCR": return context.getString(R.string.r_esCR);
            case "r_esCU": return context.getString(R.string.r_esCU);
            case "r_esDO": return context.getString(R.string.r_esDO);
            case "r_esEC": return context.getString(R.string.r_esEC);
            case "r_esGQ": return context.getString(R.string.r_esGQ);
            case "r_esGT": return context.getString(R.string.r_esGT);
            case "r_esHN": return context.getString(R.string.r_esHN);
            case "r_esMX": return context.getString(R.string.r_esMX);
            case "r_esNI": return context.getString(R.string.r_esNI);
            case "r_esPA": return context.getString(R.string.r_esPA);
            case "r_esPE": return context.getString(R.string.r_esPE);
            case "r_esPR": return context.getString(R.string.r_esPR);
            case "r_esPY": return context.getString(R.string.r_esPY);
            case "r_esSV": return context.getString(R.string.r_esSV);
            case "r_esUS": return context.getString(R.string.r_esUS);
            case "r_esUY": return context.getString(R.string.r_esUY);
            case "r_esVE": return context.getString(R.string.r_esVE);
            case "r_etEE": return context.getString(R.string.r_etEE);
            case "r_euES": return context.getString(R.string.r_euES);
            case "r_faIR": return context.getString(R.string.r_faIR);
            case "r_fiFI": return context.getString(R.string.r_fiFI);
            case "r_frBE": return context.getString(R.string.r_frBE);
            case "r_frCA": return context.getString(R.string.r_frCA);
            case "r_frCH": return context.getString(R.string.r_frCH);
            case "r_gaIE": return context.getString(R.string.r_gaIE);
            case "r_glES": return context.getString(R.string.r_glES);
            case "r_guIN": return context.getString(R.string.r_guIN);
            case "r_hiIN": return context.getString(R.string.r_hiIN);
            case "r_hrHR": return context.getString(R.string.r_hrHR);
            case "r_huHU": return context.getString(R.string.r_huHU);
            case "r_hyAM": return context.getString(R.string.r_hyAM);
            case "r_idID": return context.getString(R.string.r_idID);
            case "r_isIS": return context.getString(R.string.r_isIS);
            case "r_itCH": return context.getString(R.string.r_itCH);
            case "r_itIT": return context.getString(R.string.r_itIT);
            case "r_iwIL": return context.getString(R.string.r_iwIL);
            case "r_jvID": return context.getString(R.string.r_jvID);
            case "r_kaGE": return context.getString(R.string.r_kaGE);
            case "r_kkKZ": return context.getString(R.string.r_kkKZ);
            case "r_kmKH": return context.getString(R.string.r_kmKH);
            case "r_knIN": return context.getString(R.string.r_knIN);
            case "r_loLA": return context.getString(R.string.r_loLA);
            case "r_ltLT": return context.getString(R.string.r_ltLT);
            case "r_lvLV": return context.getString(R.string.r_lvLV);
            case "r_mkMK": return context.getString(R.string.r_mkMK);
            case "r_mlIN": return context.getString(R.string.r_mlIN);
            case "r_mnMN": return context.getString(R.string.r_mnMN);
            case "r_mrIN": return context.getString(R.string.r_mrIN);
            case "r_msMY": return context.getString(R.string.r_msMY);
            case "r_mtMT": return context.getString(R.string.r_mtMT);
            case "r_myMM": return context.getString(R.string.r_myMM);
            case "r_neNP": return context.getString(R.string.r_neNP);
            case "r_nlBE": return context.getString(R.string.r_nlBE);
            case "r_nlNL": return context.getString(R.string.r_nlNL);
            case "r_noNO": return context.getString(R.string.r_noNO);
            case "r_plPL": return context.getString(R.string.r_plPL);
            case "r_psAF": return context.getString(R.string.r_psAF);
            case "r_ptBR": return context.getString(R.string.r_ptBR);
            case "r_ptPT": return context.getString(R.string.r_ptPT);
            case "r_roRO": return context.getString(R.string.r_roRO);
            case "r_siLK": return context.getString(R.string.r_siLK);
            case "r_skSK": return context.getString(R.string.r_skSK);
            case "r_slSI": return context.getString(R.string.r_slSI);
            case "r_sqAL": return context.getString(R.string.r_sqAL);
            case "r_srRS": return context.getString(R.string.r_srRS);
            case "r_suID": return context.getString(R.string.r_suID);
            case "r_svSE": return context.getString(R.string.r_svSE);
            case "r_swKE": return context.getString(R.string.r_swKE);
            case "r_swTZ": return context.getString(R.string.r_swTZ);
            case "r_taIN": return context.getString(R.string.r_taIN);
            case "r_taLK": return context.getString(R.string.r_taLK);
            case "r_taMY": return context.getString(R.string.r_taMY);
            case "r_taSG": return context.getString(R.string.r_taSG);
            case "r_teIN": return context.getString(R.string.r_teIN);
            case "r_thTH": return context.getString(R.string.r_thTH);
            case "r_trTR": return context.getString(R.string.r_trTR);
            case "r_ukUA": return context.getString(R.string.r_ukUA);
            case "r_urIN": return context.getString(R.string.r_urIN);
            case "r_urPK": return context.getString(R.string.r_urPK);
            case "r_uzUZ": return context.getString(R.string.r_uzUZ);
            case "r_viVN": return context.getString(R.string.r_viVN);
            case "r_yueHantHK": return context.getString(R.string.r_yueHantHK);
            case "r_zuZA": return context.getString(R.string.r_zuZA);
            // An empty string marks any unmatched code, so callers can test for blank to learn
            // that the code has no "r_" entry.
            default: return "";
        }

    }

    /**
     * Fills languageJson from the language.json asset on the first call and does nothing on later
     * calls; synchronized locks the class object, so concurrent first calls read the asset only
     * once.
     */
    public static synchronized void loadLanguageJson(Context context) {
        // The null test is the only guard, and readAsset returns an empty string rather than null
        // on failure, so a failed first read is cached as "" and never retried unless the field is
        // set back to null.
        if(languageJson==null) {
            // This is the only assignment to languageJson in this class, so the field stays null
            // until this method has run with a Context.
            languageJson = readAsset("language.json", context);
        }
    }
}
