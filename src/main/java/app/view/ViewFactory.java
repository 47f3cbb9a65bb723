package app.view;

/** Makes the views a ComponentHolder's component shows. */
public interface ViewFactory {
}
