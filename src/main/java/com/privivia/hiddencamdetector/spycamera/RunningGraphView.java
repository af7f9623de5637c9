/*
 * Draws a line chart of the latest readings. addValue appends a value, keeps at most 30 and
 * requests a redraw. onDraw spreads the stored values evenly across the width as dots joined by
 * lines, each labelled with its value. Heights use a fixed 0–200 scale, and every point takes the
 * one color last set by setColor.
 */
package com.privivia.hiddencamdetector.spycamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RunningGraphView extends View{
    /**
     * Oldest first; index 0 is drawn at the left edge.
     */
    public List<Float> values;

    public int color = Color.RED;
    private int getColor(){
        return color;
    }
    public float xPosition;
    public RunningGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaddingBottom();
        xPosition = getPaddingLeft();
        values = new ArrayList<>();
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!values.isEmpty()){
            Paint paint = new Paint();
            paint.setColor(getColor());
            paint.setStrokeWidth(2);
            paint.setStrokeCap(Paint.Cap.ROUND);

            int viewHeight = canvas.getHeight();
            // Maps 0 to the bottom and 200 to the top. A 400 px canvas gives 2 px per unit, so 50
            // sits at y = 400 - 100 = 300; values above 200 land above the view.
            float drawingFactor = Float.valueOf(viewHeight)/(200-0);
            int numberOfValues = values.size();
            int viewWidth = canvas.getWidth();
            // Integer division truncates the step: 1000 px over 30 values gives 33 px, not 33.3.
            float xFactor = viewWidth/numberOfValues;
            xPosition = 0;

            for(int count =0; count< values.size(); count++){
                canvas.drawCircle(xPosition, viewHeight - ((values.get(count) -0) * drawingFactor), 5, paint);
                paint.setTextSize(10);
                canvas.drawText(String.valueOf(values.get(count)), xPosition+15, viewHeight - ((values.get(count) -0) * drawingFactor), paint);
                if (count>0) {
                    // Each segment joins the previous point, one step to the left, to the current
                    // one.
                    canvas.drawLine(xPosition-xFactor, viewHeight - ((values.get(count-1) -0) * drawingFactor), xPosition, viewHeight - ((values.get(count) -0) * drawingFactor), paint);
                }
                // xPosition advances while drawing. It is reset to 0 above, so every redraw, with
                // or without a new value, starts at the left edge.
                xPosition= xPosition + xFactor;
            }



        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void addValue(float value){
        values.add(value);
        // When a 31st value arrives, the oldest is dropped, keeping the last 30 in order.
        if(values.size()>30){
            values.remove(0);
        }
        // invalidate() only schedules onDraw and must be called on the UI thread.
        invalidate();
        xPosition = 0;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
