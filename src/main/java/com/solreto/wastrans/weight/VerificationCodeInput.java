/*
 * Takes numbers only, at most LENGTH characters, and checks the text after every edit. Each time
 * the text reaches exactly LENGTH characters the listener gets it, so deleting one digit and
 * typing another fires it again.
 */
package com.solreto.wastrans.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a verification code of LENGTH digits; the listener gets the code once all are typed.
 */
public class VerificationCodeInput extends AppCompatEditText {
    public static final int LENGTH = 4;

    public interface OnCodeCompleteListener {
        void onCodeComplete(String code);
    }

    private OnCodeCompleteListener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter keeps the text from ever passing LENGTH, so this equality is
                // the only completion test; clear() leaves the text empty and never fires it.
                if (s.length() == LENGTH && listener != null) listener.onCodeComplete(s.toString());
            }
        });
    }

    public void setOnCompleteListener(OnCodeCompleteListener listener) {
        this.listener = listener;
    }

    public void clear() {
        setText("");
    }
}
