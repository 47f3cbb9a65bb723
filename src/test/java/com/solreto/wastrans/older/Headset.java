package com.solreto.wastrans.older;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.Intent;
import android.os.ParcelUuid;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.HexUtils;

/**
 * A paired, connected headset on Robolectric's one RFCOMM socket: it records what the app writes
 * (spaced hex) and answers the WAS info query (FF AA 00 04 51) with its info, whose address bytes
 * (sent low byte first) are the serial.
 */
final class Headset {
    private static int next = (int) (System.nanoTime() % 200);
    final List<String> heard = new CopyOnWriteArrayList<>();
    final byte[] address = {0x11, 0x22, 0x33, 0x44, (byte) (0x60 + next % 16), (byte) (0x70 + next++ / 16 % 16)};
    final String serial = HexUtils.bytesToHex(address);
    final BluetoothDevice device;
    final BluetoothSocket socket;

    Headset(String name) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(HexUtils.bytesToHexWithSpaces(address).trim().replace(' ', ':'));
        UUID spp = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
        shadowOf(device).setName(name);
        shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(spp)});
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(device).setConnected(true);
        socket = device.createRfcommSocketToServiceRecord(spp);
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        Thread t = new Thread(() -> {
            byte[] b = new byte[512];
            try {
                for (int n; (n = fromApp.read(b)) > 0; ) {
                    String hex = HexUtils.bytesToHexWithSpaces(Arrays.copyOf(b, n)).trim();
                    heard.add(hex);
                    if (hex.contains("FF AA 00 04 51")) {
                        byte[] info = new byte[47]; // 0x52, versions, at 13 the address, at 19 the name
                        info[0] = 0x52;
                        for (int i = 0; i < 6; i++) info[13 + i] = address[5 - i];
                        System.arraycopy("WAS".getBytes(), 0, info, 19, 3);
                        write(packet(info));
                    }
                }
            } catch (Exception closed) {
                // the app closed the link
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The system's headset-profile broadcast: connected. */
    void announce() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED));
    }

    static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) v[i];
        return b;
    }

    /** The frame FF AA 00 len cmd data.. sum in a "50 49" packet (8 header bytes, the last two its length). */
    static byte[] packet(byte[] cmdAndData) {
        int n = cmdAndData.length;
        byte[] p = new byte[n + 15];
        System.arraycopy(bytes(0x50, 0x49, 0, 0, 0, 0, 0, 0, n + 5, 0, 0xFF, 0xAA, 0, n + 3), 0, p, 0, 14);
        System.arraycopy(cmdAndData, 0, p, 14, n);
        byte[] f = HexUtils.appendChecksum(Arrays.copyOfRange(p, 10, p.length));
        p[p.length - 1] = f[f.length - 1];
        return p;
    }

    /** A WAS frame of this command and data. */
    void send(int... cmdAndData) {
        write(packet(bytes(cmdAndData)));
    }

    /** Bytes on the line as they are (PSM and TWS frames). */
    void raw(int... b) {
        write(bytes(b));
    }

    synchronized void write(byte[] b) {
        try {
            shadowOf(socket).getInputStreamFeeder().write(b);
            shadowOf(socket).getInputStreamFeeder().flush();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    boolean heard(String hex) {
        return heard.stream().anyMatch(h -> h.contains(hex));
    }
}
