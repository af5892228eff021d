/*
 * Draws a charge level as a ring: a full circle in a background colour, with an arc on top whose
 * length follows the charge percent. Sizes and colours are read from resources once in the
 * constructor. setChargePercent stores the value and schedules a redraw, and onDraw turns the
 * percent into a sweep angle starting from the top.
 */
package com.sybevik.r0.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sybevik.r0.R;

public class BatteryView extends View {

    private Context mContext;

    /**
     * Radius in pixels of the ring's path, taken from a dimension resource and doubled into
     * ovalDiameter.
     */
    private int ovalRadius;

    /**
     * Stroke width in pixels, shared by the background circle and the charge arc.
     */
    private int ovalWidth;

    private int ovalDiameter;

    private int ovalBgColor;

    private int ovalColor;

    /**
     * Half the stroke width; the ring's bounds are shifted by this because the stroke is centred
     * on the path, so its outer edge lands on the view's left and top edges.
     */
    private int offset;

    /**
     * Last value passed to setChargePercent; it stays 0 until the first call.
     */
    private int chargePercent;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        Resources resources = mContext.getResources();
        ovalRadius = resources.getDimensionPixelSize(R.dimen.oval_radius_big);
        ovalWidth = resources.getDimensionPixelSize(R.dimen.oval_width_big);
        offset = ovalWidth >> 1;
        // With a 100 px radius and a 20 px width, offset is 10 and the bounds run from 10 to 210
        // on both axes.
        ovalDiameter = ovalRadius << 1;
        ovalBgColor = ContextCompat.getColor(mContext, R.color.mainChargeViewBg);
        ovalColor = ContextCompat.getColor(mContext, R.color.mainBattery);
    }

    public void setChargePercent(int chargePercent) {
        this.chargePercent = chargePercent;
        postInvalidate(); //支持非UI线程调用，执行onDraw
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic: 57 percent gives 360*57/100 = 20520/100 = 205 degrees. Values above
        // 100 are capped at a full circle.
        float sweep = Math.min(360, (360 * chargePercent / 100));
        canvas.save();

        // drawOval background
        drawHoloSector(canvas, new RectF(offset, offset, ovalDiameter + offset,
                ovalDiameter + offset), 270, 360, ovalBgColor);

        // drawOval arc
        drawHoloSector(canvas, new RectF(offset, offset, ovalDiameter + offset,
                ovalDiameter + offset), 270, sweep, ovalColor);

        canvas.restore();
    }

    /**
     * Strokes only the arc, without lines to the centre, running clockwise from startAngle; in
     * canvas angles 270 is the top of the circle.
     */
    private void drawHoloSector(Canvas canvas, RectF oval, float startAngle,
                                float sweepAngle, int color) {
        Paint mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ovalWidth);

        canvas.drawArc(oval, startAngle, sweepAngle, false, mPaint);
    }
}
