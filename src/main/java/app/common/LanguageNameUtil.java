package app.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * Holds only static members. Being abstract keeps it from being instantiated directly.
 */
public abstract class LanguageNameUtil {
    // Standard Bluetooth Serial Port Profile UUID
    public static UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Stays null until loadLanguageJson has run. After that it holds the asset text without line
     * breaks, or "" if the read failed.
     */
    public static String languageJson=null;

    /**
     * Reads a text asset into one string, using the platform default charset since no charset is
     * given to the reader. Line breaks are not kept.
     */
    public static String readAsset(String fileName, Context context) {
        StringBuilder content = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and nothing is re-added, so the lines are
                // joined directly: "{\n\"a\":1\n}" becomes "{\"a\":1}". A value that spans lines
                // is glued together without a space.
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Maps a language code, written as language followed by region with no separator (or with a
     * script part, as in "paGuruIN"), to its display-name string resource.
     */
    public static String getLanguageName(Context context, String languageCode) {
        // String switch matches exact, case-sensitive codes: "enUS" matches but "en_US" or "enus"
        // falls to the default. A null code throws NullPointerException.
        switch(languageCode){
            case "arAE": return context.getString(2131755047);
            case "paGuruIN": return context.getString(2131755315);
            case "deDE": return context.getString(2131755119);
            case "enUS": return context.getString(2131755137);
            // Chinese uses the bare "zh" with no region, next to "zhTW". The offline lookups below
            // likewise use "zh".
            case "zh": return context.getString(2131756115);
            case "zhTW": return context.getString(2131756116);
            case "jaJP": return context.getString(2131755199);
            case "koKR": return context.getString(2131755205);
            case "ruRU": return context.getString(2131755557);
            case "esES": return context.getString(2131755149);
            case "frFR": return context.getString(2131755178);
            case "filPH": return context.getString(2131755171);
            case "afZA": return context.getString(2131755041);
            case "amET": return context.getString(2131755043);
            case "arBH": return context.getString(2131755048);
            case "arDZ": return context.getString(2131755049);
            case "arEG": return context.getString(2131755050);
            case "arIL": return context.getString(2131755051);
            case "arIQ": return context.getString(2131755052);
            case "arJO": return context.getString(2131755053);
            case "arKW": return context.getString(2131755054);
            case "arLB": return context.getString(2131755055);
            case "arLY": return context.getString(2131755056);
            case "arMA": return context.getString(2131755057);
            case "arOM": return context.getString(2131755058);
            case "arPS": return context.getString(2131755059);
            case "arQA": return context.getString(2131755060);
            case "arSA": return context.getString(2131755061);
            case "arSY": return context.getString(2131755062);
            case "arTN": return context.getString(2131755063);
            case "arYE": return context.getString(2131755064);
            case "azAZ": return context.getString(2131755067);
            case "bgBG": return context.getString(2131755068);
            case "bnBD": return context.getString(2131755072);
            case "bnIN": return context.getString(2131755073);
            case "bsBA": return context.getString(2131755080);
            case "caES": return context.getString(2131755083);
            case "csCZ": return context.getString(2131755115);
            case "daDK": return context.getString(2131755116);
            case "deAT": return context.getString(2131755117);
            case "deCH": return context.getString(2131755118);
            case "elGR": return context.getString(2131755122);
            case "enAU": return context.getString(2131755123);
            case "enCA": return context.getString(2131755124);
            case "enGB": return context.getString(2131755125);
            case "enGH": return context.getString(2131755126);
            case "enHK": return context.getString(2131755127);
            case "enIE": return context.getString(2131755128);
            case "enIN": return context.getString(2131755129);
            case "enKE": return context.getString(2131755130);
            case "enNG": return context.getString(2131755131);
            case "enNZ": return context.getString(2131755132);
            case "enPH": return context.getString(2131755133);
            case "enPK": return context.getString(2131755134);
            case "enSG": return context.getString(2131755135);
            case "enTZ": return context.getString(2131755136);
            case "enZA": return context.getString(2131755138);
            case "esAR": return context.getString(2131755141);
            case "esBO": return context.getString(2131755142);
            case "esCL": return context.getString(2131755143);
            case "esCO": return context.getString(2131755144);
            case "esCR": return context.getString(2131755145);
            case "esCU": return context.getString(2131755146);
            case "esDO": return context.getString(2131755147);
            case "esEC": return context.getString(2131755148);
            case "esGQ": return context.getString(2131755150);
            case "esGT": return context.getString(2131755151);
            case "esHN": return context.getString(2131755152);
            case "esMX": return context.getString(2131755153);
            case "esNI": return context.getString(2131755154);
            case "esPA": return context.getString(2131755155);
            case "esPE": return context.getString(2131755156);
            case "esPR": return context.getString(2131755157);
            case "esPY": return context.getString(2131755158);
            case "esSV": return context.getString(2131755159);
            case "esUS": return context.getString(2131755160);
            case "esUY": return context.getString(2131755161);
            case "esVE": return context.getString(2131755162);
            case "etEE": return context.getString(2131755163);
            case "euES": return context.getString(2131755164);
            case "faIR": return context.getString(2131755167);
            case "fiFI": return context.getString(2131755170);
            case "frBE": return context.getString(2131755175);
            case "frCA": return context.getString(2131755176);
            case "frCH": return context.getString(2131755177);
            case "gaIE": return context.getString(2131755179);
            case "glES": return context.getString(2131755180);
            case "guIN": return context.getString(2131755181);
            case "hiIN": return context.getString(2131755182);
            case "hrHR": return context.getString(2131755184);
            case "huHU": return context.getString(2131755185);
            case "hyAM": return context.getString(2131755186);
            case "idID": return context.getString(2131755188);
            case "isIS": return context.getString(2131755194);
            case "itCH": return context.getString(2131755195);
            case "itIT": return context.getString(2131755196);
            case "iwIL": return context.getString(2131755198);
            case "jvID": return context.getString(2131755200);
            case "kaGE": return context.getString(2131755201);
            case "kkKZ": return context.getString(2131755202);
            case "kmKH": return context.getString(2131755203);
            case "knIN": return context.getString(2131755204);
            case "loLA": return context.getString(2131755216);
            case "ltLT": return context.getString(2131755219);
            case "lvLV": return context.getString(2131755220);
            case "mkMK": return context.getString(2131755242);
            case "mlIN": return context.getString(2131755243);
            case "mnMN": return context.getString(2131755244);
            case "mrIN": return context.getString(2131755245);
            case "msMY": return context.getString(2131755246);
            case "mtMT": return context.getString(2131755247);
            case "myMM": return context.getString(2131755283);
            case "neNP": return context.getString(2131755288);
            case "nlBE": return context.getString(2131755290);
            case "nlNL": return context.getString(2131755291);
            case "noNO": return context.getString(2131755292);
            case "plPL": return context.getString(2131755323);
            case "psAF": return context.getString(2131755328);
            case "ptBR": return context.getString(2131755405);
            case "ptPT": return context.getString(2131755406);
            case "roRO": return context.getString(2131755556);
            case "siLK": return context.getString(2131755566);
            case "skSK": return context.getString(2131755567);
            case "slSI": return context.getString(2131755568);
            case "sqAL": return context.getString(2131755570);
            case "srRS": return context.getString(2131755571);
            case "suID": return context.getString(2131755584);
            case "svSE": return context.getString(2131755585);
            case "swKE": return context.getString(2131755586);
            case "swTZ": return context.getString(2131755587);
            case "taIN": return context.getString(2131755588);
            case "taLK": return context.getString(2131755589);
            case "taMY": return context.getString(2131755590);
            case "taSG": return context.getString(2131755591);
            case "teIN": return context.getString(2131755594);
            case "thTH": return context.getString(2131756093);
            case "trTR": return context.getString(2131756096);
            case "ukUA": return context.getString(2131756105);
            case "urIN": return context.getString(2131756107);
            case "urPK": return context.getString(2131756108);
            case "uzUZ": return context.getString(2131756109);
            case "viVN": return context.getString(2131756110);
            case "yueHantHK": return context.getString(2131756114);
            case "zuZA": return context.getString(2131756117);
            // An unlisted code returns an empty string rather than throwing, so callers must treat
            // "" as "no name available".
            default: return "";
        }
    }

    /**
     * Returns the label shown for an offline language. Only a small subset of the online codes is
     * covered, and everything else falls back to one default entry.
     */
    public static String getOfflineLanguageName(Context context, String languageCode) {
        // Codes already carrying the "r_" prefix are left as they are and fall back to the default
        String offline_languageCode = languageCode;
        // A null code skips the prefixing, but the switch below still throws NullPointerException
        // on null. A code like "r_enUS" stays unprefixed, so it matches no case.
        if(languageCode != null && !languageCode.startsWith("r_")) {
            offline_languageCode = "offline_" + languageCode;
        }
        switch(offline_languageCode){
            case "offline_enUS": return context.getString(2131755306);
            case "offline_ruRU": return context.getString(2131755311);
            case "offline_esES": return context.getString(2131755307);
            case "offline_frFR": return context.getString(2131755308);
            case "offline_zh": return context.getString(2131755314);
            case "offline_deDE": return context.getString(2131755294);
            case "offline_jaJP": return context.getString(2131755309);
            case "offline_koKR": return context.getString(2131755310);
            // Every unmatched code, including regional variants such as "enGB", gets the same
            // string as "offline_enUS". Only these eight codes have their own entry.
            default: return context.getString(2131755306);
        }
    }

    /**
     * Returns the label shown while an offline language is downloading. It covers the same eight
     * codes as getOfflineLanguageName, with the same enUS fallback.
     */
    public static String getOfflineDownloadingName(Context context, String languageCode) {
        String offline_languageCode = languageCode;
        // No "r_" exclusion here, unlike the other lookups, so any non-null code is prefixed. A
        // null code reaches the switch as null and throws NullPointerException.
        if(languageCode != null) {
            offline_languageCode = "offline_downloading_" + languageCode;
        }
        switch(offline_languageCode){
            case "offline_downloading_enUS": return context.getString(2131755297);
            case "offline_downloading_ruRU": return context.getString(2131755302);
            case "offline_downloading_frFR": return context.getString(2131755299);
            case "offline_downloading_esES": return context.getString(2131755298);
            case "offline_downloading_zh": return context.getString(2131755305);
            case "offline_downloading_deDE": return context.getString(2131755296);
            case "offline_downloading_jaJP": return context.getString(2131755300);
            case "offline_downloading_koKR": return context.getString(2131755301);
            // Unmatched codes fall back to the same string as "offline_downloading_enUS", so
            // callers cannot tell an unsupported code from English.
            default: return context.getString(2131755297);
        }
    }

    /**
     * The name shown for a Chinese variant (e.g. zhTW): its "r_" name, which carries the region.
     */
    public static String getChineseVariantName(Context context, String languageCode) {
        return getRLanguageName(context, languageCode);
    }

    /**
     * Returns the "r_"-keyed name for a code. It covers the same set of codes as getLanguageName,
     * and callers may pass the code with or without the prefix.
     */
    public static String getRLanguageName(Context context, String languageCode) {
        String r_languageCode = languageCode;
        // The prefix is added only when missing, so "enUS" and "r_enUS" give the same result. Null
        // stays null and makes the switch throw NullPointerException.
        if(languageCode != null && !languageCode.startsWith("r_")) {
            r_languageCode = "r_" + languageCode;
        }
        switch(r_languageCode){
            case "r_arAE": return context.getString(2131755410);
            case "r_paGuruIN": return context.getString(2131755520);
            case "r_deDE": return context.getString(2131755438);
            case "r_enUS": return context.getString(2131755454);
            case "r_zh": return context.getString(2131755549);
            case "r_zhTW": return context.getString(2131755550);
            case "r_jaJP": return context.getString(2131755499);
            case "r_koKR": return context.getString(2131755505);
            case "r_ruRU": return context.getString(2131755526);
            case "r_esES": return context.getString(2131755464);
            case "r_frFR": return context.getString(2131755486);
            case "r_filPH": return context.getString(2131755482);
            case "r_afZA": return context.getString(2131755408);
            case "r_amET": return context.getString(2131755409);
            case "r_arBH": return context.getString(2131755411);
            case "r_arDZ": return context.getString(2131755412);
            case "r_arEG": return context.getString(2131755413);
            case "r_arIL": return context.getString(2131755414);
            case "r_arIQ": return context.getString(2131755415);
            case "r_arJO": return context.getString(2131755416);
            case "r_arKW": return context.getString(2131755417);
            case "r_arLB": return context.getString(2131755418);
            case "r_arLY": return context.getString(2131755419);
            case "r_arMA": return context.getString(2131755420);
            case "r_arOM": return context.getString(2131755421);
            case "r_arPS": return context.getString(2131755422);
            case "r_arQA": return context.getString(2131755423);
            case "r_arSA": return context.getString(2131755424);
            case "r_arSY": return context.getString(2131755425);
            case "r_arTN": return context.getString(2131755426);
            case "r_arYE": return context.getString(2131755427);
            case "r_azAZ": return context.getString(2131755428);
            case "r_bgBG": return context.getString(2131755429);
            case "r_bnBD": return context.getString(2131755430);
            case "r_bnIN": return context.getString(2131755431);
            case "r_bsBA": return context.getString(2131755432);
            case "r_caES": return context.getString(2131755433);
            case "r_csCZ": return context.getString(2131755434);
            case "r_daDK": return context.getString(2131755435);
            case "r_deAT": return context.getString(2131755436);
            case "r_deCH": return context.getString(2131755437);
            case "r_elGR": return context.getString(2131755439);
            case "r_enAU": return context.getString(2131755440);
            case "r_enCA": return context.getString(2131755441);
            case "r_enGB": return context.getString(2131755442);
            case "r_enGH": return context.getString(2131755443);
            case "r_enHK": return context.getString(2131755444);
            case "r_enIE": return context.getString(2131755445);
            case "r_enIN": return context.getString(2131755446);
            case "r_enKE": return context.getString(2131755447);
            case "r_enNG": return context.getString(2131755448);
            case "r_enNZ": return context.getString(2131755449);
            case "r_enPH": return context.getString(2131755450);
            case "r_enPK": return context.getString(2131755451);
            case "r_enSG": return context.getString(2131755452);
            case "r_enTZ": return context.getString(2131755453);
            case "r_enZA": return context.getString(2131755455);
            case "r_esAR": return context.getString(2131755456);
            case "r_esBO": return context.getString(2131755457);
            case "r_esCL": return context.getString(2131755458);
            case "r_esCO": return context.getString(2131755459);
            case "r_esCR": return context.getString(2131755460);
            case "r_esCU": return context.getString(2131755461);
            case "r_esDO": return context.getString(2131755462);
            case "r_esEC": return context.getString(2131755463);
            case "r_esGQ": return context.getString(2131755465);
            case "r_esGT": return context.getString(2131755466);
            case "r_esHN": return context.getString(2131755467);
            case "r_esMX": return context.getString(2131755468);
            case "r_esNI": return context.getString(2131755469);
            case "r_esPA": return context.getString(2131755470);
            case "r_esPE": return context.getString(2131755471);
            case "r_esPR": return context.getString(2131755472);
            case "r_esPY": return context.getString(2131755473);
            case "r_esSV": return context.getString(2131755474);
            case "r_esUS": return context.getString(2131755475);
            case "r_esUY": return context.getString(2131755476);
            case "r_esVE": return context.getString(2131755477);
            case "r_etEE": return context.getString(2131755478);
            case "r_euES": return context.getString(2131755479);
            case "r_faIR": return context.getString(2131755480);
            case "r_fiFI": return context.getString(2131755481);
            case "r_frBE": return context.getString(2131755483);
            case "r_frCA": return context.getString(2131755484);
            case "r_frCH": return context.getString(2131755485);
            case "r_gaIE": return context.getString(2131755487);
            case "r_glES": return context.getString(2131755488);
            case "r_guIN": return context.getString(2131755489);
            case "r_hiIN": return context.getString(2131755490);
            case "r_hrHR": return context.getString(2131755491);
            case "r_huHU": return context.getString(2131755492);
            case "r_hyAM": return context.getString(2131755493);
            case "r_idID": return context.getString(2131755494);
            case "r_isIS": return context.getString(2131755495);
            case "r_itCH": return context.getString(2131755496);
            case "r_itIT": return context.getString(2131755497);
            case "r_iwIL": return context.getString(2131755498);
            case "r_jvID": return context.getString(2131755500);
            case "r_kaGE": return context.getString(2131755501);
            case "r_kkKZ": return context.getString(2131755502);
            case "r_kmKH": return context.getString(2131755503);
            case "r_knIN": return context.getString(2131755504);
            case "r_loLA": return context.getString(2131755506);
            case "r_ltLT": return context.getString(2131755507);
            case "r_lvLV": return context.getString(2131755508);
            case "r_mkMK": return context.getString(2131755509);
            case "r_mlIN": return context.getString(2131755510);
            case "r_mnMN": return context.getString(2131755511);
            case "r_mrIN": return context.getString(2131755512);
            case "r_msMY": return context.getString(2131755513);
            case "r_mtMT": return context.getString(2131755514);
            case "r_myMM": return context.getString(2131755515);
            case "r_neNP": return context.getString(2131755516);
            case "r_nlBE": return context.getString(2131755517);
            case "r_nlNL": return context.getString(2131755518);
            case "r_noNO": return context.getString(2131755519);
            case "r_plPL": return context.getString(2131755521);
            case "r_psAF": return context.getString(2131755522);
            case "r_ptBR": return context.getString(2131755523);
            case "r_ptPT": return context.getString(2131755524);
            case "r_roRO": return context.getString(2131755525);
            case "r_siLK": return context.getString(2131755527);
            case "r_skSK": return context.getString(2131755528);
            case "r_slSI": return context.getString(2131755529);
            case "r_sqAL": return context.getString(2131755530);
            case "r_srRS": return context.getString(2131755531);
            case "r_suID": return context.getString(2131755532);
            case "r_svSE": return context.getString(2131755533);
            case "r_swKE": return context.getString(2131755534);
            case "r_swTZ": return context.getString(2131755535);
            case "r_taIN": return context.getString(2131755536);
            case "r_taLK": return context.getString(2131755537);
            case "r_taMY": return context.getString(2131755538);
            case "r_taSG": return context.getString(2131755539);
            case "r_teIN": return context.getString(2131755540);
            case "r_thTH": return context.getString(2131755541);
            case "r_trTR": return context.getString(2131755542);
            case "r_ukUA": return context.getString(2131755543);
            case "r_urIN": return context.getString(2131755544);
            case "r_urPK": return context.getString(2131755545);
            case "r_uzUZ": return context.getString(2131755546);
            case "r_viVN": return context.getString(2131755547);
            case "r_yueHantHK": return context.getString(2131755548);
            case "r_zuZA": return context.getString(2131755551);
            // Unknown codes yield an empty string, not a fallback language, matching
            // getLanguageName.
            default: return "";
        }

    }

    /**
     * Lazily fills languageJson from the "language.json" asset. It must run before any code that
     * reads the field expecting content.
     */
    public static synchronized void loadLanguageJson(Context context) {
        // The check runs under the class lock, so concurrent first callers read the asset once. A
        // failed read leaves an empty string rather than null, so later calls never retry it.
        if(languageJson==null) {
            languageJson = readAsset("language.json", context);
        }
    }
}
