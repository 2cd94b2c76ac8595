/*
 * Draws a donut chart. Each percentage in arrPer becomes a slice that starts at the top and runs
 * clockwise, coloured from the matching resource ID in arrColor. A white disc then covers the
 * middle and the label is written in the centre. The setters only replace fields and do not
 * redraw.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorvolin.a1.R;

public class PanelChart2 extends View{
	private int ScrWidth;
	private int ScrHeight;
	private float[] arrPer = {50f,40f,10f};//占比百分比
	/**
	 * Colour resource IDs, resolved with getColor at draw time; the array needs at least as many
	 * entries as arrPer.
	 */
	private int[] arrColor = {R.color.f_red,R.color.f_green,R.color.f_blue};
	private int paintLabelTextSize = 25;
	private String paintLabelText = "全网观点分析";
	
	public PanelChart2(Context context) {
        super(context);
    }
    public PanelChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setArrPer(float[] per){
    	this.arrPer = per;
    }
    public void setArrColor(int[] color){
    	this.arrColor = color;
    }
    public void initText(int size,String text){
    	this.paintLabelTextSize = size;
    	this.paintLabelText = text;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
    	ScrHeight = this.getHeight();
    	ScrWidth = this.getWidth();
    	canvas.drawColor(this.getResources().getColor(android.R.color.transparent));
    	Paint p=new Paint();
    	Paint labelFont=new Paint();
    	float startAngle=270f;
    	float sweepAngle=0f;
    	float px=ScrWidth/2,py;
    	float r;
    	if(ScrHeight>ScrWidth){
    		py=ScrHeight/2;
    		// The radius fits the shorter side less 5 px, so a 300×500 view gets a circle centred
    		// at (150,250) with radius 145.
    		r=(ScrWidth/2)-5;
    	}
    	else{
    		r=(ScrHeight/2)-5;
    		py=ScrHeight/2;
    	}
    	RectF rectF=new RectF(px-r, py-r, px+r, py+r);
    	p.setAntiAlias(true);
    	labelFont.setAntiAlias(true);
    	for(int i=0;i<arrPer.length;i++){
    		// Converts a percentage to degrees rounded to two decimals: 50 gives 180.00, and
    		// 33.333 gives 119.9988, which rounds to 120.00.
    		sweepAngle=(float) (Math.round((arrPer[i]/100)*360*100))/100;
    		p.setColor(this.getResources().getColor(arrColor[i]));
            //画填充
            canvas.drawArc(rectF, startAngle, sweepAngle, true, p);
            startAngle+=sweepAngle;
    	}
    	p.setColor(getContext().getResources().getColor(R.color.white));
		// The white disc at four fifths of the radius hides the slice centres. At radius 145 it
		// leaves a ring 29 px wide.
		canvas.drawCircle(px, py, r*4 / 5, p);
		labelFont.setColor(getContext().getResources().getColor(R.color.title_bg));
		labelFont.setTextSize(paintLabelTextSize);
		labelFont.setTextAlign(Paint.Align.CENTER);
		if(paintLabelText.contains("\n")){
			String[] arr = paintLabelText.split("\n");
			for(int i=0;i<arr.length;i++){
				// The first line's baseline is the centre, and each following line moves down by
				// the font's line height, so multi-line labels hang below the centre.
				canvas.drawText(arr[i], px, py, labelFont);
				py += (-labelFont.ascent()+labelFont.descent());
			}
		}else{
			canvas.drawText(paintLabelText,px,py,labelFont);
		}
    }
}
