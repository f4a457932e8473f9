/*
 * A half-open text range that sorts by its start. It answers whether an edit or a caret falls
 * inside the range. setOffset shifts both ends at once and remembers the size of that shift.
 */
package com.renlania.jz.widget.ait;

/**
 * AitEditText 里一段 @ 文字的范围 [from, to)，以及上传时替换它的格式化文字
 */
public class FormatRangBean implements Comparable<FormatRangBean> {
    private int from;
    private int to;
    private int offset;
    private CharSequence uploadFormatText;

    public FormatRangBean(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    /** 上一次的平移量 */
    public int getOffset() {
        return offset;
    }

    /** 前面的文字增删时整体平移 offset 个字符 */
    public void setOffset(int offset) {
        // The shift is added to the ends, not assigned, so each call must pass only the new shift;
        // for example, [4, 10) with setOffset(3) becomes [7, 13).
        this.offset = offset;
        from += offset;
        to += offset;
    }

    public CharSequence getUploadFormatText() {
        return uploadFormatText;
    }

    public void setUploadFormatText(CharSequence uploadFormatText) {
        this.uploadFormatText = uploadFormatText;
    }

    /**
     * 改动 [start, end) 是否破坏这段范围：删改的区间与它有交叠，
     * 或在它内部（不含两端）插入文字时为 true
     */
    public boolean isWrapped(int start, int end) {
        if (start == end) {
            // Pure insertion breaks the range only strictly inside it; for example, [4, 10) is
            // broken by inserting at 5 but not at 4 or 10.
            return from < start && start < to;
        }
        // A half-open overlap test; for example, deleting [8, 12) overlaps [4, 10), while deleting
        // [10, 12) does not.
        return start < to && end > from;
    }

    /** 光标位置 index 是否落在范围内部（不含两端） */
    public boolean contains(int index) {
        return from < index && index < to;
    }

    /** 离 index 较近的一端 */
    public int getAnchorPosition(int index) {
        return (index - from) < (to - index) ? from : to;
    }

    @Override
    public int compareTo(FormatRangBean o) {
        // Sorts by start only, so two ranges with the same start compare as equal.
        return Integer.compare(from, o.from);
    }
}
