/*
 * Converts between bytes and uppercase hex text, and fills a one-byte additive checksum. The
 * encoders index HEX_CHARS by each nibble of a byte. hexStringToBytes looks characters up in the
 * same table through hexCharToByte, while parseHexBytes parses character pairs with
 * Integer.parseInt.
 */
package app.common;

/**
 * 功能:Hex的一些处理方法
 */
public abstract class HexUtils {

	public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
	
	/**
	 * hex字符转byte
	 * 
	 * @param hexValue	hex字符
	 * @return	转换结果
	 */
	public static byte hexCharToByte(char hexValue) {
		// The lookup matches only uppercase digits, so 'b' gives -1 rather than 11. Callers must
		// uppercase first, as hexStringToBytes does.
		String hexChars = "0123456789ABCDEF";
		return (byte) hexChars.indexOf(hexValue);
	}
	
	/**
	 * 16转10
	 *
	 * @param hex	16进制字符串
	 * @return	10进制字符串
	 */
	public static String hexToDecimal(String hex) {
		// Example: "FF" gives "255". Input above 7FFFFFFF, or with non-hex characters, throws
		// NumberFormatException.
		int dec = Integer.parseInt(hex, 16);        //十六进制
		String str = Integer.toString(dec, 10);    //十进制
		return str;
	}

	/**
	 * 字节转hex字符串
	 * 
	 * @param data	字节
	 * @return	转换结果
	 */
    public static String byteToHex(byte data) {
		byte[] byteArr = new byte[] {data};
		
        StringBuilder hexString = new StringBuilder(2 * byteArr.length);

        for (int i = 0; i <= byteArr.length - 1; i++) {
            byte value = byteArr[i];
            // Masking with 0xF0 before shifting avoids sign extension, so (byte) 0xA5 gives index
            // 10 and then 5. The result is "A5 ", with a trailing space.
            hexString.append(HEX_CHARS[(value & 0xF0) >> 4]);
            hexString.append(HEX_CHARS[value & 0x0F]);
            hexString.append(" ");
        }

        return hexString.toString();
    }
	
	/**
	 * 字节数组转hex字符串
	 * 
	 * @param byteArr	字节数组
	 * @return	转换结果
	 */
	public static String bytesToHex(byte[] byteArr) {
		StringBuilder hexString = null;
		if (byteArr != null) {
			hexString = new StringBuilder(2 * byteArr.length);
			for (int i = 0; i < byteArr.length; i++) {
				byte value = byteArr[i];
				hexString.append(HEX_CHARS[(value & 0xF0) >> 4]);
				hexString.append(HEX_CHARS[value & 0x0F]);
			}   
		}
		
		// Null input gives null, and an empty array gives an empty string.
		return hexString == null ? null : hexString.toString();
	}
	
	/**
	 * 字节数组转带空格hex字符串
	 * 
	 * @param byteArr	字节数组
	 * @return	转换结果
	 */
	public static String bytesToHexWithSpaces(byte[] byteArr) {
		StringBuilder hexString = null;
		if (byteArr != null) {
			hexString = new StringBuilder(2 * byteArr.length);
			for (int i = 0; i <= byteArr.length - 1; i++) {
				byte value = byteArr[i];
				hexString.append(HEX_CHARS[(value & 0xF0) >> 4]);
				hexString.append(HEX_CHARS[value & 0x0F]);
				// Every byte, including the last, is followed by a space: {0x01, 0xFF} becomes "01
				// FF ".
				hexString.append(" ");
			}   
		}
		
		return hexString == null ? null : hexString.toString();
	}
	
	/**
	 * 字节数组转hex字符串(高低字节顺序逆向)
	 * 
	 * @param byteArr	字节数组
	 * @return	转换结果
	 */
	public static String bytesToHexReversed(byte[] byteArr) {
		StringBuilder hexString = null;
		if (byteArr != null) {
			hexString = new StringBuilder(2 * byteArr.length);
			// Only the byte order is reversed, not the nibbles: {0x12, 0x34} becomes "3412".
			for (int i = byteArr.length - 1; i >= 0; i--) {
				byte value = byteArr[i];
				hexString.append(HEX_CHARS[(value & 0xF0) >> 4]);
				hexString.append(HEX_CHARS[value & 0x0F]);
			}   
		}
		
		return hexString == null ? null : hexString.toString();
	}
	
	/**
	 * hex字符串转字节数组
	 * 
	 * @param hexString	 hex字符串
	 * @return	转换结果 
	 */
	public static byte[] hexStringToBytes(String hexString) {
		byte[] byteArr = null;
		
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		
		// Spaces are dropped and letters uppercased before pairing, and with an odd count the last
		// digit is ignored. Example: "1a 2B" becomes {0x1A, 0x2B}.
		hexString = hexString.replaceAll(" ", "").toUpperCase();
		
		int len = hexString.length() / 2;
		char[] cArr = hexString.toCharArray();
		byteArr = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			byteArr[i] = (byte) (hexCharToByte(cArr[pos]) << 4 | hexCharToByte(cArr[pos + 1]));
		}
		return byteArr;
	}
	
	/**
	 * 为指令添加校验和(校验和为从下标2到倒数第二个字节之和的低8位, 写入最后一个字节)
	 * 
	 * @param RxBuf	指令字节数组
	 */
	public static byte[] appendChecksum(byte[] RxBuf) {
		// Works in place and returns the same array, whose length must be at least 1. Byte
		// addition wraps, which keeps the low 8 bits, and the first two bytes are never summed.
		// Example: {0xAA, 0x55, 0x01, 0x02, 0x00} gets 0x03 as its last byte.
		RxBuf[RxBuf.length - 1] = 0;
		for (int i = 2; i < RxBuf.length - 1; i++) {
			RxBuf[RxBuf.length - 1] += RxBuf[i];
		}
		
		return RxBuf;
	}

	/**
	 * 解析以空格分隔的十六进制数据
	 */
	public static byte[] parseHexBytes(String hexBytes) {
		// Only the lowercase prefix "0x" is removed. After whitespace is stripped the text must
		// have even length; an odd length makes the last substring run past the end and throw.
		// Example: "0x01 0xff" becomes {0x01, (byte) 0xFF}.
		hexBytes = hexBytes.trim().replaceAll("0x", "");
		hexBytes = hexBytes.trim().replaceAll("\\s+", "");

		byte[] bytes = new byte[hexBytes.length() / 2];
		int num = 0;
		for (int i = 0; i <= hexBytes.length() - 1; i += 2) {
			int bp = Integer.parseInt(hexBytes.substring(i, i + 2), 16);
			bytes[num++] = (byte) bp;
		}

		return bytes;
	}

}
