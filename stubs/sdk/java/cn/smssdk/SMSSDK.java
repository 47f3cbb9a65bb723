// Stand-in for the SMS code SDK's SMSSDK: "sends" a random 4-digit code, readable as a phone would by SMSSDK.lastCode(phone) and in the log (tag SMSSDK);
// each code sent and each submitVerificationCode (a typed code checked against the one sent) is told to the registered EventHandlers.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The last code sent to each phone number (digits only), as that phone's inbox would show it. */
    private static final Map<String, String> INBOX = new HashMap<>();
    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3, RESULT_COMPLETE = -1, RESULT_ERROR = 0;

    private SMSSDK() {
    }

    public static void getVerificationCode(String country, String phone, OnSendMessageHandler handler) {
        String digits = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        String cc = country == null ? "" : country.trim().replaceFirst("^\\+", "");
        if (!digits.matches("\\d{5,20}") || !cc.matches("\\d{1,4}")) {
            Log.w("SMSSDK", "no code sent: invalid number +" + cc + " " + phone);
            return;
        }
        if (handler != null && handler.onSendMessage(cc, digits)) {
            return; // the app chose not to send
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (INBOX) {
            INBOX.put(digits, code);
        }
        Log.i("SMSSDK", "code " + code + " sent to +" + cc + " " + digits);
        tell(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** The code sent last to this phone matches: RESULT_COMPLETE (the code is used up), else RESULT_ERROR with a Throwable. */
    public static void submitVerificationCode(String country, String phone, String code) {
        String digits = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        boolean ok;
        synchronized (INBOX) {
            ok = code != null && code.equals(INBOX.get(digits));
            if (ok) INBOX.remove(digits);
        }
        int result = ok ? RESULT_COMPLETE : RESULT_ERROR;
        Object data = ok ? null : new Throwable("wrong verification code");
        tell(EVENT_SUBMIT_VERIFICATION_CODE, result, data);
    }

    private static void tell(int event, int result, Object data) {
        new Thread(() -> {
            for (EventHandler h : HANDLERS) h.afterEvent(event, result, data);
        }, "SMSSDK").start();
    }

    /** For tests and the README start: the last code sent to phone, or null if none was. */
    public static String lastCode(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        synchronized (INBOX) {
            return INBOX.get(digits);
        }
    }
}
