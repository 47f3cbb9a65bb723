/*
 * Bundles the config, view factory and listener passed at construction with a Handler on the main
 * looper, all as final public fields for whoever holds it.
 */
package app.components;

import android.os.Handler;
import android.os.Looper;

import app.config.ComponentConfig;
import app.event.ComponentListener;
import app.view.ViewFactory;

public final class ComponentHolder {
    public final ComponentConfig config;
    public final ViewFactory viewFactory;
    public final ComponentListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ComponentHolder(ComponentConfig config, ViewFactory viewFactory, ComponentListener listener) {
        this.config = config;
        this.viewFactory = viewFactory;
        this.listener = listener;
    }
}
