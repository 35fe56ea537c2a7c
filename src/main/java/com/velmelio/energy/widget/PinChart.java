/*
 * Draws an animated pie chart with a legend of coloured swatches and "label: count" text. setPara
 * stores labels and counts, and setAngles turns each count into a slice angle, using the list's
 * last entry as the total. onDraw then grows each slice's drawn sweep by one degree per frame
 * toward its angle, and calls invalidate each time so the view keeps redrawing.
 */
package com.velmelio.energy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velmelio.android.tianjinxny.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 *  饼状图
 */
@SuppressLint("DrawAllocation")
public class PinChart extends View {
	private float[] angles = {10,350,0};
	private RectF mBigOval ;				//饼
	private Paint[] mPaints ; 				//画笔
	private Paint mTextPaint;				//绘制文字
	private Context context ;
	private List<String> prompt;			//文字
	private List<Integer> nums;
	private float[] mSweep = {0f,0f,0f,0f,0f,0f,0f,0f,0f,0f};
	private final float SWEEP_INC = 1 ;
	//饼图颜色
	private int[] colors = {R.color.pin_corlor0,R.color.pin_corlor1,R.color.pin_corlor2,R.color.pin_corlor3,R.color.pin_corlor4,
			R.color.pin_corlor5,R.color.pin_corlor6,R.color.pin_corlor7,R.color.pin_corlor8,R.color.pin_corlor9,R.color.text_black
	};
	
	public PinChart(Context context) {
		super(context);
		this.context = context ;
	}
	public PinChart(Context context, AttributeSet atr){
		super(context, atr);
		this.context = context ;
	}

	/**
	 * Lowers each drawn sweep by its target angle, so slices that finished growing drop back near
	 * zero and onDraw grows them again.
	 */
	public void newSweep(){
		for(int i=0; i<angles.length; i++){
			mSweep[i] -= angles[i];
		}
	}
	
	/**
	 * 接受传入的参数，并且重写绘制
	 * @param context
	 * @param list
	 * @param prompt
	 */
	public void setPara(Context context,List<Integer> list,List<String> prompt){
		this.context = context ;
		this.prompt = prompt;
		this.nums = list;
		setAngles(list);
		invalidate();
	}

	/**
	 * 根据各项数值与最后一项（总数）计算每项所占角度
	 */
	public void setAngles(List<Integer> dots){
		int len=dots.size();
		angles = new float[len];   //最后一项设置为0 当作空来处理
		// Example: counts [25, 75, 100] give angles 90, 270 and 0.
		int sum = dots.get(len-1);
		// A fresh array starts every sweep at zero, so new data animates from empty.
		mSweep = new float[len]; 
		
		for(int i=0; i<len-1; i++){
			angles[i] = parseDot(dots.get(i),sum)*360;
		}
		angles[len-1] = 0;
	}

	private float parseDot(int a,int sum){
		// Rounds the share to two decimals, e.g. 1/3 gives 0.33, so angles move in steps of 3.6
		// degrees.
		return Math.round((a/(float)sum)*100)/100f;   //保留2位
	}
	
	/**
	 * 饼状图绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int width = org.xutils.common.util.DensityUtil.getScreenWidth();
		float quarterw = width/4f;
		float halfw = width/2f;
		canvas.drawColor(Color.TRANSPARENT);
		if(angles == null || prompt == null)
			return ;
			mPaints = new Paint[angles.length];
		for(int i=0; i<angles.length; i++){
			mPaints[i] = new Paint();
			mPaints[i].setAntiAlias(true);
			mPaints[i].setStyle(Style.FILL);
			mPaints[i].setColor(context.getResources().getColor(colors[i % 10]));
		}
			// The pie is a square half the screen wide and centred horizontally, placed below the
			// legend rows of 40 pixels each.
			mBigOval = new RectF(quarterw,40*angles.length+40,halfw+quarterw,40*angles.length+40+halfw);
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(30f);
		// colors[10] is the text color, so slices cycle through indices 0–9 only.
		mTextPaint.setColor(context.getResources().getColor(colors[10]));
		// sum all angles from latest
		float total = 0;
		for(int i=0; i<prompt.size(); i++){
			// total accumulates the earlier target angles, and the -90 offset starts the first
			// slice at the top.
			canvas.drawArc(mBigOval, total - 90, mSweep[i], true, mPaints[i]);
			total += angles[i];
			// Sweeps can pass a fractional target by up to one degree.
			if(mSweep[i] < angles[i])
				mSweep[i] += SWEEP_INC;
			RectF colorRect = new RectF(170,i*40+20,200,i*40+50);
			canvas.drawRect(colorRect, mPaints[i]);
			canvas.drawText(prompt.get(i)+": "+nums.get(i), 210,i*40+45, mTextPaint);  
		}
		invalidate();
	}

}
