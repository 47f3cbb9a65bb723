// Stand-in for a WAS translation headset's command link (RFCOMM, serial port profile): answers the
// app's info query with its device info and sends key frames, in the headset's byte protocol.
package stubs.headset;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Frames: FF AA 00 N cmd data.. sum, where N counts the bytes after FF AA and sum is the low byte
 * of the bytes from 00 to the last data byte. App to headset they travel as 50 41 08 00 len frame;
 * headset to app as 50 49, six header bytes, the frame length (2 bytes, little end first), frame.
 * Commands: 51 info query, answered by 52 (eight version bytes, four spare, the serial's six bytes
 * last first, the name in 25 bytes); A4 key down (1 right, 0 left, then two id bytes); A5 key up.
 */
public final class StandInHeadset {
    private final byte[] serial;
    private final String name;
    private final OutputStream toApp;
    /** Frames the app sent, as hex ("FF AA 00 04 51 55"). */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    /** serial: 12 hex digits; fromApp/toApp: the link's two directions as the headset sees them. */
    public StandInHeadset(String serial, String name, InputStream fromApp, OutputStream toApp) {
        this.serial = new byte[6];
        for (int i = 0; i < 6; i++) this.serial[i] = (byte) Integer.parseInt(serial.substring(2 * i, 2 * i + 2), 16);
        this.name = name;
        this.toApp = toApp;
        Thread t = new Thread(() -> listen(fromApp), "stand-in-headset");
        t.setDaemon(true);
        t.start();
    }

    static byte[] frame(int cmd, byte... data) {
        byte[] f = new byte[data.length + 6];
        f[0] = (byte) 0xFF;
        f[1] = (byte) 0xAA;
        f[3] = (byte) (data.length + 4);
        f[4] = (byte) cmd;
        System.arraycopy(data, 0, f, 5, data.length);
        for (int i = 2; i < f.length - 1; i++) f[f.length - 1] += f[i];
        return f;
    }

    /** The frame in the headset's outer packet. */
    public static byte[] packet(byte[] frame) {
        byte[] p = new byte[frame.length + 10];
        p[0] = 0x50;
        p[1] = 0x49;
        p[2] = 0x08;
        p[8] = (byte) frame.length;
        p[9] = (byte) (frame.length >> 8);
        System.arraycopy(frame, 0, p, 10, frame.length);
        return p;
    }

    public byte[] infoFrame() {
        byte[] d = new byte[43];
        for (int i = 0; i < 8; i++) d[i] = 1;
        for (int i = 0; i < 6; i++) d[12 + i] = serial[5 - i];
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(n, 0, d, 18, Math.min(25, n.length));
        return frame(0x52, d);
    }

    /** A key press: right or left key, with the headset's two id bytes. */
    public byte[] keyDown(boolean right) {
        return frame(0xA4, (byte) (right ? 1 : 0), (byte) 0x12, (byte) 0x34);
    }

    public byte[] keyUp() {
        return frame(0xA5, (byte) 0x12, (byte) 0x34);
    }

    /** Sends these bytes to the app as they are (whole packets, pieces of one, or several at once). */
    public void send(byte[] bytes) throws IOException {
        synchronized (toApp) {
            toApp.write(bytes);
            toApp.flush();
        }
    }

    private void listen(InputStream in) {
        try {
            byte[] head = new byte[5];
            while (true) {
                readFully(in, head);
                if (head[0] != 0x50 || head[1] != 0x41) continue;
                byte[] f = new byte[head[4] & 0xff];
                readFully(in, f);
                StringBuilder hex = new StringBuilder();
                for (byte b : f) hex.append(hex.length() > 0 ? " " : "").append(String.format("%02X", b & 0xff));
                received.add(hex.toString());
                if (f.length > 4 && f[4] == 0x51) send(packet(infoFrame()));
            }
        } catch (IOException e) {
            // the link is closed
        }
    }

    private static void readFully(InputStream in, byte[] b) throws IOException {
        for (int n = 0; n < b.length; ) {
            int r = in.read(b, n, b.length - n);
            if (r < 0) throw new IOException("closed");
            n += r;
        }
    }
}
