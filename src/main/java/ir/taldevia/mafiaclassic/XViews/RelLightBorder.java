/*
 * Draws a glowing frame with rounded corners behind the layout. One closed path traces an outer
 * rounded rectangle inset by the first gap and an inner one inset by the second gap. The band
 * between the two is filled with one colour, which also casts a shadow of that same colour. Init
 * stores resource ids that onDraw resolves on every draw, so Init has to run before the first
 * draw.
 */
package ir.taldevia.mafiaclassic.XViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RelLightBorder extends RelativeLayout {
    public RelLightBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Path path = new Path();

    int resGap;
    int resGap2;
    int resColor;
    int resShadowRadios;
    /**
     * Takes resource ids rather than raw values: two dimension ids for the insets, a colour id and
     * a dimension id for the glow radius. invalidate then schedules a redraw with them.
     */
    public void Init(int gap,int gap2,int color,int shadow) {
        resGap = gap;
        resGap2 = gap2;
        resColor = color;
        resShadowRadios = shadow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewHeight = getHeight();
        // Each corner spans a twelfth of the view's size. For example, a 600 by 240 view gives
        // kharak 50 and kharak2 20, so every corner curve runs 50 px across and 20 px down.
        float kharak2 = (viewHeight/2) / 6  ;
        float viewWidth = getWidth();
        float kharak = (viewWidth / 2) / 6;
        float gap = getResources().getDimension(resGap);
        float gap2 = getResources().getDimension(resGap2);

        //border
        path.reset();
        path.moveTo(kharak+gap, gap);

        path.lineTo(viewWidth-gap-kharak, gap);
        // Both control points sit on the sharp corner, which pulls the curve into it and rounds
        // the corner.
        path.cubicTo(viewWidth-gap, gap, viewWidth-gap, gap, viewWidth-gap, gap + kharak2);

        path.lineTo(viewWidth-gap, viewHeight-gap-kharak2);
        path.cubicTo(viewWidth-gap, viewHeight-gap, viewWidth-gap, viewHeight-gap, viewWidth-gap-kharak, viewHeight-gap);

        path.lineTo(kharak+gap, viewHeight-gap);
        path.cubicTo(gap, viewHeight-gap, gap, viewHeight-gap, gap, viewHeight-gap-kharak2);

        path.lineTo(gap, gap + kharak2);
        path.cubicTo(gap, gap, gap, gap, kharak+gap, gap);



        //Inner Border
        path.lineTo(kharak+gap2, gap2);
        // The inner outline runs the opposite way round from the outer one. Under the path's
        // default winding fill, the area inside both outlines therefore counts zero and stays
        // empty, so only the band between them is painted.
        path.cubicTo(gap2, gap2, gap2, gap2, gap2, gap2 + kharak2);

        path.lineTo(gap2, viewHeight - kharak2-gap2);
        path.cubicTo(gap2, viewHeight-gap2, gap2, viewHeight-gap2, kharak+gap2, viewHeight-gap2);

        path.lineTo(viewWidth-kharak-gap2, viewHeight-gap2);
        path.cubicTo(viewWidth -gap2,viewHeight-gap2, viewWidth-gap2,viewHeight-gap2, viewWidth-gap2, viewHeight-kharak2-gap2);

        path.lineTo(viewWidth-gap2, kharak2+gap2);
        path.cubicTo(viewWidth-gap2,gap2, viewWidth-gap2,gap2, viewWidth - kharak-gap2, gap2);

        path.lineTo(kharak+gap2, gap2);

        path.close();


        Paint paint = new Paint();

        paint.setColor(getResources().getColor(resColor));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // A zero offset spreads the glow evenly on all sides, and reusing the fill colour makes it
        // a halo rather than a dark shadow.
        paint.setShadowLayer(getResources().getDimension(resShadowRadios), 0, 0, getResources().getColor(resColor));
        // Shadow layers on shapes need a software layer under hardware acceleration on older
        // platform versions; without it the glow may not appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

        canvas.drawPath(path, paint);
    }
}
