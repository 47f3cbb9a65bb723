package itemtouch;

/**
 * Marks a list adapter whose rows follow the user's font size setting.
 */
public interface FontSizeAware {
}
