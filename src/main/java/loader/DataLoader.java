/*
 * Builds the country list from a packed table of region and dialing codes. Each region is named
 * through Locale in the current default language, and the list is sorted by those names. load does
 * this on a new thread and publishes the result in countries; read does the same work on the
 * caller's thread and returns it.
 */
package loader;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The countries an SMS code can be sent to, as {name in the current language, dialing code, id}
 * sorted by name; the id is the ISO region code.
 */
public final class DataLoader {
    /**
     * Entries are separated by single spaces, each a two-letter region code followed directly by
     * its dialing code: "CN86" gives region "CN" and code "86". Several regions share a code, such
     * as 1.
     */
    private static final String TABLE = "AF93 AL355 DZ213 AS1 AD376 AO244 AI1 AG1 AR54 AM374 AW297 AU61 AT43 AZ994"
            + " BS1 BH973 BD880 BB1 BY375 BE32 BZ501 BJ229 BM1 BT975 BO591 BA387 BW267 BR55 BN673 BG359 BF226"
            + " BI257 KH855 CM237 CA1 CV238 KY1 CF236 TD235 CL56 CN86 CO57 KM269 CG242 CD243 CK682 CR506 CI225"
            + " HR385 CU53 CY357 CZ420 DK45 DJ253 DM1 DO1 EC593 EG20 SV503 GQ240 ER291 EE372 ET251 FO298 FJ679"
            + " FI358 FR33 GF594 PF689 GA241 GM220 GE995 DE49 GH233 GI350 GR30 GL299 GD1 GP590 GU1 GT502 GN224"
            + " GW245 GY592 HT509 HN504 HK852 HU36 IS354 IN91 ID62 IR98 IQ964 IE353 IL972 IT39 JM1 JP81 JO962"
            + " KZ7 KE254 KI686 KP850 KR82 KW965 KG996 LA856 LV371 LB961 LS266 LR231 LY218 LI423 LT370 LU352"
            + " MO853 MK389 MG261 MW265 MY60 MV960 ML223 MT356 MH692 MQ596 MR222 MU230 MX52 FM691 MD373 MC377"
            + " MN976 ME382 MS1 MA212 MZ258 MM95 NA264 NR674 NP977 NL31 NC687 NZ64 NI505 NE227 NG234 NO47 OM968"
            + " PK92 PW680 PS970 PA507 PG675 PY595 PE51 PH63 PL48 PT351 PR1 QA974 RE262 RO40 RU7 RW250 KN1 LC1"
            + " VC1 WS685 SM378 ST239 SA966 SN221 RS381 SC248 SL232 SG65 SK421 SI386 SB677 SO252 ZA27 SS211"
            + " ES34 LK94 SD249 SR597 SZ268 SE46 CH41 SY963 TW886 TJ992 TZ255 TH66 TL670 TG228 TO676 TT1 TN216"
            + " TR90 TM993 TC1 TV688 UG256 UA380 AE971 GB44 US1 UY598 UZ998 VU678 VE58 VN84 VG1 VI1 YE967 ZM260"
            + " ZW263";

    /**
     * Filled by load.
     */
    public static volatile List<String[]> countries = new ArrayList<>();

    /**
     * Reads the table on a background thread into countries, then runs done on that thread.
     */
    public static void load(Context context, Runnable done) {
        new Thread(() -> {
            // The full list is built first and then swapped into the volatile field, so readers
            // see either the old list or the whole new one.
            countries = read();
            // done runs on the background thread, so view work must be posted elsewhere.
            done.run();
        }).start();
    }

    public static List<String[]> read() {
        List<String[]> list = new ArrayList<>();
        for (String entry : TABLE.split(" ")) {
            String region = entry.substring(0, 2);
            list.add(new String[]{new Locale("", region).getDisplayCountry(), entry.substring(2), region});
        }
        Collator collator = Collator.getInstance();
        // Collator orders names by the default locale's rules, not by raw character codes.
        Collections.sort(list, (a, b) -> collator.compare(a[0], b[0]));
        return list;
    }
}
