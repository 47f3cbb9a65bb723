package app.common;

import android.os.Handler;

import com.solreto.wastrans.utils.MyTool;

/**
 * The headset's hex-text frame reassembler (MyTool) under the name BluetoothManager uses: whole
 * frames go to the handler as message 123.
 */
public class CommandSender extends MyTool {
    public CommandSender(Handler handler) {
        super(handler);
    }

    public void onReceive(String hexText) {
        CheckData(hexText);
    }
}
