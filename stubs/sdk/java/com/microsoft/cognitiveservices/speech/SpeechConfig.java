// Stand-in for the Azure Speech SDK's SpeechConfig (key, region, language and settings read by the stand-in recognizer and synthesizer).
package com.microsoft.cognitiveservices.speech;

import java.util.EnumMap;
import java.util.Map;

public final class SpeechConfig {
    private final String subscriptionKey;
    private final String region;
    private String recognitionLanguage = "en-US";
    private SpeechSynthesisOutputFormat outputFormat = SpeechSynthesisOutputFormat.Riff16Khz16BitMonoPcm;
    private final Map<PropertyId, String> properties = new EnumMap<>(PropertyId.class);

    private SpeechConfig(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        if (region == null || region.isEmpty()) throw new IllegalArgumentException("region");
        return new SpeechConfig(subscriptionKey, region);
    }

    public void setSpeechRecognitionLanguage(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("language");
        recognitionLanguage = value;
    }

    /**
     * Stored but never read in this stub, so setting language-ID mode or segmentation strategy
     * changes nothing, unlike the SDK, where these properties steer how recognition runs.
     */
    public void setProperty(PropertyId id, String value) {
        properties.put(id, value);
    }

    public void setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat format) {
        outputFormat = format;
    }

    /** The stand-in service accepts any non-empty key. */
    boolean hasKey() {
        return subscriptionKey != null && !subscriptionKey.trim().isEmpty();
    }

    String getRecognitionLanguage() {
        return recognitionLanguage;
    }

    SpeechSynthesisOutputFormat getOutputFormat() {
        return outputFormat;
    }
}
