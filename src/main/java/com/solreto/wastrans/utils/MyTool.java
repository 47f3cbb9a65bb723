/*
 * Reassembles device frames from a stream of hex-text chunks in two layers and hands each complete
 * inner command to the Handler. CheckData splits text on the outer marker "50 49" and accepts a
 * piece whose byte length equals the 16-bit field in bytes 6–7 plus 8. It passes the rebuilt frame
 * to test, which drops its first 30 characters and splits the rest on "FF AA". test accepts a
 * piece whose first two bytes sum to its length and whose last byte equals the 8-bit sum of the
 * others, then posts it as message 123. Partial text waits in two fields between calls, so chunks
 * must be fed in stream order.
 */
package com.solreto.wastrans.utils;

import android.os.Handler;

import app.common.HexUtils;

public class MyTool {

    /**
     * Inner-layer leftover used by test; an empty string means nothing is pending and selects the
     * fresh-split branch.
     */
    String temp_command = "";
    /**
     * Outer-layer leftover used by CheckData; an empty string selects the fresh-split branch.
     */
    String temp_command_text = "";

    /**
     * Receives what=123 with obj set to the full inner frame bytes, the FF AA marker included.
     */
    private final Handler handler;

    public MyTool(Handler handler) {
        this.handler = handler;
    }

    public void CheckData(String str_Message) {
        // With no leftover, element 0 of the split is the text before the first marker (empty when
        // the chunk starts with it) and is skipped in the multi-piece cases.
        if (temp_command_text.equals("")) {
            //当temp_command为""时
            String[] command_text = str_Message.split("50 49");
            if (command_text.length > 2) {//一次收到两个指令以上
                for (int i = 1; i < command_text.length; i++) {
                    byte[] b_indexofcommmand_text = HexUtils.parseHexBytes(command_text[i]);
                    if (b_indexofcommmand_text.length >= 10) {
                        //判断是否是完整指令
                        int m = b_indexofcommmand_text[6] + b_indexofcommmand_text[7] * 256 + 8;
                        // Java bytes are signed, so a high low-byte reads negative; e.g. b6=-56
                        // (0xC8), b7=0 gives -48, and +256 restores 208.
                        if (b_indexofcommmand_text[6] < 0) {
                            m = m + 256;
                        }
                        // A negative high byte makes b7*256 come out 65536 too small.
                        if (b_indexofcommmand_text[7] < 0) {
                            m = m + 65536;
                        }
                        if (m == b_indexofcommmand_text.length) {//一条完整指令
                            command_text[i] = "50 49" + command_text[i];
                            byte[] b_command = HexUtils.parseHexBytes(command_text[i]);
                            test(HexUtils.bytesToHexWithSpaces(b_command));
                            // A complete piece clears the outer buffer.
                            temp_command_text = "";
                        } else {
                            // An over- or under-length piece is kept and the method returns, so
                            // later pieces in this chunk are not examined.
                            temp_command_text += "50 49" + command_text[i];
                            return;
                        }
                    } else {
                        // Pieces under 10 bytes cannot hold the length field yet; they are
                        // buffered and the loop goes on.
                        temp_command_text += "50 49" + command_text[i];
                    }
                }
            } else if (command_text.length == 2) {//一次收到一个指令
                byte[] b_indexofcommmand_text = HexUtils.parseHexBytes(command_text[1]);
                if (b_indexofcommmand_text.length >= 10) {
                    //判断是否是完整指令
                    int m = b_indexofcommmand_text[6] + b_indexofcommmand_text[7] * 256 + 8;
                    if (b_indexofcommmand_text[6] < 0) {
                        m = m + 256;
                    }
                    if (b_indexofcommmand_text[7] < 0) {
                        m = m + 65536;
                    }
                    if (m == b_indexofcommmand_text.length) {//一条完整指令
                        command_text[1] = "50 49" + command_text[1];
                        byte[] b_command = HexUtils.parseHexBytes(command_text[1]);
                        test(HexUtils.bytesToHexWithSpaces(b_command));
                    } else {
                        temp_command_text += "50 49" + command_text[1];
                    }
                } else {
                    temp_command_text += "50 49" + command_text[1];
                }
            } else if (command_text.length == 1) {
                // No marker in the chunk: the whole text is stored behind a marker prefix so a
                // later re-split finds it.
                temp_command_text += "50 49" + command_text[0];
            } else {
                // split drops trailing empty strings, so a chunk of exactly "50 49" yields a
                // zero-length array and only the marker is stored.
                temp_command_text += "50 49";
            }
        } else {
            //当temp_command != ""时
            temp_command_text = temp_command_text + " " + str_Message;
            String[] command_text = temp_command_text.split("50 49");
            String buffered_text = temp_command_text;
            int end = 0;
            for (int i = 0; i < command_text.length; i++) {
                // end is the offset just past piece i in buffered_text, counting 5 characters per
                // marker; for "X50 49Y", piece 0 gives end=1 and piece 1 gives 1+5+1=7.
                end += (i > 0 ? "50 49".length() : 0) + command_text[i].length();
                byte[] b_indexofcommmand_text = HexUtils.parseHexBytes(command_text[i]);
                if (b_indexofcommmand_text.length >= 10) {
                    //判断是否是完整指令
                    int m = b_indexofcommmand_text[6] + b_indexofcommmand_text[7] * 256 + 8;
                    if (b_indexofcommmand_text[6] < 0) {
                        m = m + 256;
                    }
                    if (b_indexofcommmand_text[7] < 0) {
                        m = m + 65536;
                    }

                    if (m == b_indexofcommmand_text.length) {//一条完整指令
                        command_text[i] = "50 49" + command_text[i];
                        byte[] b_command = HexUtils.parseHexBytes(command_text[i]);
                        test(HexUtils.bytesToHexWithSpaces(b_command));
                        // The buffer becomes the text after the latest complete piece, so an
                        // incomplete tail stays for the next call.
                        temp_command_text = buffered_text.substring(end);
                    }
                }
            }
        }
    }

