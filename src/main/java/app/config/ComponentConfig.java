package app.config;

/** Settings a ComponentHolder carries for its component. */
public interface ComponentConfig {
}
