package callback;

import android.view.View;

/**
 * A tap in an image grid cell; isDefault marks the "add picture" cell.
 */
public interface ImageActionListener {
    void onImageClick(View view, int position, boolean isDefault);
}
