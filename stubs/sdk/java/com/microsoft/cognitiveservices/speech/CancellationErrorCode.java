// Stand-in for the Azure Speech SDK's CancellationErrorCode (why the stand-in recognizer cancelled).
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    AuthenticationFailure(1),
    RuntimeError(9);

    private final int value;

    CancellationErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
