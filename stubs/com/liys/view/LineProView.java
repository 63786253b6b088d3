// Stand-in for LProgressView (com.liys.view.LineProView), not served by the registry.
package com.liys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** A horizontal progress bar: a grey track with a filled part for progress (0-100). */
public class LineProView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double progress;
    private double max = 100;
    private int backgroundColor = 0xFFE6E6E6;
    private int progressColor = 0xFF5F5ECF;

    public LineProView(Context context) {
        this(context, null);
    }

    public LineProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores attrs, so progress and colours set in XML have no effect, whereas the
     * library's view reads them from its styled attributes.
     */
    public LineProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public void setMax(double max) {
        this.max = max;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setBackgroundColorInt(int color) {
        backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = h / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, r, r, paint);
        rect.right = getPaddingLeft() + (float) (w * (max <= 0 ? 0 : progress / max));
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
