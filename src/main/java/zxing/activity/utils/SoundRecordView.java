/*
 * Draws a circular recording indicator: a ring of 50 short tick arcs in a background color, the
 * leading share of them redrawn through a sweep gradient in proportion to progress out of 100,
 * with the time text above the center and a fixed label below. The size starts at 210dp and is
 * replaced in onMeasure, which recomputes the center, radius, oval and gradient. Setters store a
 * value and call postInvalidate so the change shows on the next draw.
 */
package zxing.activity.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import io.virtualapp.R;

public class SoundRecordView extends View {

    //圆心位置x,y坐标以及半径
    private int circleWidth = dip2px(getContext(),210);
    private int roundWidth;
    private int circleCenter;
    private int radius;

    private RectF oval;
    private float mProgress = 50;

    //画笔
    private Paint paint;
    private Paint mPaintText,mPaintLabel;
    private SweepGradient sweepGradient;

    //可控制背景色和进度色块
    private int roundBackgroundColor;

    //渐变色控制块个数
    private int maxColorNumber = 50;
    //文字大小，文字颜色
    private int textColor;
    private float textSize =40;
    //每个渐变色块占的角度
    private float segmentAngle = 9;
    //渐变色块宽度对应的角度
    private float lineWidth = 2;

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }


    public SoundRecordView(Context context) {
        super(context);
        init();
    }

    public SoundRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoundRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private String textValue="00:00";
    private void init(){
        roundWidth = dip2px(getContext(),20);
        circleCenter =  circleWidth/2;
        radius = circleCenter - roundWidth/2;
        segmentAngle = 360f/maxColorNumber;
        roundBackgroundColor = getResources().getColor(R.color.colo_10);
        textColor = Color.WHITE;
        sweepGradientInit();

        mPaintText =new Paint();
        mPaintText.setColor(textColor);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setTextSize(textSize);
        mPaintText.setAntiAlias(true);

         mPaintLabel =new Paint();
        mPaintLabel.setColor(textColor);
        mPaintLabel.setTextAlign(Paint.Align.CENTER);
        mPaintLabel.setTextSize(textSize);
        mPaintLabel.setAntiAlias(true);

        paint =  new Paint();
        paint.setColor(roundBackgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        // At density 2, circleWidth is 420px and roundWidth 40px, so the center is 210, radius 190
        // and the oval runs from 20 to 400; the 40px stroke on radius 190 covers 170 to 210,
        // inside the view.
        oval = new RectF(circleCenter - radius, circleCenter - radius,
                circleCenter + radius, circleCenter + radius);
    }

    public void setTextColor(int color){
        textColor = color;
        mPaintText.setColor(textColor);
        postInvalidate();
    }

    public void setTextSize(int size){
        // Only the time paint changes; the label keeps the size set in init.
        textSize = size;
        mPaintText.setTextSize(textSize);
        postInvalidate();
    }

    int mLevel = 4;
    public void setProgress(int progress){
        mProgress = progress;
        // mLevel buckets progress by tens and is capped at 9: 95 gives 9, and 100 gives 10,
        // clipped to 9.
        mLevel = progress / 10;
        mLevel = mLevel>=10 ? 9 :mLevel;
        postInvalidate();
    }

    String time = "00:00";
    public void setTime(String t){
        textValue = t;
        postInvalidate();
    }

    public void setSweepGradient(final int[] colorArray){
        // Storing the array in colors lets later sweepGradientInit calls from onMeasure rebuild
        // the gradient with these colors; SweepGradient needs at least two of them.
        this.colors = colorArray;
        sweepGradient = new SweepGradient(circleWidth/2,circleWidth/2, colors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, circleWidth/2, circleWidth/2);
        sweepGradient.setLocalMatrix(matrix);

        postInvalidate();
    }
    /**
     * Field initializers run after the View super constructor and before init, so getResources
     * works here and colors is ready when init builds the gradient.
     */
    private int[] colors = {getResources().getColor(R.color.colo7),
            getResources().getColor(R.color.colo8),
            getResources().getColor(R.color.colo9),
            Color.BLUE};
    public void sweepGradientInit(){

        sweepGradient = new SweepGradient(circleWidth/2,circleWidth/2, colors, null);
        Matrix matrix = new Matrix();
        // Rotating by -90 degrees about the center moves the gradient's start from 3 o'clock to 12
        // o'clock, where tick drawing begins.
        matrix.setRotate(-90, circleWidth/2, circleWidth/2);
        sweepGradient.setLocalMatrix(matrix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec),measure(heightMeasureSpec));
        // The ring follows the measured size, as init does for the default one.
        circleCenter = circleWidth/2;
        radius = circleCenter - roundWidth/2;
        oval.set(circleCenter - radius, circleCenter - radius, circleCenter + radius, circleCenter + radius);
        sweepGradientInit();
    }

    /**
     *  EXACTLY取指定大小，AT_MOST取较小值，否则保持当前大小
     * */
    private int measure(int origin){
        // circleWidth is shared between the width and height calls, so the height spec applies to
        // the value the width spec left and the last result sizes the ring; UNSPECIFIED keeps the
        // current value.
        int model = MeasureSpec.getMode(origin);
        int value = MeasureSpec.getSize(origin);

        if (model == MeasureSpec.EXACTLY) {
            circleWidth = value;
        } else if(model == MeasureSpec.AT_MOST){
            circleWidth = Math.min(circleWidth,value);
        }
        return circleWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackgroundScale(canvas);
        drawScale(canvas);
        // The time sits one text height above the center and the label one height below, both
        // offsets taken from the time string measured with mPaintText.
        canvas.drawText(textValue, circleCenter, circleCenter - getTextHeight(textValue,mPaintText), mPaintText);
        canvas.drawText("录制时间", circleCenter, circleCenter + getTextHeight(textValue,mPaintText), mPaintLabel);

    }

    private void drawBackgroundScale(Canvas canvas){
        float start = -90;
        paint.setShader(null);
        for(int i = 0;i < maxColorNumber;i++){
            // Each tick is drawn at the end of its 7.2-degree segment: the first starts at -90 +
            // 7.2 - 2 = -84.8 degrees and sweeps 2 degrees.
            canvas.drawArc(oval,start+segmentAngle-lineWidth,lineWidth,false,paint);
            start += segmentAngle;
        }
    }

    private void drawScale(Canvas canvas){
        canvas.save();
        // Number of ticks to color: progress 50 gives 50 / 100 * 50 = 25, half the ring clockwise
        // from the top.
        int p = (int)(mProgress / 100 * maxColorNumber);
        float start = -90;
        for(int i = 0;i < p;i++){
            // The shared paint is switched to the gradient here and cleared at the start of
            // drawBackgroundScale, so background ticks stay a flat color.
            paint.setShader(sweepGradient);
            canvas.drawArc(oval,
                    start+segmentAngle-lineWidth,
                    lineWidth,
                    false,
                    paint);
            start += segmentAngle;
        }
        canvas.restore();
    }


    private int getTextWidth(String text,Paint p){
        Rect rect = new Rect();
        p.getTextBounds(text,0,text.length(),rect);
        return rect.width();
    }

    private int getTextHeight(String text,Paint p){
        Rect rect = new Rect();
        p.getTextBounds(text,0,text.length(),rect);
        return rect.height();
    }
    /**
     * @param w   代表要转化的dp
     * @return    返回转化好的px
     */
    private int getDpValue(int w) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w,
                this.getContext().getResources().getDisplayMetrics());
    }

}
