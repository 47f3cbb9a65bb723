/*
 * Shows the dialog_text layout with three text views: titleText, subText and a scrolling bodyText.
 * The constructor binds them right after BaseDialog's window setup. Callers fill them through the
 * setters or getters, and some getters return the same view under another name. setSureListener
 * puts the confirm handler on titleText, which acts as the button.
 */
package app.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solreto.wastrans.R;

public class ScrollTextDialog extends BaseDialog {

    public TextView titleText;

    public TextView subText;

    public TextView bodyText;

    public ScrollTextDialog(Context context) {
        super(context);
        this.initViews();
    }


    public TextView getBodyText() {
        return bodyText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSubText() {
        return subText;
    }

    /**
     * Names some screens use: the heading is subText, the message bodyText, and the confirm
     * button titleText.
     */
    public TextView getTitleView() {
        return subText;
    }

    public TextView getMessageView() {
        return bodyText;
    }

    /**
     * Returns the same view as getMessageView and getBodyText.
     */
    public TextView getContentView() {
        return bodyText;
    }

    public TextView getConfirmView() {
        return titleText;
    }

    /**
     * Runs from the constructor, so the views are bound before any getter or setter is called.
     * bodyText scrolls inside its own bounds for long text, and both subText and bodyText can be
     * selected and copied.
     */
    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, null);
        titleText = view.findViewById(R.id.titleText);
        subText = view.findViewById(R.id.subText);
        subText.setTextIsSelectable(true);
        bodyText = view.findViewById(R.id.bodyText);
        bodyText.setMovementMethod(ScrollingMovementMethod.getInstance());
        bodyText.setTextIsSelectable(true);
        this.setContentView(view);
    }

    public void setBodyText(String bodyText) {
        this.bodyText.setText(bodyText);
    }

    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }

    public void setSubText(String subText) {
        this.subText.setText(subText);
    }

    public void setSureListener(View.OnClickListener listener) {
        this.titleText.setOnClickListener(listener);
    }

}
