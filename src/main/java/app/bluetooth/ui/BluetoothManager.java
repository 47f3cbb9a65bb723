/*
 * Keeps one RFCOMM Bluetooth link to the device that BluetoothDeviceFinder reports, writes control
 * frames to it and turns its replies into messages for MainService's handler. connectDevice must
 * run first: it sets uiHandler and deviceType and starts a ConnectThread, which tries
 * socket.connect up to six times, sends a handshake chosen by deviceType, then polls the input
 * stream. Each chunk read goes to mainHandler as hex text for types 1 and 3, to replyHandler for
 * type 2, or to commandHandler for type 4. Parsed results reach uiHandler as what 874 with an arg1
 * code. The singleton's connectThread, deviceType, connected flag and cmdSetState buffer are
 * shared by the reader thread, the handlers and outside callers.
 */
package app.bluetooth.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.widget.Toast;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.ConnectedDevice;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.service.MainService;

import app.common.BluetoothDeviceFinder;
import com.solreto.wastrans.utils.MyTool;
import app.common.HexUtils;
import app.common.Logger;
import app.common.PreferenceUtils;
import app.config.CommandBytes;
import app.config.FrameBytes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.UUID;

public class BluetoothManager {

    private String tag = BluetoothManager.class.getSimpleName();
    /**
     * Created eagerly at class load. Its three Handler fields use the no-argument Handler
     * constructor, so they bind to the Looper of the thread that first loads this class.
     */
    private static BluetoothManager instance = new BluetoothManager();

    /**
     * Static and overwritten by every ConnectThread.run, so it holds the UUID of the most recent
     * connection attempt.
     */
    private static UUID uuid;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Copied from the connected device in connectDevice before the thread starts. Values 1 and 3
     * select special mode, and 2 and 4 select their own handshake, output frames and reply
     * handler. For any other value, switchOutput and the handshake do nothing, and read bytes are
     * dropped.
     */
    private int deviceType;
    /**
     * Spaced hex text of the last frame written. It is updated only after a write and flush
     * succeed, and stays unchanged when outputStream is null.
     */
    private String lastCommand = "";

    private ConnectThread connectThread = null;
    /**
     * True only while run is inside its socket.connect retry loop. In that window write() skips
     * its disconnect-and-reconnect step, so a failed write cannot tear down a connection that is
     * still being made.
     */
    private volatile boolean connected = false;
    /**
     * Keeps the read loop in run going. disconnect clears it, and the loop clears it when the
     * thread is interrupted.
     */
    private boolean autoReconnect = true;

