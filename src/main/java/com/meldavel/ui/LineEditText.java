/*
 * An EditText that draws a thin white line along its bottom edge, on top of its normal drawing, so
 * it shows as an underline.
 */
package com.meldavel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
    private Paint mPaint = new Paint();

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The y coordinate is height minus one, so the line lies on the last visible pixel row.
        canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1,
                this.getHeight() - 1, mPaint);
    }
}
