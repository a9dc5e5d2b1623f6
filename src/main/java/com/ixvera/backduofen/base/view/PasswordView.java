/*
 * Collects a fixed-length run of digits without a text field. A click focuses the view and asks
 * the input method for the soft keyboard. onCreateInputConnection requests a number keyboard with
 * a Done action, and each key then arrives in onKeyDown, which edits the shared password buffer,
 * redraws and notifies the PasswordListener. onMeasure and onDraw both size the boxes with
 * cellWidth, so the boxes drawn fill exactly the measured width. setPassword edits the same buffer
 * but makes no listener calls.
 */
package com.ixvera.backduofen.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.ixvera.backduofen.base.R;

/**
 * Input of a fixed number of digits (attribute passwordLength, default 6), one box each, typed
 * from the number keyboard that a click opens. With cipherEnable the boxes show dots instead of
 * the digits.
 */
public class PasswordView extends View {
    /**
     * Fixed at construction; it is the number of boxes drawn, the cap on the buffer and the
     * divisor in cellWidth.
     */
    private final int passwordLength;
    private final boolean cipherEnable;
    /**
     * onKeyDown never lets this grow past passwordLength, and setPassword cuts its input to that
     * length.
     */
    private final StringBuilder password = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * The space between neighbouring boxes in pixels: 8 dp, so 24 px at density 3.
     */
    private final float gap;
    private PasswordListener passwordListener;

    public interface PasswordListener {
        /**
         * After each digit added or deleted, with the digits now entered.
         */
        void passwordChange(String changeText);

        /**
         * When a delete leaves no digit.
         */
        void passwordClear();

        /**
         * When the last digit is entered.
         */
        void passwordComplete();

        /**
         * On the enter key; isComplete tells whether every digit is entered.
         */
        void keyEnterPress(String password, boolean isComplete);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
        passwordLength = a.getInt(R.styleable.PasswordView_passwordLength, 6);
        cipherEnable = a.getBoolean(R.styleable.PasswordView_cipherEnable, false);
        a.recycle();
        gap = 8 * getResources().getDisplayMetrics().density;
        // Both flags are needed so requestFocus in the click handler succeeds and key events from
        // the input method are sent to this view.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard as a hint rather than forcing it open.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public String getPassword() {
        return password.toString();
    }

    /**
     * Shows the given digits (at most passwordLength) without calling the listener.
     */
    public void setPassword(String text) {
        password.setLength(0);
        // Copies only the first passwordLength characters: with length 6, "1234567" becomes
        // "123456".
        password.append(text, 0, Math.min(text.length(), passwordLength));
        invalidate();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true tells the framework this view takes text input, so the input method binds
        // to it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // With IME_ACTION_DONE, BaseInputConnection.performEditorAction turns the Done key into an
        // enter key event, which reaches the KEYCODE_ENTER branch below.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // Not a full editor: typed text reaches onKeyDown as key events.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Once the buffer is full, further digits are consumed (true is still returned) but
            // ignored.
            if (password.length() < passwordLength) {
                // The digit key codes are consecutive, so the offset from KEYCODE_0 is the digit:
                // KEYCODE_7 appends '7'.
                password.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                invalidate();
                if (passwordListener != null) {
                    passwordListener.passwordChange(getPassword());
                    // passwordComplete follows the passwordChange of the same key, only on the key
                    // that fills the last box.
                    if (password.length() == passwordLength) {
                        passwordListener.passwordComplete();
                    }
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            // A delete on an empty buffer is consumed silently, with no callback.
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                invalidate();
                if (passwordListener != null) {
                    passwordListener.passwordChange(getPassword());
                    // passwordClear comes after passwordChange, which has already reported the
                    // empty string.
                    if (password.length() == 0) {
                        passwordListener.passwordClear();
                    }
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (passwordListener != null) {
                // isComplete is true only when all passwordLength digits are present.
                passwordListener.keyEnterPress(getPassword(), password.length() == passwordLength);
            }
            return true;
        }
        // Other keys, such as back, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is used as given whatever its measure mode, so the parent decides it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the boxes are square.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) cellWidth(width);
        setMeasuredDimension(width, height);
    }

    private float cellWidth(int width) {
        // Subtracts the gaps between boxes and shares the rest equally: width 1080, gap 24 and
        // length 6 give (1080 - 120) / 6 = 160 px per box.
        return (width - gap * (passwordLength - 1)) / passwordLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth(getWidth());
        float height = getHeight();
        // Outline width of 1 dp in pixels; corner radius and insets are derived from it.
        float stroke = getResources().getDisplayMetrics().density;
        // Digits are drawn at half the view height.
        paint.setTextSize(height * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < passwordLength; i++) {
            float left = i * (cell + gap);
            // Insetting by half the stroke keeps the stroked outline inside its cell rather than
            // clipped at the view's edges.
            box.set(left + stroke / 2, stroke / 2, left + cell - stroke / 2, height - stroke / 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // The box the next digit goes into is drawn in the main colour.
            paint.setColor(i == password.length() ? Color.parseColor("#2F7BEE") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, 4 * stroke, 4 * stroke, paint);
            // Only boxes that already hold a digit get a glyph or dot.
            if (i < password.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                if (cipherEnable) {
                    // With cipherEnable, the dot's radius is a tenth of the view height.
                    canvas.drawCircle(box.centerX(), box.centerY(), height / 10, paint);
                } else {
                    // The ascent is negative and the descent positive, so this puts the glyph's
                    // middle on the box centre: ascent -40 and descent 10 give a baseline of
                    // centerY + 15.
                    float baseline = box.centerY() - (paint.descent() + paint.ascent()) / 2;
                    canvas.drawText(String.valueOf(password.charAt(i)), box.centerX(), baseline, paint);
                }
            }
        }
    }
}