    public byte[] cmdQueryMode = new byte[]{(byte) 0xff, (byte) 0xaa, 0x00, 0x04, (byte) 0xa1, (byte) 0xa5};
    /**
     * Indices 5 to 7 are filled by handleResponse from 0xa4 and 0xa5 replies. The frame goes out
     * only after HexUtils.appendChecksum and sendFramed.
     */
    public byte[] cmdSetState = new byte[]{(byte) 0xff, (byte) 0xaa, 0x00, 0x09, (byte) 0xA6, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public byte[] cmdSetId = new byte[]{(byte) 0xff, (byte) 0xaa, 0x00, 0x06, (byte) 0xac, 0x00, 0x00, 0x00};

    public byte[] cmdOne = new byte[]{(byte) 0xff, (byte) 0xaa, 0x00, 0x05, (byte) 0xa7, 0x01, (byte) 0xad};
    public byte[] cmdTwo = new byte[]{(byte) 0xff, (byte) 0xaa, 0x00, 0x05, (byte) 0xa7, 0x00, (byte) 0xac};

    /**
     * Handles type 2 replies posted by dispatchReply as what 31. The type byte is reply[1]: 0xa4
     * gives arg1 22 when reply[2] is 1 and 33 otherwise, 0xa5 gives 44, and 0x52 gives 55 with a
     * serial string.
     */
    private final Handler replyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 31:
                    byte[] reply = (byte[]) msg.obj;
                    // reply[1] is read next, so at least two bytes are needed; shorter buffers are
                    // dropped without a message.
                    if (reply == null || reply.length <= 1) {
                        return;
                    }
                    byte cmdType = reply[1];

                    switch (cmdType) {
                        case (byte) 0xa4:
                            if (reply.length < 3) {
                                return;
                            }
                            if (reply[2] == 1) {
                                Message msg1 = uiHandler.obtainMessage();
                                msg1.what = 874;
                                msg1.arg1 = 22;
                                msg1.sendToTarget();
                            } else {
                                Message msg1 = uiHandler.obtainMessage();
                                msg1.what = 874;
                                msg1.arg1 = 33;
                                msg1.sendToTarget();
                            }
                            break;
                        case (byte) 0xa5:
                            Message msg1 = uiHandler.obtainMessage();
                            msg1.what = 874;
                            msg1.arg1 = 44;
                            msg1.sendToTarget();
                            break;
                        case 0x52:
                            if (reply.length < 8) {
                                return;
                            }
                            byte[] macBytes = new byte[6];
                            // Bytes 2 to 7 hold the serial, so 8 is the minimum length. They are
                            // turned into hex in reverse order, unlike commandHandler, which keeps
                            // forward order.
                            System.arraycopy(reply, 2, macBytes, 0, 6);
                            String serialNumber = HexUtils.bytesToHexReversed(macBytes);
                            Message msg2 = uiHandler.obtainMessage();
                            msg2.what = 874;
                            msg2.arg1 = 55;
                            msg2.obj = serialNumber;
                            msg2.sendToTarget();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Handles type 4 replies posted by dispatchCommand as what 32. The layout is one byte further
     * along than in replyHandler: the type byte is reply[2] and its data starts at reply[3].
     */
    private final Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32:
                    byte[] reply = (byte[]) msg.obj;
                    if (reply == null || reply.length <= 2) {
                        return;
                    }
                    byte cmdType = reply[2];
                    // When reply[1] is 0x07, bytes 3 to 8 are reported as the serial, whatever
                    // reply[2] holds. The method returns before the type switch, so 9 bytes is the
                    // minimum.
                    if (reply[1] == 0x07) {
                        if (reply.length < 9) {
                            return;
                        }
                        byte[] macBytes = new byte[6];
                        System.arraycopy(reply, 3, macBytes, 0, 6);
                        String serialNumber = HexUtils.bytesToHex(macBytes);
                        Message msg1 = uiHandler.obtainMessage();
                        msg1.what = 874;
                        msg1.arg1 = 55;
                        msg1.obj = serialNumber;
                        msg1.sendToTarget();
                        return;
                    }
                    switch (cmdType) {
                        case (byte) 0xa4:
                            if (reply.length < 4) {
                                return;
                            }
                            if (reply[3] == 1) {
                                Message msg1 = uiHandler.obtainMessage();
                                msg1.what = 874;
                                msg1.arg1 = 22;
                                msg1.sendToTarget();
                            } else {
                                Message msg1 = uiHandler.obtainMessage();
                                msg1.what = 874;
                                msg1.arg1 = 33;
                                msg1.sendToTarget();
                            }
                            break;
                        case (byte) 0xa5:
                            Message msg1 = uiHandler.obtainMessage();
                            msg1.what = 874;
                            msg1.arg1 = 44;
                            msg1.sendToTarget();
                            break;
                        case 0x52:
                        // 0x52 and 0x05 share one path: the serial is taken from bytes 3 to 8 in
                        // forward hex order.
                        case 0x05:
                            if (reply.length < 9) {
                                return;
                            }
                            byte[] macBytes = new byte[6];
                            System.arraycopy(reply, 3, macBytes, 0, 6);
                            String serialNumber = HexUtils.bytesToHex(macBytes);
                            Message msg2 = uiHandler.obtainMessage();
                            msg2.what = 874;
                            msg2.arg1 = 55;
                            msg2.obj = serialNumber;
                            msg2.sendToTarget();
                            break;
                    }
                    break;
            }
        }
    };

    public static BluetoothManager getInstance() {
        return instance;
    }

    /**
     * MainService's messageHandler: parsed replies go to it as what 874.
     */
    private Handler uiHandler;

    /**
     * Case 0 carries hex text from dispatchText for types 1 and 3, case 99 shows a disconnect
     * toast, and case 123 passes a raw byte array to handleResponse.
     */
    private final Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        String data = ((String) msg.obj);
                        sender.CheckData((String) msg.obj);
                    } catch (Exception e) {

                    }
                    break;
                case 99:
                    Toast.makeText(WasTransApplication.getInstance(), "BlueTooth DisConnect", Toast.LENGTH_SHORT).show();
                    break;
                case 123:
                    byte[] b = (byte[]) msg.obj;
                    handleResponse(b);
                    break;

            }
        }
    };

    /**
     * Type 1 and 3 hex text reaches sender.CheckData through case 0 of mainHandler. Its exceptions
     * are swallowed there.
     */
    private final MyTool sender = new MyTool(mainHandler);

    /**
     * Frames are accepted only when the low byte of the sum of bytes 2 up to the second-to-last
     * equals the last byte. For cmdQueryMode (ff aa 00 04 a1 a5): 0x00 + 0x04 + 0xa1 = 0xa5, which
     * matches. Arrays of four bytes or fewer are dropped by the length test, and b[4] then picks
     * the case.
     */
    public void handleResponse(byte[] b) {
        byte check = 0;
        for (int i = 2; i < b.length - 1; i++) {
            check += b[i];
        }
        if (b.length > 4 && check == b[b.length - 1]) {
            String s;
            switch (b[4]) {
                case (byte) 0x82:
                    if (b.length < 6) {
                        break;
                    }
                    s = b[5] + "";
                    break;
                case (byte) 0xa3:
                    if (b.length < 6) {
                        break;
                    }
                    s = b[5] + "";
                    break;
                case (byte) 0xa4:
                    if (b.length < 8) {
                        break;
                    }
                    // For 0xa4, b[6] and b[7] are copied into cmdSetState and cmdSetId, and
                    // cmdSetState[5] is set to 1. arg1 is 22 or 33 depending on b[5].
                    // sendCurrentState then writes the updated frame, but only in special mode.
                    cmdSetState[5] = 0x01;
                    cmdSetState[6] = b[6];
                    cmdSetState[7] = b[7];
                    cmdSetId[5] = b[6];
                    cmdSetId[6] = b[7];
                    Message msg1 = uiHandler.obtainMessage();
                    msg1.what = 874;
                    if (b[5] == 0x01) {
                        msg1.arg1 = 22;
                    } else {
                        msg1.arg1 = 33;
                    }
                    msg1.sendToTarget();
                    sendCurrentState();
                    break;
                case (byte) 0xa5:
                    if (b.length < 7) {
                        break;
                    }
                    // For 0xa5, cmdSetState[5] is set to 0 and b[5] and b[6] are copied in. Unlike
                    // 0xa4, the framed state is sent whenever a connection thread exists, whatever
                    // the device type.
                    cmdSetState[5] = 0x00;
                    cmdSetState[6] = b[5];
                    cmdSetState[7] = b[6];
                    if (connectThread != null) {
                        byte[] changSetState = HexUtils.appendChecksum(cmdSetState);
                        connectThread.sendFramed(changSetState);
                    }
                    Message msg2 = uiHandler.obtainMessage();
                    msg2.what = 874;
                    msg2.arg1 = 44;
                    msg2.sendToTarget();
                    break;

                case (byte) 0x36:
                    if (b.length < 7) {
                        break;
                    }
                    String s1 = HexUtils.byteToHex(b[5]);
                    String s2 = b[6] == 0x00 ? "成功" : "失败";
                    break;
                case 0x52:
                    // parseDeviceInfo copies 25 bytes starting at index 23, so 23 + 25 = 48 bytes
                    // are required, or the arraycopy would throw.
                    if (b.length < 48) {
                        break;
                    }
                    String data = HexUtils.bytesToHexWithSpaces(b);
                    // data is overwritten by the value parseDeviceInfo returns, which is the
                    // serial string. That string goes to uiHandler as arg1 55.
                    data = parseDeviceInfo(b);
                    Message msg3 = uiHandler.obtainMessage();
                    msg3.what = 874;
                    msg3.arg1 = 55;
                    msg3.obj = data;
                    msg3.sendToTarget();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Special mode writes one of two fixed hex frames. Type 2 uses CommandBytes two and three, and
     * type 4 uses FrameBytes two and three. Other types send nothing. With no connection thread,
     * every branch does nothing.
     */
    public void switchOutput(boolean isOn) {
        if(isSpecialMode()){
            switchoutput(isOn);
        }else{
            switch (deviceType) {
                case 2:
                    openAndClose(isOn);
                    break;
                case 4:
                    rightAndLeft(isOn);
                    break;
                default:
                    break;
            }
        }

    }

    private void openAndClose(boolean isOn) {
        if (connectThread != null) {
            connectThread.sendRaw(isOn ? CommandBytes.commandTwo : CommandBytes.commandThree);
        }
    }

    private void rightAndLeft(boolean isOn) {
        if (connectThread != null) {
            connectThread.sendRaw(isOn ? FrameBytes.frameTwo : FrameBytes.frameThree);
        }
    }

    /**
     * These strings already begin with the 50 41 08 00 prefix that sendFramed adds, so they go out
     * through sendRaw unchanged.
     */
    private void switchoutput(boolean state) {
        String s;
        if (state) {
            s = "50 41 08 00 08 FF AA 00 06 AD 01 00 B4";
        } else {
            s = "50 41 08 00 08 FF AA 00 06 AD 02 00 B5";
        }
        if (connectThread != null) {
            byte[] msg;
            msg = HexUtils.hexStringToBytes(s);
            connectThread.sendRaw(msg);
        }
    }

    /**
     * Needs at least 48 bytes, which the only caller checks. Bytes 5 to 12 become decimal version
     * strings. Bytes 17 to 22 become the serial in reverse hex order, and bytes 23 to 47 become
     * the device name. Only the serial is returned, and it is also stored in preferences.
     */
    private String parseDeviceInfo(byte[] cmdBytes) {
        String data = HexUtils.bytesToHexWithSpaces(cmdBytes);
        String cmdProtocolVersion;
        String cmdCustomerVersion;
        String cmdMCUMainVersion;
        String cmdMCUSecondaryVersion;
        String cmdDSPMainVersion;
        String cmdDSPSecondaryVersion;
        String cmdPCBAMainVersion;
        String cmdPCBASecondaryVersion;
        String cmdSerialNumber;
        String cmdDeviceName;
        byte[] macBytes = new byte[6];
        byte[] cmdDeviceNameBytes = new byte[25];
        System.arraycopy(cmdBytes, 17, macBytes, 0, 6);
        System.arraycopy(cmdBytes, 23, cmdDeviceNameBytes, 0, 25);

        // info[5] to info[12] are read as the hex tokens for bytes 5 to 12 of the frame.
        String[] info = data.split(" ");

        cmdProtocolVersion = HexUtils.hexToDecimal(info[5]);
        cmdCustomerVersion = HexUtils.hexToDecimal(info[6]);
        cmdMCUMainVersion = HexUtils.hexToDecimal(info[7]);
        cmdMCUSecondaryVersion = HexUtils.hexToDecimal(info[8]);
        cmdDSPMainVersion = HexUtils.hexToDecimal(info[9]);
        cmdDSPSecondaryVersion = HexUtils.hexToDecimal(info[10]);
        cmdPCBAMainVersion = HexUtils.hexToDecimal(info[11]);
        cmdPCBASecondaryVersion = HexUtils.hexToDecimal(info[12]);

        //serialNumber
        cmdSerialNumber = HexUtils.bytesToHexReversed(macBytes);

        //deviceName
        try {
            // All 25 bytes are decoded, so any trailing padding stays in the name. UTF-8 is a
            // charset every Java platform must support, so the catch branch is not reached in
            // practice.
            cmdDeviceName = new String(cmdDeviceNameBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            cmdDeviceName = null;
            e.printStackTrace();
        }

        String text = String.format("protocolVersion:%1$s customerVersion:%2$s mcuMainVersion:%3$s mcuSecondaryVersion:%4$s dspMainVersion:%5$s " +
                        "dspSecondaryVersion:%6$s PCBAMainVersion:%7$s PCBASecondaryVersion:%8$s serialNumber:%9$s deviceName:%10$s",
                cmdProtocolVersion, cmdCustomerVersion, cmdMCUMainVersion, cmdMCUSecondaryVersion, cmdDSPMainVersion,
                cmdDSPSecondaryVersion, cmdPCBAMainVersion, cmdPCBASecondaryVersion, cmdSerialNumber, cmdDeviceName);
        PreferenceUtils.putString("askSpName", "SP_MCU_MAC_ADDRESS", cmdSerialNumber);
        return cmdSerialNumber;
    }

    /**
     * Read from preferences. connectDevice uses it only to check that a login model is stored.
     */
    private LoginModel getLoginModel() {
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel");
    }

    /**
     * One thread per connection attempt. It owns the socket and both streams. writeLock makes
     * writes from the handlers, outside callers and this thread's own handshake take turns.
     */
    public class ConnectThread extends Thread {
        private BluetoothSocket socket;
        BluetoothDevice bluetoothDevice;
        ConnectedDevice mDevice;
        /**
         * Byte count from the latest read; -1 until the first read.
         */
        int rl = -1;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Object writeLock = new Object();
        /**
         * Counts failed socket.connect attempts; the sixth failure ends the thread.
         */
        int connectTimes;

        public ConnectThread(ConnectedDevice d) {
            this.mDevice = d;
            if (mDevice != null)
                bluetoothDevice = d.getBluetoothDevice();
            else
                bluetoothDevice = null;

            connectTimes = 0;
        }

        /**
         * Closes the output stream and then the socket. Each is nulled in finally, so a second
         * call finds nothing to close. inputStream is not touched here.
         */
        public void closeResources() {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    outputStream = null;
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    socket = null;
                }
            }
        }

        /**
         * This method and the two handshake methods are the only places that set outputStream.
         * sendFramed and sendRaw rely on one of them having run first; otherwise write skips the
         * data without an error.
         */
        public void sendVersionQuery() {
            try {
                outputStream = socket.getOutputStream();
                byte[] cmd = HexUtils.hexStringToBytes("50 41 08 00 06 FF AA 00 04 51 55");
                write(cmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void sendFramed(byte[] cmd) {
            try {
                // Adds the prefix 50 41 08 00 and a one-byte length to the frame. For example, the
                // 7-byte cmdOne becomes 50 41 08 00 07 ff aa 00 05 a7 01 ad. The length is cast to
                // byte, so 256 bytes or more would wrap.
                cmd = HexUtils.hexStringToBytes("50 41 08 00 " + HexUtils.bytesToHexWithSpaces(new byte[]{(byte) cmd.length}) + HexUtils.bytesToHexWithSpaces(cmd));
                write(cmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void sendBleHandshake() {
            try {
                outputStream = socket.getOutputStream();
                byte[] msg = FrameBytes.frameOne;
                write(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void sendSppHandshake() {
            try {
                outputStream = socket.getOutputStream();
                byte[] msg = CommandBytes.commandOne;
                write(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void sendRaw(byte[] cmd) {
            write(cmd);
        }

        /**
         * Writes and flushes under writeLock. When a write fails outside the connect window, it
         * calls disconnect(true), which tears down this thread and starts a new connect.
         */
        private void write(byte[] cmd) {
            synchronized (writeLock) {
                try {
                    String s = HexUtils.bytesToHexWithSpaces(cmd);
                    if (outputStream != null) {
                        outputStream.write(cmd);
                        outputStream.flush();
                        lastCommand = s;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!connected) {
                        disconnect(true);
                    }
                }
            }
        }

        /**
         * Resolves the UUID, creates the socket, retries connect, sends the handshake for the
         * device type, then runs the read loop until it is interrupted, disconnected or hits an
         * I/O error.
         */
        @Override
        public void run() {
            //如果devcie不存在(没有已连接设备)，则无需建立连接
            try {
                if (bluetoothDevice == null)
                    return;
                uuids = bluetoothDevice.getUuids();
                // Uses the first UUID the device advertises; type 4 devices always use the fixed
                // UUID on the next line instead.
                uuid = UUID.fromString(uuids[0].toString());
                if (mDevice.getDeviceType() == 4)
                    uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                socket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bluetoothAdapter.cancelDiscovery();
            // Up to six attempts with a one-second sleep after each failure. discovery is
            // cancelled before each retry.
            while (connectTimes < 6) {
                try {
                    connected = true;
                    //通过socket连接设备
                    socket.connect();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    bluetoothAdapter.cancelDiscovery();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    connectTimes++;
                    //如果重连依然无法成功，那么提示连接失败; a later connectDevice may try again
                    if (connectTimes >= 6) {
                        // Clearing the field lets a later connectDevice start a new thread,
                        // because connectDevice returns early while one is set.
                        connectThread = null;
                        try {
                            MainService.imeiChecked = false;
                            BluetoothManager.this.broadcastAction("ACTION_BLUETOOTH_CONNECT_FAIL");
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                        connected = false;
                        return;
                    }
                    continue;
                }
            }
            connected = false;
            if (socket == null) {
                MainService.imeiChecked = false;
                BluetoothManager.this.broadcastAction("ACTION_BLUETOOTH_CONNECT_FAIL");
            } else {
                // Types 1 and 3 get the version query, 2 the SPP handshake and 4 the BLE
                // handshake. These also set outputStream, so other types are left with no writable
                // stream.
                if (isSpecialMode()) {
                    sendVersionQuery();
                } else {
                    switch (deviceType) {
                        case 2:
                            sendSppHandshake();
                            break;
                        case 4:
                            sendBleHandshake();
                            break;
                    }
                }

                autoReconnect = true;
                // Polls available() over and over with no pause. Each time, it reads exactly that
                // many bytes and routes them by device type.
                while (autoReconnect) {
                    if (isInterrupted()) {
                        autoReconnect = false;
                        return;
                    }
                    try {
                        // 如果inputStream为空，那么就获取传入流
                        if (inputStream == null) {
                            inputStream = socket.getInputStream();
                        }
                        if (inputStream != null && inputStream.available() > 0) {
                            byte[] b = new byte[inputStream.available()];
                            rl = inputStream.read(b);
                            if (rl != -1) {

                                if (isSpecialMode()) {
                                    dispatchText(b, rl);
                                } else {
                                    switch (deviceType) {
                                        case 2:
                                            dispatchReply(b, rl);
                                            break;
                                        case 4:
                                            dispatchCommand(b, rl);
                                            break;
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the loop closes the resources and calls
                        // disconnect(true), which reconnects if a connected device is still
                        // recorded.
                        e.printStackTrace();
                        closeResources();
                        disconnect(true);
                        return;
                    }
                }
            }
        }

        /**
         * Copies the first rl bytes, turns them into spaced hex text and posts it to mainHandler
         * as what 0 with arg1 rl.
         */
        public void dispatchText(byte[] b, int rl) {
            byte[] newb = new byte[rl];
            newb = Arrays.copyOf(b, rl);
            String data = HexUtils.bytesToHexWithSpaces(newb);
            mainHandler.obtainMessage(0, rl, -1, data).sendToTarget();
        }

        /**
         * Posts the whole read buffer b to replyHandler, not the copy trimmed to rl.
         */
        public void dispatchReply(byte[] b, int rl) {
            byte[] newb = new byte[rl];
            newb = Arrays.copyOf(b, rl);
            String data = HexUtils.bytesToHexWithSpaces(newb);
            replyHandler.obtainMessage(31, b).sendToTarget();
        }

        public void dispatchCommand(byte[] b, int rl) {
            byte[] newb = new byte[rl];
            newb = Arrays.copyOf(b, rl);
            String data = HexUtils.bytesToHexWithSpaces(newb);
            commandHandler.obtainMessage(32, b).sendToTarget();
        }

        /**
         * Acts only while MainService.connectedDevice is set, so repeated calls after the first do
         * nothing. It clears the device and imeiChecked, stops and drops the current thread, and
         * when connect is true calls connectDevice(true). That looks the device up again and skips
         * the connecting broadcast.
         */
        private void disconnect(boolean connect) {
            if (MainService.connectedDevice != null) {
                MainService.imeiChecked = false;
                MainService.connectedDevice = null;
                if (connectThread != null) {
                    try {
                        autoReconnect = false;
                        connectThread.closeResources();
                        connectThread.interrupt();
                        connectThread = null;
                    } catch (Exception e) {
                    }
                }
                if (connect)
                    connectDevice(true);

            }
        }
    }

    /**
     * UUIDs the device advertised at the latest connection attempt.
     */
    private ParcelUuid[] uuids;

    /**
     * Synchronized, and it returns while connectThread is set, so only one connection thread runs
     * at a time. It needs a stored login model, a running MainService and an enabled adapter.
     * isOrigin false marks a user-started attempt and broadcasts the connecting action.
     */
    public synchronized void connectDevice(boolean isOrigin) {

        // No connection is tried without a stored login model, or without the service that takes
        // the replies.
        if (getLoginModel() == null || MainService.getInstance() == null) {
            return;
        }
        // Must be set before any reply handler runs, since they all post to uiHandler.
        uiHandler = MainService.getInstance().messageHandler;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 若蓝牙适配器功能未开启
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        MainService.connectedDevice = BluetoothDeviceFinder.getInstance().getConnectedDevice();
        Logger.logWarning(tag, "CONNECTED_DEVICE " + MainService.connectedDevice + " ;connectThread " + connectThread);
        // 若当前无连接设备或者已建立过连接
        if (MainService.connectedDevice == null || connectThread != null) {
            return;
        }
        if (!isOrigin) {
            broadcastAction("action_bluetooth_connecting");
        }
        // 设置设备类型
        deviceType = MainService.connectedDevice.getDeviceType();
        connectThread = new ConnectThread(MainService.connectedDevice);
        connectThread.start();
    }

    /**
     * Sends an Intent that carries only the action string.
     */
    public void broadcastAction(String action) {
        Intent intent = new Intent(action);
        WasTransApplication.getInstance().sendBroadcast(intent);
    }

    private void sendCurrentState() {
        // Reads the field once, so the null check and the send use the same thread even if
        // disconnect clears connectThread in between.
        ConnectThread thread = connectThread;
        if(isSpecialMode() && thread != null){
            byte[] changSetState = HexUtils.appendChecksum(cmdSetState);
            thread.sendFramed(changSetState);
        }
    }

    /**
     * Types 1 and 3 share the text reply path, the version-query handshake and the fixed switch
     * frames.
     */
    public boolean isSpecialMode(){
        return deviceType == 1 || deviceType == 3;
    }
}
