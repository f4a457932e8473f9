/*
 * Draws a seat grid and handles taps on it. setData sizes the grid and clears the selection.
 * onMeasure and onSizeChanged call computeCell to get one square cell size and the seat area's
 * top-left corner, which onDraw and onTap both use to map between cells and pixels. Seat state is
 * asked from the SeatChecker on every draw and tap and is not stored. The chosen seats live in
 * selectedSeats as {row, column} pairs. Taps within touch slop go to clickSeat, which toggles a
 * seat, enforces maxSelected and reports changes through checked and unCheck.
 */
package com.renlania.jz.widget.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位图：rows 行 columns 列的格子，行列下标从 0 开始。
 * 每格的状态问 SeatChecker：不是有效座位的格子是空位（过道等，不画）；
 * 有效座位分已售、不可选、拼桌（AA）、可选、已选几种画法。点可选座位选中或取消，
 * 最多选 maxSelected 个；只能选 1 个时点别的座位会换过去。没有 SeatChecker 时全部是可选座位。
 * setData 给了舞台格（从 1 开始的行列）时，从它起连着的空位画成一块舞台，写上 screenName（默认"舞台"）；
 * 没给舞台格而有 screenName 时，在座位上方画一条屏幕。
 */
public class SeatTable extends View {

    /** 座位状态的来源和选座回调 */
    public interface SeatChecker {
        /** 是座位（否则是空位，不画也不能点） */
        boolean isValidSeat(int row, int column);

        /** 已售，不能选 */
        boolean isSold(int row, int column);

        /** 不可选的座位 */
        boolean isNotOptionalSeat(int row, int column);

        /** 拼桌（AA）座位，可选，画法不同 */
        boolean isAASeat(int row, int column);

        /** 用户选中了 (row, column) */
        void checked(int row, int column);

        /** 用户取消了 (row, column) */
        void unCheck(int row, int column);

        /** 已选座位上显示的文字（每项一行），null 为不显示 */
        String[] checkedSeatTxt(int row, int column);
    }

    private static final int COLOR_AVAILABLE = 0xFFFFFFFF;
    private static final int COLOR_BORDER = 0xFFC2C5DB;
    /**
     * Sold seats use this colour for both fill and border, unlike the other states.
     */
    private static final int COLOR_SOLD = 0xFFC2C5DB;
    private static final int COLOR_NOT_OPTIONAL = 0xFFEBEBEB;
    private static final int COLOR_AA = 0xFFFF3278;
    private static final int COLOR_SELECTED = 0xFFFACE15;
    private static final int COLOR_STAGE = 0xFFE8E8EE;
    private static final int COLOR_TEXT = 0xFF9D9FA8;

    private int rows;
    private int columns;
    /**
     * Zero-based stage cell from setData; -1 in either field means there is no stage.
     */
    private int stageRow = -1;
    private int stageColumn = -1;
    private String screenName;
    /**
     * No limit until setMaxSelected is called.
     */
    private int maxSelected = Integer.MAX_VALUE;
    private boolean notClick;
    private SeatChecker seatChecker;
    /**
     * Kept in selection order; with maxSelected of 1 the seat being replaced is always index 0.
     */
    private final List<int[]> selectedSeats = new ArrayList<>();

    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private final int touchSlop;

    /** 布局后算出的格子边长和座位区左上角 */
    private float cellSize;
    private float seatLeft;
    private float seatTop;

    /**
     * Where the finger went down, used to tell a tap from a drag on release.
     */
    private float downX;
    private float downY;

    public SeatTable(Context context) {
        this(context, null);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        // How far the finger may move between down and up and still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border stroke is 1dp wide.
        borderPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /** 屏幕或舞台上的名字 */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        // Relayout is needed because a name without a stage cell adds a 36dp header above the
        // seats.
        requestLayout();
        invalidate();
    }

    /** 最多选几个座位 */
    public void setMaxSelected(int maxSelected) {
        // Values below 1 become 1, which turns on seat swapping in clickSeat.
        this.maxSelected = Math.max(1, maxSelected);
    }

    public void setSeatChecker(SeatChecker seatChecker) {
        this.seatChecker = seatChecker;
        invalidate();
    }

