/*
 * An EditText for @ mentions that keeps a list of FormatRangBean ranges over its text and treats
 * each range as one unit. onSelectionChanged moves a collapsed caret out of any range to the
 * nearer end. The wrapped InputConnection turns a backspace right after a range into selecting the
 * whole range and deleting it. Clearing all the text empties the list. A tap on the end drawable
 * goes to its own listener instead of the editor.
 */
package com.renlania.jz.widget.ait;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持 @ 的输入框。@ 文字的范围记在 mRangeManager 里（由 AitUtils 插入和随文字增删平移），
 * 光标不能停在 @ 文字中间，退格删 @ 文字时整段一起删。右侧（end）图标可点。
 */
public class AitEditText extends AppCompatEditText {

    /** 当前文字里的 @ 范围 */
    public List<FormatRangBean> mRangeManager = new ArrayList<>();

    private OnRightDrawableClickListener onRightDrawableClickListener;

    public AitEditText(Context context) {
        super(context);
    }

    public AitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnRightDrawableClickListener {
        void onClick();
    }

    public void setOnRightDrawableClickListener(OnRightDrawableClickListener listener) {
        this.onRightDrawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting the finger counts as a click, and only when a listener is set; every other
        // event gets normal editor handling.
        if (event.getAction() == MotionEvent.ACTION_UP && onRightDrawableClickListener != null) {
            Drawable end = getEndDrawable();
            if (end != null) {
                // The hit area runs from the drawable's left edge, measured inward from the right
                // padding, to the full view width. This counts the end drawable as sitting on the
                // right.
                int left = getWidth() - getPaddingRight() - end.getBounds().width();
                if (event.getX() >= left && event.getX() <= getWidth()) {
                    onRightDrawableClickListener.onClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private Drawable getEndDrawable() {
        // Index 2 is the end drawable in the relative set; when that is empty, the right drawable
        // of the absolute set is used.
        Drawable end = getCompoundDrawablesRelative()[2];
        return end != null ? end : getCompoundDrawables()[2];
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 构造时父类就会回调，此时字段还没初始化
        if (mRangeManager == null || selStart != selEnd) {
            // A range selection is left as it is; only a collapsed caret is moved.
            return;
        }
        for (FormatRangBean bean : mRangeManager) {
            if (bean.contains(selStart)) {
                // For example, with range [4, 10): a caret at 6 gives 2 < 4, so it jumps to 4; a
                // caret at 7 gives 3 < 3, which is false, so it goes to 10. setSelection calls
                // this method again, but a caret at an end is not inside any range, so the second
                // call stops.
                int anchor = bean.getAnchorPosition(selStart);
                if (getText() != null && anchor <= getText().length()) {
                    setSelection(anchor);
                }
                return;
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 文字清空后没有 @ 了
        if (mRangeManager != null && text.length() == 0) {
            // Only a fully empty text resets the list; partial deletions leave the list untouched
            // here.
            mRangeManager.clear();
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        // Calls that are not overridden pass straight through to the editor's own connection.
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only the DEL key-down selects the range, so the matching key-up does not repeat
                // it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // 光标在 @ 文字末尾时先选中整段，默认的退格就删掉整段
                    selectWholeRange();
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Applies only to a single-character backspace with the caret at a range end;
                // anything else falls back to the default deletion.
                if (beforeLength == 1 && afterLength == 0 && selectWholeRange()) {
                    // 用空串替换选中的整段 @ 文字
                    return commitText("", 1);
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    /**
     * 光标正好在某段 @ 文字末尾时选中整段，返回 true
     */
    private boolean selectWholeRange() {
        Editable text = getText();
        int sel = getSelectionStart();
        if (text == null || sel != getSelectionEnd()) {
            return false;
        }
        for (FormatRangBean bean : mRangeManager) {
            // The first range whose end equals the caret is chosen; a range with a negative start
            // is never selected.
            if (bean.getTo() == sel && bean.getFrom() >= 0) {
                // With [from, to) selected, the deletion that follows removes the whole mention in
                // one step.
                setSelection(bean.getFrom(), bean.getTo());
                return true;
            }
        }
        return false;
    }
}
