/*
 * Stand-in for ExoPlayer r1's VideoSurfaceView (ExoPlayer r1 is not served): a SurfaceView that
 * keeps the video's width to height ratio.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {
    private float mVideoAspectRatio;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidthHeightRatio(float widthHeightRatio) {
        if (mVideoAspectRatio != widthHeightRatio) {
            mVideoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Reshapes for any ratio gap; the library leaves views within 1% as measured.
        if (mVideoAspectRatio != 0 && height != 0) {
            float viewAspectRatio = (float) width / height;
            if (viewAspectRatio > mVideoAspectRatio) {
                width = (int) (height * mVideoAspectRatio);
            } else {
                height = (int) (width / mVideoAspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
