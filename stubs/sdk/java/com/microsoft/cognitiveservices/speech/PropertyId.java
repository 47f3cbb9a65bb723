// Stand-in for the Azure Speech SDK's PropertyId (the property names the app sets on the stand-in SpeechConfig).
package com.microsoft.cognitiveservices.speech;

public enum PropertyId {
    SpeechServiceConnection_LanguageIdMode,
    Speech_SegmentationStrategy
}
