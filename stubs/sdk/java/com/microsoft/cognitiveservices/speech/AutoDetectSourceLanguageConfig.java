// Stand-in for the Azure Speech SDK's AutoDetectSourceLanguageConfig (candidate languages the stand-in recognizer picks from).
package com.microsoft.cognitiveservices.speech;

import java.util.ArrayList;
import java.util.List;

public final class AutoDetectSourceLanguageConfig {
    private final List<String> languages;

    private AutoDetectSourceLanguageConfig(List<String> languages) {
        this.languages = languages;
    }

    public static AutoDetectSourceLanguageConfig fromLanguages(List<String> languages) {
        if (languages == null || languages.isEmpty()) throw new IllegalArgumentException("languages");
        return new AutoDetectSourceLanguageConfig(new ArrayList<>(languages));
    }

    List<String> getLanguages() {
        return languages;
    }
}
