/*
 * Six-digit code entry built from two stacked layers. One is a row of six bordered TextViews that
 * only display digits. The other is an invisible EditText of the same height on top, which takes
 * focus and keyboard input. Each edit reaches the TextWatcher, which copies the text into the
 * boxes with showText and then reports to InputCompleteListener if one is set. The watcher
 * compares the length before and after the change: a shrink calls deleteContent, and reaching six
 * characters calls inputComplete with the whole code.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位数字验证码/密码输入框：一排 6 个格子，每格显示一位。
 * 输入由盖在上面的透明 EditText 接收；输满 6 位回调 inputComplete，删字回调 deleteContent。
 */
public class IdentifyingCodeView extends FrameLayout {

    public interface InputCompleteListener {
        void inputComplete(String content);

        void deleteContent();
    }

    private static final int COUNT = 6;

    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public IdentifyingCodeView(Context context) {
        this(context, null);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.WHITE);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(4 * density);
            bg.setStroke((int) density, 0xFF9D9FA8);
            box.setBackground(bg);
            // A width of 0 with weight 1 splits the row evenly among the six boxes. The 4dp
            // margins on each side make an 8dp gap between neighbours.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * density), 1f);
            int margin = (int) (4 * density);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text, no background and no cursor leave only the boxes visible, while the
        // EditText still receives taps and input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at COUNT, so typed or pasted text beyond six digits is cut
        // off.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        // With long-click off, the select and paste menu does not open.
        editText.setLongClickable(false);
        // Same height as the 44dp boxes, so a tap anywhere on the row lands on the EditText.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before the edit for the comparison in afterTextChanged.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showText(s.toString());
                if (inputCompleteListener == null) {
                    return;
                }
                // Shorter than before means a delete, for example going from 4 digits to 3.
                // Clearing a field that is already empty leaves the length at 0 and calls nothing.
                if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == COUNT) {
                    inputCompleteListener.inputComplete(s.toString());
                }
            }
        });
    }

    private void showText(String text) {
        for (int i = 0; i < COUNT; i++) {
            // Boxes past the end of the text are blanked, so deleted digits disappear.
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /** 清空全部输入（回调 deleteContent） */
    public void clearAllText() {
        editText.setText("");
    }

    /** 获得焦点并弹出键盘 */
    public void requestCodeFocus() {
        // The EditText is focused first so the keyboard opens for it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