    public void test(String str_Message) {
        // Drops the first 30 characters of the rebuilt outer frame before looking for the inner
        // marker.
        String str_Message2 = str_Message.substring(30);
        if (temp_command.equals("")) {
            //当temp_command为""时
            String[] command = str_Message2.split("FF AA");
            if (command.length > 2) {//一次收到两个指令以上
                for (int i = 1; i < command.length; i++) {
                    byte[] b_indexofcommmand = HexUtils.parseHexBytes(command[i]);
                    if (b_indexofcommmand.length >= 4) {//定长部分
                        //判断是否是完整指令
                        if (b_indexofcommmand[0] + b_indexofcommmand[1] == b_indexofcommmand.length) {//一条完整指令
                            // The sum wraps modulo 256 in a byte; for 03 01 05 09 it is 9,
                            // matching the last byte.
                            byte checkcode = 0;
                            for (int a = 0; a < b_indexofcommmand.length - 1; a++) {
                                checkcode += b_indexofcommmand[a];
                            }
                            if (checkcode == b_indexofcommmand[b_indexofcommmand.length - 1]) {//校验码相等
                                command[i] = "FF AA" + command[i];
                                byte[] b_command = HexUtils.parseHexBytes(command[i]);

                                handler.obtainMessage(123, b_command).sendToTarget();
                                temp_command = "";
                            } else {
                                temp_command += "FF AA" + command[i];
                            }
                        } else {
                            temp_command += "FF AA" + command[i];
                            // A length mismatch keeps the piece and stops; later pieces in this
                            // chunk are not examined.
                            return;
                        }
                    } else {
                        temp_command += "FF AA" + command[i];
                    }
                }
            } else if (command.length == 2) {//一次收到一个指令
                byte[] b_indexofcommmand = HexUtils.parseHexBytes(command[1]);
                if (b_indexofcommmand.length >= 4) {//定长部分
                    //判断是否是完整指令
                    if (b_indexofcommmand[0] + b_indexofcommmand[1] == b_indexofcommmand.length) {//一条完整指令
                        byte checkcode = 0;
                        for (int a = 0; a < b_indexofcommmand.length - 1; a++) {
                            checkcode += b_indexofcommmand[a];
                        }
                        if (checkcode == b_indexofcommmand[b_indexofcommmand.length - 1]) {//校验码相等
                            command[1] = "FF AA" + command[1];
                            byte[] b_command = HexUtils.parseHexBytes(command[1]);

                            handler.obtainMessage(123, b_command).sendToTarget();
                        } else {
                            temp_command += "FF AA" + command[1];
                        }
                    } else {
                        temp_command += "FF AA" + command[1];
                    }
                } else {
                    temp_command += "FF AA" + command[1];
                }
            } else if (command.length == 1) {
                // With no inner marker, the text is stored raw, without a marker prefix.
                temp_command += command[0];
            }
        } else {

            //当temp_command != ""时
            temp_command = temp_command + str_Message2;
            String[] command = temp_command.split("FF AA");
            String buffered = temp_command;
            int end = 0;
            for (int i = 0; i < command.length; i++) {
                end += (i > 0 ? "FF AA".length() : 0) + command[i].length();
                byte[] b_indexofcommmand = HexUtils.parseHexBytes(command[i]);
                // The checksum is computed before the length check; for an empty array the loop
                // runs zero times.
                byte checkcode = 0;
                for (int a = 0; a < b_indexofcommmand.length - 1; a++) {
                    checkcode += b_indexofcommmand[a];

                }

                if (b_indexofcommmand.length >= 4) {//定长部分
                    //判断是否是完整指令
                    if (b_indexofcommmand[0] + b_indexofcommmand[1] == b_indexofcommmand.length) {//一条完整指令
                        if (checkcode == b_indexofcommmand[b_indexofcommmand.length - 1]) {//校验码相等
                            command[i] = "FF AA" + command[i];
                            byte[] b_command = HexUtils.parseHexBytes(command[i]);
                            handler.obtainMessage(123, b_command).sendToTarget();
                            // Trims the buffer to the text after this piece, as the outer layer
                            // does.
                            temp_command = buffered.substring(end);
                        }
                    }
                }
            }
        }
    }

}
