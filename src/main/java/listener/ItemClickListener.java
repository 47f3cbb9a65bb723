package listener;

/**
 * A tap on a list row: the row's item and its position.
 */
public interface ItemClickListener {
    void onItemClick(Object result, int type);
}