    /**
     * 设置座位图大小，清空已选。
     * @param row         行数
     * @param column      列数
     * @param startRow    舞台格的行，从 1 开始；0 为没有舞台格
     * @param startColumn 舞台格的列，从 1 开始；0 为没有舞台格
     */
    public void setData(int row, int column, int startRow, int startColumn) {
        // Negative sizes become 0, and a zero-sized grid draws nothing.
        rows = Math.max(0, row);
        columns = Math.max(0, column);
        // The stage cell must lie inside the grid. Example: setData(10, 12, 1, 3) gives stageRow 0
        // and stageColumn 2; setData(10, 12, 11, 3) gives no stage.
        boolean hasStage = startRow > 0 && startColumn > 0 && startRow <= rows && startColumn <= columns;
        stageRow = hasStage ? startRow - 1 : -1;
        stageColumn = hasStage ? startColumn - 1 : -1;
        // Old selections are cleared because their coordinates may not exist in the new grid.
        selectedSeats.clear();
        requestLayout();
        invalidate();
    }

    /** 直接选中 (row, column)，不回调 SeatChecker（用于回显已定的座位） */
    public void addChooseSeat(int row, int column) {
        // A repeated call for the same seat keeps a single entry.
        if (indexOfSelected(row, column) < 0) {
            selectedSeats.add(new int[]{row, column});
        }
        invalidate();
    }

    /** true 时点击不再改变选择 */
    public void setNotClick(boolean notClick) {
        this.notClick = notClick;
    }

    private boolean hasTopScreen() {
        // The top screen appears only when there is no stage cell and the name is non-empty; with
        // a stage cell the name goes on the stage.
        return stageRow < 0 && screenName != null && !screenName.isEmpty();
    }

    private float headerHeight() {
        return hasTopScreen() ? 36 * density : 0;
    }

