// Stand-in for the Azure Speech SDK's SpeechRecognitionCanceledEventArgs (why the stand-in recognizer gave up).
package com.microsoft.cognitiveservices.speech;

public final class SpeechRecognitionCanceledEventArgs {
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    SpeechRecognitionCanceledEventArgs(CancellationErrorCode errorCode, String errorDetails) {
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public CancellationErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
