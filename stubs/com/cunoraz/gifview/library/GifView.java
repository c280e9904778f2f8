/* Stand-in for GifView (not served here): plays a raw GIF resource with the platform's android.graphics.Movie. */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private int gifResource;
    private Movie movie;
    private boolean playing;
    private long startMillis;

    public GifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public int getGifResource() {
        return gifResource;
    }

    /** Keeps the resource id and decodes the raw resource; shows its first frame until play(). */
    public void setGifResource(int resId) {
        gifResource = resId;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            movie = null;
        }
        requestLayout();
        invalidate();
    }

    /** Starts the animation from its first frame, looping. */
    public void play() {
        playing = true;
        startMillis = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        long elapsed = playing ? SystemClock.uptimeMillis() - startMillis : 0;
        movie.setTime(duration > 0 ? (int) (elapsed % duration) : 0);
        // In this stub the frame is drawn unscaled at the top-left corner, while the library's
        // GifView scales it and centres it in the view.
        movie.draw(canvas, 0f, 0f);
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
