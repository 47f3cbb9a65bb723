// Stand-in for the Azure Speech SDK's EventHandler (a listener on the stand-in recognizer's events).
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {
    void onEvent(Object sender, T e);
}
