/*
 * Runnable base that holds an EditText given at construction, for subclasses whose run() works on
 * it.
 */
package app.common;

import android.widget.EditText;

public abstract class EditTextRunnable implements Runnable {

    public EditText editText;

    public EditTextRunnable(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }
}
