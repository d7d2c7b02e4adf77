// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifDrawable), whose native decoder cannot load on a
// JVM: draws the GIF's first frame (decoded by BitmapFactory); start/stop only track the running state.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running;
    private int loopCount;

    public GifDrawable(Resources res, int id) {
        // Declares no IOException, unlike the library's constructor; if BitmapFactory can't decode
        // the resource, frame stays null and draw and the size getters throw.
        frame = BitmapFactory.decodeResource(res, id);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** 播放次数（0 为无限） */
    public void setLoopCount(int loopCount) {
        // Only stored: one still frame never loops, while the library stops playback after this
        // many loops.
        this.loopCount = loopCount;
    }
}
