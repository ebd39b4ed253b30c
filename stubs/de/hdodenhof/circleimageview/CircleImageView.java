/*
 * Stands in for the round avatar view de.hdodenhof.circleimageview.CircleImageView as the app was
 * written against it: a Volley NetworkImageView (setImageUrl(url, ImageLoader) loads the picture)
 * drawn clipped to a circle. The served CircleImageView 2.2.0 is a plain ImageView without
 * setImageUrl, so it is not used.
 */
package de.hdodenhof.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class CircleImageView extends NetworkImageView {

    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
