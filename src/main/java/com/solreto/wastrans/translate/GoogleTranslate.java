package com.solreto.wastrans.translate;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.cloud.translate.v3beta1.LocationName;
import com.google.cloud.translate.v3beta1.TranslateTextRequest;
import com.google.cloud.translate.v3beta1.TranslationServiceClient;
import com.google.cloud.translate.v3beta1.TranslationServiceSettings;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.WasTransApplication;

/** Google Cloud Translation v3beta1 with the app's MT credentials, as MainService uses it. Blocking. */
public class GoogleTranslate {

    public static String translate(String query, String from, String to) throws Exception {
        TranslationServiceSettings settings = TranslationServiceSettings.newBuilder()
                .setCredentialsProvider(FixedCredentialsProvider.create(SecretKeyProvider.parseCredentials(
                        SecretKeyProvider.getInstance().getMtCertificate(WasTransApplication.getInstance())))).build();
        try (TranslationServiceClient client = TranslationServiceClient.create(settings)) {
            TranslateTextRequest request = TranslateTextRequest.newBuilder()
                    .setParent(LocationName.of("your-project-id", "global").toString()).setMimeType("text/plain")
                    .setSourceLanguageCode(from).setTargetLanguageCode(to).addContents(query).build();
            return client.translateText(request).getTranslations(0).getTranslatedText();
        }
    }
}
