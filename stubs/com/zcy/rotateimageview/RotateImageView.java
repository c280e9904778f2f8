/* Stand-in for RotateImageView (not served here): an ImageView that turns itself while rotation is on. */
package com.zcy.rotateimageview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView {
    private static final long FRAME_MILLIS = 16;

    /** Degrees per second. */
    private int speed;
    private boolean rotating;
    private long lastMillis;

    /** Adds the turn for the time since the last step, so the speed holds even if steps come late. */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            setRotation((getRotation() + speed * (now - lastMillis) / 1000f) % 360f);
            lastMillis = now;
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true starts turning (once, however often it is called); false stops. */
    public void setRotate(boolean rotate) {
        if (rotate == rotating) {
            return;
        }
        rotating = rotate;
        if (rotate) {
            lastMillis = SystemClock.uptimeMillis();
            postDelayed(turn, FRAME_MILLIS);
        } else {
            removeCallbacks(turn);
        }
    }

    public boolean isRotating() {
        return rotating;
    }

    /** Speed in degrees per second; read on every step, so it may change while turning. */
    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
