// Stand-in for the vipulasri Timeline-View library's row view (not served here): draws a tinted marker with a line above and below it.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

public class TimelineView extends View {

    /** Row kinds returned by getTimeLineViewType. */
    public static final class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;

        private LineType() {
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;
    private int startLineColor = Color.GRAY;
    private int endLineColor = Color.GRAY;
    private boolean startLineShown = true;
    private boolean endLineShown = true;

    /**
     * Custom attributes in the AttributeSet, such as marker, marker size, line colors and
     * orientation, are not read in this stub, unlike the library, which styles the view from them.
     */
    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** START for the first row, END for the last, ONLYONE for a single row, else NORMAL. */
    public static int getTimeLineViewType(int position, int total) {
        if (total == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.START;
        } else if (position == total - 1) {
            return LineType.END;
        } else {
            return LineType.NORMAL;
        }
    }

    /** Hides the start line on the first row and the end line on the last. */
    public void initLine(int viewType) {
        startLineShown = viewType != LineType.START && viewType != LineType.ONLYONE;
        endLineShown = viewType != LineType.END && viewType != LineType.ONLYONE;
        invalidate();
    }

    /** Uses a tinted copy of the drawable as the marker. */
    public void setMarker(Drawable drawable, int color) {
        marker = drawable == null ? null : DrawableCompat.wrap(drawable.mutate());
        if (marker != null) {
            DrawableCompat.setTint(marker, color);
        }
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLineColor = color;
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endLineColor = color;
        initLine(viewType);
    }

    public int getEndLineColor() {
        return endLineColor;
    }

    public boolean isStartLineShown() {
        return startLineShown;
    }

    /**
     * Lines here are always vertical, unlike the library, which can also draw them horizontally.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.min(Math.min(width, height), (int) (24 * density));
        float centerX = left + width / 2f;
        float markerTop = top + (height - size) / 2f;
        float markerBottom = markerTop + size;
        linePaint.setStrokeWidth(2 * density);
        if (startLineShown) {
            linePaint.setColor(startLineColor);
            canvas.drawLine(centerX, 0, centerX, markerTop, linePaint);
        }
        if (endLineShown) {
            linePaint.setColor(endLineColor);
            canvas.drawLine(centerX, markerBottom, centerX, getHeight(), linePaint);
        }
        if (marker != null && size > 0) {
            int markerLeft = (int) (centerX - size / 2f);
            marker.setBounds(markerLeft, (int) markerTop, markerLeft + size, (int) markerBottom);
            marker.draw(canvas);
        }
    }
}
