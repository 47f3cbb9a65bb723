/*
 * Holds four fixed byte arrays; final fixes only the references, so callers can still change their
 * contents.
 */
package app.config;

public abstract class CommandBytes {

    public final static  byte[] commandOne = new byte[]{10, 81};
    public final static byte[] commandTwo = new byte[]{10, -83, 1};
    public final static byte[] commandThree = new byte[]{10, -83, 2};
    public final static byte[] commandFour = new byte[]{10, -84};


}
