package com.Quadatra.alarm.reminderAlert.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports key events before the input method consumes them. While the soft
 * keyboard is open, the back key goes to the IME first; this lets the card editor treat it like the
 * activity's back key.
 */
public class KeyDetectingEditText extends AppCompatEditText {

    /**
     * Receives every key event that reaches the view before the IME handles it.
     */
    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }

    private KeyImeChange keyImeChangeListener;

    public KeyDetectingEditText(Context context) {
        super(context);
    }

    public KeyDetectingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyDetectingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
