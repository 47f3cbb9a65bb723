// Stand-in for the Azure Speech SDK's AutoDetectSourceLanguageResult (the language the stand-in recognizer detected).
package com.microsoft.cognitiveservices.speech;

public final class AutoDetectSourceLanguageResult {
    private final String language;

    private AutoDetectSourceLanguageResult(String language) {
        this.language = language;
    }

    public static AutoDetectSourceLanguageResult fromResult(SpeechRecognitionResult result) {
        return new AutoDetectSourceLanguageResult(result.getDetectedLanguage());
    }

    /** Empty when the recognizer was not given candidate languages. */
    public String getLanguage() {
        return language;
    }
}
