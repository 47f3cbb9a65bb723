// Stand-in for the Azure Speech SDK's SpeechRecognitionResult (text the stand-in recognizer derived from the audio).
package com.microsoft.cognitiveservices.speech;

public final class SpeechRecognitionResult {
    private final String text;
    private final String detectedLanguage;

    SpeechRecognitionResult(String text, String detectedLanguage) {
        this.text = text;
        this.detectedLanguage = detectedLanguage;
    }

    public String getText() {
        return text;
    }

    String getDetectedLanguage() {
        return detectedLanguage;
    }
}
