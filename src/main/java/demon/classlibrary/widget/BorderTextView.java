/*
 * Draws straight border lines along any chosen edges of a TextView, then lets the normal text
 * drawing run on top. The two-argument constructor reads color, width and which sides from XML
 * attributes. The one-argument constructor reads nothing, so no side is enabled and no border is
 * drawn.
 */
package demon.classlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import demon.classlibrary.R;

/**
 * 带边框的TextView
 *
 */
@SuppressLint("DrawAllocation")
public class BorderTextView extends TextView {

    private int borderColor;
    private boolean sideLeft,sideTop,sideRight,sideBottom;
    private float strokeWidth;

    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are black, no sides and a stroke width of 1. The array must be recycled after
        // reading.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.borderTextView);
        borderColor = array.getColor(R.styleable.borderTextView_borderColor, Color.BLACK);
        sideLeft=array.getBoolean(R.styleable.borderTextView_borderSideLeft,false);
        sideTop=array.getBoolean(R.styleable.borderTextView_borderSideTop,false);
        sideRight=array.getBoolean(R.styleable.borderTextView_borderSideRight,false);
        sideBottom=array.getBoolean(R.styleable.borderTextView_borderSideBottom,false);
        strokeWidth=array.getFloat(R.styleable.borderTextView_borderSrokeWidth,1);
        array.recycle();
    }

    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);
        if(sideTop){
            // A stroke is centered on its line. With an even width such as 2, y=1 covers 0 to 2,
            // inside the view. Odd widths are drawn at 0.
            if(strokeWidth%2==0){
                canvas.drawLine(0, 1, getWidth(), 1, paint);
            }else {
                canvas.drawLine(0, 0, getWidth(), 0, paint);
            }
        }
        if(sideLeft){
            if(strokeWidth%2==0 ){
                canvas.drawLine(1,0,1,getHeight(),paint);
            }else{
                canvas.drawLine(0,0,0,getHeight(),paint);
            }
        }
        if(sideRight){
            // Right and bottom lines always sit one pixel in from the edge, whatever the width.
            canvas.drawLine(getWidth()-1,0,getWidth()-1,getHeight()-1,paint);
        }
        if(sideBottom){
            canvas.drawLine(0,getHeight()-1,getWidth(),getHeight()-1,paint);
        }
        // Called last so the text paints over the borders.
        super.onDraw(canvas);
    }
}
