// Stand-in for the Azure Speech SDK's EventHandlerImpl (an event of the stand-in recognizer: its listeners, fired in order).
package com.microsoft.cognitiveservices.speech.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventHandlerImpl<T> {
    private final List<EventHandler<T>> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> listener) {
        listeners.add(listener);
    }

    /** Stand-in internal: called by the recognizer on its own thread, as the SDK does. */
    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> l : listeners) {
            try {
                l.onEvent(sender, e);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }
}
