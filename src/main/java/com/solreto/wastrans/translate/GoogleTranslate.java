/*
 * Translates one text with a client that is opened and closed within each call. The text is sent
 * as plain text, with explicit source and target codes, to the global location.
 */
package com.solreto.wastrans.translate;

import com.google.cloud.translate.v3beta1.LocationName;
import com.google.cloud.translate.v3beta1.TranslateTextRequest;
import com.google.cloud.translate.v3beta1.TranslationServiceClient;

import app.speech.GoogleSpeechRecognizer;

/** Google Cloud Translation v3beta1 with the settings MainService uses (the MT credentials, or the wastrans.google stand-in). Blocking. */
public class GoogleTranslate {

    public static String translate(String query, String from, String to) throws Exception {
        // try-with-resources closes the client even when the request throws.
        try (TranslationServiceClient client = TranslationServiceClient.create(GoogleSpeechRecognizer.translationSettings())) {
            TranslateTextRequest request = TranslateTextRequest.newBuilder()
                    .setParent(LocationName.of("your-project-id", "global").toString()).setMimeType("text/plain")
                    .setSourceLanguageCode(from).setTargetLanguageCode(to).addContents(query).build();
            // Only one content is sent, so the first translation is the result.
            return client.translateText(request).getTranslations(0).getTranslatedText();
        }
    }
}
