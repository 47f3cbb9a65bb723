package r2;

/**
 * An offline translation: code 0 and the text, or an error code and empty text.
 */
public class TranslateResult {
    private final int code;
    private final String text;

    public TranslateResult(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
