package app.config;

// Header byte 0x0A, then the number of following bytes, then those bytes.
public abstract class FrameBytes {

    public final static byte[] frameOne = new byte[]{10, 1, 81};
    /**
     * The length byte counts the bytes after it: -83 and 1 give 2.
     */
    public final static byte[] frameTwo = new byte[]{10, 2, -83, 1};

    public final static byte[] frameThree = new byte[]{10, 2, -83, 2};
    public final static byte[] frameFour = new byte[]{10, 1, -84};

}
