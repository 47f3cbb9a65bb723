package expand;

/**
 * A tap on a group row of an expandable list; position is the row's adapter position.
 */
public interface OnGroupItemClickListener {
    void onGroupItemClick(int position);
}
