// Stand-in for the SMS code SDK's OnSendMessageHandler (asked before the stand-in SMSSDK sends a code; true stops the sending).
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
