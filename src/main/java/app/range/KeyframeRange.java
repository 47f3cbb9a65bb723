/*
 * Holds a pair of range bounds marking where a range starts and ends.
 */
package app.range;

public class KeyframeRange {
    public RangeBound start;
    public RangeBound end;


    public KeyframeRange(RangeBound firstFrame, RangeBound lastFrame) {
        this.start = firstFrame;
        this.end = lastFrame;
    }
}
