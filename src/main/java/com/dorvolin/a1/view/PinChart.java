/*
 * Draws an animated ring chart: a white disc, one coloured slice per humidity entry, and a smaller
 * white disc over their middle, so only a band mPintWidth dp wide shows. A value text and an
 * optional second line sit in the centre. setData sets both the drawn sweeps (mSweep) and the
 * targets (humidity). start runs a two-second Animation whose applyTransformation rebuilds mSweep
 * from humidity according to the flag and redraws on every frame.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dorvolin.a1.R;

/**
 * Ring of three arcs in degrees, whose sweeps the animation scales toward the humidity
 * targets.
 */
public class PinChart extends View {
	// 圆心坐标
	private int centerX;
	private int centerY;
	private RectF mBigOval, mBigOvalT, mBigOvalLi;
	// 画扇形的画笔
	private Paint[] mPaints;
	private boolean isTextVisible = true;
	/**
	 * Sweep of each slice in degrees as currently drawn; the defaults 100, 120 and 140 add up to a
	 * full 360.
	 */
	public float[] mSweep = { 100, 120, 140 };
	String text = "";
	// text的尺寸
	float textSize = getResources().getDimension(R.dimen.s6);
	/**
	 * Each chart has its own targets, so setData on one leaves what the others draw and animate.
	 */
	public float[] humidity = { 100, 120, 140 };
	/**
	 * Width in dp of the band between the outer and inner discs, converted with dp2px on every
	 * draw.
	 */
	private int mPintWidth = 6;
	private mAnimation ani;
	
	// 图例的颜色
	private String[] color = { "#e96454", "#f8f8f8", "#88ca39" };
	static Canvas canvas;

	/**
	 * Colours are parsed with Color.parseColor on each draw, so the array needs one valid colour
	 * string per humidity entry; this setter does not redraw.
	 */
	public void setColor(String[] color) {
		this.color = color;
	}

	public void setPintWidth(int mPintWidth) {
		this.mPintWidth = mPintWidth;
	}

	public void setTextVisible(boolean isTextVisible) {
		this.isTextVisible = isTextVisible;
	}

	public String[] getColor() {
		return color;
	}

	/**
	 * 在外面改变
	 * 
	 * @param data
	 * @param strin
	 */
	public void setData(float[] data, String strin) {
		try {
			// Data shorter than three entries throws partway through. With two entries, mSweep[0]
			// and mSweep[1] change, but the targets, the text and the redraw are skipped.
			this.mSweep[0] = data[0];
			this.mSweep[1] = data[1];
			this.mSweep[2] = data[2];
			humidity[0] = data[0];
			humidity[1] = data[1];
			humidity[2] = data[2];
			text = strin;
			invalidate();
		} catch (IndexOutOfBoundsException e) {

		}
	}

	public PinChart(Context context) {
		super(context);
		initView();
	}

