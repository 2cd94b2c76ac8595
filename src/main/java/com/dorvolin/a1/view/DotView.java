/*
 * Draws a horizontal dashed line in a fixed green across the view's full width, centered
 * vertically, with the stroke as thick as the view is tall. init sets the dash length to 6 dp.
 * onSizeChanged records the size, sets the stroke width and requests a redraw. Nothing is drawn
 * until a size larger than 10 px wide arrives.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorvolin.a1.R;

public class DotView extends View
{
    private int dash;
    private Paint paint;
    private int height;
    private int width;

    private void init(Context context)
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.stock_green));
        // The dash length is 6 dp rounded to pixels, e.g. density 2.0 gives 12.5, truncated to 12
        // px.
        dash = (int) (context.getResources().getDisplayMetrics().density * 6 + 0.5f);
    }

    public DotView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public DotView(Context context)
    {
        super(context);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        //dash
        if (width > 10)
        {
            int startX = 0;
            int stopX = 0;
            while (startX < width)
            {
                stopX = startX + dash;
                canvas.drawLine(startX, height / 2f, stopX, height / 2f, paint);
                startX = stopX + dash;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // A stroke as thick as the height, drawn at height / 2, fills the view vertically.
        paint.setStrokeWidth(height);
        this.postInvalidate();
    }
}
