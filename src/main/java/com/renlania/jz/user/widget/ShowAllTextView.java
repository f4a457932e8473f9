/*
 * Folds long text to a line limit. setMyText stores the full text, and applyText lays it out with
 * a StaticLayout at the view's content width. If the text runs past maxShowLines, applyText cuts
 * the last kept line short enough to fit "...全文" and makes that tail a ShowAllSpan. Folding needs
 * a real width, so setMyText defers to a posted applyText when the view has none yet, and
 * onSizeChanged folds again whenever the width changes. The span keeps the listener held at fold
 * time, so a listener set after folding is only picked up on the next fold.
 */
package com.renlania.jz.user.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 超过 maxShowLines 行时折叠的文本：只显示前 maxShowLines 行，末尾换成 "...全文"，点"全文"回调
 * OnAllSpanClickListener。内容用 setMyText 设置；originalLineCount 是全文的行数，
 * calcLineCount 是最近一次折叠时显示的行数（没折叠过为 0）。
 */
public class ShowAllTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String SHOW_ALL = "全文";

    private int maxShowLines = Integer.MAX_VALUE;
    private CharSequence myText = "";
    private int originalLineCount;
    private int calcLineCount;
    private ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener;

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** "全文" 的点击 */
    public static class ShowAllSpan extends ClickableSpan {

        public interface OnAllSpanClickListener {
            void onClick(View widget);
        }

        private final OnAllSpanClickListener listener;

        public ShowAllSpan(OnAllSpanClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(0xFF4C97D8);
            // Underline is turned off so only the text color marks the link.
            ds.setUnderlineText(false);
        }
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    /** 折叠时最多显示的行数；下次 setMyText 时生效 */
    public void setMaxShowLines(int maxShowLines) {
        // Clamped to at least 1 so applyText always gets a last line index of 0 or more.
        this.maxShowLines = Math.max(1, maxShowLines);
    }

    public CharSequence getMyText() {
        return myText;
    }

    /** 设置内容，按 maxShowLines 折叠；还没量出宽度时等布局后再折叠 */
    public void setMyText(CharSequence text) {
        myText = text == null ? "" : text;
        if (getWidth() > 0) {
            applyText();
        } else {
            // The raw text shows until the posted fold runs after layout gives the view a width.
            setText(myText);
            post(this::applyText);
        }
    }

    public int getOriginalLineCount() {
        return originalLineCount;
    }

    public int getCalcLineCount() {
        return calcLineCount;
    }

    public void setOnAllSpanClickListener(ShowAllSpan.OnAllSpanClickListener listener) {
        this.onAllSpanClickListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change can alter line breaks, so changes to height alone skip the refold.
        // The fold is posted rather than run inside the size callback.
        if (w != oldw && w > 0) {
            post(this::applyText);
        }
    }

    private void applyText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no room for text the view keeps whatever it was already showing.
        if (width <= 0) {
            return;
        }
        Layout layout = makeLayout(myText, width);
        // Measured from the full text each time, so it stays the full-text line count even after
        // folding.
        originalLineCount = layout.getLineCount();
        // Text within the limit is shown whole, and no span or movement method is set here.
        if (originalLineCount <= maxShowLines) {
            setText(myText);
            return;
        }
        calcLineCount = maxShowLines;
        int lastLine = maxShowLines - 1;
        int start = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        // 末行去掉换行符，再从尾部缩短到放得下 "...全文"
        while (end > start && (myText.charAt(end - 1) == '\n' || myText.charAt(end - 1) == '\r')) {
            end--;
        }
        float suffixWidth = getPaint().measureText(ELLIPSIS + SHOW_ALL);
        while (end > start && getPaint().measureText(myText, start, end) + suffixWidth > width) {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(myText.subSequence(0, end));
        builder.append(ELLIPSIS);
        int spanStart = builder.length();
        builder.append(SHOW_ALL);
        // The span covers only the two characters of SHOW_ALL, so tapping the ellipsis does
        // nothing.
        builder.setSpan(new ShowAllSpan(onAllSpanClickListener), spanStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A zero highlight color stops the tapped span from getting a pressed background.
        setHighlightColor(0);
        setText(builder);
    }

    private Layout makeLayout(CharSequence text, int width) {
        // Uses the view's own paint, line spacing and font padding, so the line breaks computed
        // here match the ones the TextView draws.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