	public PinChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();

	}

	private void initView() {
		ani = new mAnimation();
		ani.setDuration(2000);
	}

	// 开始绘画
	@Override
	protected void onDraw(Canvas canvas1) {
		canvas1.drawColor(Color.TRANSPARENT);
		// Paints are rebuilt on every draw, so colours from setColor show at the next redraw.
		mPaints = new Paint[humidity.length];
		for (int i = 0; i < humidity.length; i++) {
			mPaints[i] = new Paint();
			mPaints[i].setAntiAlias(true);
			mPaints[i].setStyle(android.graphics.Paint.Style.FILL);
			mPaints[i].setColor(Color.parseColor(color[i]));
		}
		int width = this.getWidth();

		centerX = width / 2;
		// 设置外弧形状
		mBigOval = new RectF();
		// Every oval uses the width for both sides, so the chart is a square of the view's width
		// whatever its height.
		mBigOval.top = 0;
		mBigOval.left = 0;
		mBigOval.bottom = width;
		mBigOval.right = width;
		// 设置内弧形状
		mBigOvalLi = new RectF();
		mBigOvalLi.top = dp2px(mPintWidth);
		mBigOvalLi.left = centerX - width / 2 + dp2px(mPintWidth);
		mBigOvalLi.bottom = width - dp2px(mPintWidth);
		mBigOvalLi.right = centerX + width / 2 - dp2px(mPintWidth);
		// 设置环形形状
		mBigOvalT = new RectF();
		mBigOvalT.top = dp2px(1);
		mBigOvalT.left = centerX - width / 2 + dp2px(1);
		mBigOvalT.bottom = width - dp2px(1);
		mBigOvalT.right = centerX + width / 2 - dp2px(1);

		Rect rect = new Rect();
		Paint tmpPaint = new Paint();
		tmpPaint.setAntiAlias(true);
		tmpPaint.setStyle(android.graphics.Paint.Style.FILL);
		tmpPaint.setColor(getContext().getResources().getColor(R.color.white));

		// 画底色
		canvas1.drawArc(mBigOval, -90, 360, true, tmpPaint);
		float startAngle = -90;
		// Slices start at -90 (the top) and run clockwise. The start advances by the target in
		// humidity, not by the current sweep, so during the animation each slice grows from its
		// final start angle.
		for (int i = 0; i < humidity.length; i++) {
			canvas1.drawArc(mBigOvalT, startAngle, mSweep[i], true, mPaints[i]);
			startAngle += humidity[i];
		}
		// The start angle makes no difference for a full 360 sweep; this disc covers everything
		// inside the band.
		canvas1.drawArc(mBigOvalLi, startAngle, 360, true, tmpPaint);
		// 打印中间文字
		tmpPaint.setColor(getContext().getResources().getColor(R.color.f_red));
		tmpPaint.setTextSize(textSize);
		tmpPaint.setTextAlign(Paint.Align.CENTER);
		// The value text's baseline sits a fifth of the text size above the centre, and the second
		// line sits about one text height below it.
		canvas1.drawText(text, width / 2, width / 2 - textSize / 5, tmpPaint);
		if (isTextVisible) {
			canvas1.drawText("看涨", width / 2, width / 2 + 4 * textSize / 5,
					tmpPaint);
		}

	}

	// sp 转 px
	private int sp2px(int sp) {

		final float scale = getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 rounds to the nearest pixel: 15 sp at scale 2.75 gives 41.25 + 0.5 = 41.75,
		// which truncates to 41.
		return (int) (sp * scale + 0.5f);

	}

	// dp 转px
	private int dp2px(int dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Uses the same rounding with density: 6 dp at 2.75 gives 16.5 + 0.5 = 17 px.
		return (int) (dp * scale + 0.5f);
	}

	int flag;

	/**
	 * Flag 2 grows the slices from zero, flag 1 holds them at zero for the whole animation, and
	 * any other value shows the targets at once.
	 */
	public void start(int flag) {
		this.startAnimation(ani);
		this.flag = flag;
	}

	class mAnimation extends Animation {

		@Override
		protected void applyTransformation(float transf,
				Transformation transformation) {

			super.applyTransformation(transf, transformation);
			// transf is the interpolated progress from 0 to 1; with flag 2 at progress 0.5, a
			// target of 120 draws 60. At progress 1.0 this test fails and falls to the last
			// branch, so the final frame shows the exact targets.
			if (transf < 1.0f && PinChart.this.flag == 2) {
				for (int i = 0; i < PinChart.this.humidity.length; i++) {
					PinChart.this.mSweep[i] = PinChart.this.humidity[i] * transf;
				}
			} else if (PinChart.this.flag == 1) {
				for (int i = 0; i < PinChart.this.humidity.length; i++) {
					PinChart.this.mSweep[i] = 0f;
				}
			} else {
				for (int i = 0; i < PinChart.this.humidity.length; i++) {
					PinChart.this.mSweep[i] = PinChart.this.humidity[i];
				}
			}

			PinChart.this.invalidate();
		}
	}
}
