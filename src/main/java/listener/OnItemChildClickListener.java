package listener;

import android.view.View;

/**
 * A tap on a view inside a list row, with the row's position.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
}
