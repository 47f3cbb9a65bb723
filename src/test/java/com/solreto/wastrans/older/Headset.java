package com.solreto.wastrans.older;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.HexUtils;

/**
 * A paired, connected WAS headset on Robolectric's RFCOMM socket: it records what the app writes
 * (as spaced hex) and answers the info query ("FF AA 00 04 51") with its device info, whose
 * address bytes give the serial. {@link #send} puts one "FF AA" frame on the line in a "50 49" packet.
 */
final class Headset {
    static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private static int next = (int) (System.nanoTime() % 200);

    final BluetoothDevice device;
    final BluetoothSocket socket;
    final List<String> heard = new CopyOnWriteArrayList<>();
    final byte[] address = {0x11, 0x22, 0x33, 0x44, (byte) (0x60 + next % 16), (byte) (0x70 + next++ / 16 % 16)};
    final String serial = HexUtils.bytesToHex(address);

    Headset(String name) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(HexUtils.bytesToHexWithSpaces(address).trim().replace(' ', ':'));
        shadowOf(device).setName(name);
        shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(SPP)});
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(device).setConnected(true);
        socket = device.createRfcommSocketToServiceRecord(SPP); // the one socket the shadows hand out
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        Thread t = new Thread(() -> {
            byte[] b = new byte[512];
            try {
                for (int n; (n = fromApp.read(b)) > 0; ) {
                    byte[] got = java.util.Arrays.copyOf(b, n);
                    String hex = HexUtils.bytesToHexWithSpaces(got).trim();
                    heard.add(hex);
                    if (hex.contains("FF AA 00 04 51")) send(info());
                }
            } catch (Exception ignored) {
                // the app closed the link
            }
        }, "stand-in-headset");
        t.setDaemon(true);
        t.start();
    }

    /** The 0x52 device info: versions, then at 17..22 the address (low byte first), at 23..47 the name. */
    private byte[] info() {
        byte[] f = new byte[47];
        f[0] = 0x52;
        for (int i = 1; i <= 8; i++) f[i] = (byte) i;
        for (int i = 0; i < 6; i++) f[13 + i] = address[5 - i];
        byte[] name = "WAS".getBytes();
        System.arraycopy(name, 0, f, 19, name.length);
        return f;
    }

    /** The system's headset-profile broadcast that the headset is connected. */
    void announce() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED));
    }

    /** One frame FF AA 00 len cmd data.. sum, wrapped in a "50 49" packet. */
    synchronized void send(byte... cmdAndData) {
        try {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(new byte[]{(byte) 0xFF, (byte) 0xAA, 0, (byte) (cmdAndData.length + 3)});
            frame.write(cmdAndData);
            frame.write(0);
            byte[] f = HexUtils.appendChecksum(frame.toByteArray());
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            p.write(new byte[]{0x50, 0x49, 0, 0, 0, 0, 0, 0, (byte) f.length, 0});
            p.write(f);
            shadowOf(socket).getInputStreamFeeder().write(p.toByteArray());
            shadowOf(socket).getInputStreamFeeder().flush();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    boolean heard(String hex) {
        return heard.stream().anyMatch(h -> h.contains(hex));
    }
}
