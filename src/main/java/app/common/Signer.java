package app.common;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Request signature: the lower-case hex MD5 of the UTF-8 text.
 */
public class Signer {
    public static String sign(String text) {
        return DigestUtils.md5Hex(text);
    }
}