    /** 行号列的宽度 */
    private float rowLabelWidth() {
        return 16 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, each column asks for 40dp. Example: density 3 and 10 columns
            // give 1200 plus a 48 px label column, plus padding.
            width = (int) (columns * 40 * density + rowLabelWidth()) + getPaddingLeft() + getPaddingRight();
        }
        // cellSize must be computed before the height, which depends on it.
        computeCell(width);
        // The parent may still limit this height through resolveSize.
        int height = (int) Math.ceil(getPaddingTop() + headerHeight() + rows * cellSize + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /** 格子边长：按宽度平分，最大 48dp；座位区水平居中 */
    private void computeCell(int width) {
        // Example: width 1080, no padding, density 3 leaves 1032 px. With 10 columns the cell is
        // 103.2, under the 144 px cap, and the seats start right after the label. With 5 columns
        // the cell is capped at 144, so the seats use 720 and start 156 px further right, at 204.
        float available = width - getPaddingLeft() - getPaddingRight() - rowLabelWidth();
        // Zero columns gives a cell size of 0, which makes onDraw and onTap do nothing; the max
        // guards against padding wider than the view.
        cellSize = columns > 0 ? Math.max(0, Math.min(48 * density, available / columns)) : 0;
        seatLeft = getPaddingLeft() + rowLabelWidth() + Math.max(0, (available - cellSize * columns) / 2f);
        seatTop = getPaddingTop() + headerHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The final width can differ from the one measured, so cells are recomputed from it.
        computeCell(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rows == 0 || columns == 0 || cellSize <= 0) {
            return;
        }
        if (hasTopScreen()) {
            drawTopScreen(canvas);
        }
        // Computed once per frame from the current SeatChecker answers.
        int[] stage = stageBounds();
        // A 10% inset on each side makes each seat fill 80% of its cell.
        float gap = cellSize * 0.1f;
        for (int r = 0; r < rows; r++) {
            textPaint.setColor(COLOR_TEXT);
            // Row labels are 1-based and centred vertically by shifting the baseline by half of
            // ascent plus descent.
            canvas.drawText(String.valueOf(r + 1), getPaddingLeft() + rowLabelWidth() / 2f,
                    seatTop + r * cellSize + cellSize / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            for (int c = 0; c < columns; c++) {
                // Cells that are not seats, including those under the stage, are skipped.
                if (!isValid(r, c)) {
                    continue;
                }
                rect.set(seatLeft + c * cellSize + gap, seatTop + r * cellSize + gap,
                        seatLeft + (c + 1) * cellSize - gap, seatTop + (r + 1) * cellSize - gap);
                drawSeat(canvas, r, c);
            }
        }
        // rect is shared scratch state: each draw call sets it first, and drawCenteredLines
        // centres text on whatever rect was set last.
        if (stage != null) {
            drawStage(canvas, stage);
        }
    }

    private void drawSeat(Canvas canvas, int r, int c) {
        float radius = cellSize * 0.15f;
        boolean selected = indexOfSelected(r, c) >= 0;
        int fill;
        int border;
        // The checks run in order: selected, then sold, then not optional, then AA, then plain. A
        // seat added with addChooseSeat therefore shows as selected even if the checker reports it
        // sold.
        if (selected) {
            fill = COLOR_SELECTED;
            border = COLOR_SELECTED;
        } else if (isSold(r, c)) {
            fill = COLOR_SOLD;
            border = COLOR_SOLD;
        } else if (isNotOptional(r, c)) {
            fill = COLOR_NOT_OPTIONAL;
            border = COLOR_BORDER;
        } else if (isAA(r, c)) {
            fill = COLOR_AVAILABLE;
            border = COLOR_AA;
        } else {
            fill = COLOR_AVAILABLE;
            border = COLOR_BORDER;
        }
        seatPaint.setColor(fill);
        canvas.drawRoundRect(rect, radius, radius, seatPaint);
        borderPaint.setColor(border);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        // borderPaint is reset to the border colour here because the frame border may have used
        // another colour.
        if (!selected && isNotOptional(r, c)) {
            // 不可选：画一个叉
            borderPaint.setColor(COLOR_BORDER);
            canvas.drawLine(rect.left + radius, rect.top + radius, rect.right - radius, rect.bottom - radius, borderPaint);
            canvas.drawLine(rect.right - radius, rect.top + radius, rect.left + radius, rect.bottom - radius, borderPaint);
        } else if (!selected && isAA(r, c) && !isSold(r, c)) {
            textPaint.setColor(COLOR_AA);
            drawCenteredLines(canvas, new String[]{"AA"});
        } else if (selected && seatChecker != null) {
            String[] lines = seatChecker.checkedSeatTxt(r, c);
            if (lines != null && lines.length > 0) {
                textPaint.setColor(Color.WHITE);
                drawCenteredLines(canvas, lines);
            }
        }
    }

    private void drawCenteredLines(Canvas canvas, String[] lines) {
        float lineHeight = textPaint.descent() - textPaint.ascent();
        // The block of lines is centred on rect. Example: 2 lines with lineHeight 12, centreY 50
        // and ascent -9 give baselines at 47 and 59.
        float y = rect.centerY() - lineHeight * lines.length / 2f - textPaint.ascent();
        for (String line : lines) {
            // A null line still takes up a line of height, so the lines below keep their places.
            if (line != null) {
                canvas.drawText(line, rect.centerX(), y, textPaint);
            }
            y += lineHeight;
        }
    }

    private void drawTopScreen(Canvas canvas) {
        float h = headerHeight();
        // The screen is as wide as the seat area but at least 120dp, and never more than 60% of
        // the view width.
        float w = Math.min(getWidth() * 0.6f, Math.max(cellSize * columns, 120 * density));
        float left = (getWidth() - w) / 2f;
        // The screen band runs from 15% to 65% of the header height.
        rect.set(left, getPaddingTop() + h * 0.15f, left + w, getPaddingTop() + h * 0.65f);
        seatPaint.setColor(COLOR_STAGE);
        canvas.drawRoundRect(rect, h * 0.2f, h * 0.2f, seatPaint);
        textPaint.setColor(COLOR_TEXT);
        drawCenteredLines(canvas, new String[]{screenName});
    }

    private void drawStage(Canvas canvas, int[] stage) {
        float gap = cellSize * 0.1f;
        // The rectangle spans columns stage[1] to stage[3] and rows stage[0] to stage[2], inset by
        // the same gap as the seats.
        rect.set(seatLeft + stage[1] * cellSize + gap, seatTop + stage[0] * cellSize + gap,
                seatLeft + (stage[3] + 1) * cellSize - gap, seatTop + (stage[2] + 1) * cellSize - gap);
        seatPaint.setColor(COLOR_STAGE);
        canvas.drawRoundRect(rect, cellSize * 0.15f, cellSize * 0.15f, seatPaint);
        textPaint.setColor(COLOR_TEXT);
        drawCenteredLines(canvas, new String[]{screenName == null || screenName.isEmpty() ? "舞台" : screenName});
    }

    /**
     * 舞台范围 {上行, 左列, 下行, 右列}：从舞台格起向右连着的空位，再向下扩到整行都是空位为止；
     * 没有舞台格时为 null
     */
    private int[] stageBounds() {
        if (stageRow < 0 || stageColumn < 0) {
            return null;
        }
        int right = stageColumn;
        // Extends right over consecutive non-seat cells. Example: 12 columns, stage at column 2,
        // columns 3 to 5 empty and column 6 a seat give right = 5.
        while (right + 1 < columns && !isValid(stageRow, right + 1)) {
            right++;
        }
        int bottom = stageRow;
        // A row joins the stage only if every cell from stageColumn to right is a non-seat.
        while (bottom + 1 < rows && rowEmpty(bottom + 1, stageColumn, right)) {
            bottom++;
        }
        return new int[]{stageRow, stageColumn, bottom, right};
    }

    /**
     * The range from..to is inclusive at both ends.
     */
    private boolean rowEmpty(int r, int from, int to) {
        for (int c = from; c <= to; c++) {
            if (isValid(r, c)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is what makes the later up event reach this view.
                return true;
            case MotionEvent.ACTION_UP:
                // The pointer must stay within slop on both axes; anything further counts as a
                // drag and selects nothing.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        // Taps on the row labels, on the header, or before layout do nothing.
        if (notClick || cellSize <= 0 || x < seatLeft || y < seatTop) {
            return;
        }
        // Truncation maps the gaps between seats to their cell as well. Example: cellSize 100 and
        // seatLeft 48 give x = 290 column 2.
        int c = (int) ((x - seatLeft) / cellSize);
        int r = (int) ((y - seatTop) / cellSize);
        if (r >= rows || c >= columns) {
            return;
        }
        clickSeat(r, c);
    }

    /** 点 (row, column)：可选座位在选中和未选间切换 */
    private void clickSeat(int r, int c) {
        // Non-seats, sold seats and seats that cannot be chosen ignore taps.
        if (!isValid(r, c) || isSold(r, c) || isNotOptional(r, c)) {
            return;
        }
        int index = indexOfSelected(r, c);
        if (index >= 0) {
            selectedSeats.remove(index);
            invalidate();
            if (seatChecker != null) seatChecker.unCheck(r, c);
            return;
        }
        // At the limit, only a single-seat limit swaps; a larger one shows a toast and keeps the
        // current selection.
        if (selectedSeats.size() >= maxSelected) {
            if (maxSelected == 1) {
                // 只能选一个时换座：先取消原来的
                int[] old = selectedSeats.remove(0);
                if (seatChecker != null) seatChecker.unCheck(old[0], old[1]);
            } else {
                ToastUtils.show("最多只能选择" + maxSelected + "个座位");
                return;
            }
        }
        selectedSeats.add(new int[]{r, c});
        invalidate();
        if (seatChecker != null) seatChecker.checked(r, c);
    }

    /**
     * A linear scan, returning the position in selection order or -1.
     */
    private int indexOfSelected(int r, int c) {
        for (int i = 0; i < selectedSeats.size(); i++) {
            int[] seat = selectedSeats.get(i);
            if (seat[0] == r && seat[1] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With no checker every cell is a seat, and the sold, not-optional and AA checks all return
     * false.
     */
    private boolean isValid(int r, int c) {
        return seatChecker == null || seatChecker.isValidSeat(r, c);
    }

    private boolean isSold(int r, int c) {
        return seatChecker != null && seatChecker.isSold(r, c);
    }

    private boolean isNotOptional(int r, int c) {
        return seatChecker != null && seatChecker.isNotOptionalSeat(r, c);
    }

    private boolean isAA(int r, int c) {
        return seatChecker != null && seatChecker.isAASeat(r, c);
    }
}
